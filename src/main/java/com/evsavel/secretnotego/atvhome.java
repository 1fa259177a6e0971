/*
 * Runs the home screen that lists the notes in `main._sqldb` in a scrolling list, with a search
 * box, a filter toggle in the action bar and a bottom bar of five icons that open other screens.
 * `onCreate` builds an empty layout and posts `WaitForLayout`, which polls until the layout has a
 * size and then calls `afterFirstLayout`; that creates `activityBA`, resets globals and raises
 * `activity_create` and `activity_resume` through `processBA`. The event names raised here match
 * the lower-case names of the underscore-prefixed static methods below, and those methods reach
 * the screen through the static `mostCurrent`. Rows are loaded by the resumable `ShowSN_Item`
 * query, and `_activity_resume` patches or reloads the list according to the public static
 * `_re_type`. Within this class `_re_type` is only ever set to 0, so any other value is written
 * from outside before the screen resumes.
 */
package com.evsavel.secretnotego;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class atvhome extends AppCompatActivity implements B4AActivity{
	/**
	 * Points at the instance in front. It is set in `onCreate` and `onResume` and cleared in
	 * `onPause`, and the static handlers below dereference it without a null check, so they only
	 * work while an instance is current.
	 */
	public static atvhome mostCurrent;
	/**
	 * Static flag shared by every instance. `onCreate` resets it to false, and `WaitForLayout`
	 * sets it to true once, which also stops its polling loop.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first `activity_create` has been raised in this process; it is passed as the
	 * first-time argument and then stays false, because the field is static.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process in `onCreate`, when it is still null, and reused by every later
	 * instance of this screen, so process-wide state survives activity recreation.
	 */
	public static BA processBA;
	/**
	 * Stays null from `onCreate` until `afterFirstLayout`; `onResume` uses that null to tell the
	 * first start apart from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by `addMenuItem`; while it is null, `onCreateOptionsMenu` returns false unless
     * a hook has already handled the menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next `onCreate`
     * finishes it if it is still alive and is not the new instance, and `onDestroy` clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Three states: null means the lookup of `activity_keypress` has not run yet, and true or
     * false caches its answer for later key presses.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
public static String _thiscategorytext = "";
public static String _thiscategorycolor = "";
public static String _thissnseq = "";
public static String _thiscategoryseq = "";
public static String _thissntag = "";
public static String _searchfilterseq = "";
/**
 * Selects how `_activity_resume` updates the list. 1 replaces the item at `_thissnindex` with a
 * new top item, 2 removes that item, 3 inserts a new top item, 4 and 5 reload all notes, 6 reloads
 * with the filter query, and any other value changes nothing. It is reset to 0 after each resume.
 */
public static int _re_type = 0;
public static String _re_lblhomeitem2_categoryseq = "";
public static String _re_lblhomeitem2_datakey = "";
public static String _re_lblhomeitem2_category = "";
public static String _re_lblhomeitem2_categorycolor = "";
public static int _re_delete_index = 0;
public static String _re_chcategoryseq = "";
/**
 * The `_refresh_*` values give the text of a new top item; `_refreshnewsn` reads all six of them,
 * while case 1 of `_activity_resume` uses only the data key and category seq.
 */
public static String _refresh_lblhomeitem2_seq = "";
public static String _refresh_lblhomeitem2_datakey = "";
public static String _refresh_lblhomeitem2_createdate = "";
public static String _refresh_lblhomeitem2_category = "";
public static String _refresh_lblhomeitem2_category_color = "";
public static String _refresh_lblhomeitem2_category_seq = "";
/**
 * Index in `_clvhome` of the item last tapped, set in `_lblhomeitem2_datakey_click`; resume cases
 * 1 and 2 remove the item at this index.
 */
public static int _thissnindex = 0;
/**
 * Becomes 1 once `ShowSN_Item` has run a query. `_refreshcategory` does nothing while it is 0, and
 * `_globals` resets it to 0.
 */
public static int _showcodhome = 0;
/**
 * Counts the rows read by the last `ShowSN_Item` query; it restarts at 0 before each query.
 */
public static int _rowcount = 0;
/**
 * 1 while the plain filter icon is shown and the full list is active, 0 while the clear icon is
 * shown after the filter screen was opened. `_globals` sets it to 0, and the create sequence sets
 * it to 1 after its 500 ms sleep.
 */
public static int _topbuttonstatus = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IME _ime = null;
public de.amberhome.objects.appcompat.ACActionBar _abhelper = null;
/**
 * Holds the parent panel of the label tapped in `_lblhomeitem2_datakey_click`; its child views are
 * read by position.
 */
public anywheresoftware.b4a.objects.PanelWrapper _thispanel = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
public de.amberhome.objects.appcompat.ACMenuItemWrapper _mi = null;
public anywheresoftware.b4a.objects.LabelWrapper _thiscategory = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtsearchsn = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhomeitem2_category = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhomeitem2_createdate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhomeitem2_datakey = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcreatenewsn = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhomeitem2_seq = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnsearchcancel = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsearch = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhomeitem2_categoryseq = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsearchfiltercategory = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsearchfiltercategoryseq = null;
/**
 * List of note items, each a white panel loaded from the layHomeItem_2 layout.
 */
public b4a.example3.customlistview _clvhome = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgtoolbackup = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgtoolhome = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgtoolkey = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgtoolmyprofile = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgtoolnew = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltoolbar = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _acbhome = null;
public b4a.example.dateutils _dateutils = null;
public com.evsavel.secretnotego.main _main = null;
public com.evsavel.secretnotego.starter _starter = null;
public com.evsavel.secretnotego.atvstartpage _atvstartpage = null;
public com.evsavel.secretnotego.atvstartpage_policy _atvstartpage_policy = null;
public com.evsavel.secretnotego.atvcreatepk _atvcreatepk = null;
public com.evsavel.secretnotego.atvinsertpk _atvinsertpk = null;
public com.evsavel.secretnotego.atvthissn _atvthissn = null;
public com.evsavel.secretnotego.atvcategory _atvcategory = null;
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

/**
 * Raises the globals event, which matches `_globals` below, so the per-instance view wrappers and
 * counters are recreated on every new instance.
 */
private static void initializeGlobals() {
    processBA.raiseEvent2(null, true, "globals", false, ((Object[])null));
}
@Override
	public void onCreate(Bundle savedInstanceState) {
		// `mostCurrent` is set right after the base call, so anything that runs later in this
		// method and in `WaitForLayout` refers to this instance.
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// `processBA` is null only on the first creation in this process; the screen density is
		// recorded for layouts at that point only.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.evsavel.secretnotego", "com.evsavel.secretnotego.atvhome");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// On a recreation, an older instance that was paused without finishing is finished
			// here, so only one instance stays alive.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (atvhome).");
				p.finish();
			}
		}
        // The screen counts as paused until `afterFirstLayout` has raised `activity_resume`.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // The shared reference is cleared until `afterFirstLayout` stores the new `activityBA`, so
        // nothing reaches the view context of an earlier instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that `WaitForLayout` runs its full path again for this instance, even when an
		// earlier instance already set the flag.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When `startFromActivity` returns true, the layout wait is posted here with a 5 ms delay;
        // when it returns false, this method does not post `wl` itself.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a non-zero width. It then fixes the size and
	 * calls `afterFirstLayout` once; it stops early when that already happened or when no instance
	 * is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Copies the measured height and width into the layout params, so the layout keeps the
			// size it was first given.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		// A newer instance may have replaced this one while the layout wait was pending; the stale
		// one then does nothing.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.evsavel.secretnotego", "com.evsavel.secretnotego.atvhome");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter restarts at 0 for each creation, before any layout is loaded.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // This whole block runs only when the shell-mode check returns true; otherwise the steps
        // go straight to the globals.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.evsavel.secretnotego.atvhome", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up first and instance globals second, so that static fields and
        // fresh view wrappers exist before `activity_create` runs.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (atvhome) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the create event has received the true value, so later instances get
		// false.
		isFirst = false;
		// The create handler may have led to `onPause` clearing `mostCurrent`, or to another
		// instance taking its place; then no resume is raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (atvhome) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Called by reflection on API 11 and above so that the options menu is rebuilt
				// after create; any failure is only printed.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    /**
     * Collects items so that `onCreateOptionsMenu` can add them to the menu later.
     */
    public void addMenuItem(B4AMenuItem item) {
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when an
            // `activity_actionbarhomeclick` handler exists; a failure here is printed and menu
            // building goes on.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            // A hook that returns true takes over the menu completely, and the items collected in
            // `menuItems` are then not added.
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem mi : menuItems) {
			MenuItem menuItem = menu.add(mi.title);
			if (mi.drawable != null)
				menuItem.setIcon(mi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (mi.addToBar) {
				        // 1 is `MenuItem.SHOW_AS_ACTION_IF_ROOM`, applied only to items flagged
				        // `addToBar`.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased, so clicks are raised as `<name>_click` in lower case.
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises `activity_actionbarhomeclick` and is consumed; every other item goes
    // to the base class, because menu items built above have their own listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    // Always returns true, so the menu is shown whatever the hook did.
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
       // Raised only when the handler exists, so focus changes cost nothing otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		/**
		 * Returns true, so the click counts as consumed.
		 */
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return atvhome.class;
	}
    /**
     * Order of checks: a hook can consume the key first, and then the cached `activity_keypress`
     * lookup decides. On API 18 and above the back key is posted to the handler and reported as
     * consumed at once, and `HandleKeyDelayed` decides later whether to finish. Other keys are
     * decided inline.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// For a key other than back, or for back below API 18, the event runs right away,
				// and false falls through so the base class handles the key.
				if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
			}
		}
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (onKeyDownHandler(keyCode, event)) 
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null result, like true, counts as consumed. False on the back key finishes the screen,
		 * and false on any other key is not consumed. With `_activity_keypress` below, which
		 * returns true for back, back neither finishes the screen nor reaches the base class.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
					return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
			
		}
    	
    }
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event)  {
		// Same pattern as key down, without the delayed path: hook first, then the cached
		// `activity_keyup` lookup, with null or true treated as consumed.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so that later `getIntent` calls see it instead of the one that
		// started the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // `_activity` is still null if the screen pauses before `afterFirstLayout`, and then no
        // pause event is raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (atvhome) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing `mostCurrent` makes a pending `WaitForLayout` or `ResumeMessage` return without
        // acting.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that the next `onCreate` can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// This instance is forgotten, so a later `onCreate` does not try to finish an activity
		// that is already destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first start, `activity_resume` is raised by `afterFirstLayout`; on later resumes
        // it is posted through `ResumeMessage`.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a pending message does not keep it alive. It raises resume
     * only if the same instance is still current when the message runs, so a pause in between
     * cancels it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (atvhome) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	 protected void onActivityResult(int requestCode, int resultCode,
	     Intent data) {
		 // Results go to `processBA` first; the hook then gets only the request and result codes,
		 // not the intent.
		 processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	 }
	@Override
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// One event per permission, true when granted. This assumes both arrays have the same
			// length.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			// Each permission is raised as a separate `activity_permissionresult` event carrying
			// its name and granted flag.
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
        
    }


    /**
     * Looks up the main class of this package by reflection and calls its
     * `initializeProcessGlobals`. Any failure is rethrown unchecked, so a missing class or method
     * stops `afterFirstLayout`.
     */
    public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Only a menu item titled trbSearchFilter is handled, and other titles do nothing. Example: after
 * create `_topbuttonstatus` is 1, so the first tap sets it to 0, shows the clear icon, empties the
 * list and opens the filter screen; the next tap sets it back to 1, shows the plain icon and
 * reloads every note.
 */
public static String  _acbhome_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _imgtool = null;
switch (BA.switchObjectToInt(_item.getTitle(),"trbSearchFilter")) {
case 0: {
_imgtool = new anywheresoftware.b4a.objects.ImageViewWrapper();
// the filter button toggles between the filter screen and the full list
if (_topbuttonstatus==1) { 
_topbuttonstatus = (int) (0);
// The icon is swapped by clearing the menu and adding the single item again, with the same title,
// so the next tap still matches.
mostCurrent._acbhome.getMenu().Clear();
mostCurrent._mi = mostCurrent._acbhome.getMenu().Add2((int) (0),(int) (0),(java.lang.CharSequence)(BA.ObjectToCharSequence("trbSearchFilter")),(android.graphics.drawable.Drawable)(_bitmaptobitmapdrawable(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"filteredit_clear_32.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.True)).getObject()));
mostCurrent._mi.setShowAsAction(mostCurrent._mi.SHOW_AS_ACTION_ALWAYS);
// The list is emptied before the filter screen opens, so it stays empty until a resume or a tap
// reloads it.
mostCurrent._clvhome._clear();
_showsearchfiltercategory();
 }else {
_topbuttonstatus = (int) (1);
mostCurrent._acbhome.getMenu().Clear();
mostCurrent._mi = mostCurrent._acbhome.getMenu().Add2((int) (0),(int) (0),(java.lang.CharSequence)(BA.ObjectToCharSequence("trbSearchFilter")),(android.graphics.drawable.Drawable)(_bitmaptobitmapdrawable(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"filteredit_32.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.True)).getObject()));
mostCurrent._mi.setShowAsAction(mostCurrent._mi.SHOW_AS_ACTION_ALWAYS);
mostCurrent._clvhome._clear();
_showsn_item((int) (0));
 }
 break; }
}
;
return "";
}
public static void  _activity_create(boolean _firsttime) throws Exception{
// The parent passed in is null. The resumable code still reaches parent.mostCurrent because that
// member is static, and Java resolves it by type without touching the reference.
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State 0 loads and localizes the layout, installs the toolbar, places the five icons and then
 * sleeps for 500 ms, returning to the caller. The timer re-enters `resume` at state 1, which marks
 * the plain filter state, tints the search box, starts loading notes and sets the icon images; -1
 * ends the run.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(com.evsavel.secretnotego.atvhome parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
com.evsavel.secretnotego.atvhome parent;
boolean _firsttime;
int _devscalewidth = 0;
int _toolbarspace = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
_devscalewidth = 0;
_toolbarspace = 0;
parent.mostCurrent._activity.LoadLayout("layHome",parent.mostCurrent.activityBA);
parent.mostCurrent._activity.setTitle(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Hom-2-1")));
parent.mostCurrent._starter._loc._localizelayout((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent.mostCurrent._activity.getObject()))));
parent.mostCurrent._acbhome.SetAsActionBar(parent.mostCurrent.activityBA);
parent.mostCurrent._abhelper.Initialize(parent.mostCurrent.activityBA);
parent.mostCurrent._abhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._acbhome.InitMenuListener();
parent.mostCurrent._acbhome.setTitle(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Hom-2-1")));
parent.mostCurrent._acbhome.setTitleTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// spread the five toolbar icons (48dip each) evenly across the screen width
_devscalewidth = (int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA)/(double)anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(parent.mostCurrent.activityBA).Scale));
// Five icons of 48 dip take 240 dip, and the rest is split into six equal gaps. At 360 dip this is
// (360-240)/6 = 20, so the icons start at 20, 88, 156, 224 and 292 and the last one ends at 340.
_toolbarspace = (int) (((_devscalewidth-240)/(double)6));
// The icon at position n (1 to 5) starts at n gaps plus (n - 1) × 48 dip, converted to pixels.
parent.mostCurrent._imgtoolhome.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent(_toolbarspace));
parent.mostCurrent._imgtoolkey.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (_toolbarspace*2+48)));
parent.mostCurrent._imgtoolnew.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (_toolbarspace*3+96)));
parent.mostCurrent._imgtoolbackup.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (_toolbarspace*4+144)));
parent.mostCurrent._imgtoolmyprofile.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (_toolbarspace*5+192)));
parent.mostCurrent._txtsearchsn.setHint(parent.mostCurrent._starter._loc._localize("Hom-2-2"));
// Ends this pass; the list and toolbar images are filled only after the 500 ms sleep, in state 1.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 1;
return;
case 1:
this.state = -1;
_topbuttonstatus = (int) (1);
// The same colour value is passed for both tint arguments of `_setbackgroundtintlist`.
codsub._setbackgroundtintlist(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(parent.mostCurrent._txtsearchsn.getObject()))),(int) (-657931),(int) (-657931));
// `_showsn_item` sleeps 300 ms before it queries, so rows appear after `_showtoolbar` has already
// run.
_showsn_item((int) (0));
_showtoolbar();
break;
            }
        }
    }
}
/**
 * Builds the single filter item with the plain icon, always shown, which matches
 * `_topbuttonstatus` 1 set during create.
 */
