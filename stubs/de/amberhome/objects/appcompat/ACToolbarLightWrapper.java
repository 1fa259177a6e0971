// Stand-in for the AppCompat library's ACToolbarLight, over android.widget.Toolbar: it becomes the activity's
// action bar; menu item clicks raise `<toolbar id>_menuitemclick(item)`, the up arrow `<toolbar id>_navigationitemclick`.
package de.amberhome.objects.appcompat;

import android.widget.Toolbar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
	public void SetAsActionBar(BA ba) {
		// This sets a framework Toolbar through Activity.setActionBar, while the library sets its
		// AppCompat toolbar as the support action bar.
		ba.activity.setActionBar(getObject());
	}

	public void InitMenuListener() {
		getObject().setOnMenuItemClickListener(item -> {
			ba.raiseEvent(getObject(), eventName + "_menuitemclick", new ACMenuItemWrapper(item));
			return true;
		});
		getObject().setNavigationOnClickListener(v -> ba.raiseEvent(getObject(), eventName + "_navigationitemclick"));
	}

	public ACMenuWrapper getMenu() {
		return new ACMenuWrapper(getObject().getMenu());
	}

	public void setTitle(CharSequence title) {
		getObject().setTitle(title);
	}

	public void setTitleTextColor(int color) {
		getObject().setTitleTextColor(color);
	}
}
