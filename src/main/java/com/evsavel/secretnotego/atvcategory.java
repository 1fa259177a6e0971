/*
 * Keeps the note categories stored in the SQLite table `category` as an Android activity driven by
 * the B4A runtime. The lifecycle methods build a process-wide BA and a per-activity BA, wait for
 * the first layout pass, then raise `activity_create` and `activity_resume`, which run the
 * underscore subs further down. `_showcategory_item` fills the list from the table. The toolbar
 * plus item opens an insert panel whose save sub adds a row, and each row's edit and delete images
 * run resumable subs that update or delete that row. Static fields such as `_thisupdate`,
 * `_selectedcolor` and the `_ch...` wrappers carry the state of the row being edited from one
 * handler to the next.
 */
package com.evsavel.secretnotego;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class atvcategory extends AppCompatActivity implements B4AActivity {
	/**
	 * The instance currently shown. It is set in onCreate and onResume and cleared in onPause, and
	 * the static subs reach every view through it, so a sub that runs while it is null throws a
	 * NullPointerException.
	 */
	public static atvcategory mostCurrent;
       /**
        * An instance that paused without finishing. The next onCreate finishes it, so an older
        * instance does not linger beside the new one.
        */
       public static WeakReference<Activity> previousOne;
    /**
     * Created once by the first onCreate in the process from the application context, and kept in
     * a static so it outlives any single activity instance.
     */
    public static BA processBA;
    /**
     * Passed to `activity_create` as its first-time flag and set to false right after that event,
     * so it is true only on the first creation in the process.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    /**
     * Created lazily by addMenuItem. It stays null when no item was added, and onCreateOptionsMenu
     * then returns false.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
	
    public atvcategory() {
    }
    @Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set before anything else so that WaitForLayout and afterFirstLayout can tell whether
        // this instance is still the current one.
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.evsavel.secretnotego", "com.evsavel.secretnotego.atvcategory");
			// Registers this class's subs with the runtime so events such as `activity_create` can
			// be raised by name.
			processBA.loadHtSubs(this.getClass());
            // Records the display density so later dip sizes, such as the 24-dip menu icon, scale
            // to the screen.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
			
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (atvcategory).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the old activity BA; afterFirstLayout links the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout below runs the creation steps again for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is posted here only when startFromActivity returns true; the
        // runnable is also handed to that helper.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Static, so one flag covers whichever instance is current. onCreate clears it and
	 * WaitForLayout sets it.
	 */
	static boolean afterFirstLayout;
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then calls afterFirstLayout
	 * once. If the width is still 0 on the first two runs, creation continues on the third run,
	 * about 15 ms later.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// The instance may have paused, which cleared mostCurrent, before layout finished. The
			// poll then stops without creating anything.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout parameters, so the root layout keeps that
			// size from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout wait ran, and in that case
        // nothing is created for this one.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.evsavel.secretnotego", "com.evsavel.secretnotego.atvcategory");
        // Held weakly, so the shared process BA does not keep this activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids count up again from 0 for the views this activity creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Extra events are raised only in the runtime's shell mode, and `SHELL` only on the first
        // creation.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.evsavel.secretnotego.atvcategory", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // `_globals` must run before `activity_create`, because `_activity_create` calls methods
        // on wrappers that only `_globals` creates. Without it they are still null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (atvcategory) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// `activity_create` may have led to another instance becoming current, so the resume steps
		// are skipped for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (atvcategory) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks for the options menu to be rebuilt through reflection on API 11 and later, so menu
        // creation runs once the activity exists. A failure only prints its stack trace.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Items are kept in call order, and onCreateOptionsMenu adds them to the menu in that same
     * order.
     */
    public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is turned on through reflection only when a handler for home clicks
            // exists. Errors are printed and the menu build goes on.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has built the menu itself, so the stored items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items marked for the bar are shown as actions. The reflective call is
                    // skipped below API 11.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with the runtime's culture, and a click raises
            // `<name>_click`.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            
        }
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The up or home arrow raises `activity_actionbarhomeclick`. Any other item goes to the
    // default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
 @Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // Always returns true, so the menu is shown whether or not the hook changed it.
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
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
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a matching sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
 private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName; 
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
		// The clicked item's title is passed as the sender of the click event.
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
    public static Class<?> getObject() {
		return atvcategory.class;
	}
	/**
	 * Null until the first key event, then the cached result of the sub lookup, so the lookup runs
	 * once per instance.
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
			// On API 18 and later the back key is posted to the handler and consumed at once, so
			// the keypress sub runs after onKeyDown has returned.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are handled inline. A false result falls through to the default key
				// handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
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
		 * A null or true result from `activity_keypress` consumes the key. If the sub returns
		 * false for back, the activity finishes and the key is still consumed. False for any other
		 * key returns false. For example, back with a false result leads to finish() and a return
		 * of true.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// Null is tested first, so unboxing `res` for the comparison cannot throw.
			if (res == null || res == true) {
	                return true;
	            }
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Same rule as for key presses: null or true from `activity_keyup` consumes the key.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	 public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later calls to getIntent return it instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	 public void onPause() {
		super.onPause();
        // Pause work is skipped if creation never finished (`_activity` is still null) or if
        // another instance is current.
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is true when the activity is closing, and that value is passed to
        // `activity_pause` as UserClosed.
        BA.LogInfo("** Activity (atvcategory) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so queued ResumeMessages and layout polls for this instance stop.
        mostCurrent = null;
        
        // A paused instance that is not finishing is remembered so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared on every destroy, whichever instance was held.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	 public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
		if (activityBA != null) { //will be null during activity creation
			// The resume event is posted rather than raised here. ResumeMessage drops it if
			// another instance has become current in the meantime.
			BA.handler.post(new ResumeMessage(mostCurrent));
		}
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            atvcategory current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (atvcategory) Resume **");
            if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The result is passed to the runtime first. The hook receives only the request and result
		// codes, not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	 public void onRequestPermissionsResult(int requestCode,
	     String[] permissions, int[] grantResults) {
		// Raises one `activity_permissionresult` per permission, pairing `permissions[i]` with
		// `grantResults[i]`. An empty array raises nothing, and grantResults must be at least as
		// long as permissions.
		for (int i = 0;i < permissions.length;i++) {
			// Each permission is reported with a true or false flag.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
            
    }

/**
 * Runs the `initializeProcessGlobals` of the package's `main` class through reflection. Any
 * failure is rethrown as a RuntimeException, which stops the activity's creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
private static void initializeGlobals() {
    // Raises the `globals` event, which runs `_globals` below to rebuild this activity's wrappers
    // and reset its static state.
    processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	
}

public Common __c = null;
public IME _ime = null;
public ACActionBar _abhelper = null;
public ImageViewWrapper _imgcategorydelete = null;
public ImageViewWrapper _imgcategoryedit = null;
public ImageViewWrapper _imgcolorwheel = null;
public ImageViewWrapper _imgnewcolorwheel = null;
public EditTextWrapper _txfnewcategoryname = null;
public EditTextWrapper _txfcategoryname = null;
public ButtonWrapper _btnclosenewcategory = null;
public ButtonWrapper _btnsavecategory = null;
public LabelWrapper _lblnewcategory = null;
public PanelWrapper _pnlnewcategory = null;
public LabelWrapper _lblcategoryseq = null;
public LabelWrapper _lblcategorycolor = null;
public ImageViewWrapper _btncategoryupdatecancel = null;
/**
 * The colour last picked from the colour list. Both insert and update save it into
 * `category_color`.
 */
