/*
 * Tests the new-note screen end to end: loading a private key, switching between plain and
 * encrypted tabs, picking a category and saving. It then checks the mydata, myencdata and
 * key_verify tables and Home's list. The screen is reached from Home's New icon, and the key goes
 * in through its own insert panel. codcrypto._aes_decrypt with the same key proves what was stored
 * or shown. main._privatekey is the shared state that the panel sets and Home's key icon clears.
 */
package com.evsavel.secretnotego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The new note screen, opened from Home's New icon: key, tabs, category, save. */
@RunWith(RobolectricTestRunner.class)
public class CreateNewSNTest {
	/**
	 * Sixteen characters, one of the accepted key lengths of 8, 16 or 32.
	 */
	static final String KEY = "0123456789abcdef";

	static void sql(String statement, Object... args) {
		main._sqldb.ExecNonQuery2(statement, Common.ArrayToList(args));
	}

	/**
	 * Flattens every column of every row into one list, e.g. two rows of two columns give four
	 * entries.
	 */
	static List<String> query(String q) {
		ArrayList<String> out = new ArrayList<>();
		try (Cursor c = main._sqldb.ExecQuery(q)) {
			while (c.moveToNext())
				for (int i = 0; i < c.getColumnCount(); i++)
					out.add(c.getString(i));
		}
		return out;
	}

	static void type(App app, String id, String text) {
		// Some fields are wrappers whose first child is the EditText, and either form is accepted.
		View v = app.view(id);
		((EditText) (v instanceof EditText ? v : ((ViewGroup) v).getChildAt(0))).setText(text);
	}