public static String  _activity_createmenu(de.amberhome.objects.appcompat.ACMenuWrapper _menu) throws Exception{
_menu.Clear();
mostCurrent._mi = mostCurrent._acbhome.getMenu().Add2((int) (0),(int) (0),(java.lang.CharSequence)(BA.ObjectToCharSequence("trbSearchFilter")),(android.graphics.drawable.Drawable)(_bitmaptobitmapdrawable(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"filteredit_32.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.True)).getObject()));
mostCurrent._mi.setShowAsAction(mostCurrent._mi.SHOW_AS_ACTION_ALWAYS);
return "";
}
/**
 * Back returns true, so the key handling above treats it as consumed and never finishes the
 * screen; every other key returns false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// consume the back key
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Hides the keyboard and then updates the list as `_re_type` selects. In cases 1 and 3 the
 * `_lblhomeitem2_*` fields are written right after `_createsn_item` loads layHomeItem_2, so the
 * code relies on them naming the views of that new item. The reset at the end makes a later resume
 * leave the list alone.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
// re_type tells which change the previous screen made to the list
switch (_re_type) {
case 1: {
// The tapped item is removed and its replacement is put at the top, so an edited note moves to
// position 0.
mostCurrent._clvhome._removeat(_thissnindex);
mostCurrent._clvhome._insertat((int) (0),(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createsn_item("layHomeItem_2",(int) (100)).getObject())),(int) (60));
mostCurrent._lblhomeitem2_seq.setText(BA.ObjectToCharSequence(_thissnseq));
mostCurrent._lblhomeitem2_categoryseq.setText(BA.ObjectToCharSequence(_refresh_lblhomeitem2_category_seq));
mostCurrent._lblhomeitem2_datakey.setText(BA.ObjectToCharSequence(_refresh_lblhomeitem2_datakey));
// The create date shown becomes the current date and time, not a stored value.
mostCurrent._lblhomeitem2_createdate.setText(BA.ObjectToCharSequence(mostCurrent._codsub._getnowdatetime(mostCurrent.activityBA)));
// The category seq just set on the label is used to look up the category's name and colour; when
// no row matches, the localized default label on white is shown instead.
_rs.setObject(mostCurrent._main._sqldb.ExecQuery("SELECT category_name,category_color FROM category WHERE seq ="+mostCurrent._lblhomeitem2_categoryseq.getText()));
if (_rs.NextRow()) { 
mostCurrent._lblhomeitem2_category.setText(BA.ObjectToCharSequence(_rs.GetString("category_name")));
// The stored colour text is parsed as a double and cast to int, so a text such as "12345" gives
// 12345; empty or non-numeric text throws `NumberFormatException`.
mostCurrent._lblhomeitem2_category.setColor((int) (Double.parseDouble(_rs.GetString("category_color"))));
mostCurrent._lblhomeitem2_category.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 }else {
mostCurrent._lblhomeitem2_category.setText(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Cag-1-9")));
mostCurrent._lblhomeitem2_category.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblhomeitem2_category.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
_rs.Close();
 break; }
case 2: {
// Removes the item at `_thissnindex` without a new query.
mostCurrent._clvhome._removeat(_thissnindex);
mostCurrent._clvhome._refresh();
 break; }
case 3: {
_refreshnewsn();
 break; }
case 4: {
// Cases 4 and 5 empty the list and reload every note.
mostCurrent._clvhome._clear();
_showsn_item((int) (0));
 break; }
case 5: {
mostCurrent._clvhome._clear();
_showsn_item((int) (0));
 break; }
case 6: {
// Reloads using the filter strings, as the filter-category tap does.
mostCurrent._clvhome._clear();
_showsn_item((int) (2));
 break; }
}
;
_re_type = (int) (0);
return "";
}
/**
 * Wraps the bitmap in a centred drawable. The result is kept in the shared `_bd` field, so each
 * call replaces what that field held.
 */
public static anywheresoftware.b4a.objects.drawable.BitmapDrawable  _bitmaptobitmapdrawable(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
mostCurrent._bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._bd.Initialize((android.graphics.Bitmap)(_bmp.getObject()));
mostCurrent._bd.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
return mostCurrent._bd;
}
public static String  _btnsearchcancel_click() throws Exception{
mostCurrent._txtsearchsn.setText(BA.ObjectToCharSequence(""));
mostCurrent._btnsearchcancel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// This reverses the narrowing done in _txtsearchsn_click.
mostCurrent._txtsearchsn.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
mostCurrent._pnlsearch.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
mostCurrent._clvhome._clear();
_showsn_item((int) (0));
return "";
}
/**
 * Builds a full-width white panel of the given height and loads the named layout into it. The
 * height goes straight to `setHeight` without a dip conversion.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createsn_item(String _itemlayout,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)));
_p.setHeight(_height);
_p.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_p.LoadLayout(_itemlayout,mostCurrent.activityBA);
return _p;
}
/**
 * Creates fresh wrappers for the instance views and resets the list counters and the button state.
 * It runs on every new instance, before `activity_create`.
 */
public static String  _globals() throws Exception{
mostCurrent._abhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._thispanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._mi = new de.amberhome.objects.appcompat.ACMenuItemWrapper();
mostCurrent._thiscategory = new anywheresoftware.b4a.objects.LabelWrapper();
_thissnindex = 0;
_showcodhome = 0;
_rowcount = 0;
_topbuttonstatus = 0;
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._txtsearchsn = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblhomeitem2_category = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhomeitem2_createdate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblhomeitem2_datakey = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imgcreatenewsn = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._lblhomeitem2_seq = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnsearchcancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlsearch = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblhomeitem2_categoryseq = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsearchfiltercategory = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblsearchfiltercategoryseq = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._clvhome = new b4a.example3.customlistview();
mostCurrent._imgtoolbackup = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgtoolhome = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgtoolkey = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgtoolmyprofile = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgtoolnew = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._pnltoolbar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._acbhome = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
return "";
}
public static String  _imgtoolbackup_click() throws Exception{
// Opens atvDatabase.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"atvDatabase");
return "";
}
public static String  _imgtoolhome_click() throws Exception{
// Does nothing.
return "";
}
public static void  _imgtoolkey_click() throws Exception{
ResumableSub_imgToolKey_Click rsub = new ResumableSub_imgToolKey_Click(null);
rsub.resume(processBA, null);
}
/**
 * State 1 branches on `main._privatekey`. A non-empty key leads to a confirm dialog (3 to 11) and,
 * on a positive answer, to clearing the key behind a 500 ms progress dialog (6 to 12). An empty
 * key leads to state 9, which opens atvInsertPK. Example: with the key "" the path is 0, 1, 9, 10,
 * -1.
 */
public static class ResumableSub_imgToolKey_Click extends BA.ResumableSub {
public ResumableSub_imgToolKey_Click(com.evsavel.secretnotego.atvhome parent) {
this.parent = parent;
}
com.evsavel.secretnotego.atvhome parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//if
// a loaded private key is offered for removal, otherwise the key has to be entered
this.state = 10;
if ((parent.mostCurrent._main._privatekey).equals("") == false) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Hom-1-2")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-13")),parent.mostCurrent._starter._loc._localize("Hom-1-3"),parent.mostCurrent._starter._loc._localize("Hom-1-4"),"",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
// The run stops here until the msgbox_result event arrives; its first value is the button pressed
// and is read in state 11.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 4;
_result = (int) result[0];
;
if (true) break;

case 4:
//if
this.state = 7;
// Only a positive answer clears the key; any other answer goes straight to state 7 and ends.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The key is cleared before the progress dialog shows, and the dialog only covers the 500 ms
// sleep.
parent.mostCurrent._main._privatekey = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Hom-1-5")),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 12;
return;
case 12:
this.state = 7;
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 7:
this.state = 10;
;
 if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"atvInsertPK");
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Has an empty body; the key dialog receives its answer by waiting on this event name.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _imgtoolmyprofile_click() throws Exception{
// Opens atvMyProfile.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"atvMyProfile");
return "";
}
public static String  _imgtoolnew_click() throws Exception{
// Opens atvCreateNewSN.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"atvCreateNewSN");
return "";
}
public static String  _lblhomeitem2_category_click() throws Exception{
// The tapped label is still the sender, and it sits in the same item panel, so index and sibling
// lookups work the same as for a data key tap.
_lblhomeitem2_datakey_click();
return "";
}
public static String  _lblhomeitem2_datakey_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _thissnlabel = null;
anywheresoftware.b4a.objects.LabelWrapper _thisseq = null;
anywheresoftware.b4a.objects.LabelWrapper _thiscategoryseqlabel = null;
anywheresoftware.b4a.objects.LabelWrapper _thiscategorycolorlabel = null;
_thissnlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_thisseq = new anywheresoftware.b4a.objects.LabelWrapper();
_thiscategoryseqlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_thiscategorycolorlabel = new anywheresoftware.b4a.objects.LabelWrapper();
// The index of the tapped item is kept for resume cases 1 and 2, which remove the item at that
// position.
_thissnindex = mostCurrent._clvhome._getitemfromview((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA))));
_thissnlabel.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._thispanel.setObject((android.view.ViewGroup)(_thissnlabel.getParent()));
// the item layout holds seq, data key, category seq, category and category color views in that order
_thisseq.setObject((android.widget.TextView)(mostCurrent._thispanel.GetView((int) (0)).getObject()));
// Keeps the tag of the data key view, not its text.
_thissntag = BA.ObjectToString(mostCurrent._thispanel.GetView((int) (1)).getTag());
mostCurrent._thiscategory.setObject((android.widget.TextView)(mostCurrent._thispanel.GetView((int) (3)).getObject()));
_thiscategoryseqlabel.setObject((android.widget.TextView)(mostCurrent._thispanel.GetView((int) (2)).getObject()));
_thiscategoryseq = _thiscategoryseqlabel.getText();
_thissnseq = _thisseq.getText();
_thiscategorycolorlabel.setObject((android.widget.TextView)(mostCurrent._thispanel.GetView((int) (4)).getObject()));
// Stores the string form of the view's background drawable, not a colour number.
_thiscategorycolor = BA.ObjectToString(_thiscategorycolorlabel.getBackground());
// The values read above are left in public static fields and the note screen is opened.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"atvThisSN");
return "";
}
/**
 * Reads the seq from view 1 of the tapped filter entry's panel and reloads in filter mode (2).
 */