public static int _selectedcolor = 0;
/**
 * The row's colour from before an edit, restored by the cancel sub.
 */
public static int _chorgcategorycolor = 0;
/**
 * The name of the picked colour, saved into `category_colorname`.
 */
public static String _selectedcolorname = "";
/**
 * The row's name from before an edit, restored on cancel or on a duplicate.
 */
public static String _chorgcategoryname = "";
/**
 * Set by the delete sub from the tag of child view 4 of the row being deleted.
 */
public static String _thissntag = "";
public PanelWrapper _pnlcolorlist = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bg = null;
/**
 * The number of rows loaded by the last `_showcategory_item` call.
 */
public static int _rowcount = 0;
/**
 * The `_ch...` wrappers are re-pointed at the views of whichever row the user is editing or
 * deleting.
 */
public ImageViewWrapper _chimgedit = null;
public ImageViewWrapper _chimgcolorwheel = null;
public ImageViewWrapper _chimgdel = null;
public ImageViewWrapper _chnowimg = null;
public EditTextWrapper _chcategoryname = null;
public LabelWrapper _chcategoryseq = null;
public LabelWrapper _chcategorycolor = null;
public ImageViewWrapper _chcategoryupdatecancel = null;
/**
 * Set to 1 while a row is in edit mode and 0 otherwise. While it is 1, edit and delete clicks on
 * other rows are refused and colour picks tint that row.
 */
