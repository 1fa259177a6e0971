/*
 * Launches the app on an empty database and prints the screen it lands on, its toolbar title and
 * its rows to standard output, then checks that this is Home titled "My Notes" with no rows.
 */
package com.evsavel.secretnotego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The README's start command: launches the app and prints the screen it lands on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherLandsOnHomeWithItsTitleAndAnEmptyList() throws Exception {
		App app = new App().launch();
		assertTrue(app.top() instanceof atvhome);
		// A stack of one means Home is the only screen started by the launch.
		assertEquals(1, app.stack.size());
		Toolbar bar = app.view("ACBHome");
		ArrayList<String> rows = App.rows(app.view("clvHome"));
		// The output is printed before the title and row checks, so it appears even when one of
		// them fails.
		System.out.println("Screen: " + app.top().getClass().getSimpleName() + ", title: " + bar.getTitle());
		for (String row : rows)
			System.out.println("  " + row);
		if (rows.isEmpty())
			System.out.println("  (no notes)");
		assertEquals("My Notes", bar.getTitle().toString());
		assertEquals("My Notes", app.top().getTitle().toString());
		assertEquals(0, rows.size());
	}
}