public static String  _lblsearchfiltercategory_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _thiscategory = null;
anywheresoftware.b4a.objects.LabelWrapper _thisseq = null;
anywheresoftware.b4a.objects.PanelWrapper _thispanel = null;
_thiscategory = new anywheresoftware.b4a.objects.LabelWrapper();
_thisseq = new anywheresoftware.b4a.objects.LabelWrapper();
_thispanel = new anywheresoftware.b4a.objects.PanelWrapper();
_thiscategory.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_thispanel.setObject((android.view.ViewGroup)(_thiscategory.getParent()));
_thisseq.setObject((android.widget.TextView)(_thispanel.GetView((int) (1)).getObject()));
_searchfilterseq = _thisseq.getText();
_showsn_item((int) (2));
return "";
}
/**
 * Resets every process-level static field to empty or 0.
 */
public static String  _process_globals() throws Exception{
_thiscategorytext = "";
_thiscategorycolor = "";
_thissnseq = "";
_thiscategoryseq = "";
_thissntag = "";
_searchfilterseq = "";
_re_type = 0;
_re_lblhomeitem2_categoryseq = "";
_re_lblhomeitem2_datakey = "";
_re_lblhomeitem2_category = "";
_re_lblhomeitem2_categorycolor = "";
_re_delete_index = 0;
_re_chcategoryseq = "";
_refresh_lblhomeitem2_seq = "";
_refresh_lblhomeitem2_datakey = "";
_refresh_lblhomeitem2_createdate = "";
_refresh_lblhomeitem2_category = "";
_refresh_lblhomeitem2_category_color = "";
_refresh_lblhomeitem2_category_seq = "";
return "";
}
/**
 * Runs only after a list has been loaded. Every item whose category seq text equals
 * `_re_chcategoryseq` gets the localized default name on white and the seq text 0. Example: with
 * "7" and items "7", "3", "7", items 0 and 2 change. An empty list gives a limit of -1, so the
 * loop does not run.
 */
