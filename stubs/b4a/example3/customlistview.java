// Stand-in for the xCustomListView class (b4a.example3.customlistview): a vertical scrolling list of item panels,
// built inside the container that the layout gives it.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class customlistview {
	private LinearLayout items;

	public void _designercreateview(Object base, BA ba, String eventName) {
		ViewGroup container = (ViewGroup) base;
		ScrollView sv = new ScrollView(container.getContext());
		items = new LinearLayout(container.getContext());
		items.setOrientation(LinearLayout.VERTICAL);
		sv.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.addView(sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void _add(B4XViewWrapper pnl, Object value) {
		_insertat(items.getChildCount(), pnl, value);
	}

	/**
	 * The value argument is dropped here, while xCustomListView keeps it as the item's value.
	 */
	public void _insertat(int index, B4XViewWrapper pnl, Object value) {
		View v = pnl.getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		int height = lp != null && lp.height >= 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
		items.addView(v, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	public void _removeat(int index) {
		items.removeViewAt(index);
	}

	public void _clear() {
		items.removeAllViews();
	}

	public int _getsize() {
		return items.getChildCount();
	}

	public B4XViewWrapper _getpanel(int index) {
		B4XViewWrapper w = new B4XViewWrapper();
		w.setObject(items.getChildAt(index));
		return w;
	}

	/** The index of the item that holds the view. */
	public int _getitemfromview(B4XViewWrapper view) {
		View v = view.getObject();
		while (v.getParent() != items)
			v = (View) v.getParent();
		return items.indexOfChild(v);
	}

	public void _refresh() {
		items.requestLayout();
	}
}
