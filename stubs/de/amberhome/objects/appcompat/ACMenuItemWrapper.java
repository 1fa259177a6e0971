// Stand-in for the AppCompat library's ACMenuItem, over android.view.MenuItem.
package de.amberhome.objects.appcompat;

import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
	public static final int SHOW_AS_ACTION_ALWAYS = MenuItem.SHOW_AS_ACTION_ALWAYS;

	public ACMenuItemWrapper() {
	}

	public ACMenuItemWrapper(MenuItem item) {
		setObject(item);
	}

	public String getTitle() {
		return String.valueOf(getObject().getTitle());
	}

	public void setShowAsAction(int value) {
		getObject().setShowAsAction(value);
	}

	public void setVisible(boolean visible) {
		getObject().setVisible(visible);
	}

}
