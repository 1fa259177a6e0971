// Stand-in for the colour list view of the category screen: a column of named colours; tapping one raises
// `<view id>_itemclick(color As Int, colorname As String)`.
package b4a.example;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class colorslist extends LinearLayout {
	private static final String[] NAMES = {"Red", "Pink", "Purple", "Indigo", "Blue", "Cyan", "Teal", "Green",
			"Lime", "Yellow", "Amber", "Orange", "Brown", "Grey"};
	private static final int[] COLORS = {0xFFEF9A9A, 0xFFF48FB1, 0xFFCE93D8, 0xFF9FA8DA, 0xFF90CAF9, 0xFF80DEEA,
			0xFF80CBC4, 0xFFA5D6A7, 0xFFE6EE9C, 0xFFFFF59D, 0xFFFFE082, 0xFFFFCC80, 0xFFBCAAA4, 0xFFEEEEEE};

	public colorslist(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		for (int i = 0; i < NAMES.length; i++) {
			TextView tv = new TextView(context);
			tv.setText(NAMES[i]);
			tv.setTextColor(Color.BLACK);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(COLORS[i]);
			addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, h));
		}
	}

	public void bind(BA ba, String eventName) {
		for (int i = 0; i < getChildCount(); i++) {
			final int color = COLORS[i];
			final String name = NAMES[i];
			getChildAt(i).setOnClickListener(v -> ba.raiseEvent(this, eventName + "_itemclick", color, name));
		}
	}
}