public static int _thisupdate = 0;
public ImageViewWrapper _btncategoryupdatecancel_ins = null;
public ImageViewWrapper _imgcategorysave_ins = null;
public LabelWrapper _lblcategorycolor_ins = null;
public EditTextWrapper _txfcategoryname_ins = null;
public LabelWrapper _lbldataquerystatus = null;
public PanelWrapper _pnlcategoryins = null;
public ACToolbarLightWrapper _acbcategory = null;
public b4a.example3.customlistview _clvcategory = null;
public b4a.example.dateutils _dateutils = null;
public com.evsavel.secretnotego.main _main = null;
public com.evsavel.secretnotego.starter _starter = null;
public com.evsavel.secretnotego.atvstartpage _atvstartpage = null;
public com.evsavel.secretnotego.atvstartpage_policy _atvstartpage_policy = null;
public com.evsavel.secretnotego.atvcreatepk _atvcreatepk = null;
public com.evsavel.secretnotego.atvinsertpk _atvinsertpk = null;
public com.evsavel.secretnotego.atvhome _atvhome = null;
public com.evsavel.secretnotego.atvthissn _atvthissn = null;
public com.evsavel.secretnotego.atvpersonaldata _atvpersonaldata = null;
public com.evsavel.secretnotego.atvmyprofile _atvmyprofile = null;
public com.evsavel.secretnotego.atvcreatenewsn _atvcreatenewsn = null;
public com.evsavel.secretnotego.atvwelcome _atvwelcome = null;
public com.evsavel.secretnotego.atvmyprofile_changelanguage _atvmyprofile_changelanguage = null;
public com.evsavel.secretnotego.atvdatabasebackup _atvdatabasebackup = null;
public com.evsavel.secretnotego.atvdatabase _atvdatabase = null;
public com.evsavel.secretnotego.codsub _codsub = null;
public com.evsavel.secretnotego.atvsearchfilter_date _atvsearchfilter_date = null;
public com.evsavel.secretnotego.atvsearchfilter _atvsearchfilter = null;
public com.evsavel.secretnotego.atvsearchfilter_category _atvsearchfilter_category = null;
public com.evsavel.secretnotego.atvdatabasebackuprec _atvdatabasebackuprec = null;
public com.evsavel.secretnotego.atvexportcsv _atvexportcsv = null;
public com.evsavel.secretnotego.codcrypto _codcrypto = null;
public static String  _acbcategory_menuitemclick(ACMenuItemWrapper _mi) throws Exception{
// Matches the item title against the title given in `_activity_createmenu`. Index 0 opens the
// insert panel on top and focuses its name field, and any other title does nothing.
switch (BA.switchObjectToInt(_mi.getTitle(),"trbInsCategory")) {
case 0: {
mostCurrent._pnlcategoryins.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlcategoryins.BringToFront();
mostCurrent._txfcategoryname_ins.RequestFocus();
 break; }
}
;
return "";
}
public static String  _acbcategory_navigationitemclick() throws Exception{
// The keyboard is hidden before the activity finishes.
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Fills the wrappers created by `_globals` from the layout, then localizes the window title, the
// layout's texts and the insert hint.
mostCurrent._activity.LoadLayout("layCategory",mostCurrent.activityBA);
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Cag-1-0")));
mostCurrent._starter._loc._localizelayout((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
mostCurrent._txfcategoryname_ins.setHint(mostCurrent._starter._loc._localize("Cag-1-1"));
// The toolbar becomes the action bar, with an up indicator that raises the navigation click sub.
mostCurrent._acbcategory.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._abhelper.Initialize(mostCurrent.activityBA);
mostCurrent._abhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._acbcategory.InitMenuListener();
mostCurrent._acbcategory.setTitle(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Cag-1-0")));
mostCurrent._acbcategory.setTitleTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// Resets the shared `_re_type` in atvhome. A delete sets it to 4 and an update to 5.
mostCurrent._atvhome._re_type = (int) (0);
_showcategory_item();
return "";
}
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmd = null;
ACMenuItemWrapper _mnuitem = null;
// The menu is cleared first, so rebuilding it never stacks a second plus item.
_menu.Clear();
_bmd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_mnuitem = new ACMenuItemWrapper();
// The title "trbInsCategory" doubles as the key `_acbcategory_menuitemclick` matches, so both must
// change together. The icon is loaded from the assets at 24×24 dip.
_mnuitem = mostCurrent._acbcategory.getMenu().Add2((int) (0),(int) (0),BA.ObjectToCharSequence("trbInsCategory"),_bitmaptobitmapdrawable(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"plus-button.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True)).getObject());
_mnuitem.setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Wraps the bitmap in a drawable centered in its bounds.
 */
public static anywheresoftware.b4a.objects.drawable.BitmapDrawable  _bitmaptobitmapdrawable(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd.Initialize((android.graphics.Bitmap)(_bmp.getObject()));
_bd.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
return _bd;
}
/**
 * Leaves edit mode without saving. It puts back the name, the colour label and the background, and
 * sets the tag back to "edit" so the next click starts editing again. `_thisupdate` returns to 0,
 * which frees the other rows. `_selectedcolor` keeps its last value.
 */
public static String  _btncategoryupdatecancel_click() throws Exception{
mostCurrent._chcategoryname.setText(BA.ObjectToCharSequence(_chorgcategoryname));
mostCurrent._chcategorycolor.setText(BA.ObjectToCharSequence(_chorgcategorycolor));
mostCurrent._chcategoryname.setColor(_chorgcategorycolor);
mostCurrent._chimgedit.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"edit_1.png").getObject());
mostCurrent._chimgedit.setTag((Object)("edit"));
mostCurrent._chcategoryname.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._chcategoryupdatecancel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._chimgcolorwheel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcolorlist.setVisible(anywheresoftware.b4a.keywords.Common.False);
_thisupdate = (int) (0);
return "";
}
/**
 * Hides the insert panel and the colour list. Text typed into the insert field stays.
 */
public static String  _btncategoryupdatecancel_ins_click() throws Exception{
mostCurrent._pnlcolorlist.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._pnlcategoryins.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Stores the pick, then tints the row in edit when `_thisupdate` is 1 and the insert field
 * otherwise. For example, picking while the insert panel is open with `_thisupdate` 0 sets
 * `_selectedcolor` and colours `_txfcategoryname_ins`.
 */
public static String  _colorslist1_itemclick(int _color,String _colorname) throws Exception{
_selectedcolor = _color;
_selectedcolorname = _colorname;
mostCurrent._pnlcolorlist.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_thisupdate==1) { 
mostCurrent._chcategoryname.setColor(_color);
 }else {
mostCurrent._txfcategoryname_ins.setColor(_color);
 };
return "";
}
/**
 * Builds an empty panel 100% of the screen wide and `_totalheight` high, then loads the named
 * layout into it.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createcategory_item(String _layname,int _totalheight) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _xpanel = null;
_xpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_xpanel.Initialize(mostCurrent.activityBA,"");
// Callers write `_lblcategoryseq`, `_txfcategoryname` and `_lblcategorycolor` right after this
// call. That relies on the layout load pointing those wrappers at the new row's views.
_xpanel.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
_xpanel.setHeight(_totalheight);
_xpanel.LoadLayout(_layname,mostCurrent.activityBA);
return _xpanel;
}
public static String  _globals() throws Exception{
// Runs on every creation. It gives every view wrapper a fresh object and resets the static
// per-activity values. `_thisupdate` is reset by `_process_globals` instead.
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._abhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._imgcategorydelete = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgcategoryedit = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgcolorwheel = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgnewcolorwheel = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._txfnewcategoryname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txfcategoryname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btnclosenewcategory = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnsavecategory = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblnewcategory = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlnewcategory = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblcategoryseq = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcategorycolor = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btncategoryupdatecancel = new anywheresoftware.b4a.objects.ImageViewWrapper();
_selectedcolor = 0;
_chorgcategorycolor = 0;
_selectedcolorname = "";
_chorgcategoryname = "";
_thissntag = "";
mostCurrent._pnlcolorlist = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rowcount = 0;
mostCurrent._chimgedit = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._chimgcolorwheel = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._chimgdel = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._chnowimg = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._chcategoryname = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._chcategoryseq = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._chcategorycolor = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._chcategoryupdatecancel = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btncategoryupdatecancel_ins = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgcategorysave_ins = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblcategorycolor_ins = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txfcategoryname_ins = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbldataquerystatus = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlcategoryins = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._acbcategory = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._clvcategory = new b4a.example3.customlistview();
return "";
}
public static void  _imgcategorydelete_click() throws Exception{
// The parent passed in is null. Every field reached through `parent` is static, and Java resolves
// a static access through a null reference without throwing.
ResumableSub_imgCategoryDelete_Click rsub = new ResumableSub_imgCategoryDelete_Click(null);
rsub.resume(processBA, null);
}
/**
 * Left empty. The answer to the delete prompt reaches the waiting resumable sub through WaitFor
 * instead.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * A state machine. Each resume runs from `state`, cases without a break fall through, `if (true)
 * break` moves on to the case named in `state`, and `return` waits for Sleep or WaitFor to resume
 * it. An exception jumps to `catchState` when that is nonzero.
 */
public static class ResumableSub_imgCategoryDelete_Click extends BA.ResumableSub {
public ResumableSub_imgCategoryDelete_Click(com.evsavel.secretnotego.atvcategory parent) {
this.parent = parent;
}
com.evsavel.secretnotego.atvcategory parent;
anywheresoftware.b4a.objects.PanelWrapper _pnlcategory = null;
int _rowindex = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;

case 1:
this.state = 8;
// While a row is in edit mode, a delete click is allowed only on that same row. The check compares
// the parent of the clicked image with the parent of `_chimgedit`.
if (parent._thisupdate==1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._chnowimg.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));

case 4:
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.Not((parent.mostCurrent._chnowimg.getParent()).equals(parent.mostCurrent._chimgedit.getParent()))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-4")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-13")),mostCurrent.activityBA);
// The sub ends after the message, so nothing is deleted.
return;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = 9;
_pnlcategory = new anywheresoftware.b4a.objects.PanelWrapper();
_rowindex = (int) (0);
parent.mostCurrent._chimgdel.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));
// The row index is taken from the clicked image, so the row can be removed from the list later.
_rowindex = parent.mostCurrent._clvcategory._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA))));
// The row panel is the clicked image's parent. Child 0 is the seq label, and child 4 holds the
// tag.
parent.mostCurrent._pnlnewcategory.setObject((android.view.ViewGroup)(parent.mostCurrent._chimgdel.getParent()));
parent.mostCurrent._chcategoryseq.setObject((android.widget.TextView)(parent.mostCurrent._pnlnewcategory.GetView((int) (0)).getObject()));
parent.mostCurrent._thissntag = BA.ObjectToString(parent.mostCurrent._pnlnewcategory.GetView((int) (4)).getTag());
// Asks for confirmation without blocking. WaitFor resumes this sub at state 19 with the chosen
// button in `result[0]`.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-7")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-10")),parent.mostCurrent._starter._loc._localize("Cag-1-11"),parent.mostCurrent._starter._loc._localize("Cag-1-12"),"",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 9;
_result = (Integer) result[0];
;

