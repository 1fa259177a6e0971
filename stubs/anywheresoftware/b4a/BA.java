// Stand-in for B4A's runtime core (anywheresoftware.b4a.BA): raises a module's events by reflection on its static
// `_name` subs, resumes ResumableSubs waiting with WaitFor, keeps the sender of the current event, runs the
// activity hooks (`_onCreateOptionsMenu` and the like). Written from the calls in the app's activities.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Locale cul = Locale.US;
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		Exception lastException;
		Object sender;
		final HashMap<String, Method> subs = new HashMap<>();
		final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<>();
		boolean paused = true;
	}

	/** A sub that can stop at Sleep or WaitFor and go on later from its saved state. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public final SharedProcessBA sharedProcessBA;
	public final Activity activity;
	public final Context context;
	public final BALayout vg;

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.vg = vg;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		if (processBA == null)
			applicationContext = context.getApplicationContext();
	}

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_"))
				sharedProcessBA.subs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return sharedProcessBA.subs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Resumes the subs waiting for the event, or else calls the module's sub of that name. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		event = event.toLowerCase(cul);
		SharedProcessBA sp = sharedProcessBA;
		if (sp.paused && !allowDuringPause)
			return null;
		ArrayList<Object[]> waiters = sp.waiting.remove(event);
		Object previous = sp.sender;
		sp.sender = sender;
		try {
			if (waiters != null) {
				for (Object[] w : waiters)
					((ResumableSub) w[0]).resume((BA) w[1], params);
				return null;
			}
			Method m = sp.subs.get(event);
			if (m == null) {
				if (throwErrorIfMissing)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			sp.sender = previous;
		}
	}

	/** Raises the event later, on the main thread, as a view's event is raised. */
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(() -> raiseEvent2(sender, false, event, false, params));
	}

	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissing, Object[] params) {
		handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissing, params));
	}

	/** Lets a resumable sub wait for the event; the event's parameters resume it. */
	public void waitFor(String event, BA ba, ResumableSub rs) {
		sharedProcessBA.waiting.computeIfAbsent(event.toLowerCase(cul), k -> new ArrayList<>()).add(new Object[] {rs, ba});
	}

	public Object getSender() {
		return sharedProcessBA.sender;
	}

	/** Runs the hook method `_name` (any case) of the target, if it has one; true when it handled the call. */
	public boolean runHook(String hookName, Object target, Object[] args) {
		int n = args == null ? 0 : args.length;
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equalsIgnoreCase("_" + hookName) && m.getParameterCount() == n) {
				try {
					return Boolean.TRUE.equals(m.invoke(target, args == null ? new Object[0] : args));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		return false;
	}

	public void setActivityPaused(boolean value) {
		sharedProcessBA.paused = value;
	}

	/**
	 * Does nothing in this stub, while B4A's BA passes activity results on to the object that
	 * started that activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	/** The BA of the activity now shown by this process, or null. */
	public BA activityBA() {
		if (activity != null)
			return this;
		WeakReference<BA> w = sharedProcessBA.activityBA;
		return w == null ? null : w.get();
	}

	/**
	 * Prints to standard output here, whereas B4A's LogInfo writes to Android's log.
	 */
	public static void LogInfo(String text) {
		System.out.println(text);
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (test == null ? values[i] == null : (values[i] != null && (test.equals(values[i])
					|| (test instanceof Number && values[i] instanceof Number && ((Number) test).doubleValue() == ((Number) values[i]).doubleValue()))))
				return i;
		}
		return -1;
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		if (o instanceof CharSequence)
			return (CharSequence) o;
		return String.valueOf(o);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static String NumberToString(double value) {
		if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		return Double.toString(value);
	}
}
