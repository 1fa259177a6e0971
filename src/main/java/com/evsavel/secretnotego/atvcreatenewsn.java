/*
 * An Android screen for writing a new note. The user enters a title, a description and a plaintext
 * body, can enter a private key, and can pick a category; the body is saved AES-encrypted in
 * SQLite. Android lifecycle, key and menu callbacks forward into a process-wide BA, which raises
 * named events such as "globals", "activity_create" and "activity_resume" that match the static
 * underscore methods here. Those methods reach every view through the static mostCurrent, and
 * share state with other modules through fields such as main._privatekey, main._verifydata and
 * main._sqldb. Setup must wait for the first layout pass: WaitForLayout polls until the root has a
 * width, then afterFirstLayout builds activityBA and runs process globals, globals,
 * activity_create and activity_resume in that order. Saving and key entry run as resumable state
 * machines that suspend on dialogs and sleeps and later carry on from the state they stored.
 */
package com.evsavel.secretnotego;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import de.amberhome.objects.appcompat.ACMenuWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class atvcreatenewsn extends AppCompatActivity implements B4AActivity {
	/**
	 * The live instance. It is set in onCreate and onResume and cleared in onPause. Every static
	 * handler dereferences it, so those handlers only work while an instance is current.
	 */
	public static atvcreatenewsn mostCurrent;
	/**
	 * Becomes true once WaitForLayout has finished setup, so that later polls stop; onCreate
	 * resets it to false for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed as that
	 * event's first-time flag and decides whether the SHELL event fires.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	/**
	 * Root view given to setContentView. WaitForLayout reads its measured size to know when setup
	 * can go on.
	 */
	BALayout layout;
	/**
	 * Process-wide BA, created only when it is still null, so it outlives individual instances of
	 * this activity.
	 */
	public static BA processBA;
    /**
     * Per-instance BA, null until afterFirstLayout runs. onResume relies on that null to avoid
     * raising a resume before create has finished.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and read by onCreateOptionsMenu; it stays null when no items
     * were added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so at most one such stale instance is left alive.
     */
    public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first creation in the process builds processBA, loads its event subs and sets
		// the device scale from the screen density.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.evsavel.secretnotego", "com.evsavel.secretnotego.atvcreatenewsn");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (atvcreatenewsn).");
				p.finish();
			}
		}
		// The activity counts as paused until afterFirstLayout has raised create and resume.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Drops the shared link to the previous instance's activityBA; afterFirstLayout sets it
		// again to this instance's BA.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// When startFromActivity returns true, the layout poll is posted here after 5 ms; when it
		// returns false, it is not posted here.
		WaitForLayout wl = new WaitForLayout();
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}

	// runs once the layout has its size; sets up the activity BA and raises the create and resume events
	private void afterFirstLayout() {
		// A newer instance may have become current during the layout wait; in that case this one
		// does no setup.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.evsavel.secretnotego", "com.evsavel.secretnotego.atvcreatenewsn");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// Resets the view id counter before this instance's views are created.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.evsavel.secretnotego.atvcreatenewsn", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// Order matters: process globals, then the globals event that builds fresh view wrappers,
		// then activity_create, which loads the layout into those wrappers and uses them.
		initializeProcessGlobals();
		initializeGlobals();
		BA.LogInfo("** Activity (atvcreatenewsn) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have led to another instance becoming current; resume is then not
		// raised for this one.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (atvcreatenewsn) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// Calls invalidateOptionsMenu through reflection on API 11 and later, so the menu is
		// rebuilt after create has run. Failures are only printed.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Saves the note. State 0 resets the fields. State 1 stops with a message when no private key
	 * is held. State 4 asks for confirmation when title and description are both empty. State 11
	 * encrypts the body and reads the current mydata sequence. States 24 to 26 write the rows, and
	 * state 29 hands the new note to atvhome and closes the screen.
	 */
	public static class ResumableSub_SaveEncData extends BA.ResumableSub {
		public ResumableSub_SaveEncData(atvcreatenewsn parent) {
			this.parent = parent;
		}
		atvcreatenewsn parent;
		/**
		 * Working values are fields, not locals, so they survive between the separate resume calls
		 * when the sub suspends.
		 */
		String _nowdatetime = "";
		anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
		int _newmydataseq = 0;
		int _result = 0;

		// each case is one step of the sub; returning suspends it until the next resume call
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
		
			while (true) {
				try {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						_nowdatetime = "";
						_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
						_newmydataseq = 0;
						break;

					case 1:
						this.state = 4;
						// An empty main._privatekey means no key has been entered yet; saving is
						// then refused in state 3.
						if ((parent.mostCurrent._main._privatekey).equals("")) { 
							this.state = 3;
						}
						break;

					case 3:
						this.state = 4;
						anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-1")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-13")),parent.mostCurrent.activityBA);
						// Returning without setting a suspend point ends the sub: nothing is
						// saved.
						return;

					// Only when both the title and the description are empty is confirmation asked.
					// Every response but CANCEL goes on to save.
					case 4:
						this.state = 11;
						if ((parent.mostCurrent._txvdatakey.getText()).equals("") && (parent.mostCurrent._txvdesc.getText()).equals("")) { 
							this.state = 6;
						}
						break;

					case 6:
						this.state = 7;
						anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-3")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-14")),parent.mostCurrent._starter._loc._localize("Csn-1-4"),parent.mostCurrent._starter._loc._localize("Cag-1-12"),"",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap) (anywheresoftware.b4a.keywords.Common.Null)),parent.processBA,false);
						// Suspends until a msgbox_result event arrives; resume is then called
						// again with state 30, and the dialog response is in result[0].
						anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", parent.processBA, this, null);
						this.state = 30;
						return;

					case 30:
						this.state = 7;
						_result = (Integer) result[0];
						break;

					case 7:
						this.state = 10;
						if (_result == anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) {
							this.state = 9;
						}
						break;

					case 9:
						this.state = 10;
						// A CANCEL response ends the sub here without saving.
						return;

					case 10:
						this.state = 11;
						break;

					case 11:
						this.state = 12;
						// The encrypted form of the body is written into the encrypted text field;
						// state 26 later stores that field's text.
						parent.mostCurrent._txvsndata_enc.setText(BA.ObjectToCharSequence(parent.mostCurrent._codcrypto._aes_encrypt(parent.mostCurrent.activityBA,parent.mostCurrent._txvsndata.getText(),parent.mostCurrent._main._privatekey)));
						_nowdatetime = parent.mostCurrent._codsub._getnowdatetime(parent.mostCurrent.activityBA);
						// Reads the sequence row kept for the mydata table. The next seq is
						// computed from it here, not left to the table.
						_rs.setObject(parent.mostCurrent._main._sqldb.ExecQuery("SELECT seq FROM sqlite_sequence WHERE name = 'mydata' "));
						break;

					case 12:
						this.state = 23;
						if (_rs.NextRow()) { 
							this.state = 14;
						}else {
							// With no sequence row, the code goes through states 16, 17 and 19,
							// which create one with value 0. _newmydataseq keeps the 0 set in
							// state 0, so that save uses seq 0.
							this.state = 16;
						}
						break;

					case 14:
						this.state = 23;
						// GetString gives seq as text, which is parsed through double before
						// narrowing; for example "41" gives 41, and the next line makes the new
						// note's seq 42.
						_newmydataseq = (int)(Double.parseDouble(_rs.GetString("seq")));
						_newmydataseq = (int) (_newmydataseq+1);
						break;

					case 16:
						this.state = 17;
						break;

					case 17:
						this.state = 22;
						// The catch state is set before state 19 runs, so an exception from the
						// insert jumps to state 21 instead of propagating.
						this.catchState = 21;
						this.state = 19;
						break;

					case 19:
						this.state = 22;
						this.catchState = 21;
						parent.mostCurrent._main._sqldb.ExecNonQuery("INSERT INTO sqlite_sequence(name,seq) VALUES('mydata',0)");
						break;

					case 21:
						this.state = 22;
						this.catchState = 0;
						anywheresoftware.b4a.keywords.Common.LogImpl("89830430",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
						// Logs the failed sequence insert and goes on to save anyway.
						break;

					case 22:
						this.state = 23;
						this.catchState = 0;
						break;

					case 23:
						this.state = 24;
						// The result set is closed on both the found and the not-found path before
						// the writes.
						_rs.Close();
						break;

					case 24:
						this.state = 29;
						// Any exception from the three writes or from the dialog jumps to state
						// 28, which logs it.
						this.catchState = 28;
						this.state = 26;
						break;

					case 26:
						this.state = 29;
						this.catchState = 28;
						// The row in mydata and the row in myencdata share the same seq, so the
						// note's text fields and its ciphertext can be matched. The category seq
						// is appended into the SQL text, while the other values are bound.
						parent.mostCurrent._main._sqldb.ExecNonQuery2("INSERT INTO mydata(seq,data_key,data_desc,create_date,category) VALUES(?,?,?,?,"+parent.mostCurrent._thiscategoryseq+")",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.NumberToString(_newmydataseq),parent.mostCurrent._txvdatakey.getText(),parent.mostCurrent._txvdesc.getText(),_nowdatetime}));
						parent.mostCurrent._main._sqldb.ExecNonQuery2("INSERT INTO myencdata(mydata_seq,data) VALUES(?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.NumberToString(_newmydataseq),parent.mostCurrent._txvsndata_enc.getText()}));
						// Stores the seq just used, so the next save reads it and adds one: after
						// 42 comes 43.
						parent.mostCurrent._main._sqldb.ExecNonQuery("UPDATE sqlite_sequence SET seq = '"+BA.NumberToString(_newmydataseq)+"' WHERE name = 'mydata'");
						anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-5")),false);
						// Shows a progress dialog for 500 ms; resume is called again with state
						// 31, which hides it.
						anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
						this.state = 31;
						return;

					case 31:
						this.state = 29;
						anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
						break;

					case 28:
						this.state = 29;
						this.catchState = 0;
						// Logs the failed write and goes on to state 29.
						anywheresoftware.b4a.keywords.Common.LogImpl("89830443",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
						break;

					case 29:
						this.state = -1;
						this.catchState = 0;
						// Passes the new note's seq, title, date and category name, seq and color
						// to atvhome fields, with _re_type set to 3, and then finishes this
						// activity.
						parent.mostCurrent._atvhome._re_type = (int) (3);
						parent.mostCurrent._atvhome._refresh_lblhomeitem2_seq = BA.NumberToString(_newmydataseq);
						parent.mostCurrent._atvhome._refresh_lblhomeitem2_datakey = parent.mostCurrent._txvdatakey.getText();
						parent.mostCurrent._atvhome._refresh_lblhomeitem2_createdate = _nowdatetime;
						parent.mostCurrent._atvhome._refresh_lblhomeitem2_category = parent.mostCurrent._thiscategoryname;
						parent.mostCurrent._atvhome._refresh_lblhomeitem2_category_seq = parent.mostCurrent._thiscategoryseq;
						parent.mostCurrent._atvhome._refresh_lblhomeitem2_category_color = parent.mostCurrent._thiscategorycolor;
						parent.mostCurrent._activity.Finish();
						break;

					default:
						break;
				}
				} catch (Exception e) {
					// With catchState 0 no handler is active, so the exception leaves resume.
					// Otherwise the loop goes on at the handler state, where LastException can
					// read the recorded exception.
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					parent.processBA.setLastException(e);
				}
			}
		}
	}
