/*
 * Exercises the note screen (atvthissn) that opens when a Home row is tapped. seeded() writes two
 * categories and two notes into main._sqldb, encrypting each note body with codcrypto and KEY,
 * then cancels the search so Home lists them newest first. Helpers tap a row, read a view's text,
 * report whether a toolbar item is visible, flatten a query into one comma-joined string and read
 * the open dialog's message. The tests cover key entry and checking, saving with its prompts and
 * category pick, deleting with its confirmation, and sharing, checking both the screen and the
 * database rows.
 */
package com.evsavel.secretnotego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Home row tap -> the note screen: show, key, save, delete, share. */
@RunWith(RobolectricTestRunner.class)
public class ThisSNTest {
	/**
	 * Sixteen characters long, one of the lengths (8, 16 or 32) that the key panel accepts.
	 */
	static final String KEY = "0123456789abcdef";
	/**
	 * Home shows "No category" for category 0. HOME_M comes first on Home because its date is the
	 * later one.
	 */
	static final String HOME_B = "Bank | No category | 2024-01-01 10:00:00";
	static final String HOME_M = "Mail | Work | 2024-02-02 20:00:00";
	/** A date written now (not the seeded 2024 ones). */
	static final String NOW = "20(2[5-9]|[3-9]\\d)-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";

	/** Launches, seeds two notes (Mail in category Work, Bank in none), lists them on Home. */
	App seeded() throws Exception {
		App app = new App().launch();
		// Work gets id 1 and Home gets id 2 by insertion order. The color -16711936 is 0xFF00FF00
		// as a signed int, which the Mail check later reads back.
		exec("INSERT INTO category(category_name,category_color,category_colorname) VALUES(?,?,?)", "Work", "-16711936", "Green");
		exec("INSERT INTO category(category_name,category_color,category_colorname) VALUES(?,?,?)", "Home", "-256", "Yellow");
		// The myencdata rows point at mydata seq 1 and 2, which assumes Bank and Mail get those
		// seqs in insertion order.
		exec("INSERT INTO mydata(data_key,data_desc,create_date,category) VALUES(?,?,?,?)", "Bank", "PIN codes", "2024-01-01 10:00:00", 0);
		exec("INSERT INTO myencdata(mydata_seq,data) VALUES(?,?)", 1, codcrypto._aes_encrypt(null, "PIN 1234", KEY));
		exec("INSERT INTO mydata(data_key,data_desc,create_date,category) VALUES(?,?,?,?)", "Mail", "Login", "2024-02-02 20:00:00", 1);
		exec("INSERT INTO myencdata(mydata_seq,data) VALUES(?,?)", 2, codcrypto._aes_encrypt(null, "pw secret", KEY));
		// The notes were inserted after launch, so Home must reload before it lists them. The
		// assertion below depends on this cancel doing that reload.
		app.click("btnSearchCancel");
		assertEquals(Arrays.asList(HOME_M, HOME_B), home(app));
		return app;
	}

	static void exec(String sql, Object... args) {
		main._sqldb.ExecNonQuery2(sql, Common.ArrayToList(args));
	}

	static List<String> home(App app) {
		return App.rows(app.view("clvHome"));
	}

	/** Taps the data key of Home's row i. */
	static App tapRow(App app, int i) {
		// The same nesting as the filter list. In a row, child 1 is the data key view that gets
		// tapped.
		ViewGroup items = (ViewGroup) ((ViewGroup) ((ViewGroup) app.view("clvHome")).getChildAt(0)).getChildAt(0);
		((ViewGroup) items.getChildAt(i)).getChildAt(1).performClick();
		app.settle();
		assertTrue(app.top() instanceof atvthissn);
		return app;
	}