case 9:
this.state = 18;
// Only the positive button deletes. Any other answer goes to state 18 and ends the sub.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 17;
// From here to the end of state 20, an exception jumps to state 16, which logs it and ends the
// sub.
this.catchState = 16;
this.state = 14;
if (true) break;

case 14:
this.state = 17;
this.catchState = 16;
// Deletes the category by its seq, then moves its notes in `mydata` to category 0.
parent.mostCurrent._main._sqldb.ExecNonQuery("DELETE FROM category WHERE seq = "+parent.mostCurrent._chcategoryseq.getText());
parent.mostCurrent._main._sqldb.ExecNonQuery("UPDATE mydata set category = 0 WHERE category = '"+parent.mostCurrent._chcategoryseq.getText()+"'");
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-8")),anywheresoftware.b4a.keywords.Common.False);
// Shows the progress dialog for 500 ms. The sub resumes at state 20.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 20;
return;
case 20:
this.state = 17;
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// The list is refreshed, atvhome is told the seq and type 4, and only then is the row removed at
// its saved index.
parent.mostCurrent._clvcategory._refresh();
parent._thisupdate = (int) (0);
parent.mostCurrent._atvhome._re_type = (int) (4);
parent.mostCurrent._atvhome._re_chcategoryseq = parent.mostCurrent._chcategoryseq.getText();
parent.mostCurrent._clvcategory._removeat(_rowindex);
if (true) break;