	static String text(App app, String id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	/** The message of the box shown, which is then closed with its first button. */
	static String message(App app) {
		AlertDialog d = App.dialog();
		// The message comes from the dialog's shadow rather than its view; String.valueOf turns a
		// missing message into the text null.
		String m = String.valueOf(shadowOf(d).getMessage());
		app.answer(AlertDialog.BUTTON_POSITIVE);
		return m;
	}

	static boolean insertKeyShown(App app) {
		Toolbar bar = app.view("ACBCreateNewSN");
		// Menu items are matched by title. An absent item fails the test rather than reading as
		// hidden.
		for (int i = 0; i < bar.getMenu().size(); i++)
			if (bar.getMenu().getItem(i).getTitle().toString().equals("trbInsertKey"))
				return bar.getMenu().getItem(i).isVisible();
		throw new AssertionError("no trbInsertKey");
	}

	static boolean green(App app) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) app.view("imgPKStatus")).getDrawable();
		// The status image is judged by its centre pixel: more green than red means the loaded
		// state.
		int c = d.getBitmap().getPixel(d.getBitmap().getWidth() / 2, d.getBitmap().getHeight() / 2);
		return Color.green(c) > Color.red(c);
	}

	static App enterKey(App app, String key) {
		// The click on btnInsertPK settles, so any resulting box is ready for message.
		app.menu("ACBCreateNewSN", "trbInsertKey");
		assertTrue(app.view("PnlInsertPK").isShown());
		type(app, "BXFInsertPK", key);
		return app.click("btnInsertPK");
	}

	static View withText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = withText(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	@Test
	public void noteSavedWithKeyIsEncryptedStoredAndShownOnceAtTopOfHome() throws Exception {
		App app = new App().launch();
		// Color.rgb gives an opaque int, stored as its decimal string like the other colours.
		int work = Color.rgb(255, 204, 128);
		sql("INSERT INTO category(category_name,category_color,category_colorname) VALUES(?,?,?)", "Work", String.valueOf(work), "orange");
		sql("INSERT INTO category(category_name,category_color,category_colorname) VALUES(?,?,?)", "Home", String.valueOf(Color.CYAN), "cyan");
		sql("INSERT INTO mydata(data_key,data_desc,create_date,category) VALUES(?,?,?,?)", "Older", "", "2020-01-01 10:00:00", 0);
		// A second App resets the modules' statics and relaunches. Home then loads the seeded
		// Older note, which the first launch, made before seeding, could not show.
		app = new App().launch();
		assertEquals(1, App.rows(app.view("clvHome")).size());

		app.click("imgToolNew");
		assertTrue(app.top() instanceof atvcreatenewsn);
		assertEquals("Private key not loaded", text(app, "lblPKStatus"));
		assertFalse(green(app));
		assertTrue(insertKeyShown(app));
		enterKey(app, KEY);
		// With no stored check, the first key is accepted, and key_verify receives
		// main._verifydata encrypted with it.
		assertEquals("No key stored yet. This key is taken, and later keys are checked against it.", message(app));
		assertEquals(KEY, main._privatekey);
		assertEquals(main._verifydata, codcrypto._aes_decrypt(null, query("SELECT enc_data FROM key_verify").get(0), KEY));
		assertEquals("Private key loaded", text(app, "lblPKStatus"));
		assertTrue(green(app));
		assertFalse(insertKeyShown(app));
		assertFalse(app.view("PnlInsertPK").isShown());

		type(app, "TxvDataKey", "Bank");
		type(app, "TxvDesc", "cards");
		type(app, "TxvSNData", "PIN 4321");
		// tabs: the encrypted one shows the text encrypted with the key, the plain one the text
		app.click("lblNewSN_Enc");
		assertTrue(app.view("pnlSNData_Enc").isShown());
		assertFalse(app.view("pnlSNData").isShown());
		// The encrypted tab shows the plain field as ciphertext, which decrypts back with KEY.
		assertEquals("PIN 4321", codcrypto._aes_decrypt(null, text(app, "TxvSNData_Enc"), KEY));
		app.click("lblNewSN_Dec");
		assertTrue(app.view("pnlSNData").isShown());
		assertFalse(app.view("pnlSNData_Enc").isShown());

		// category: newest first, on their colours; a tap picks one and closes the list; a second tap on the picker closes it
		app.click("lblGetCategory");
		assertTrue(app.view("pnlCategoryList").isShown());
		// Home, inserted after Work, is listed first.
		assertEquals(List.of("Home", "Work"), App.rows(app.view("clvCategoryList")));
		app.click("lblGetCategory");
		assertFalse(app.view("pnlCategoryList").isShown());
		app.click("lblGetCategory");
		// withText searches depth first, so the first TextView reading Work is taken as the row.
		View row = withText(app.view("clvCategoryList"), "Work");
		assertEquals(work, ((ColorDrawable) row.getBackground()).getColor());
		row.performClick();
		app.settle();
		assertFalse(app.view("pnlCategoryList").isShown());
		assertEquals("Work", text(app, "lblGetCategory"));

		app.menu("ACBCreateNewSN", "trbSave");
		assertTrue(app.top() instanceof atvhome);
		String seq = query("SELECT seq FROM category WHERE category_name = 'Work'").get(0);
		List<String> note = query("SELECT seq,data_key,data_desc,category,create_date FROM mydata WHERE data_key = 'Bank'");
		// subList(1, 4) is the key, the description and the category, which holds Work's seq; all
		// are compared as text.
		assertEquals(List.of("Bank", "cards", seq), note.subList(1, 4));
		List<String> enc = query("SELECT data FROM myencdata WHERE mydata_seq = " + note.get(0));
		assertEquals(1, enc.size());
		// The stored text is ciphertext, not the plain PIN.
		assertFalse(enc.get(0).contains("PIN"));
		assertEquals("PIN 4321", codcrypto._aes_decrypt(null, enc.get(0), KEY));

		List<String> rows = App.rows(app.view("clvHome"));
		// The new note comes first, showing its create_date exactly as stored.
		assertEquals(List.of("Bank | Work | " + note.get(4), "Older | No category | 2020-01-01 10:00:00"), rows);
		ViewGroup top = (ViewGroup) withText(app.view("clvHome"), "Bank").getParent();
		assertEquals(work, ((ColorDrawable) withText(top, "Work").getBackground()).getColor());
		// Home paused and resumed again (another screen opened and closed): the note is still there once
		app.click("imgToolNew").up("ACBCreateNewSN");
		assertTrue(app.top() instanceof atvhome);
		assertEquals(rows, App.rows(app.view("clvHome")));
	}

	@Test
	public void withoutKeyNothingIsSavedAndTheEncryptedTabIsRefused() throws Exception {
		App app = new App().launch().click("imgToolNew");
		type(app, "TxvDataKey", "Bank");
		type(app, "TxvSNData", "PIN 4321");
		app.menu("ACBCreateNewSN", "trbSave");
		assertEquals("Private key not loaded", message(app));
		assertTrue(app.top() instanceof atvcreatenewsn);
		// UNION ALL keeps both counts even when they are equal, so the list always has two
		// entries.
		assertEquals(List.of("0", "0"), query("SELECT count(*) FROM mydata UNION ALL SELECT count(*) FROM myencdata"));
		app.click("lblNewSN_Enc");
		assertEquals("Private key not loaded", message(app));
		// The refused tab switch leaves the plain tab shown.
		assertTrue(app.view("pnlSNData").isShown());
		assertFalse(app.view("pnlSNData_Enc").isShown());
	}

	@Test
	public void keyOfWrongLengthOrWrongKeyIsRefusedAndTheRightOneTaken() throws Exception {
		// the first key on a new database is stored for the check; Home's key icon unloads it
		App app = new App().launch().click("imgToolNew");
		// right-k1 has 8 characters, the shortest accepted length, and as the first key it is
		// stored for the check.
		enterKey(app, "right-k1");
		// Closes the box that reports the key was stored.
		message(app);
		// Up to Home, the key icon, then the positive answer removes the loaded key, so the next
		// entry is checked against the stored one.
		app.up("ACBCreateNewSN").click("imgToolKey").answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", main._privatekey);
		app.click("imgToolNew");
		// Twelve characters: refused for its length.
		enterKey(app, "abcdefghijkl");
		assertEquals("The private key must be 8, 16 or 32 characters long.", message(app));
		// The right length, but not the stored key.
		enterKey(app, "wrong-k1");
		assertEquals("Wrong private key.", message(app));
		assertEquals("", main._privatekey);
		assertEquals("Private key not loaded", text(app, "lblPKStatus"));
		assertTrue(insertKeyShown(app));
		// lblInsertPKLater closes the panel without loading a key.
		app.click("lblInsertPKLater");
		assertFalse(app.view("PnlInsertPK").isShown());
		// The stored key is taken without any box: the panel closes and the status turns green.
		enterKey(app, "right-k1");
		assertEquals(null, App.dialog());
		assertEquals("right-k1", main._privatekey);
		assertFalse(app.view("PnlInsertPK").isShown());
		assertEquals("Private key loaded", text(app, "lblPKStatus"));
		assertTrue(green(app));
		assertFalse(insertKeyShown(app));
	}

	@Test
	public void emptyTitleAndDescriptionAskFirstCancelStopsSaveSaves() throws Exception {
		App app = new App().launch().click("imgToolNew");
		// An 8-character key on a new database; the message call then closes the stored-for-check
		// box.
		enterKey(app, "12345678");
		message(app);
		type(app, "TxvSNData", "just text");
		app.menu("ACBCreateNewSN", "trbSave");
		assertEquals("Title and description are both empty. Save anyway?", String.valueOf(shadowOf(App.dialog()).getMessage()));
		// The neutral button cancels: nothing is saved and the screen stays.
		app.answer(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(app.top() instanceof atvcreatenewsn);
		assertEquals(List.of("0"), query("SELECT count(*) FROM mydata"));
		app.menu("ACBCreateNewSN", "trbSave");
		// The positive button saves anyway and returns to Home.
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(app.top() instanceof atvhome);
		List<String> note = query("SELECT data_key,data_desc,category,data FROM mydata JOIN myencdata ON mydata_seq = seq");
		// The empty title and description are stored as empty strings, with category 0 when none
		// was picked.
		assertEquals(List.of("", "", "0"), note.subList(0, 3));
		assertEquals("just text", codcrypto._aes_decrypt(null, note.get(3), "12345678"));
		// An empty first label adds nothing and no separator in App.rows, so the row starts with
		// the category.
		assertTrue(App.rows(app.view("clvHome")).get(0).startsWith("No category | "));
	}
}
