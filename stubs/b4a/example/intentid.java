// Stand-in for the sharing helper class b4a.example.intentid: shares text with an ACTION_SEND intent,
// through the system chooser when asked.
package b4a.example;

import android.content.Intent;

import anywheresoftware.b4a.BA;

public class intentid {
	private BA ba;

	public String _initialize(BA ba) {
		this.ba = ba;
		return "";
	}

	public boolean IsInitialized() {
		return ba != null;
	}

	/** Shares the text; with chooser, the user picks the app in the system chooser. */
	public String _v6(String text, boolean chooser) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		Intent intent = chooser ? Intent.createChooser(send, null) : send;
		BA a = ba.activityBA();
		if (a != null && a.activity != null) {
			a.activity.startActivity(intent);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BA.applicationContext.startActivity(intent);
		}
		return "";
	}
}
