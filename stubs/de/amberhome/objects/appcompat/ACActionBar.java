// Stand-in for the AppCompat library's ACActionBar helper, over the activity's android.app.ActionBar.
package de.amberhome.objects.appcompat;

import anywheresoftware.b4a.BA;

public class ACActionBar {
	private BA ba;

	public void Initialize(BA ba) {
		this.ba = ba;
	}

	public void setShowUpIndicator(boolean show) {
		// This works on the framework ActionBar, while the AppCompat library works on the support
		// action bar.
		ba.activity.getActionBar().setDisplayHomeAsUpEnabled(show);
	}
}