public Common __c = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bg = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpkstatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpkstatus = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txvdatakey = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txvdesc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txvsndata = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsndata = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imghidkeyboard = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsndata_enc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txvsndata_enc = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnewsn_dec = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnewsn_enc = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgetcategory = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcategorycolor = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcategoryseq = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcategorylist = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcategoryname = null;
public anywheresoftware.b4a.objects.PanelWrapper _thispnlcategory = null;
/**
 * The selected category's name, seq and color, stored as text. activity_create sets the defaults,
 * _lblcategoryname_click sets the user's choice, and the save sub reads all three.
 */
public static String _thiscategoryname = "";
public anywheresoftware.b4a.objects.LabelWrapper _thiscategorynamelbl = null;
public static String _thiscategoryseq = "";
public anywheresoftware.b4a.objects.LabelWrapper _thiscategoryseqlbl = null;
public static String _thiscategorycolor = "";
public anywheresoftware.b4a.objects.LabelWrapper _thiscategorycolorlbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btninsertpk = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlinsertpk = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinsertpklater = null;
/**
 * Field where the private key is entered, shown inside _pnlinsertpk.
 */
public b4xfloattextfield _bxfinsertpk = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _acbcreatenewsn = null;
public de.amberhome.objects.appcompat.ACActionBar _abhelper = null;
/**
 * List filled by _lblgetcategory_click with one item per category row.
 */
