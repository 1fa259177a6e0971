// Stand-in for B4A's core keywords (anywheresoftware.b4a.keywords.Common): the members the app calls, over
// Android: dialogs raising msgbox_result to the waiting sub, Sleep resuming a sub after the delay, StartActivity
// starting the named activity class, bitmaps from the assets, sizes from the display.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	/**
	 * Fixed at 1 in this stub, while B4A sets Density from the device's display density, so code
	 * that reads it sees no scaling here.
	 */
	public static float Density = 1;

	public static class Colors {
		public static final int Black = android.graphics.Color.BLACK;
		public static final int White = android.graphics.Color.WHITE;
		public static final int Gray = android.graphics.Color.GRAY;
	}

	public static class Gravity {
		public static final int CENTER = android.view.Gravity.CENTER;
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
	}

	public static class KeyCodes extends anywheresoftware.b4a.keywords.constants.KeyCodes {
	}

	public static class File {
		public static String getDirAssets() {
			return "AssetsDir";
		}

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().getPath();
		}
	}

	public static class LayoutValues {
		public float Scale;
	}

	public static class ExceptionWrapper {
		private final Exception e;

		ExceptionWrapper(Exception e) {
			this.e = e;
		}

		@Override
		public String toString() {
			return String.valueOf(e);
		}
	}

	private static ProgressDialog progress;

	public static boolean Not(boolean value) {
		return !value;
	}

	public static int DipToCurrent(int length) {
		return Math.round(length * BA.applicationContext.getResources().getDisplayMetrics().density);
	}

	/** A percentage of the activity's width (100%x is the whole width). */
	public static int PerXToCurrent(float percentage, BA ba) {
		int width = ba.vg != null ? ba.vg.getWidth() : 0;
		if (width == 0)
			width = BA.applicationContext.getResources().getDisplayMetrics().widthPixels;
		return (int) (percentage / 100 * width);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		LayoutValues lv = new LayoutValues();
		lv.Scale = BA.applicationContext.getResources().getDisplayMetrics().density;
		return lv;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.setObject(readBitmap(dir, fileName));
		return b;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws IOException {
		Bitmap bmp = readBitmap(dir, fileName);
		if (keepAspectRatio) {
			float scale = Math.min((float) width / bmp.getWidth(), (float) height / bmp.getHeight());
			width = Math.max(1, Math.round(bmp.getWidth() * scale));
			height = Math.max(1, Math.round(bmp.getHeight() * scale));
		}
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.setObject(Bitmap.createScaledBitmap(bmp, width, height, true));
		return b;
	}

	private static Bitmap readBitmap(String dir, String fileName) throws IOException {
		InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
				: new java.io.FileInputStream(new java.io.File(dir, fileName));
		try (in) {
			Bitmap bmp = BitmapFactory.decodeStream(in);
			if (bmp == null)
				throw new IOException("Not an image: " + fileName);
			return bmp;
		}
	}

	private static Activity currentActivity(BA ba) {
		BA a = ba.activityBA();
		return a == null ? null : a.activity;
	}

	/** Shows a message with an OK button; the code goes on at once. */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Activity act = currentActivity(ba);
		if (act == null)
			return;
		AlertDialog d = new AlertDialog.Builder(act).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).create();
		Msgbox.track(d);
		d.show();
	}

	/** Shows a question; the button pressed raises msgbox_result(DialogResponse) in ba's module. */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
		// The icon argument is not used here, whereas B4A shows it in the dialog.
		Activity act = currentActivity(ba);
		if (act == null)
			return null;
		DialogInterface.OnClickListener answer = (dialog, which) -> ba.raiseEventFromUI(dialog, "msgbox_result", which);
		AlertDialog.Builder b = new AlertDialog.Builder(act).setTitle(title).setMessage(message).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, answer);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, answer);
		if (negative.length() > 0)
			b.setNegativeButton(negative, answer);
		b.setOnCancelListener(dialog -> ba.raiseEventFromUI(dialog, "msgbox_result", DialogResponse.CANCEL));
		AlertDialog d = b.create();
		Msgbox.track(d);
		d.show();
		return d;
	}

	public static void WaitFor(String eventName, BA ba, BA.ResumableSub rs, Object senderFilter) {
		// senderFilter is ignored here: every sub waiting for the event name is resumed by any
		// sender. B4A's Wait For resumes only on events from the given sender.
		ba.waitFor(eventName, ba, rs);
	}

	/** Resumes the sub after the given milliseconds. */
	public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(() -> {
			try {
				rs.resume(ba, null);
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, milliseconds);
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		Activity act = currentActivity(ba);
		if (act == null)
			return;
		progress = new ProgressDialog(act);
		progress.setMessage(text);
		progress.setCancelable(cancelable);
		Msgbox.track(progress);
		progress.show();
	}

	public static void ProgressDialogHide() {
		if (progress != null)
			progress.dismiss();
		progress = null;
	}

	/** The sender of the event being handled. */
	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	/** Starts the activity of this package whose class is the given module name (any case). */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Context ctx = currentActivity(ba);
		if (ctx == null)
			ctx = BA.applicationContext;
		Intent intent = new Intent(ctx, Class.forName(ctx.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul)));
		if (!(ctx instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	public static ExceptionWrapper LastException(BA ba) {
		return new ExceptionWrapper(ba.getLastException());
	}

	public static void LogImpl(String line, String text, int color) {
		// The line and color arguments are dropped here, and the text goes to standard output
		// rather than to B4A's colored log.
		System.out.println(text);
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<>(Arrays.asList(array)));
		return l;
	}

	public static String SmartStringFormatter(String format, Object value) {
		// The format is ignored in this stub, which always returns plain String.valueOf. B4A's
		// smart strings apply it, for example to format numbers.
		return String.valueOf(value);
	}
}
