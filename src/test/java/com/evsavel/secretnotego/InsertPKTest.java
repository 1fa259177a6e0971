/*
 * Tests the private key screen opened from Home's key icon, and the database screen opened from
 * the backup icon. Each test starts a fresh App, so main._privatekey is empty and the key icon
 * opens the screen rather than asking to remove a key. enterKey types into the EditText inside the
 * bxfInsertPK wrapper and presses the button. message reads the box left open, and a test presses
 * its button itself when it has to go on.
 */
package com.evsavel.secretnotego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's key icon opens the key screen, which takes a key only as the note screens do; the backup icon opens the database screen. */
@RunWith(RobolectricTestRunner.class)
public class InsertPKTest {
	/** Home's key icon with no key loaded: the key screen, known by its title. */
	private static App openKeyScreen(App app) throws Exception {
		app.click("imgToolKey");
		assertTrue(app.top() instanceof atvinsertpk);
		assertEquals("Private Key", ((Toolbar) app.view("ACBInsertPK")).getTitle().toString());
		return app;
	}

	/**
	 * The field is a wrapper whose first child is the EditText; the click settles, so any box or
	 * screen change is in place on return.
	 */
	private static App enterKey(App app, String key) {
		((EditText) ((ViewGroup) app.view("bxfInsertPK")).getChildAt(0)).setText(key);
		return app.click("btnInsertPK");
	}

	private static String message() {
		// Reads the text only; the box stays open.
		return ((TextView) App.dialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void keyIconOpensKeyScreenAndItsUpArrowCloses() throws Exception {
		App app = openKeyScreen(new App().launch());
		// The hint lists the accepted lengths.
		assertEquals("Private key (8, 16 or 32 characters)", ((EditText) ((ViewGroup) app.view("bxfInsertPK")).getChildAt(0)).getHint().toString());
		app.up("ACBInsertPK");
		assertTrue(app.top() instanceof atvhome);
		assertEquals("", main._privatekey);
	}

	@Test
	public void keyOfWrongLengthIsRefused() throws Exception {
		// Twelve characters is none of the accepted lengths, so the key stays empty and the screen
		// stays open.
		App app = enterKey(openKeyScreen(new App().launch()), "123456789012");
		assertEquals("The private key must be 8, 16 or 32 characters long.", message());
		assertEquals("", main._privatekey);
		assertTrue(app.top() instanceof atvinsertpk);
	}

	@Test
	public void firstKeyIsStoredForTheCheckSoAnotherKeyIsRefused() throws Exception {
		// Sixteen characters; as the first key on a new database it is stored for the check, and
		// the screen closes back to Home.
		App app = enterKey(openKeyScreen(new App().launch()), "Alpha-Key-16char");
		assertEquals("Alpha-Key-16char", main._privatekey);
		assertTrue(app.top() instanceof atvhome);
		app.click("imgToolKey");
		assertEquals("Remove the loaded private key?", message());
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", main._privatekey);

		// A different 16-character key is now compared with the stored one and refused, and the
		// screen stays open.
		enterKey(openKeyScreen(app), "Bravo-Key-16char");
		assertEquals("Wrong private key.", message());
		app.answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", main._privatekey);
		assertTrue(app.top() instanceof atvinsertpk);
		// The original key passes without any box and returns to Home.
		enterKey(app, "Alpha-Key-16char");
		assertEquals(null, App.dialog());
		assertEquals("Alpha-Key-16char", main._privatekey);
		assertTrue(app.top() instanceof atvhome);
	}

	@Test
	public void backupIconOpensDatabaseScreenAndItsUpArrowCloses() throws Exception {
		App app = new App().launch().click("imgToolBackup");
		assertTrue(app.top() instanceof atvdatabase);
		assertEquals("Database", ((Toolbar) app.view("ACBDatabase")).getTitle().toString());
		app.up("ACBDatabase");
		assertTrue(app.top() instanceof atvhome);
		// Up finished the database screen, leaving only Home on the stack.
		assertEquals(1, app.stack.size());
	}
}