public b4a.example3.customlistview _clvcategorylist = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Source of the private key (_privatekey), the verification text (_verifydata) and the database
 * (_sqldb) used on this screen.
 */
public main _main = null;
/**
 * Its _loc member turns the keys passed to _localize into displayed text, for titles, messages and
 * the whole layout.
 */
public starter _starter = null;
public atvstartpage _atvstartpage = null;
public atvstartpage_policy _atvstartpage_policy = null;
public atvcreatepk _atvcreatepk = null;
public atvinsertpk _atvinsertpk = null;
public atvhome _atvhome = null;
public atvthissn _atvthissn = null;
public atvcategory _atvcategory = null;
public atvpersonaldata _atvpersonaldata = null;
public atvmyprofile _atvmyprofile = null;
public atvwelcome _atvwelcome = null;
public atvmyprofile_changelanguage _atvmyprofile_changelanguage = null;
public atvdatabasebackup _atvdatabasebackup = null;
public atvdatabase _atvdatabase = null;
public codsub _codsub = null;
public atvsearchfilter_date _atvsearchfilter_date = null;
public atvsearchfilter _atvsearchfilter = null;
public atvsearchfilter_category _atvsearchfilter_category = null;
public atvdatabasebackuprec _atvdatabasebackuprec = null;
public atvexportcsv _atvexportcsv = null;
/**
 * Provides _aes_encrypt and _aes_decrypt, each called with a text and the private key.
 */
