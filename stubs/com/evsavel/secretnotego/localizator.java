// Stand-in for the Localizator class behind starter._loc: gives each key its text from a plain `key=text` file in
// the assets (an unknown key comes back as itself), and puts the texts in place of keys in a layout.
package com.evsavel.secretnotego;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class localizator {
	private final HashMap<String, String> texts = new HashMap<>();

	/**
	 * The dir argument is ignored and a plain key=text file is read from the assets, while
	 * Localizator opens a SQLite database at dir and fileName.
	 */
	public String _initialize(String dir, String fileName) throws Exception {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(BA.applicationContext.getAssets().open(fileName), StandardCharsets.UTF_8))) {
			String line;
			while ((line = r.readLine()) != null) {
				int eq = line.indexOf('=');
				if (!line.startsWith("#") && eq > 0)
					texts.put(line.substring(0, eq).trim(), line.substring(eq + 1));
			}
		}
		return "";
	}

	public String _localize(String key) {
		String text = texts.get(key);
		return text == null ? key : text;
	}

	/** Replaces each view text and hint in the panel that is a key with that key's text. */
	public String _localizelayout(PanelWrapper panel) {
		localize(panel.getObject());
		return "";
	}

	private void localize(View v) {
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			tv.setText(_localize(tv.getText().toString()));
			if (tv instanceof EditText && tv.getHint() != null)
				tv.setHint(_localize(tv.getHint().toString()));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				localize(g.getChildAt(i));
		}
	}
}
