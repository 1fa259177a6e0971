// Stand-in for B4A's IME: shows and hides the soft keyboard through InputMethodManager.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
	public void HideKeyboard(BA ba) {
		BA a = ba.activityBA();
		if (a == null || a.activity == null)
			return;
		View focus = a.activity.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) a.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow((focus != null ? focus : a.vg).getWindowToken(), 0);
	}

	public void ShowKeyboard(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