public codcrypto _codcrypto = null;

/**
 * Loads and localizes the layout, sets the toolbar as action bar with an up arrow, and shows the
 * key status. It sets the default category (seq "0", a localized name and white), focuses the
 * title with the keyboard shown, and opens the plaintext tab.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layCreateNewSN",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Csn-2-8")));
// Localizes every view of the loaded layout by passing the activity's root view group as a panel.
mostCurrent._starter._loc._localizelayout((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
mostCurrent._bxfinsertpk._hinttext = mostCurrent._starter._loc._localize("Csn-2-5");
mostCurrent._acbcreatenewsn.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._abhelper.Initialize(mostCurrent.activityBA);
mostCurrent._abhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._acbcreatenewsn.InitMenuListener();
mostCurrent._codsub._setbackgroundtintlist(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._txvsndata.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White);
// The status icon and text follow whether a private key is held: redball.png when the key is
// empty, greenball.png otherwise.
if ((mostCurrent._main._privatekey).equals("")) { 
mostCurrent._bg = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"redball.png");
mostCurrent._imgpkstatus.setBitmap(mostCurrent._bg.getObject());
mostCurrent._lblpkstatus.setText(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Csn-1-1")));
 }else {
mostCurrent._bg = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"greenball.png");
mostCurrent._imgpkstatus.setBitmap(mostCurrent._bg.getObject());
mostCurrent._lblpkstatus.setText(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Csn-1-2")));
 }
_thiscategoryseq = "0";
_thiscategoryname = mostCurrent._starter._loc._localize("Cag-1-9");
// The color is stored as the number text of Colors.White, so _lblcategoryname_click-style parsing
// can turn it back into an int.
_thiscategorycolor = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._txvdatakey.RequestFocus();
mostCurrent._ime.ShowKeyboard(mostCurrent._txvdatakey.getObject());
_lblnewsn_dec_click();
return "";
}
/**
 * Rebuilds the toolbar menu with an insert-key item and a save item. Their titles are the values
 * matched in _acbcreatenewsn_menuitemclick. The insert-key item is added first, so it is item 0,
 * which the key-entry sub shows or hides by index.
 */
