/*
 * Hosts the search tab: on creation it starts SearchListActivity as its first child under a
 * time-based id and publishes itself through sharedInstance.
 */
package com.zalrodor.phonebook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/** Main Tab Group Activity Search screen */
public class SearchTabGroup extends TabGroupActivity {
	public static SearchTabGroup sharedInstance = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// start initial activity
		startChildActivity("myTask" + System.currentTimeMillis(), new Intent(
				this, SearchListActivity.class));
		Log.d("main tab", "In Searchtab group");

		sharedInstance = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Marks tab index 2 as current each time this group resumes.
		OperatorTabDialogActivity.tabindex = 2;
	}

}
