package com.zalrodor.phonebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of an ActivityGroup, which Robolectric cannot give on SDK 35: builds each child
 * with its group as parent, keeps one child resumed, and destroys a child when asked.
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
		resumed = child.resume();
		return child.get().getWindow();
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
}