	static String text(App app, String id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	/**
	 * Joins every column of every result row with commas in row order. For example, the two counts
	 * 1 and 1 give "1,1", and no rows give "".
	 */
	static String query(String sql) {
		SQL.ResultSetWrapper rs = new SQL.ResultSetWrapper();
		rs.setObject(main._sqldb.ExecQuery(sql));
		StringBuilder sb = new StringBuilder();
		while (rs.NextRow())
			for (int i = 0; i < rs.getObject().getColumnCount(); i++)
				sb.append(sb.length() > 0 ? "," : "").append(rs.getObject().getString(i));
		rs.Close();
		return sb.toString();
	}

	/**
	 * Item titles here are the item names themselves, such as "trbInsertKey". A missing item
	 * throws instead of returning false, so a typo cannot pass as hidden.
	 */
	static boolean menuShown(App app, String title) {
		android.view.Menu m = ((android.widget.Toolbar) app.view("ACBThisSN")).getMenu();
		for (int i = 0; i < m.size(); i++)
			if (title.equals(String.valueOf(m.getItem(i).getTitle())))
				return m.getItem(i).isVisible();
		throw new AssertionError(title);
	}

	@Test
	public void showsTheTappedNoteAndDecryptsItOnceTheKeyIsEntered() throws Exception {
		// Row 1 is Bank, the older note. Without a key its body shows a gray prompt, and "No
		// category" shows on white.
		App app = tapRow(seeded(), 1);
		assertEquals("Bank", text(app, "txvDataKey"));
		assertEquals("PIN codes", text(app, "txvDesc"));
		assertEquals("Last modified: 2024-01-01 10:00:00", text(app, "lblLastModifyDate"));
		assertEquals("No category", text(app, "lblGetCategory"));
		assertEquals(Common.Colors.White, ((ColorDrawable) app.view("lblGetCategory").getBackground()).getColor());
		assertEquals("Load the private key to view this note.", text(app, "TxvSNData"));
		assertEquals(Common.Colors.Gray, ((TextView) app.view("TxvSNData")).getCurrentTextColor());
		assertTrue(menuShown(app, "trbInsertKey"));

		// the key panel: a wrong length is refused; the first key on a new database is taken, stored for the check, and decrypts the note
		app.menu("ACBThisSN", "trbInsertKey");
		assertEquals(View.VISIBLE, app.view("PnlInsertPK").getVisibility());
		// The text field is the first child of BXFInsertPK.
		EditText field = (EditText) ((ViewGroup) app.view("BXFInsertPK")).getChildAt(0);
		field.setText("short");
		app.click("btnInsertPK");
		// "short" has 5 characters, so it is refused before any key check and main._privatekey
		// stays empty.
		assertEquals("The private key must be 8, 16 or 32 characters long.", message());
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", main._privatekey);
		field.setText(KEY);
		app.click("btnInsertPK");
		// On a new database the first key of a valid length is taken as is and stored as the
		// reference for later keys.
		assertEquals("No key stored yet. This key is taken, and later keys are checked against it.", message());
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(KEY, main._privatekey);
		assertEquals(View.GONE, app.view("PnlInsertPK").getVisibility());
		assertEquals("PIN 1234", text(app, "TxvSNData"));
		// With a key loaded, the key item is hidden and the panel is gone.
		assertFalse(menuShown(app, "trbInsertKey"));

		// the up arrow closes without saving; opened with the key loaded, the note shows decrypted
		((TextView) app.view("txvDataKey")).setText("Changed");
		// The changed title is not saved by the up arrow: Home still shows both seeded rows
		// unchanged.
		app.up("ACBThisSN");
		assertTrue(app.top() instanceof atvhome);
		assertEquals(Arrays.asList(HOME_M, HOME_B), home(app));
		tapRow(app, 0);
		assertEquals("Mail", text(app, "txvDataKey"));
		assertEquals("pw secret", text(app, "TxvSNData"));
		assertEquals("Work", text(app, "lblGetCategory"));
		assertEquals(0xFF00FF00, ((ColorDrawable) app.view("lblGetCategory").getBackground()).getColor());

		// with the key unloaded on Home, another key fails the stored check; the first one is taken again
		app.up("ACBThisSN").click("imgToolKey").answer(AlertDialog.BUTTON_POSITIVE);
		tapRow(app, 1).menu("ACBThisSN", "trbInsertKey");
		field = (EditText) ((ViewGroup) app.view("BXFInsertPK")).getChildAt(0);
		// Same length as KEY but different, so it passes the length rule and fails the stored
		// check.
		field.setText("fedcba9876543210");
		app.click("btnInsertPK");
		assertEquals("Wrong private key.", message());
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", main._privatekey);
		field.setText(KEY);
		app.click("btnInsertPK");
		// The key that matches the stored check is taken with no dialog at all, and the note is
		// decrypted again.
		assertEquals(null, message());
		assertEquals("PIN 1234", text(app, "TxvSNData"));
		// Entering keys rewrites nothing: the row still has its seeded values.
		assertEquals("Bank,PIN codes,2024-01-01 10:00:00,0", query("SELECT data_key,data_desc,create_date,category FROM mydata WHERE seq=1"));
	}

	@Test
	public void saveNeedsAKeyAsksOnEmptyFieldsAndMovesTheEditedNoteToTheTop() throws Exception {
		App app = tapRow(seeded(), 1);
		// Saving is refused while no key is loaded, and OK leaves the note screen open.
		app.menu("ACBThisSN", "trbSave");
		assertEquals("Private key not loaded", message());
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(app.top() instanceof atvthissn);

		// Setting the key directly skips the panel. The note is reopened so that the screen loads
		// with the key already set.
		main._privatekey = KEY;
		app.up("ACBThisSN");
		tapRow(app, 1);
		((TextView) app.view("txvDataKey")).setText("");
		((TextView) app.view("txvDesc")).setText("");
		app.menu("ACBThisSN", "trbSave");
		assertEquals("Title and description are both empty. Save anyway?", message());
		// The neutral button is the cancel answer, so nothing is written and the row keeps its
		// seeded values.
		app.answer(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(app.top() instanceof atvthissn);
		assertEquals("Bank,PIN codes,2024-01-01 10:00:00,0", query("SELECT data_key,data_desc,create_date,category FROM mydata WHERE seq=1"));

		// edit, pick the category Home from the list, save
		((TextView) app.view("txvDataKey")).setText("Bank2");
		((TextView) app.view("TxvSNData")).setText("PIN 9999");
		// Tapping the category label opens clvCategoryList. Home is listed before Work even though
		// its id is 2.
		app.click("lblGetCategory");
		ViewGroup list = app.view("clvCategoryList");
		assertEquals(Arrays.asList("Home", "Work"), App.rows(list));
		((ViewGroup) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
		// Picking a row closes the list and shows the category on the label, but nothing is stored
		// until save.
		app.settle();
		assertEquals(View.GONE, app.view("pnlCategoryList").getVisibility());
		assertEquals("Home", text(app, "lblGetCategory"));
		app.menu("ACBThisSN", "trbSave");
		assertTrue(app.top() instanceof atvhome);
		String row = query("SELECT data_key,data_desc,create_date,category FROM mydata WHERE seq=1");
		// The cleared description is saved empty, create_date is rewritten to the current time,
		// and category 2 (Home) is stored.
		assertTrue(row, row.matches("Bank2,," + NOW + ",2"));
		// The new body is encrypted again with the loaded key, and decrypting it with KEY gives
		// back the edited text.
		assertEquals("PIN 9999", codcrypto._aes_decrypt(null, query("SELECT data FROM myencdata WHERE mydata_seq=1"), KEY));
		List<String> rows = home(app);
		assertEquals(2, rows.size());
		// The rewritten date puts the edited note at the top of Home.
		assertTrue(rows.get(0), rows.get(0).matches("Bank2 \\| Home \\| " + NOW));
		assertEquals(HOME_M, rows.get(1));

		// saved without a pick, a note keeps its category
		tapRow(app, 1).menu("ACBThisSN", "trbSave");
		// A save with no pick keeps category 1 but still renews the date, so Mail moves back to
		// the top.
		assertTrue(query("SELECT data_key,category,create_date FROM mydata WHERE seq=2"), query("SELECT data_key,category,create_date FROM mydata WHERE seq=2").matches("Mail,1," + NOW));
		assertTrue(home(app).get(0), home(app).get(0).matches("Mail \\| Work \\| " + NOW));
		assertTrue(home(app).get(1), home(app).get(1).matches("Bank2 \\| Home \\| " + NOW));
	}

	@Test
	public void deleteRemovesTheNoteOnlyOnThePositiveAnswer() throws Exception {
		App app = tapRow(seeded(), 1);
		app.menu("ACBThisSN", "trbDelete");
		assertEquals("Delete this note?", message());
		// The neutral answer cancels, and both the note row and its encrypted row remain.
		app.answer(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(app.top() instanceof atvthissn);
		assertEquals("1,1", query("SELECT (SELECT count(*) FROM mydata WHERE seq=1),(SELECT count(*) FROM myencdata WHERE mydata_seq=1)"));

		app.menu("ACBThisSN", "trbDelete");
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(app.top() instanceof atvhome);
		// Confirming deletes both the mydata row and its myencdata row and returns to Home with
		// only Mail left.
		assertEquals("0,0,1", query("SELECT (SELECT count(*) FROM mydata WHERE seq=1),(SELECT count(*) FROM myencdata WHERE mydata_seq=1),(SELECT count(*) FROM mydata)"));
		assertEquals(Arrays.asList(HOME_M), home(app));
	}

	@Test
	public void shareStartsAChooserWithTheKeyAndTheText() throws Exception {
		App app = seeded();
		// The key is set before the note opens so that the shared text carries the decrypted body.
		main._privatekey = KEY;
		tapRow(app, 0);
		app.menu("ACBThisSN", "trbShare");
		// The share action's intent is the most recently started one.
		Intent chooser = app.started.get(app.started.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is "Title:", the data key, "Note:" and the decrypted body, each on its
		// own line.
		assertEquals("Title:\nMail\nNote:\npw secret", send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(app.top() instanceof atvthissn);
	}

	/**
	 * Gives null when no dialog is open. The accepted-key check relies on that.
	 */
	static String message() {
		AlertDialog d = App.dialog();
		return d == null ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}
}