case 16:
this.state = 17;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("87733283",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
;
 if (true) break;

case 18:
this.state = -1;
;
if (true) break;

            }
        }
        catch (Exception e) {
            // With no catch state the exception is rethrown. Otherwise it is recorded for
            // LastException and the loop continues at the catch state.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _imgcategoryedit_click() throws Exception{
// The parent is null here as well, so only static members are reached through it.
ResumableSub_imgCategoryEdit_Click rsub = new ResumableSub_imgCategoryEdit_Click(null);
rsub.resume(processBA, null);
}
/**
 * One image on each row toggles between the tags "edit" and "save". The first click opens the row
 * for editing, and the second checks for a duplicate and then saves.
 */
public static class ResumableSub_imgCategoryEdit_Click extends BA.ResumableSub {
public ResumableSub_imgCategoryEdit_Click(com.evsavel.secretnotego.atvcategory parent) {
this.parent = parent;
}
com.evsavel.secretnotego.atvcategory parent;
anywheresoftware.b4a.objects.PanelWrapper _pnlcategory = null;
List _data = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;

case 1:
this.state = 8;
// The same lock as in delete: another row cannot be edited while one is open.
if (parent._thisupdate==1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._chnowimg.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));

case 4:
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.Not((parent.mostCurrent._chnowimg.getParent()).equals(parent.mostCurrent._chimgedit.getParent()))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-4")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-13")),mostCurrent.activityBA);
return;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = 9;
_pnlcategory = new anywheresoftware.b4a.objects.PanelWrapper();
_data = new List();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Set before the branch, so colour picks from the list tint this row.
parent._thisupdate = (int) (1);
parent.mostCurrent._chimgedit.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(parent.mostCurrent.activityBA)));
parent.mostCurrent._pnlnewcategory.setObject((android.view.ViewGroup)(parent.mostCurrent._chimgedit.getParent()));
// Binds the row's children by position: 0 is the seq, 1 the name, 2 the colour wheel, 5 the colour
// label and 6 the cancel image. Those indexes depend on the child order of the row layout.
parent.mostCurrent._chcategoryseq.setObject((android.widget.TextView)(parent.mostCurrent._pnlnewcategory.GetView((int) (0)).getObject()));
parent.mostCurrent._chcategoryname.setObject((android.widget.EditText)(parent.mostCurrent._pnlnewcategory.GetView((int) (1)).getObject()));
parent.mostCurrent._chimgcolorwheel.setObject((android.widget.ImageView)(parent.mostCurrent._pnlnewcategory.GetView((int) (2)).getObject()));
parent.mostCurrent._chcategorycolor.setObject((android.widget.TextView)(parent.mostCurrent._pnlnewcategory.GetView((int) (5)).getObject()));
parent.mostCurrent._chcategoryupdatecancel.setObject((android.widget.ImageView)(parent.mostCurrent._pnlnewcategory.GetView((int) (6)).getObject()));
// The name (taken in state 11, when the edit starts) and colour from before the edit are kept so
// that cancelling or a duplicate can restore them.
// The colour label text is parsed as a double and then truncated, so both "-65536" and "-65536.0"
// give -65536. Empty or non-numeric text throws NumberFormatException.
parent._chorgcategorycolor = (int)(Double.parseDouble(parent.mostCurrent._chcategorycolor.getText()));
if (true) break;