public static String  _activity_createmenu(de.amberhome.objects.appcompat.ACMenuWrapper _menu) throws Exception{
de.amberhome.objects.appcompat.ACMenuItemWrapper _trbinsertkey = null;
_menu.Clear();
_trbinsertkey = mostCurrent._acbcreatenewsn.getMenu().Add2((int) (0),(int) (0),BA.ObjectToCharSequence("trbInsertKey"),_bitmaptobitmapdrawable(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mykey_24.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.True)).getObject());
// The insert-key item stays in the bar only while no key is held; once a key is set, the item is
// hidden.
if ((mostCurrent._main._privatekey).equals("")) { 
_trbinsertkey.setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
 }else {
_trbinsertkey.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }
mostCurrent._acbcreatenewsn.getMenu().Add2((int) (0),(int) (0),BA.ObjectToCharSequence("trbSave"),_bitmaptobitmapdrawable(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"save_24_b.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True)).getObject()).setShowAsAction(de.amberhome.objects.appcompat.ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Wraps a bitmap as a drawable that keeps it centered; used for the menu icons.
 */
public static anywheresoftware.b4a.objects.drawable.BitmapDrawable  _bitmaptobitmapdrawable(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize(_b.getObject());
_bd.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
return _bd;
}
public static void  _btninsertpk_click() throws Exception{
// The parent passed is null. The sub only reaches mostCurrent and processBA through it, and those
// are static, so the accesses still resolve.
ResumableSub_btnInsertPK_Click rsub = new ResumableSub_btnInsertPK_Click(null);
rsub.resume(processBA, null);
}
/**
 * Checks and applies an entered private key. A key with a bad length is refused. When a key_verify
 * row exists, the key is accepted only if decrypting that row yields text containing
 * main._verifydata. With no row, the key is taken as is and a verification row is created from it.
 * The status icon and menu are then refreshed.
 */
public static class ResumableSub_btnInsertPK_Click extends BA.ResumableSub {
public ResumableSub_btnInsertPK_Click(atvcreatenewsn parent) {
this.parent = parent;
}
atvcreatenewsn parent;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _decdata = "";
String _inputprivatekey = "";
String _enc_data = "";
String _insertkey = "";

// each case is one step of the sub; returning suspends it until the next resume call
@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
      try {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
_data = new anywheresoftware.b4a.objects.collections.List();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_decdata = "";
_inputprivatekey = "";
_inputprivatekey = parent.mostCurrent._bxfinsertpk._gettext();
break;

case 1:
this.state = 4;
// Only keys of 8, 16 or 32 characters pass; a 12-character key, for example, gets a message, focus
// goes back to the field, and the sub ends.
if (_inputprivatekey.length()!=8 && _inputprivatekey.length()!=16 && _inputprivatekey.length()!=32) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-6")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-14")),parent.mostCurrent.activityBA);
parent.mostCurrent._bxfinsertpk._focused = anywheresoftware.b4a.keywords.Common.True;
return;

case 4:
this.state = 5;
_data.Initialize();
// The table holds the verification value encrypted with the first accepted key; only one row is
// read.
_rs.setObject(parent.mostCurrent._main._sqldb.ExecQuery("SELECT enc_data FROM key_verify LIMIT 1"));
break;

case 5:
this.state = 21;
if (_rs.NextRow()) {
this.state = 7;
}else {
this.state = 20;
}
break;

case 7:
this.state = 8;
_enc_data = "";
_insertkey = "";
_insertkey = parent.mostCurrent._bxfinsertpk._gettext();
_enc_data = _rs.GetString("enc_data");
// The result set is closed as soon as the value has been read, before the decryption that may
// fail.
_rs.Close();
break;

case 8:
this.state = 13;
// A decryption exception jumps to state 12, which logs it; _decdata then keeps the value set in
// state 0.
this.catchState = 12;
this.state = 10;
break;

case 10:
this.state = 13;
this.catchState = 12;
_decdata = parent.mostCurrent._codcrypto._aes_decrypt(parent.mostCurrent.activityBA,_enc_data,_insertkey);
break;

case 12:
this.state = 13;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("810223640",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
break;

case 13:
this.state = 18;
this.catchState = 0;
// The key counts as correct when the decrypted text contains main._verifydata.
if (_decdata.contains(parent.mostCurrent._main._verifydata)) { 
this.state = 15;
}else {
this.state = 17;
}
break;

case 15:
this.state = 18;
// The entered key is stored before the dialog. Resume is called again with state 27 after 500 ms.
parent.mostCurrent._main._privatekey = parent.mostCurrent._bxfinsertpk._gettext();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-2")),false);
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 27;
return;

case 27:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent.mostCurrent._pnlinsertpk.setVisible(anywheresoftware.b4a.keywords.Common.False);
// With the key now known, the encrypted field's text is decrypted back into the plaintext field,
// and the plaintext tab is shown.
parent.mostCurrent._txvsndata.setText(BA.ObjectToCharSequence(parent.mostCurrent._codcrypto._aes_decrypt(parent.mostCurrent.activityBA,parent.mostCurrent._txvsndata_enc.getText(),parent.mostCurrent._main._privatekey)));
parent.mostCurrent._txvsndata.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblnewsn_dec_click();
break;

case 17:
this.state = 18;
// Wrong key: a message is shown, and main._privatekey stays as it was.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-7")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-11")),parent.mostCurrent.activityBA);
break;

case 18:
this.state = 21;
break;

// With no key_verify row the entered key is taken, and main._verifydata encrypted with it is stored
// there, so that later keys are checked against it.
case 20:
this.state = 21;
_rs.Close();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-8")),BA.ObjectToCharSequence(""),parent.mostCurrent.activityBA);
parent.mostCurrent._main._privatekey = parent.mostCurrent._bxfinsertpk._gettext();
parent.mostCurrent._main._sqldb.ExecNonQuery2("INSERT INTO key_verify(enc_data) VALUES(?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(parent.mostCurrent._codcrypto._aes_encrypt(parent.mostCurrent.activityBA,parent.mostCurrent._main._verifydata,parent.mostCurrent._main._privatekey))}));
parent.mostCurrent._pnlinsertpk.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._txvsndata.setText(BA.ObjectToCharSequence(parent.mostCurrent._codcrypto._aes_decrypt(parent.mostCurrent.activityBA,parent.mostCurrent._txvsndata_enc.getText(),parent.mostCurrent._main._privatekey)));
parent.mostCurrent._txvsndata.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
break;

case 21:
this.state = 26;
// Runs on every path that reaches it: the icon, label and insert-key menu item (item 0) follow
// whether a key is now held.
if ((parent.mostCurrent._main._privatekey).equals("")) { 
this.state = 23;
}else {
this.state = 25;
}
break;

case 23:
this.state = 26;
parent.mostCurrent._bg = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"redball.png");
parent.mostCurrent._imgpkstatus.setBitmap(parent.mostCurrent._bg.getObject());
parent.mostCurrent._lblpkstatus.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-1")));
parent.mostCurrent._acbcreatenewsn.getMenu().GetItem((int) (0)).setVisible(anywheresoftware.b4a.keywords.Common.True);
break;

case 25:
this.state = 26;
parent.mostCurrent._bg = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"greenball.png");
parent.mostCurrent._imgpkstatus.setBitmap(parent.mostCurrent._bg.getObject());
parent.mostCurrent._lblpkstatus.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-2")));
parent.mostCurrent._acbcreatenewsn.getMenu().GetItem((int) (0)).setVisible(anywheresoftware.b4a.keywords.Common.False);
break;

case 26:
this.state = -1;
break;

default:
break;
            }
      } catch (Exception e) {
          if (this.catchState == 0)
              throw e;
          this.state = this.catchState;
          parent.processBA.setLastException(e);
      }
    }
}
}
/**
 * Builds a panel the full screen width and _height high, and loads the named layout into it; used
 * for each category list item.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createcategory_item(String _layname,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
_p.setHeight(_height);
_p.LoadLayout(_layname,mostCurrent.activityBA);
return _p;
}
/**
 * Raised as the "globals" event before activity_create, so every view wrapper that the layout
 * fills is a new object for this instance. It also resets the three category strings, which
 * activity_create then sets to defaults.
 */
