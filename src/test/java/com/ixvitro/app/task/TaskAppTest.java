package com.ixvitro.app.task;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitro.app.AppTest;

/**
 * Helpers of the task and mine tab tests.
 */
abstract class TaskAppTest extends AppTest {

	@Override
	protected String keySuffix() {
		// The reward dialogs (DialogUtils) use this placeholder.
		return "KEY_SUFFIX_PLACEHOLDER";
	}

	static RecyclerView loaded(Activity a, int id) {
		RecyclerView list = a.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		return list;
	}
}
