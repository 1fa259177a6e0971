// Stand-in for B4A's BALayout: the activity's root view, where views stand at fixed positions
// (an AbsoluteLayout; the layout files use android:layout_x / layout_y in it).
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
public class BALayout extends AbsoluteLayout {
	public BALayout(Context context) {
		super(context);
	}

	public BALayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sizes are read from the display's metrics where they are needed, so the scale is not kept. */
	public static void setDeviceScale(float scale) {
	}
}