public static String  _globals() throws Exception{
mostCurrent._bg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._imgpkstatus = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblpkstatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txvdatakey = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txvdesc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txvsndata = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._pnlsndata = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imghidkeyboard = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnlsndata_enc = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._txvsndata_enc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblnewsn_dec = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblnewsn_enc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblgetcategory = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcategorycolor = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcategoryseq = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlcategorylist = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblcategoryname = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._thispnlcategory = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._thiscategoryname = "";
mostCurrent._thiscategorynamelbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._thiscategoryseq = "";
mostCurrent._thiscategoryseqlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._thiscategorycolor = "";
mostCurrent._thiscategorycolorlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btninsertpk = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlinsertpk = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblinsertpklater = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._bxfinsertpk = new b4xfloattextfield();
mostCurrent._acbcreatenewsn = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._abhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._clvcategorylist = new b4a.example3.customlistview();
return "";
}
/**
 * Relies on the item layout order: view 0 of the parent panel holds the seq and view 1 holds the
 * color, both as text.
 */
public static String  _lblcategoryname_click() throws Exception{
// The sender is the tapped name label; its parent panel is the list item that holds the other
// labels.
mostCurrent._thiscategorynamelbl.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._thispnlcategory.setObject((android.view.ViewGroup)(mostCurrent._thiscategorynamelbl.getParent()));
mostCurrent._thiscategoryseqlbl.setObject((android.widget.TextView)(mostCurrent._thispnlcategory.GetView((int) (0)).getObject()));
mostCurrent._thiscategorycolorlbl.setObject((android.widget.TextView)(mostCurrent._thispnlcategory.GetView((int) (1)).getObject()));
mostCurrent._lblgetcategory.setText(BA.ObjectToCharSequence(mostCurrent._thiscategorynamelbl.getText()));
// The color text is parsed through double and narrowed to int; for example "-1" gives -1, which is
// Colors.White.
mostCurrent._lblgetcategory.setColor((int)(Double.parseDouble(mostCurrent._thiscategorycolorlbl.getText())));
mostCurrent._thiscategoryseq = mostCurrent._thiscategoryseqlbl.getText();
mostCurrent._thiscategoryname = mostCurrent._thiscategorynamelbl.getText();
mostCurrent._thiscategorycolor = mostCurrent._thiscategorycolorlbl.getText();
// Closes the list once a category is picked.
mostCurrent._pnlcategorylist.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Toggles the category list. When it opens, the list is cleared and refilled from the category
 * table, with the highest seq first.
 */
public static String  _lblgetcategory_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String[] _value = null;
_data = new anywheresoftware.b4a.objects.collections.List();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
if (mostCurrent._pnlcategorylist.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._pnlcategorylist.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._pnlcategorylist.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._clvcategorylist._clear();
_data.Initialize();
_rs.setObject(mostCurrent._main._sqldb.ExecQuery("SELECT seq,category_name,category_color,category_colorname FROM category ORDER BY seq DESC"));
while (_rs.NextRow()) {
_value = new String[(int) (4)];
java.util.Arrays.fill(_value,"");
_value[(int) (0)] = _rs.GetString("seq");
_value[(int) (1)] = _rs.GetString("category_name");
_value[(int) (2)] = _rs.GetString("category_color");
_value[(int) (3)] = _rs.GetString("category_colorname");
// The item is built with the layout and then added with 85 as both its panel height and its list
// size. The label fields set right after are the ones filled for this item; _lblcategoryname_click
// later reads seq and color back from the item's views 0 and 1.
mostCurrent._clvcategorylist._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_createcategory_item("layCategoryItemList",(int) (85)).getObject()))),(int) (85));
mostCurrent._lblcategoryseq.setText(BA.ObjectToCharSequence(_value[(int) (0)]));
mostCurrent._lblcategoryname.setText(BA.ObjectToCharSequence(_value[(int) (1)]));
mostCurrent._lblcategoryname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// Each name label takes its category color as background; the stored number text is parsed through
// double into an int color.
mostCurrent._lblcategoryname.setColor((int)(Double.parseDouble(_value[(int) (2)])));
mostCurrent._lblcategorycolor.setText(BA.ObjectToCharSequence(_value[(int) (2)]));
 }