public static String  _refreshcategory() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _re_lblhomeitem2_category = null;
anywheresoftware.b4a.objects.LabelWrapper _re_lblhomeitem2_categoryseq = null;
int _i = 0;
if (_showcodhome==1) { 
_re_lblhomeitem2_category = new anywheresoftware.b4a.objects.LabelWrapper();
_re_lblhomeitem2_categoryseq = new anywheresoftware.b4a.objects.LabelWrapper();
// items of the changed category fall back to the default category
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._clvhome._getsize()-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4))) {
// Position 2 in the item panel holds the category seq and position 3 the category label, as in the
// tap handler.
_re_lblhomeitem2_categoryseq.setObject((android.widget.TextView)(mostCurrent._clvhome._getpanel(_i).GetView((int) (2)).getObject()));
if (_re_lblhomeitem2_categoryseq.getText().equals(_re_chcategoryseq)) { 
_re_lblhomeitem2_category.setObject((android.widget.TextView)(mostCurrent._clvhome._getpanel(_i).GetView((int) (3)).getObject()));
_re_lblhomeitem2_category.setText(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Cag-1-9")));
_re_lblhomeitem2_category.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_re_lblhomeitem2_categoryseq.setText(BA.ObjectToCharSequence(0));
 };
 }
};
 };