case 9:
this.state = 23;
// The tag "edit" starts editing. Any other tag saves.
if ((parent.mostCurrent._chimgedit.getTag()).equals((Object)("edit"))) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 23;
parent.mostCurrent._chorgcategoryname = parent.mostCurrent._chcategoryname.getText();
// The image switches to save. The name field is enabled and the wheel and cancel image are shown.
parent.mostCurrent._chimgedit.setTag((Object)("save"));
parent.mostCurrent._chimgedit.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"save_c.png").getObject());
parent.mostCurrent._chcategoryname.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._chimgcolorwheel.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._chcategoryupdatecancel.setVisible(anywheresoftware.b4a.keywords.Common.True);
// `_selectedcolor` is seeded from the row's label, so saving without a new pick keeps the current
// colour. A label of "-16776961" gives -16776961.
_selectedcolor = (int)(Double.parseDouble(parent.mostCurrent._chcategorycolor.getText()));
parent.mostCurrent._chcategoryname.RequestFocus();
 if (true) break;

case 13:
this.state = 14;
parent.mostCurrent._chcategoryname.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_data.Initialize();
// Looks for a row with the same name and colour, using the pick or the value seeded from the
// label.
_rs.setObject(parent.mostCurrent._main._sqldb.ExecQuery2("SELECT seq FROM category WHERE category_name = ? AND category_color = ?",new String[] {parent.mostCurrent._chcategoryname.getText(),BA.NumberToString(parent._selectedcolor)}));
if (true) break;

case 14:
this.state = 17;
// The result set is closed whether or not a match was found. A match goes to state 16.
if (_rs.NextRow()) { 
this.state = 16;
}_rs.Close();
if (true) break;

case 16:
this.state = 17;
parent.mostCurrent._chcategoryname.setText(BA.ObjectToCharSequence(parent.mostCurrent._chorgcategoryname));
parent.mostCurrent._chcategoryname.setColor(parent._selectedcolor);
parent.mostCurrent._chcategorycolor.setText(BA.ObjectToCharSequence(parent._chorgcategorycolor));
parent.mostCurrent._chcategoryname.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._chcategoryname.RequestFocus();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-5")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-13")),mostCurrent.activityBA);
// The duplicate branch falls back to the cancel handler, which resets the tag, hides the edit
// controls and clears _thisupdate, and ends there without the UPDATE.
_btncategoryupdatecancel_click();
return;

