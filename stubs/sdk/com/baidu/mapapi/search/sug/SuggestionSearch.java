// Stand-in for the Baidu search SDK's SuggestionSearch: keeps its listener; the app requests no suggestions.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener l) {
		listener = l;
	}

	public void destroy() {
		listener = null;
	}
}