return "";
}
public static String  _refreshnewsn() throws Exception{
// The new item goes to the top, and its labels are filled from the `_refresh_*` fields; an empty
// or non-numeric colour string makes the parse throw.
mostCurrent._clvhome._insertat((int) (0),(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createsn_item("layHomeItem_2",(int) (100)).getObject())),(int) (60));
mostCurrent._lblhomeitem2_seq.setText(BA.ObjectToCharSequence(_refresh_lblhomeitem2_seq));
mostCurrent._lblhomeitem2_datakey.setText(BA.ObjectToCharSequence(_refresh_lblhomeitem2_datakey));
mostCurrent._lblhomeitem2_createdate.setText(BA.ObjectToCharSequence(_refresh_lblhomeitem2_createdate));
mostCurrent._lblhomeitem2_category.setText(BA.ObjectToCharSequence(_refresh_lblhomeitem2_category));
mostCurrent._lblhomeitem2_category.setColor((int) (Double.parseDouble(_refresh_lblhomeitem2_category_color)));
mostCurrent._lblhomeitem2_category.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lblhomeitem2_categoryseq.setText(BA.ObjectToCharSequence(_refresh_lblhomeitem2_category_seq));
return "";
}
public static String  _showsearchfiltercategory() throws Exception{
// Opens atvSearchFilter.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"atvSearchFilter");
return "";
}
/**
 * Starts the resumable query. Control returns to the caller at the first sleep, so list rows are
 * added after this call returns.
 */
