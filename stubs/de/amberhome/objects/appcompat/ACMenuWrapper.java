// Stand-in for the AppCompat library's ACMenu, over android.view.Menu.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.Menu;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuWrapper extends AbsObjectWrapper<Menu> {
	public ACMenuWrapper(Menu menu) {
		setObject(menu);
	}

	public void Clear() {
		getObject().clear();
	}

	public ACMenuItemWrapper Add2(int groupId, int itemId, CharSequence title, Drawable icon) {
		ACMenuItemWrapper mi = new ACMenuItemWrapper(getObject().add(groupId, itemId, Menu.NONE, title));
		if (icon != null)
			mi.getObject().setIcon(icon);
		return mi;
	}

	public ACMenuItemWrapper GetItem(int index) {
		return new ACMenuItemWrapper(getObject().getItem(index));
	}

}