_rs.Close();
 }
return "";
}
/**
 * Closes the key panel without entering a key; saving stays refused while no key is held.
 */
public static String  _lblinsertpklater_click() throws Exception{
mostCurrent._pnlinsertpk.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Switches to the plaintext tab: it shows the plaintext panel, hides the encrypted one, swaps the
 * two tab labels' colors and focuses the title.
 */
public static String  _lblnewsn_dec_click() throws Exception{
mostCurrent._pnlsndata.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlsndata_enc.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblnewsn_dec.setColor((int) (-12004916));
mostCurrent._lblnewsn_dec.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblnewsn_enc.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblnewsn_enc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._txvdatakey.RequestFocus();
return "";
}
/**
 * Switches to the encrypted tab only when a key is held; otherwise it shows a message. The
 * encrypted field is refilled from the current plaintext each time, so it matches the latest
 * edits.
 */
public static String  _lblnewsn_enc_click() throws Exception{
if ((mostCurrent._main._privatekey).equals("")) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Csn-1-1")),BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Cag-1-13")),mostCurrent.activityBA);
 }else {
mostCurrent._pnlsndata.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlsndata_enc.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblnewsn_dec.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblnewsn_dec.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lblnewsn_enc.setColor((int) (-1015680));
mostCurrent._lblnewsn_enc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
if ((mostCurrent._main._privatekey).equals("") == false) { 
mostCurrent._txvsndata_enc.setText(BA.ObjectToCharSequence(mostCurrent._codcrypto._aes_encrypt(mostCurrent.activityBA,mostCurrent._txvsndata.getText(),mostCurrent._main._privatekey)));
 }
 }
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static void  _saveencdata() throws Exception{
// As in _btninsertpk_click, the null parent only serves static accesses.
ResumableSub_SaveEncData rsub = new ResumableSub_SaveEncData(null);
rsub.resume(processBA, null);
}
/**
 * Has no body; the "msgbox_result" event it stands for resumes the save sub waiting in state 6.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Enter moves focus from title to description and then to the note text.
 */
