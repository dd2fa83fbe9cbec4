package com.evrovan.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part of the main screen's tabs under Robolectric (robolectric.properties names these
 * shadows): TabHost runs its own code, and each tab's activity is started with Robolectric's
 * ActivityController, since the framework's LocalActivityManager needs a device's ActivityThread.
 */
public class HostTabs {

	/** Lets TabHost run as it is, instead of Robolectric's recording shadow. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** Lets TabHost.TabSpec run as it is. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Starts, resumes and ends the tabs' activities with their parent. */
	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		private Activity parent;
		private Activity current;
		private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();

		@Implementation
		protected void __constructor__(Activity parent, boolean singleMode) {
			this.parent = parent;
		}

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> controller = started.get(id);
			if (controller == null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				controller = Robolectric.buildActivity(type, intent);
				shadowOf(controller.get()).setParent(parent);
				controller.create().start().postCreate(null).resume();
				started.put(id, controller);
			}
			current = controller.get();
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> controller = started.get(id);
			return controller == null ? null : controller.get();
		}

		@Implementation
		protected void dispatchCreate(Bundle state) {
		}

		@Implementation
		protected Bundle saveInstanceState() {
			return null;
		}

		@Implementation
		protected void dispatchResume() {
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
		}

		@Implementation
		protected void dispatchStop() {
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			for (ActivityController<? extends Activity> controller : started.values()) {
				controller.pause().stop().destroy();
			}
			started.clear();
		}
	}
}
