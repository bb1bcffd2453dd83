// Stand-in for the Baidu search SDK's SuggestionResult: suggested keywords.
package com.baidu.mapapi.search.sug;

import java.util.List;

public class SuggestionResult {
	private List<Object> allSuggestions;

	public List<Object> getAllSuggestions() {
		return allSuggestions;
	}
}
