// Stand-in for B4A's B4XViewWrapper: a cross-platform view, here any android.view.View.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class B4XViewWrapper extends ViewWrapper<View> {
	public B4XViewWrapper GetView(int index) {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(((ViewGroup) getObject()).getChildAt(index));
		return w;
	}

}
