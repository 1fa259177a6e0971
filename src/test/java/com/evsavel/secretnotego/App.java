/*
 * Drives the app's activities under Robolectric the way Android would, so tests can launch, tap
 * and read the screens of one simulated process. The constructor resets the static state that each
 * module class keeps between activities, and launch starts the manifest's launcher. Every
 * interaction ends in settle, which runs the main looper and turns started or finishing activities
 * into pushes and pops on the controller stack. top, view and the tap helpers always act on the
 * last controller on that stack, while rows and dialog read what the screen shows at that moment.
 */
package com.evsavel.secretnotego;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Runs the app as Android does under Robolectric: the launcher activity from the manifest first, then each
 * activity that the shown one starts, pausing the one below; a finished activity goes and the one below resumes.
 */
public class App {
	/**
	 * Module classes whose statics are reset for each App; the constructor skips a name that has
	 * no class.
	 */
	static final String[] MODULES = {"main", "atvhome", "atvthissn", "atvcreatenewsn", "atvcategory", "atvinsertpk",
			"atvmyprofile", "atvdatabase", "atvsearchfilter"};
	/**
	 * Controllers from bottom to top; the last one is the shown activity and the only one left
	 * resumed.
	 */
	final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final Application app = RuntimeEnvironment.getApplication();

	/** A new process: the modules' statics as a fresh start has them. */
	App() throws Exception {
		for (String m : MODULES) {
			Class<?> c;
			try {
				// Classes that can't be loaded are skipped, so this list may name more modules
				// than exist.
				c = Class.forName("com.evsavel.secretnotego." + m);
			} catch (ClassNotFoundException e) {
				continue;
			}
			set(c, "processBA", null);
			set(c, "mostCurrent", null);
			set(c, "previousOne", null);
			set(c, "isFirst", true);
			set(c, "afterFirstLayout", false);
			set(c, "processGlobalsRun", false);
		}
		set(anywheresoftware.b4a.keywords.Common.class, "progress", null);
		// Msgbox's static open list is emptied by reflection, so each App starts with no boxes
		// recorded as open.
		Field open = anywheresoftware.b4a.Msgbox.class.getDeclaredField("open");
		open.setAccessible(true);
		((java.util.List<?>) open.get(null)).clear();
	}

	/**
	 * Sets a static field by reflection, private ones included. A class without that field is left
	 * alone, so one list of names serves every module.
	 */
	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f;
		try {
			f = c.getDeclaredField(name);
		} catch (NoSuchFieldException e) {
			return;
		}
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Starts the launcher activity that the manifest names, and follows it to the screen it lands on. */
	App launch() {
		// The launch intent comes from the package manager, so whichever activity the manifest
		// marks as launcher starts first.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		start(launcher);
		return settle();
	}

	private void start(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// The shown activity is paused and stopped before the new one is built, as Android
			// does when another activity covers it.
			if (!stack.isEmpty())
				stack.get(stack.size() - 1).pause().stop();
			// setup() runs create, start, resume and makes the activity visible, so the new top is
			// resumed on return.
			stack.add(Robolectric.buildActivity(c, intent).setup());
		} catch (ClassNotFoundException e) {
			// An intent naming a class that can't be loaded fails the test at once.
			throw new RuntimeException(e);
		}
	}

	/** Lets the main thread run (delays included), starting and closing activities as asked, until nothing changes. */
	App settle() {
		// Stops only after three 200 ms rounds in a row change nothing, and any change sets quiet
		// back to 0. A call posted 300 ms ahead therefore runs in the second round and is still
		// followed.
		for (int quiet = 0; quiet < 3; ) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Intent next = shadowOf(app).getNextStartedActivity();
			// Only intents for this package become activities on the stack; others, such as a
			// chooser, are kept in started instead.
			if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
				start(next);
				quiet = 0;
			} else if (next != null) {
				started.add(next);
				quiet = 0;
			} else if (!stack.isEmpty() && top().isFinishing()) {
				// A finishing top is destroyed, and the one below is restarted and resumed, so its
				// onResume runs again.
				stack.remove(stack.size() - 1).pause().stop().destroy();
				if (!stack.isEmpty())
					stack.get(stack.size() - 1).restart().resume().topActivityResumed(true);
				quiet = 0;
			} else if (stack.stream().anyMatch(c -> c.get().isFinishing())) {
				// A finishing activity below the top is destroyed without touching the shown one;
				// destroy() returns the controller, so the && just performs the destroy for each
				// match.
				stack.removeIf(c -> c.get().isFinishing() && c.destroy() != null);
				quiet = 0;
			} else {
				quiet++;
			}
		}
		return this;
	}

	/** Intents that left the app (a share chooser, ...). */
	final ArrayList<Intent> started = new ArrayList<>();

	Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	<T extends View> T view(String id) {
		// Looks the id up by its resource name, so tests can use the layout's names.
		int res = app.getResources().getIdentifier(id, "id", app.getPackageName());
		return top().findViewById(res);
	}

	App click(String id) {
		view(id).performClick();
		return settle();
	}

	/** Taps the toolbar's menu item of that title (an icon on the bar, as the toolbar shows it). */
	App menu(String toolbarId, String title) {
		// The item is found by content description, which is where the toolbar puts the title of
		// an item shown as an icon.
		View item = find(view(toolbarId), title);
		if (item == null)
			throw new AssertionError("No menu item " + title + " on " + toolbarId);
		item.performClick();
		return settle();
	}

	/** Taps the toolbar's up arrow. */
	App up(String toolbarId) {
		ViewGroup bar = view(toolbarId);
		// Every ImageButton directly on the toolbar is clicked; the navigation up arrow is such a
		// button.
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i) instanceof android.widget.ImageButton)
				bar.getChildAt(i).performClick();
		return settle();
	}

	private static View find(View v, String description) {
		// A match must be shown, clickable and carry exactly that description. The search goes
		// depth first and the first match wins; String.valueOf turns a missing description into
		// the text null.
		if (v.isShown() && description.contentEquals(String.valueOf(v.getContentDescription())) && v.isClickable())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), description);
				if (f != null)
					return f;
			}
		return null;
	}

	/** The message box now shown, or null. */
	static AlertDialog dialog() {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		// Only a showing AlertDialog counts, so a dismissed latest dialog gives null.
		return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
	}

	/** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the message box shown. */
	App answer(int which) {
		// Calling this with no box shown throws a NullPointerException from dialog().
		dialog().getButton(which).performClick();
		return settle();
	}

	/** The texts of each row of a list (a customlistview's container), row by row. */
	static ArrayList<String> rows(ViewGroup container) {
		ArrayList<String> out = new ArrayList<>();
		// The rows sit two levels under the container: its first child, then that child's first
		// child.
		ViewGroup items = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			StringBuilder sb = new StringBuilder();
			ViewGroup row = (ViewGroup) items.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				View v = row.getChildAt(j);
				// Hidden TextViews are left out, so a row with three visible labels reads as a | b
				// | c.
				if (v instanceof TextView && v.getVisibility() == View.VISIBLE)
					sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
			}
			out.add(sb.toString());
		}
		return out;
	}
}