case 17:
this.state = 22;
this.catchState = 21;
this.state = 19;
if (true) break;

case 19:
this.state = 22;
this.catchState = 21;
// Writes the name, colour and colour name to the row whose seq is the text of the row's seq label.
parent.mostCurrent._main._sqldb.ExecNonQuery2("UPDATE category SET category_name = ?,category_color = ?,category_colorname = ?  WHERE seq = "+parent.mostCurrent._chcategoryseq.getText(),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {parent.mostCurrent._chcategoryname.getText(),BA.NumberToString(parent._selectedcolor),parent.mostCurrent._selectedcolorname}));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-6")),anywheresoftware.b4a.keywords.Common.False);
// The progress dialog stays up for 500 ms. The sub resumes at state 24.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 24;
return;
case 24:
this.state = 22;
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Back to view mode: the icon and tag return to edit, the extra controls are hidden, and
// `_thisupdate` is set to 0.
parent.mostCurrent._chcategoryname.setColor(parent._selectedcolor);
parent.mostCurrent._chimgedit.setTag((Object)("edit"));
parent.mostCurrent._chimgedit.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"edit_1.png").getObject());
parent.mostCurrent._chcategoryupdatecancel.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._pnlcolorlist.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._chimgcolorwheel.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._thisupdate = (int) (0);
parent.mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// atvhome is given type 5, and the whole list is cleared and loaded again from the table.
parent.mostCurrent._atvhome._re_type = (int) (5);
parent.mostCurrent._clvcategory._clear();
_showcategory_item();
 if (true) break;

case 21:
this.state = 22;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("87536709",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 22:
this.state = 23;
this.catchState = 0;
;
 if (true) break;

case 23:
this.state = -1;
;
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static void  _imgcategorysave_ins_click() throws Exception{
// The parent is null here too, so only static members are reached through it.
ResumableSub_imgCategorySave_Ins_Click rsub = new ResumableSub_imgCategorySave_Ins_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_imgCategorySave_Ins_Click extends BA.ResumableSub {
public ResumableSub_imgCategorySave_Ins_Click(com.evsavel.secretnotego.atvcategory parent) {
this.parent = parent;
}
com.evsavel.secretnotego.atvcategory parent;
List _data = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs2 = null;
String _newseq = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_data = new List();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs2 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_newseq = "";

case 1:
this.state = 4;
// An empty name shows a message and ends the sub without inserting.
if (parent.mostCurrent._txfcategoryname_ins.getText().equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-1")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-13")),mostCurrent.activityBA);
return;

case 4:
this.state = 5;
_data.Initialize();
// `_selectedcolor` is 0 if no colour was picked since `_globals` ran. The name and colour pair is
// checked for an existing row.
_rs.setObject(parent.mostCurrent._main._sqldb.ExecQuery2("SELECT seq FROM category WHERE category_name = ? AND category_color = ?",new String[] {parent.mostCurrent._txfcategoryname_ins.getText(),BA.NumberToString(_selectedcolor)}));
if (true) break;

case 5:
this.state = 8;
if (_rs.NextRow()) { 
this.state = 7;
}_rs.Close();
if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-2")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-13")),mostCurrent.activityBA);
return;

case 8:
this.state = 17;
this.catchState = 16;
this.state = 10;
if (true) break;

case 10:
this.state = 11;
this.catchState = 16;
parent.mostCurrent._main._sqldb.ExecNonQuery2("INSERT INTO category(category_name,category_color,category_colorname) VALUES(?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {parent.mostCurrent._txfcategoryname_ins.getText(),BA.NumberToString(_selectedcolor),parent.mostCurrent._selectedcolorname}));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-3")),anywheresoftware.b4a.keywords.Common.False);
// The progress dialog is shown for 500 ms. The sub resumes at state 18.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 18;
return;
case 18:
this.state = 11;
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_data.Initialize();
// Reads back the new row's seq by name and colour. `_newseq` stays empty if no row is found.
_rs2.setObject(parent.mostCurrent._main._sqldb.ExecQuery2("SELECT seq FROM category WHERE category_name = ? AND category_color = ?",new String[] {parent.mostCurrent._txfcategoryname_ins.getText(),BA.NumberToString(_selectedcolor)}));
if (true) break;

