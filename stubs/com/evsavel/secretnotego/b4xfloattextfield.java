// Stand-in for the B4XFloatTextField class: a one-line text field with a hint, built inside the container that
// the layout gives it.
package com.evsavel.secretnotego;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IME;

public class b4xfloattextfield {
	public String _hinttext = "";
	public boolean _focused;
	private EditText field;

	public void _designercreateview(Object base, BA ba, String eventName) {
		ViewGroup container = (ViewGroup) base;
		field = new EditText(container.getContext());
		field.setSingleLine(true);
		field.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// The hint is only a plain EditText hint, while B4XFloatTextField shows it as a label that
		// floats above the text.
		field.setOnFocusChangeListener((v, hasFocus) -> field.setHint(_hinttext));
		container.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public String _gettext() {
		return field.getText().toString();
	}

	public void _settext(String text) {
		field.setText(text);
	}

	public void _requestfocusandshowkeyboard() {
		field.setHint(_hinttext);
		new IME().ShowKeyboard(field);
	}
}