public static String  _txvdatakey_enterpressed() throws Exception{
mostCurrent._txvdesc.RequestFocus();
return "";
}
public static String  _txvdesc_enterpressed() throws Exception{
mostCurrent._txvsndata.RequestFocus();
return "";
}

/**
 * Raises activity_createmenu with the menu wrapped in an ACMenuWrapper, when such a sub exists; it
 * returns false otherwise.
 */
public boolean _onCreateOptionsMenu(android.view.Menu menu) {
    if (processBA.subExists("activity_createmenu")) {
        processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
        return true;
    }
    else
        return false;
}

@Override
 public void onWindowFocusChanged(boolean hasFocus){
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
/**
 * Collects menu items for onCreateOptionsMenu, which adds them to the Android menu.
 */
@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
    try {
        // The home button is only enabled through reflection when an actionbarhomeclick handler
        // exists; errors are printed.
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                getClass().getMethod("getActionBar").invoke(this), true);
        }
    } catch(Exception e) {
        e.printStackTrace();
    }
	// A hook that returns true takes over menu creation, and the collected items are then not
	// added.
	if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
        return true;
	if (menuItems == null)
		return false; 
	for (final B4AMenuItem bmi : menuItems) {
		android.view.MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                if (bmi.addToBar) {
			        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items marked for the
			        // bar.
			        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        // Clicks raise the item's lowercased event name followed by "_click".
        mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	
	return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home (up) button raises activity_actionbarhomeclick; other items go to the default
    // handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    // Always returns true, so the menu is shown after the hook has had a chance to change it.
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
	public static Class<?> getObject() {
		return atvcreatenewsn.class;
	}
	
    /**
     * Whether the key subs exist is looked up once per instance, on the first key event, and
     * cached here.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is taken at once and its event is raised later from
			// the handler; other keys are raised synchronously, and unconsumed ones fall through
			// to the default.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result means the handler consumed the key. A false result for the back
		 * key finishes the activity here, so back still closes it. Other keys return false.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result consumes the key-up; otherwise the default handling runs.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so getIntent returns the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skips an instance that was never set up or that is no longer current.
        if (_activity == null || this != mostCurrent)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
		BA.LogInfo("** Activity (atvcreatenewsn) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The pause event gets isFinishing as its user-closed flag. mostCurrent is cleared after
        // it, so static handlers run after this point find no instance.
        if (atvcreatenewsn.mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        atvcreatenewsn.mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activity_resume is posted rather than raised at once; ResumeMessage drops it when the
        // instance is no longer current by then.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            atvcreatenewsn mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (atvcreatenewsn) Resume **");
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// processBA gets the full result; the hook receives only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which reaches _globals and rebuilds the view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event per permission; grantResults is read at the same
        // index as permissions.
        for (int i = 0;i < permissions.length;i++) {
            // Each permission is reported with a boolean.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public static void initializeProcessGlobals() {
    try {
        // Runs initializeProcessGlobals on the application package's main class through
        // reflection; any failure is rethrown as RuntimeException, which stops setup.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public static String  _acbcreatenewsn_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// Matches the item title against the two titles set in _activity_createmenu: index 0 saves, index
// 1 opens the key panel; other titles do nothing.
switch (BA.switchObjectToInt(_item.getTitle(),"trbSave","trbInsertKey")) {
case 0: {
_saveencdata();
 break; }
case 1: {
// Clears the key field, focuses it with the keyboard and shows the panel, so each entry starts
// empty.
mostCurrent._bxfinsertpk._settext("");
mostCurrent._bxfinsertpk._requestfocusandshowkeyboard();
mostCurrent._pnlinsertpk.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bxfinsertpk._hinttext = mostCurrent._starter._loc._localize("Csn-2-5");
 break; }
}
return "";
}
/**
 * The navigation (up) arrow closes the screen without saving.
 */
public static String  _acbcreatenewsn_navigationitemclick() throws Exception{
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}

	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item's title is passed as the sender of the click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	// polls until the layout has a width, then fixes its size and finishes the activity setup
	static class WaitForLayout implements Runnable {
		public void run() {
			// A second poll that is still queued stops here once setup has been done.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the layout has not been measured yet; it checks again every 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params, so the root keeps this exact size
			// from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
