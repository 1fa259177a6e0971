// Stand-in for B4A's CanvasWrapper; only its BitmapWrapper (a wrapped android.graphics.Bitmap) is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
	}
}
