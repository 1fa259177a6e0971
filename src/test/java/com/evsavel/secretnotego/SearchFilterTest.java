/*
 * Drives the Home screen's search filter through the UI, seeding categories and notes straight
 * into main._sqldb and then checking which data keys Home lists. Each test starts with openFilter,
 * which launches, seeds and opens atvsearchfilter. Then pick and dates set the filter's inputs,
 * btnFilterApply returns to Home, and homeKeys reads the keys off the rows. The cases are a
 * category alone, a date range alone, both together, leaving without applying, and dates that fail
 * to parse, after which both static filter fields must still be empty.
 */
package com.evsavel.secretnotego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import anywheresoftware.b4a.keywords.Common;

/** Home's filter item opens atvSearchFilter; applying a category and/or dates lists just the matching notes. */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterTest {
	/**
	 * Stored in category_color as its decimal string, so the column holds -13184, the signed int
	 * value of 0xFFFFCC80. The picked row's label must show this exact color as its background.
	 */
	static final int WORK_COLOR = 0xFFFFCC80;

	/** Launches, seeds two categories (Work = 1, Private = 2) and six notes, and opens the filter from Home. */
	private static App openFilter() throws Exception {
		App app = new App().launch();
		// The ids 1 and 2 that the notes use below come only from insertion order: Work is
		// inserted first, then Private.
		main._sqldb.ExecNonQuery2("INSERT INTO category(category_name,category_color,category_colorname) VALUES(?,?,?)",
				Common.ArrayToList(new Object[] {"Work", String.valueOf(WORK_COLOR), "Orange"}));
		main._sqldb.ExecNonQuery2("INSERT INTO category(category_name,category_color,category_colorname) VALUES(?,?,?)",
				Common.ArrayToList(new Object[] {"Private", String.valueOf(0xFF90CAF9), "Blue"}));
		// Each entry is {key, category, create_date}, and category 0 is no category. B1 at 00:00
		// on the 10th and B2 at 23:00 on the 20th test whether the range bounds are inclusive,
		// while C1 at 00:00 on the 21st lies just past the upper bound.
		Object[][] notes = {{"A1", 1, "2026-01-05 10:00:00"}, {"A2", 1, "2026-01-15 10:00:00"},
				{"B1", 2, "2026-01-10 00:00:00"}, {"B2", 2, "2026-01-20 23:00:00"},
				{"C1", 0, "2026-01-21 00:00:00"}, {"C2", 0, "2026-01-12 09:00:00"}};
		// The entries are in {key, category, date} order, but the columns are in (key, desc, date,
		// category) order, so n[2] and n[1] are swapped into place and the description stays
		// empty.
		for (Object[] n : notes)
			main._sqldb.ExecNonQuery2("INSERT INTO mydata(data_key,data_desc,create_date,category) VALUES(?,?,?,?)",
					Common.ArrayToList(new Object[] {n[0], "", n[2], n[1]}));
		// The filter screen must be open before the first title check. Both assertions fail if the
		// menu item led anywhere else.
		app.menu("ACBHome", "trbSearchFilter");
		assertTrue(app.top() instanceof atvsearchfilter);
		assertEquals("Search Filter", app.top().getTitle().toString());
		return app;
	}

	/** Taps the category row of that name; returns the row's name label. */
	private static TextView pick(App app, String name) {
		// The list's first child's first child holds one view per category row, and in each row
		// the name label sits at index 2. A change in that nesting breaks pick.
		ViewGroup items = (ViewGroup) ((ViewGroup) ((ViewGroup) app.view("clvFilterCategory")).getChildAt(0)).getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			TextView label = (TextView) ((ViewGroup) items.getChildAt(i)).getChildAt(2);
			if (label.getText().toString().equals(name)) {
				label.performClick();
				// Lets the click's queued work run before the caller checks the label or the
				// summary text.
				app.settle();
				return label;
			}
		}
		// Fails the test at once when no row has that exact name, rather than silently applying
		// nothing.
		throw new AssertionError("No category row " + name);
	}

	private static void dates(App app, String from, String to) {
		((EditText) app.view("txtFilterDateFrom")).setText(from);
		((EditText) app.view("txtFilterDateTo")).setText(to);
	}

	/** The data keys of Home's rows, in list order. */
	private static List<String> homeKeys(App app) {
		assertTrue(app.top() instanceof atvhome);
		ArrayList<String> keys = new ArrayList<>();
		// Each row reads "key | category | date", so splitting on " | " and taking element 0 gives
		// the key: "A2 | Work | 2026-01-15 10:00:00" gives "A2".
		for (String row : App.rows(app.view("clvHome")))
			keys.add(row.split(" \\| ")[0]);
		return keys;
	}

	@Test
	public void oneCategoryListsOnlyItsNotes() throws Exception {
		App app = openFilter();
		assertEquals("All categories", ((TextView) app.view("lblFilterCategory")).getText().toString());
		TextView work = pick(app, "Work");
		assertEquals(WORK_COLOR, ((ColorDrawable) work.getBackground()).getColor());
		assertEquals("Work", ((TextView) app.view("lblFilterCategory")).getText().toString());
		app.click("btnFilterApply");
		// Only Work's notes appear, newest first: A2 (the 15th) comes before A1 (the 5th).
		assertEquals(Arrays.asList("A2", "A1"), homeKeys(app));
		assertEquals("A2 | Work | 2026-01-15 10:00:00", App.rows(app.view("clvHome")).get(0));
	}

	@Test
	public void dateRangeListsNotesCreatedInItOfEveryCategory() throws Exception {
		App app = openFilter();
		// a category picked, then let go by tapping the picked label
		pick(app, "Work");
		// Tapping the summary label clears the picked category, so only the dates filter this
		// test.
		app.click("lblFilterCategory");
		assertEquals("All categories", ((TextView) app.view("lblFilterCategory")).getText().toString());
		// The to-date has spaces around it and a one-digit month and is still accepted. The range
		// 10th–20th keeps B1, C2, A2 and B2, each day counted whole, and drops A1 and C1.
		dates(app, "2026-01-10", " 2026-1-20 ");
		app.click("btnFilterApply");
		// The notes of every category are listed, newest first: B2 (20th), A2 (15th), C2 (12th),
		// B1 (10th).
		assertEquals(Arrays.asList("B2", "A2", "C2", "B1"), homeKeys(app));
	}

	@Test
	public void categoryAndDatesTogetherThenTheSecondTapListsAll() throws Exception {
		App app = openFilter();
		pick(app, "Work");
		dates(app, "2026-01-10", "2026-01-20");
		app.click("btnFilterApply");
		// Work alone would give A1 and A2. The date range drops A1 (the 5th), so only A2 is left.
		assertEquals(Arrays.asList("A2"), homeKeys(app));

		// A second tap on the filter item while a filter is applied stays on Home and lists every
		// note again. homeKeys asserts Home is on top, and the keys are compared as a set because
		// their order is not under test.
		app.menu("ACBHome", "trbSearchFilter");
		assertEquals(new TreeSet<>(Arrays.asList("A1", "A2", "B1", "B2", "C1", "C2")), new TreeSet<>(homeKeys(app)));
	}

	@Test
	public void leftByTheUpArrowWithoutApplyHomeListsEveryNote() throws Exception {
		App app = openFilter();
		pick(app, "Work");
		// The up arrow leaves without applying, so the Work pick must have no effect.
		app.up("ACBSearchFilter");
		assertEquals(new TreeSet<>(Arrays.asList("A1", "A2", "B1", "B2", "C1", "C2")), new TreeSet<>(homeKeys(app)));
	}

	@Test
	public void aDateThatDoesNotParseIsRefusedAndNothingApplied() throws Exception {
		App app = openFilter();
		pick(app, "Work");
		// Two bad inputs are tried with the same Work pick: Feb 30, which is not a real date, with
		// an empty to-date, and a valid from-date with a to-date that has quoted text after the
		// date.
		for (String[] range : new String[][] {{"2026-02-30", ""}, {"2026-01-10", "2026-01-15' OR '1'='1"}}) {
			dates(app, range[0], range[1]);
			app.click("btnFilterApply");
			AlertDialog d = App.dialog();
			// The message names the to-date, so a failure shows which of the two cases opened no
			// dialog.
			assertNotNull(range[1], d);
			TextView message = d.findViewById(android.R.id.message);
			assertTrue(message.getText().toString().startsWith("That date is not valid."));
			// OK must keep the filter screen open so that the next case can reuse it.
			app.answer(AlertDialog.BUTTON_POSITIVE);
			assertTrue(app.top() instanceof atvsearchfilter);
			// Both static filter fields stay empty even though Work was picked, which shows that a
			// refused apply stores neither part.
			assertEquals("", atvsearchfilter_category._filtercategory);
			assertEquals("", atvsearchfilter_date._filterdate);
		}
	}
}