public static void  _showsn_item(int _search) throws Exception{
ResumableSub_ShowSN_Item rsub = new ResumableSub_ShowSN_Item(null,_search);
rsub.resume(processBA, null);
}
/**
 * State 0 sleeps 300 ms. State 1 picks the statement by mode, state 8 runs it, and states 9 to 17
 * add one item per row, with a category lookup for each; state 18 closes the result set. `parent`
 * is null, so its static fields are reached through the type.
 */
public static class ResumableSub_ShowSN_Item extends BA.ResumableSub {
public ResumableSub_ShowSN_Item(com.evsavel.secretnotego.atvhome parent,int _search) {
this.parent = parent;
this._search = _search;
}
com.evsavel.secretnotego.atvhome parent;
int _search;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs2 = null;
String _sqlstm = "";
String[] _sqlargs = null;
String[] _row = null;
String[] _row2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_data = new anywheresoftware.b4a.objects.collections.List();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs2 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_sqlstm = "";
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (300));
this.state = 19;
return;
case 19:
this.state = 1;
;
if (true) break;

case 1:
//select
// 0 = all notes, 1 = text search, 2 = category and date filter
this.state = 8;
// Any value other than 0, 1 or 2 matches no case, so state 8 runs with `_sqlstm` still empty.
switch (BA.switchObjectToInt(_search,(int) (0),(int) (1),(int) (2))) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 5;
if (true) break;
}
case 2: {
this.state = 7;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 8;
// Lists all notes ordered by category seq, highest first.
_sqlstm = "SELECT seq,data_key,create_date,category FROM mydata ORDER BY category DESC";
 if (true) break;

case 5:
this.state = 8;
// Both placeholders get the search text wrapped in %, so "bank" becomes "%bank%" and matches
// inside the key or the description; results are ordered newest first.
_sqlstm = "SELECT seq,data_key,create_date,category FROM mydata WHERE data_key LIKE ? OR data_desc LIKE ? ORDER BY create_date DESC";
_sqlargs = new String[] {"%"+parent.mostCurrent._txtsearchsn.getText()+"%", "%"+parent.mostCurrent._txtsearchsn.getText()+"%"};
 if (true) break;

case 7:
this.state = 8;
// The statement ends at the table name, so any condition and ordering comes entirely from the two
// strings appended.
_sqlstm = "SELECT seq,data_key,create_date,category FROM mydata "+parent.mostCurrent._atvsearchfilter_category._filtercategory+parent.mostCurrent._atvsearchfilter_date._filterdate;
 if (true) break;

case 8:
this.state = 9;
// Marks that a list has been loaded, which allows `_refreshcategory` to act.
parent._showcodhome = (int) (1);
_data.Initialize();
// Only mode 1 sets `_sqlargs`, and each call uses a new run object, so other modes run without
// bound arguments.
if (_sqlargs == null) {
_rs.setObject(parent.mostCurrent._main._sqldb.ExecQuery(_sqlstm));
} else {
_rs.setObject(parent.mostCurrent._main._sqldb.ExecQuery2(_sqlstm, _sqlargs));
}
parent._rowcount = (int) (0);
if (true) break;

case 9:
//do while
this.state = 18;
// This while acts as a test: a row moves to state 11, and no more rows falls through to state 18.
while (_rs.NextRow()) {
this.state = 11;
if (true) break;
}
if (true) break;

case 11:
this.state = 12;
// Slots 1, 3, 4 and 5 take the key, create date, category seq and note seq.
_row = new String[(int) (6)];
java.util.Arrays.fill(_row,"");
parent._rowcount = (int) (parent._rowcount+1);
_row[(int) (1)] = _rs.GetString("data_key");
_row[(int) (3)] = _rs.GetString("create_date");
_row[(int) (4)] = _rs.GetString("category");
_row[(int) (5)] = _rs.GetString("seq");
// Items are appended at the bottom, so the list keeps the query order.
parent.mostCurrent._clvhome._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _createsn_item("layHomeItem_2",(int) (100)).getObject())),(int) (60));
parent.mostCurrent._lblhomeitem2_datakey.setText(BA.ObjectToCharSequence(_row[(int) (1)]));
parent.mostCurrent._lblhomeitem2_createdate.setText(BA.ObjectToCharSequence(_row[(int) (3)]));
parent.mostCurrent._lblhomeitem2_categoryseq.setText(BA.ObjectToCharSequence(_row[(int) (4)]));
parent.mostCurrent._lblhomeitem2_seq.setText(BA.ObjectToCharSequence(_row[(int) (5)]));
// Runs one category lookup for each note row.
_rs2.setObject(parent.mostCurrent._main._sqldb.ExecQuery("SELECT category_name,category_color FROM category WHERE seq ="+_row[(int) (4)]));
if (true) break;

