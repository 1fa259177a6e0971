package com.evsavel.secretnotego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
	/** Home's key icon with no key loaded: the key screen, titled, with the key field's hint. */
	private static App openKeyScreen() throws Exception {
		App app = new App().launch().click("imgToolKey");
		assertTrue(app.top() instanceof atvinsertpk);
		assertEquals("Private Key", ((Toolbar) app.view("ACBInsertPK")).getTitle().toString());
		return app;
	}

	private static App enterKey(App app, String key) {
		((EditText) ((ViewGroup) app.view("bxfInsertPK")).getChildAt(0)).setText(key);
		return app.click("btnInsertPK");
	}

	private static String message() {
		return ((TextView) App.dialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void keyIconOpensKeyScreenAndItsUpArrowCloses() throws Exception {
		App app = openKeyScreen();
		assertEquals("Private key (8, 16 or 32 characters)", ((EditText) ((ViewGroup) app.view("bxfInsertPK")).getChildAt(0)).getHint().toString());
		app.up("ACBInsertPK");
		assertTrue(app.top() instanceof atvhome);
		assertEquals("", main._privatekey);
	}

	@Test
	public void keyOfWrongLengthIsRefused() throws Exception {
		App app = enterKey(openKeyScreen(), "123456789012");
		assertEquals("The private key must be 8, 16 or 32 characters long.", message());
		assertEquals("", main._privatekey);
		assertTrue(app.top() instanceof atvinsertpk);
	}

	@Test
	public void keyWithoutVerifyRowIsTakenAndHomeOffersToClearIt() throws Exception {
		App app = enterKey(openKeyScreen(), "abcdefghijklmnop");
		assertEquals("abcdefghijklmnop", main._privatekey);
		assertTrue(app.top() instanceof atvhome);
		app.click("imgToolKey");
		assertEquals("Remove the loaded private key?", message());
	}

	@Test
	public void wrongKeyIsRefusedAgainstVerifyRowAndRightKeyIsTaken() throws Exception {
		App app = openKeyScreen();
		main._sqldb.ExecNonQuery2("INSERT INTO key_verify(enc_data) VALUES(?)", anywheresoftware.b4a.keywords.Common.ArrayToList(
				new Object[] {codcrypto._aes_encrypt(null, "check: " + main._verifydata, "rightkey")}));
		enterKey(app, "wrongkey87654321");
		assertEquals("Wrong private key.", message());
		assertEquals("", main._privatekey);
		assertTrue(app.top() instanceof atvinsertpk);
		enterKey(app, "rightkey");
		assertEquals("rightkey", main._privatekey);
		assertTrue(app.top() instanceof atvhome);
	}

	@Test
	public void backupIconOpensDatabaseScreenAndItsUpArrowCloses() throws Exception {
		App app = new App().launch().click("imgToolBackup");
		assertTrue(app.top() instanceof atvdatabase);
		assertEquals("Database", ((Toolbar) app.view("ACBDatabase")).getTitle().toString());
		app.up("ACBDatabase");
		assertTrue(app.top() instanceof atvhome);
		assertEquals(1, app.stack.size());
	}
}
