/*
 * Abstract base fragment whose framework onCreateView runs a fixed series of hooks for subclasses:
 * read saved state, inflate, find views, load data, attach listeners, then a final step. It also
 * wraps starting and finishing activities with fixed transition animations, and it shows prompt
 * dialogs through DialogUtils. The most recent dialog is kept so that onDestroy can dismiss it.
 */
package com.selmenix.android_new_energy_car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.selmenix.android_new_energy_car.util.DialogUtils;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

public abstract class BaseFinalFragment extends Fragment {

	/**
	 * Holds only the latest dialog: each showAlerDialog call replaces it, so onDestroy dismisses
	 * just the last one shown.
	 */
	private PromptDialog alertDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters: views are looked up in initComponent before initData uses them, and
		// listeners are attached only after data is loaded.
		getsavedInstanceState(savedInstanceState);
		// Calls the two-argument abstract overload, the subclass hook, not the framework's
		// three-argument method.
		View view = onCreateView(inflater, container);
		initComponent(view);
		initData();
		setListener();
		onAfterInit();
		return view;
	}

	public abstract void getsavedInstanceState(Bundle savedInstanceState);

	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

	public abstract void initComponent(View view);

	public abstract void initData();

	public abstract void setListener();

	public abstract void onAfterInit();

	public void start_Activity(Intent intent) {
		startActivity(intent);
		// overridePendingTransition is called right after startActivity so that it applies to this
		// transition.
		getActivity().overridePendingTransition(R.anim.nsdk_anim_rg_routeinfo_slide_in_top, R.anim.nsdk_anim_rg_routeinfo_slide_out_top);
	}

	/**
	 * Same animation as start_Activity; the result arrives in this fragment's onActivityResult.
	 */
	public void start_ActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(R.anim.nsdk_anim_rg_routeinfo_slide_in_top, R.anim.nsdk_anim_rg_routeinfo_slide_out_top);
	}

	public void finish_Activity() {
		getActivity().finish();
		// Called after finish so that the animation applies to the closing transition.
		getActivity().overridePendingTransition(R.anim.nsdk_anim_rg_slide_in_left, R.anim.nsdk_anim_rg_slide_in_top);
	}

	public void showAlerDialog(String titleTxt, String content, PromptDialog.OnClickListener confirmListener, PromptDialog.OnClickListener cancelListener) {
		// Confirm dialog with separate confirm and cancel listeners, built by getConfirmDialog.
		alertDialog = DialogUtils.getConfirmDialog(getActivity(), titleTxt, content, confirmListener, cancelListener);
	}

	public void showAlerDialog(String titleTxt, String content, PromptDialog.OnClickListener confirmListener) {
		// Single-button variant built by getDefaultDialog; AllCollectionFragment passes null for
		// the listener.
		alertDialog = DialogUtils.getDefaultDialog(getActivity(), titleTxt, content, confirmListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses any dialog still open so that it does not outlive the fragment, then drops the
		// reference.
		if (alertDialog != null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

}