case 11:
this.state = 14;
if (_rs2.NextRow()) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_newseq = _rs2.GetString("seq");
 if (true) break;

case 14:
this.state = 17;
_rs2.Close();
;
 if (true) break;

// Logs the exception and goes on to state 17, which runs after both the insert and this catch.
case 16:
this.state = 17;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("87471134",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 17:
// Hides the panel and puts a 120-high row at the top of the list. It then fills that row through
// the wrappers the layout bound and resets the insert field to white with black text.
this.state = -1;
this.catchState = 0;
;
parent.mostCurrent._pnlcategoryins.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._clvcategory._insertat((int) (0),(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.ViewGroup)(_createcategory_item("layCategoryItem",(int) (120)).getObject()))),(int) (120));
parent.mostCurrent._lblcategoryseq.setText(BA.ObjectToCharSequence(_newseq));
parent.mostCurrent._lblcategorycolor.setText(BA.ObjectToCharSequence(_selectedcolor));
parent.mostCurrent._txfcategoryname.setText(BA.ObjectToCharSequence(parent.mostCurrent._txfcategoryname_ins.getText()));
parent.mostCurrent._txfcategoryname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
parent.mostCurrent._txfcategoryname.setColor(_selectedcolor);
parent._thisupdate = (int) (0);
parent.mostCurrent._txfcategoryname_ins.setText(BA.ObjectToCharSequence(""));
parent.mostCurrent._txfcategoryname_ins.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
parent.mostCurrent._txfcategoryname_ins.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
parent.mostCurrent._clvcategory._refresh();
if (true) break;

            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
public static String  _imgcolorwheel_click() throws Exception{
// Remembers which row's wheel was tapped, then shows the colour list above the other views.
mostCurrent._chimgcolorwheel.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._pnlcolorlist.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlcolorlist.BringToFront();
return "";
}
public static String  _imgcolorwheel_ins_click() throws Exception{
// Tints the insert field with the current `_selectedcolor` before the colour list opens.
mostCurrent._txfcategoryname_ins.setColor(_selectedcolor);
mostCurrent._txfcategoryname_ins.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._pnlcolorlist.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pnlcolorlist.BringToFront();
return "";
}
public static String  _process_globals() throws Exception{
// Resets `_thisupdate`, which `_globals` leaves untouched.
_thisupdate = (int) (0);
return "";
}
/**
 * Loads every category with the highest seq first and adds one 120-high row for each record. For
 * example, seqs 7, 5 and 2 appear in that order and `_rowcount` ends at 3.
 */
public static String  _showcategory_item() throws Exception{
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String[] _userdata = null;
_data = new anywheresoftware.b4a.objects.collections.List();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_userdata = new String[(int) (4)];
// The array is reused for each record, and every field is overwritten before it is used.
java.util.Arrays.fill(_userdata,"");
_data.Initialize();
_rs.setObject(mostCurrent._main._sqldb.ExecQuery("SELECT seq,category_name,category_color,category_colorname FROM category ORDER BY seq DESC"));
_rowcount = (int) (0);
while (_rs.NextRow()) {
_rowcount = (int) (_rowcount+1);
_userdata[(int) (0)] = _rs.GetString("seq");
_userdata[(int) (1)] = _rs.GetString("category_name");
_userdata[(int) (2)] = _rs.GetString("category_color");
_userdata[(int) (3)] = _rs.GetString("category_colorname");
mostCurrent._clvcategory._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (android.view.ViewGroup)(_createcategory_item("layCategoryItem",(int) (120)).getObject()))),(int) (120));
mostCurrent._lblcategoryseq.setText(BA.ObjectToCharSequence(_userdata[(int) (0)]));
mostCurrent._txfcategoryname.setText(BA.ObjectToCharSequence(_userdata[(int) (1)]));
mostCurrent._txfcategoryname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The colour text is parsed as a double and truncated to an int, so "-65536.0" and "-65536" both
// give -65536. Text that is not a number throws NumberFormatException.
mostCurrent._txfcategoryname.setColor((int)(Double.parseDouble(_userdata[(int) (2)])));
mostCurrent._lblcategorycolor.setText(BA.ObjectToCharSequence(_userdata[(int) (2)]));
 }
;
_rs.Close();
return "";
}
public boolean _onCreateOptionsMenu(Menu menu) {
	 // Raises `activity_createmenu` with the menu wrapped and returns true when that sub exists.
	 // Otherwise it returns false.
	 if (processBA.subExists("activity_createmenu")) {
		 processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
		 return true;
	 }
	 else
		 return false;
}
}
