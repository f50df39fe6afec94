package com.zalrodor.phonebook;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;

import java.util.ArrayList;

/**
 * A tab that keeps a stack of child activities and shows the one on top. A child that finishes,
 * or the back key, returns to the child before it; the group finishes with its first child.
 */
public class TabGroupActivity extends ActivityGroup {

	private final ArrayList<String> idList = new ArrayList<String>();

	/** Shows the child that the intent starts in place of the current one. */
	public void startChildActivity(String id, Intent intent) {
		idList.add(id);
		getLocalActivityManager().startActivity(id, intent);
		showTop();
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
		manager.startActivity(id, manager.getActivity(id).getIntent());
		showTop();
	}

	private Activity top() {
		return getLocalActivityManager().getActivity(idList.get(idList.size() - 1));
	}

	/** A child may start another one as it resumes, so the one on top is shown. */
	private void showTop() {
		setContentView(top().getWindow().getDecorView());
	}

	@Override
	public void onBackPressed() {
		top().finish();
	}
}
