// Stand-in for B4A's ServiceHelper. The app has no Starter service to wait for (starter is a plain module whose
// process globals main runs), so the activity goes on with its own layout wait.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean b) {
			// This is always true and starts no service, while B4A's helper first starts the
			// Starter service.
			return true;
		}
	}
}
