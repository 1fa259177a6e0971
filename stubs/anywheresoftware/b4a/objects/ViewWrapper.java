// Stand-in for B4A's ViewWrapper: the members of a designer view that the app calls, over an android.view.View.
// Also holds LoadLayout: it inflates res/layout/<name lower-cased>.xml into a panel and binds each view that
// has an id to the activity field `_` + lower-cased id, raising its events under the lower-cased id.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toolbar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import b4a.example.colorslist;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** Initializes a view made in code (not from a layout) that raises its events under eventName. */
	protected void innerInitialize(BA ba, String eventName, T view) {
		setObject(view);
		bind(ba, eventName.toLowerCase(BA.cul));
	}

	protected void bind(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		final View v = getObject();
		if (eventName.length() == 0)
			return;
		// Only the click event, plus enter-pressed on an EditText, is wired here, while B4A views
		// also raise a long-click event when the matching sub exists.
		if (ba.subExists(eventName + "_click"))
			v.setOnClickListener(x -> ba.raiseEvent(v, eventName + "_click"));
		if (v instanceof EditText && ba.subExists(eventName + "_enterpressed")) {
			((EditText) v).setOnEditorActionListener((tv, actionId, ev) -> {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL
						&& (ev == null || ev.getAction() == KeyEvent.ACTION_DOWN)) {
					ba.raiseEvent(v, eventName + "_enterpressed");
					return true;
				}
				return false;
			});
		}
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	/** The background becomes a plain drawable of that colour. */
	public void setColor(int color) {
		getObject().setBackground(new ColorDrawable(color));
	}

	public Drawable getBackground() {
		return getObject().getBackground();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public Object getParent() {
		return getObject().getParent();
	}

	public void RequestFocus() {
		View v = getObject();
		v.setFocusableInTouchMode(true);
		v.requestFocus();
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void setLeft(int left) {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (lp instanceof AbsoluteLayout.LayoutParams) {
			((AbsoluteLayout.LayoutParams) lp).x = left;
			getObject().requestLayout();
		}
	}

	public void setWidth(int width) {
		View v = getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp == null)
			v.setLayoutParams(lp = new AbsoluteLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
		lp.width = width;
		v.requestLayout();
	}

	public void setHeight(int height) {
		View v = getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp == null)
			v.setLayoutParams(lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
		lp.height = height;
		v.requestLayout();
	}

	/** Inflates the layout into target and binds the new views to the fields and events of ba's activity. */
	static void loadLayout(ViewGroup target, String layoutName, BA ba) {
		String name = layoutName.toLowerCase(BA.cul);
		int id = ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + layoutName);
		int before = target.getChildCount();
		LayoutInflater.from(ba.context).inflate(id, target, true);
		for (int i = before; i < target.getChildCount(); i++)
			bindTree(target.getChildAt(i), ba);
	}

	private static void bindTree(View v, BA ba) {
		// an ImageView shows the assets image that its layout names in <tag android:id="@+id/assetImage" .../>
		int imageKey = ba.context.getResources().getIdentifier("assetImage", "id", ba.context.getPackageName());
		if (v instanceof ImageView && imageKey != 0 && v.getTag(imageKey) != null) {
			try {
				((ImageView) v).setImageBitmap(Common.LoadBitmap(Common.File.getDirAssets(), String.valueOf(v.getTag(imageKey))).getObject());
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		}
		if (v.getId() != View.NO_ID) {
			String id = ba.context.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			Field f = findField(ba.activity.getClass(), "_" + id);
			try {
				Method designer = f == null ? null : designerMethod(f.getType());
				if (designer != null) {
					Object custom = f.get(ba.activity);
					if (custom == null)
						f.set(ba.activity, custom = f.getType().getDeclaredConstructor().newInstance());
					designer.invoke(custom, v, ba, id);
					return;
				}
				ViewWrapper<View> w;
				if (f != null && ViewWrapper.class.isAssignableFrom(f.getType())) {
					@SuppressWarnings("unchecked")
					ViewWrapper<View> typed = (ViewWrapper<View>) f.getType().getDeclaredConstructor().newInstance();
					w = typed;
					f.set(ba.activity, w);
				} else {
					w = new ConcreteViewWrapper();
				}
				w.setObject(v);
				w.bind(ba, id);
				if (v instanceof colorslist)
					((colorslist) v).bind(ba, id);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		if (v instanceof ViewGroup && !(v instanceof Toolbar)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				bindTree(g.getChildAt(i), ba);
		}
	}

	private static Method designerMethod(Class<?> c) {
		try {
			return c.getMethod("_designercreateview", Object.class, BA.class, String.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	private static Field findField(Class<?> c, String name) {
		try {
			return c.getField(name);
		} catch (NoSuchFieldException e) {
			return null;
		}
	}
}