case 12:
//if
this.state = 17;
if (_rs2.NextRow()) {
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
_row2 = new String[(int) (2)];
java.util.Arrays.fill(_row2,"");
_row2[(int) (0)] = _rs2.GetString("category_name");
_row2[(int) (1)] = _rs2.GetString("category_color");
parent.mostCurrent._lblhomeitem2_category.setText(BA.ObjectToCharSequence(_row2[(int) (0)]));
parent.mostCurrent._lblhomeitem2_category.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The colour text is parsed as a double and cast to int; an empty or non-numeric value throws.
parent.mostCurrent._lblhomeitem2_category.setColor((int) (Double.parseDouble(_row2[(int) (1)])));
 if (true) break;

case 16:
this.state = 17;
parent.mostCurrent._lblhomeitem2_category.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-9")));
parent.mostCurrent._lblhomeitem2_category.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
parent.mostCurrent._lblhomeitem2_category.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 if (true) break;

case 17:
this.state = 9;
;
// The category result is closed before the next row is read.
_rs2.Close();
 if (true) break;

case 18:
this.state = -1;
;
// Reached once no rows are left; the main result set is then closed.
_rs.Close();
if (true) break;

            }
        }
    }
}
/**
 * Picks the icon image names from `main._language`: zh-tw uses the _32n set, zh-cn the _32_cn set,
 * and any other value the _32_noname set. The five images are then loaded from the app assets.
 */
