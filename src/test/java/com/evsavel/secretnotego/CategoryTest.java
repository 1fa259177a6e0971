/*
 * Tests adding, editing and deleting categories through the category screen, checking both the
 * list on screen and the category and mydata tables. Each test builds a fresh App, writes rows
 * straight into main._sqldb, then walks Home > My Profile > Categories with open. row, name and
 * tap reach into the list's panels by child index, and message reads and closes whatever box a
 * step raised. Colours are stored as the decimal string of the signed ARGB int.
 */
package com.evsavel.secretnotego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The category screen, reached from Home's profile icon through My Profile. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
	/**
	 * Opaque ARGB colours compared with row backgrounds; picking Blue or Green in the colour list
	 * gives BLUE or GREEN.
	 */
	static final int BLUE = 0xFF90CAF9, RED = 0xFFEF9A9A, GREEN = 0xFFA5D6A7;

	/** Launches the app, seeds the categories (name, colour), and goes Home > My Profile > Categories. */
	static App open(Object... categories) throws Exception {
		// Seeding follows the launch, which is when main._sqldb is set up; the screens opened
		// afterwards load the seeded rows.
		App app = new App().launch();
		// Arguments are read in (name, colour) pairs, with the colour stored as its signed
		// decimal, e.g. RED becomes -1074534, and an empty colour name.
		for (int i = 0; i < categories.length; i += 2)
			sql("INSERT INTO category(category_name,category_color,category_colorname) VALUES(?,?,?)", categories[i],
					String.valueOf(categories[i + 1]), "");
		app.click("imgToolMyProfile");
		assertTrue(app.top() instanceof atvmyprofile);
		assertEquals("My Profile", ((Toolbar) app.view("ACBMyProfile")).getTitle().toString());
		app.click("lblMyProfileCategory");
		assertTrue(app.top() instanceof atvcategory);
		assertEquals("Categories", ((Toolbar) app.view("ACBCategory")).getTitle().toString());
		return app;
	}

	static void sql(String statement, Object... args) {
		main._sqldb.ExecNonQuery2(statement, anywheresoftware.b4a.keywords.Common.ArrayToList(args));
	}

	/** The rows of the query, each as its columns joined by "|". */
	static String query(String sql) {
		StringBuilder sb = new StringBuilder();
		try (Cursor c = main._sqldb.ExecQuery(sql)) {
			while (c.moveToNext()) {
				// A non-first row's first column is prefixed with ';' and later columns with '|',
				// e.g. two rows give Home|-1074534|;Work|…|Blue.
				for (int i = 0; i < c.getColumnCount(); i++)
					sb.append(i > 0 ? "|" : sb.length() > 0 ? ";" : "").append(c.getString(i));
			}
		}
		return sb.toString();
	}

	/**
	 * Clicks every entry of the colour list whose text equals the name. The list's parent must
	 * already be shown, so this comes after the picker has been opened.
	 */
	static void pickColour(App app, String name) {
		ViewGroup list = app.view("ColorsList1");
		assertTrue(((View) list.getParent()).isShown());
		for (int i = 0; i < list.getChildCount(); i++)
			if (((TextView) list.getChildAt(i)).getText().toString().equals(name))
				list.getChildAt(i).performClick();
		app.settle();
	}

	/**
	 * The name is typed after the colour is chosen, and save is pressed last, so any refusal box
	 * is left showing for message.
	 */
	static void add(App app, String name, String colour) {
		app.menu("ACBCategory", "trbInsCategory");
		assertTrue(app.view("pnlCategoryIns").isShown());
		app.click("imgColorWheel_Ins");
		pickColour(app, colour);
		((EditText) app.view("txfCategoryName_Ins")).setText(name);
		app.click("imgCategorySave_Ins");
	}

	/** Row i of the list (a layCategoryItem panel). */
	static ViewGroup row(App app, int i) {
		// One panel per category sits two levels under clvCategory, the top row at index 0.
		ViewGroup sv = (ViewGroup) ((ViewGroup) app.view("clvCategory")).getChildAt(0);
		return (ViewGroup) ((ViewGroup) sv.getChildAt(0)).getChildAt(i);
	}

	static EditText name(App app, int i) {
		// Child 1 is the name field, coloured with the category and enabled only while that row is
		// being edited.
		return (EditText) row(app, i).getChildAt(1);
	}

	static int colour(View v) {
		// Backgrounds here are ColorDrawables; any other kind fails the cast.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	static App tap(App app, int row, int child) {
		row(app, row).getChildAt(child).performClick();
		return app.settle();
	}

	/** The message shown, after which OK is pressed. */
	static String message(App app) {
		// The text is read from the dialog's android.R.id.message view, before the positive press
		// closes the box and settles.
		AlertDialog d = App.dialog();
		String text = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
		app.answer(AlertDialog.BUTTON_POSITIVE);
		return text;
	}

	@Test
	public void addedCategoryShowsOnTopOnItsColourAndIsStored() throws Exception {
		App app = open("Home", RED);
		add(app, "Work", "Blue");
		assertFalse(app.view("pnlCategoryIns").isShown());
		// New rows go on top: Work, added last, is listed above the seeded Home.
		assertEquals(Arrays.asList("Work", "Home"), App.rows(app.view("clvCategory")));
		assertEquals(BLUE, colour(name(app, 0)));
		assertFalse(name(app, 0).isEnabled());
		// Seeded Home has an empty colour name, hence the '|' just before ';'; a row added through
		// the picker stores its colour's name.
		assertEquals("Home|" + RED + "|;Work|" + BLUE + "|Blue",
				query("SELECT category_name,category_color,category_colorname FROM category ORDER BY seq"));
	}

	@Test
	public void emptyNameAndExistingNameAndColourAreRefused() throws Exception {
		App app = open("Work", BLUE);
		// An empty name is refused before any duplicate check.
		add(app, "", "Red");
		assertEquals("Enter a category name", message(app));
		add(app, "Work", "Blue");
		assertEquals("This category already exists.", message(app));
		// Neither refused attempt wrote a row.
		assertEquals("Work", query("SELECT category_name FROM category"));
		assertEquals(Arrays.asList("Work"), App.rows(app.view("clvCategory")));
		// the same name on another colour is another category
		add(app, "Work", "Red");
		assertNull(App.dialog());
		assertEquals(Arrays.asList("Work", "Work"), App.rows(app.view("clvCategory")));
	}

	@Test
	public void editIsStoredAndAnExistingNameAndColourIsRefusedUnsaved() throws Exception {
		App app = open("Work", BLUE, "Home", RED);
		// Home, inserted second, is listed first, so row 1 is Work and row 0 is Home throughout.
		assertEquals(Arrays.asList("Home", "Work"), App.rows(app.view("clvCategory")));
		// edit Work: a new name and colour
		tap(app, 1, 3);
		assertTrue(name(app, 1).isEnabled());
		name(app, 1).setText("Job");
		tap(app, 1, 2);
		pickColour(app, "Green");
		assertEquals(GREEN, colour(name(app, 1)));
		// while Work is in edit, Home's edit and delete are refused
		tap(app, 0, 3);
		assertEquals("Finish or cancel the current edit first.", message(app));
		tap(app, 0, 4);
		assertEquals("Finish or cancel the current edit first.", message(app));
		tap(app, 1, 3);
		// Ordered by seq DESC so that the text follows the screen's order.
		assertEquals("Home|" + RED + ";Job|" + GREEN, query("SELECT category_name,category_color FROM category ORDER BY seq DESC"));
		assertEquals(Arrays.asList("Home", "Job"), App.rows(app.view("clvCategory")));
		assertEquals(GREEN, colour(name(app, 1)));
		assertFalse(name(app, 1).isEnabled());

		// Home renamed to Job on green, as the other one is: refused, not saved, and the row restored
		tap(app, 0, 3);
		name(app, 0).setText("Job");
		tap(app, 0, 2);
		pickColour(app, "Green");
		tap(app, 0, 3);
		assertEquals("Home|" + RED + ";Job|" + GREEN, query("SELECT category_name,category_color FROM category ORDER BY seq DESC"));
		assertEquals("A category with this name and colour already exists.", message(app));
		assertEquals("Home", name(app, 0).getText().toString());
		assertEquals(RED, colour(name(app, 0)));
		assertFalse(name(app, 0).isEnabled());
		// The toggle's tag is edit again, so the row has left edit mode.
		assertEquals("edit", row(app, 0).getChildAt(3).getTag());

		// cancel restores the row too
		tap(app, 0, 3);
		name(app, 0).setText("Other");
		tap(app, 0, 2);
		pickColour(app, "Blue");
		// Child 6 cancels the edit.
		tap(app, 0, 6);
		assertEquals("Home", name(app, 0).getText().toString());
		assertEquals(RED, colour(name(app, 0)));
		assertFalse(name(app, 0).isEnabled());
		assertEquals("Home|" + RED + ";Job|" + GREEN, query("SELECT category_name,category_color FROM category ORDER BY seq DESC"));
	}

	@Test
	public void deletedCategoryMovesItsNotesToNoCategoryAndHomeShowsThem() throws Exception {
		App app = open("Work", BLUE, "Home", RED);
		// The note's category is Work's seq, passed as the text query returns, so the delete has a
		// note to move.
		sql("INSERT INTO mydata(data_key,data_desc,create_date,category) VALUES(?,?,?,?)", "Rent", "", "2024-01-02 10:00:00",
				query("SELECT seq FROM category WHERE category_name = 'Work'"));
		tap(app, 1, 4);
		// The confirmation is read without closing it; the positive press comes next.
		assertEquals("Delete this category? Its notes will be moved to No category.",
				((TextView) App.dialog().findViewById(android.R.id.message)).getText().toString());
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("Home"), App.rows(app.view("clvCategory")));
		assertEquals("Home", query("SELECT category_name FROM category"));
		// A moved note gets category 0.
		assertEquals("Rent|0", query("SELECT data_key,category FROM mydata"));

		// Going up twice returns to Home, which is resumed again and lists the moved note under No
		// category.
		app.up("ACBCategory");
		assertTrue(app.top() instanceof atvmyprofile);
		app.up("ACBMyProfile");
		assertTrue(app.top() instanceof atvhome);
		assertEquals(Arrays.asList("Rent | No category | 2024-01-02 10:00:00"), App.rows(app.view("clvHome")));
	}
}
