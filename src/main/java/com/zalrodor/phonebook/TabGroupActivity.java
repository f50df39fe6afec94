package com.zalrodor.phonebook;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.ArrayList;

/**
 * A tab that keeps a stack of child activities and shows the one on top. A child that finishes,
 * or the back key, returns to the child before it; the group finishes with its first child.
 */
public class TabGroupActivity extends ActivityGroup {

	private final ArrayList<String> idList = new ArrayList<String>();

	/** Shows the child that the intent starts in place of the current one. */
	public void startChildActivity(String id, Intent intent) {
		Window window = getLocalActivityManager().startActivity(id, intent);
		if (window != null) {
			idList.add(id);
			setContentView(window.getDecorView());
		}
	}

	@Override
	public void finishFromChild(Activity child) {
		int last = idList.size() - 1;
		if (last < 1) {
			finish();
			return;
		}
		LocalActivityManager manager = getLocalActivityManager();
		manager.destroyActivity(idList.remove(last), true);
		String id = idList.get(last - 1);
		setContentView(manager.startActivity(id, manager.getActivity(id).getIntent()).getDecorView());
	}

	@Override
	public void onBackPressed() {
		getLocalActivityManager().getActivity(idList.get(idList.size() - 1)).finish();
	}
}