public static String  _showtoolbar() throws Exception{
String _myhome = "";
String _mykey = "";
String _newfile = "";
String _database = "";
String _myprofile = "";
_myhome = "";
_mykey = "";
_newfile = "";
_database = "";
_myprofile = "";
// toolbar icons carry captions in the app language
switch (BA.switchObjectToInt(mostCurrent._main._language,"zh-tw","zh-cn")) {
case 0: {
_myhome = "myhome_32n.png";
_mykey = "mykey_32n.png";
_newfile = "newfile_32n.png";
_database = "database_32n.png";
_myprofile = "myprofile_32n.png";
 break; }
case 1: {
_myhome = "myhome_32_cn.png";
_mykey = "mykey_32_cn.png";
_newfile = "newfile_32_cn.png";
_database = "database_32_cn.png";
_myprofile = "myprofile_32_cn.png";
 break; }
default: {
_myhome = "myhome_32_noname.png";
_mykey = "mykey_32_noname.png";
_newfile = "newfile_32_noname.png";
_database = "database_32_noname.png";
_myprofile = "myprofile_32_noname.png";
 break; }
}
;
mostCurrent._imgtoolhome.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_myhome).getObject()));
mostCurrent._imgtoolkey.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_mykey).getObject()));
mostCurrent._imgtoolnew.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_newfile).getObject()));
mostCurrent._imgtoolbackup.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_database).getObject()));
mostCurrent._imgtoolmyprofile.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_myprofile).getObject()));
return "";
}
public static String  _txtsearchsn_click() throws Exception{
// The box is narrowed by 55 pixels to make room for the cancel button. The cancel handler gives
// back the full width.
mostCurrent._txtsearchsn.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-55));
mostCurrent._pnlsearch.setWidth((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-55));
// Focuses the box and brings the cancel button in front of it, so the button shows over the freed
// space.
mostCurrent._txtsearchsn.RequestFocus();
mostCurrent._btnsearchcancel.BringToFront();
mostCurrent._btnsearchcancel.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _txtsearchsn_enterpressed() throws Exception{
// The list is emptied first, so results replace the previous items instead of being appended.
mostCurrent._clvhome._clear();
// An empty search box lists every note.
if ((mostCurrent._txtsearchsn.getText()).equals("")) { 
_showsn_item((int) (0));
 }else {
_showsn_item((int) (1));
 };
return "";
}

/**
 * Raises `activity_createmenu` with the menu wrapped, when that handler exists, and reports
 * whether it did. It is a separate method, not an override of `onCreateOptionsMenu`.
 */
public boolean _onCreateOptionsMenu(android.view.Menu menu) {
    if (processBA.subExists("activity_createmenu")) {
        processBA.raiseEvent2(null, true, "activity_createmenu", false, new de.amberhome.objects.appcompat.ACMenuWrapper(menu));
        return true;
    } else {
        return false;
    }
}
}
