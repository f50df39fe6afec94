package com.zalrodor.phonebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of an ActivityGroup, which Robolectric cannot give on SDK 35: builds each child
 * with its group as parent, keeps one child resumed, and destroys a child when asked; a child's
 * finish() goes to its parent, as on a device.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

	@RealObject
	private LocalActivityManager realManager;
	private final Map<String, ActivityController<? extends Activity>> children = new HashMap<>();
	private ActivityController<? extends Activity> resumed;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> child = children.get(id);
		if (resumed != null && resumed != child) {
			resumed.pause();
		}
		if (child == null) {
			child = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			shadowOf(child.get()).setParent(ReflectionHelpers.getField(realManager, "mParent"));
			children.put(id, child.create().start().postCreate(null));
		}
		resumed = child;
		return child.resume().get().getWindow();
	}

	@Implementation
	protected Window destroyActivity(String id, boolean finish) {
		ActivityController<? extends Activity> child = children.remove(id);
		if (child == resumed) {
			child.pause();
			resumed = null;
		}
		return child.stop().destroy().get().getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return children.get(id).get();
	}

	/** A child list that finishes tells its parent, which decides what closes. */
	@Implements(ListActivity.class)
	public static class ShadowChildActivity extends ShadowActivity {

		@RealObject
		private Activity realActivity;

		@Implementation
		@Override
		protected void finish() {
			if (getParent() == null) {
				super.finish();
			} else {
				getParent().finishFromChild(realActivity);
			}
		}
	}
}
