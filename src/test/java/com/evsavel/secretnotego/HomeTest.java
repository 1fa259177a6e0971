/*
 * Tests Home: the note list and its category colours, the search box, the key icon's removal
 * prompt, the back key and the layout of the toolbar icons. Data is written into main._sqldb after
 * launch, so the list starts empty and fills only once the search box's cancel reloads it. WIFI,
 * BANK and GYM are whole rows as App.rows renders them: key, category and create date joined by '
 * | '.
 */
package com.evsavel.secretnotego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Home: the list of notes, the search, the key icon, the back key and the toolbar icons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Background colours of the two seeded categories.
	 */
	static final int GREEN = 0xFF4CAF50, YELLOW = 0xFFFFEB3B;
	static final String WIFI = "Wifi password | Home | 2024-03-01 09:00:00";
	static final String BANK = "Bank login | Money | 2024-01-01 10:00:00";
	/**
	 * Category 0 has no row in category, so it is shown as No category.
	 */
	static final String GYM = "Gym locker | No category | 2024-02-01 08:00:00";

	/** Launches the app and puts two categories and three notes (one whose category has no row) in its database. */
	static App launchWithNotes() throws Exception {
		App app = new App().launch();
		// Explicit seq values 1 and 2 let the notes name their categories directly.
		put("INSERT INTO category VALUES(?,?,?,?)", 1, "Money", String.valueOf(GREEN), "green");
		put("INSERT INTO category VALUES(?,?,?,?)", 2, "Home", String.valueOf(YELLOW), "yellow");
		put("INSERT INTO mydata(data_key,data_desc,create_date,category) VALUES(?,?,?,?)", "Bank login", "card pin", "2024-01-01 10:00:00", 1);
		put("INSERT INTO mydata(data_key,data_desc,create_date,category) VALUES(?,?,?,?)", "Wifi password", "home router", "2024-03-01 09:00:00", 2);
		put("INSERT INTO mydata(data_key,data_desc,create_date,category) VALUES(?,?,?,?)", "Gym locker", "code", "2024-02-01 08:00:00", 0);
		return app;
	}

	static void put(String sql, Object... args) {
		main._sqldb.ExecNonQuery2(sql, anywheresoftware.b4a.keywords.Common.ArrayToList(args));
	}

	static List<String> rows(App app) {
		return App.rows(app.view("clvHome"));
	}

	static App search(App app, String text) {
		EditText box = app.view("txtSearchSN");
		box.setText(text);
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		return app.settle();
	}

	@Test
	public void listsEveryNoteWithItsCategoryNameAndColourByCategoryDescending() throws Exception {
		App app = launchWithNotes();
		// The notes were written after Home had loaded, so its list is still empty.
		assertEquals(0, rows(app).size());
		// Focusing the search box and then cancelling reloads the full list.
		app.click("txtSearchSN").click("btnSearchCancel");
		assertEquals(Arrays.asList(WIFI, BANK, GYM), rows(app));
		ViewGroup items = (ViewGroup) ((ViewGroup) ((ViewGroup) app.view("clvHome")).getChildAt(0)).getChildAt(0);
		// The note without a category row is shown on white, and every category label uses black
		// text.
		int[] colours = {YELLOW, GREEN, 0xFFFFFFFF};
		for (int i = 0; i < 3; i++) {
			// Child 3 of a row is the category label.
			TextView category = (TextView) ((ViewGroup) items.getChildAt(i)).getChildAt(3);
			assertEquals(colours[i], ((ColorDrawable) category.getBackground()).getColor());
			assertEquals(0xFF000000, category.getCurrentTextColor());
		}
	}

	@Test
	public void searchFindsByKeyOrDescriptionAndEmptySearchOrCancelListsAll() throws Exception {
		App app = launchWithNotes();
		View box = app.view("txtSearchSN"), panel = app.view("pnlSearch"), cancel = app.view("btnSearchCancel");
		// Measured before focus, when the box spans the whole toolbar.
		int full = box.getWidth();
		assertEquals(full, app.view("ACBHome").getWidth());
		assertEquals(View.GONE, cancel.getVisibility());

		app.click("txtSearchSN");
		assertEquals(View.VISIBLE, cancel.getVisibility());
		// Showing the cancel button takes 55 pixels from both the box and its panel.
		assertEquals(full - 55, box.getWidth());
		assertEquals(full - 55, panel.getWidth());

		// Matching ignores case and also covers the description: ROUTER finds Wifi password
		// through home router.
		assertEquals(Arrays.asList(BANK), rows(search(app, "bank")));
		assertEquals(Arrays.asList(WIFI), rows(search(app, "ROUTER")));
		// an empty search lists every note as the full list does (by category), not as a search (by date)
		assertEquals(Arrays.asList(WIFI, BANK, GYM), rows(search(app, "")));

		// A search after an empty one still filters.
		assertEquals(Arrays.asList(GYM), rows(search(app, "gym")));
		app.click("btnSearchCancel");
		assertEquals("", ((EditText) box).getText().toString());
		assertEquals(Arrays.asList(WIFI, BANK, GYM), rows(app));
		assertEquals(View.GONE, cancel.getVisibility());
		assertEquals(full, box.getWidth());
		assertEquals(full, panel.getWidth());
	}

	@Test
	public void keyIconClearsALoadedKeyOnlyAfterThePositiveAnswer() throws Exception {
		App app = new App().launch();
		// The key is set directly, so the icon asks to remove it instead of opening the key
		// screen.
		main._privatekey = "abcdefgh";
		app.click("imgToolKey");
		AlertDialog ask = App.dialog();
		assertEquals("Remove the loaded private key?", shadowOf(ask).getMessage().toString());
		// The neutral answer closes the box and keeps the key.
		app.answer(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("abcdefgh", main._privatekey);
		assertNull(App.dialog());

		app.click("imgToolKey").answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", main._privatekey);
		// No screen was opened, either on the stack or outside the app.
		assertEquals(1, app.stack.size());
		assertTrue(app.started.isEmpty());
	}

	@Test
	public void backKeyIsConsumedOnHome() throws Exception {
		App app = new App().launch();
		// Both halves of the press are sent, and Home must neither close nor finish.
		app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		app.settle();
		assertTrue(app.top() instanceof atvhome);
		assertFalse(app.top().isFinishing());
		assertEquals(1, app.stack.size());
	}

	/** A screen 411 dip wide at 3 pixels a dip (1233 pixels): the icons spread over it, evenly. */
	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void toolbarIconsAreSpreadEvenlyOverTheScreenWidth() throws Exception {
		App app = new App().launch();
		int width = app.view("pnlToolBar").getWidth();
		assertEquals(1233, width);
		String[] ids = {"imgToolHome", "imgToolKey", "imgToolNew", "imgToolBackup", "imgToolMyProfile"};
		// gap is the space before the first icon; right tracks the previous icon's right edge.
		int gap = app.view(ids[0]).getLeft(), right = 0;
		assertTrue(gap > 0);
		for (String id : ids) {
			View icon = app.view(id);
			// Each gap may differ from the first by one dip, which is 3 pixels here.
			assertEquals(id, gap, icon.getLeft() - right, 3);
			right = icon.getRight();
		}
		// the space left after the last icon is about one gap (each gap is rounded down to a whole dip)
		assertEquals(gap, width - right, 6 * 3);
	}
}
