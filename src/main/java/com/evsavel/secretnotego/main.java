/*
 * Launcher activity that sets up the process and hands over to atvHome. On creation it builds the
 * shared processBA once and waits until the layout has been measured. It then runs every module's
 * process globals once and raises activity_create and activity_resume by name. Its own
 * activity_create opens secretnote.db, makes the four tables if they are missing, starts atvHome
 * and finishes itself. The lifecycle, menu and key callbacks forward to hooks and events through
 * processBA. mostCurrent marks the live instance, and queued runnables check it so they drop work
 * meant for an instance that has been paused or replaced.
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

public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * This is set in onCreate and onResume and cleared in onPause. WaitForLayout, afterFirstLayout
	 * and ResumeMessage compare against it before doing anything.
	 */
	public static main mostCurrent;
	/**
	 * This is static, so it is shared by all instances. Each onCreate sets it to false, and
	 * WaitForLayout sets it to true once the size has been pinned.
	 */
	static boolean afterFirstLayout;
	/**
	 * This is true only for the first activity_create in the process, and afterFirstLayout clears
	 * it right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	/**
	 * This stays null from onCreate until afterFirstLayout runs. onResume uses that null to tell
	 * that creation is still pending.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Items are kept in the order they are added, duplicates included, and stay null until
     * addMenuItem first runs.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    /**
     * A null value means the lookup has not run yet for this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * This is created in _process_globals but is only opened in _activity_create.
 */
public static anywheresoftware.b4a.sql.SQL _sqldb = null;
public static String _privatekey = "";
public static String _language = "";
public static String _verifydata = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public com.evsavel.secretnotego.starter _starter = null;
public com.evsavel.secretnotego.atvhome _atvhome = null;

private static void initializeGlobals() {
    // This runs this module's _globals by its event name, and _globals here only returns.
    processBA.raiseEvent2(null, true, "globals", false, ((Object[])null));
}
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first creation in the process builds processBA and sets the device scale. Later
		// creations reuse them.
		if (processBA == null) {
			// The application context lets processBA outlive any single activity instance.
			processBA = new BA(this.getApplicationContext(), null, null, "com.evsavel.secretnotego", "com.evsavel.secretnotego.main");
			processBA.loadHtSubs(this.getClass());
	        // The density is the pixel count per dip, for example 2.0 on a screen where 100 dip
	        // span 200 pixels.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// A previous instance that was paused without finishing is finished now, so only one
			// main stays alive.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until the first layout has been handled. Events raised
        // before then see it as paused.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // The link to the previous activity BA is dropped until afterFirstLayout sets the new one.
        // Code that goes through sharedProcessBA then cannot reach a stale view tree.
        processBA.sharedProcessBA.activityBA = null;
		// Each creation gets a new layout. Resetting afterFirstLayout lets WaitForLayout act for
		// this instance.
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper. Only when the call returns true does the activity
        // post it itself, after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			// Runs at most once per creation, and does nothing once the instance has been paused
			// (mostCurrent is null).
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the layout has not been measured yet, so this polls again every 5
            // ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Pins the layout params to the measured pixel size, so layouts loaded later see fixed
			// dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		// An instance that was replaced before its layout finished does no create work.
		if (this != mostCurrent)
			return;
		// The activity BA is built only after the layout has its pinned size, and it chains to
		// processBA.
		activityBA = new BA(this, layout, processBA, "com.evsavel.secretnotego", "com.evsavel.secretnotego.main");
        // A weak reference lets the shared BA reach the views without keeping the activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for each created activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        // The name "activity" matches the activity_ prefix of the events raised below.
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only for the first creation. CREATE then passes both BAs,
        // the wrapper and the density for every creation, and the wrapper is set up again
        // afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.evsavel.secretnotego.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals of main are set up before this activity's globals, and both before
        // activity_create loads the layout into the fields that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may replace this instance, for example by starting another activity.
		// Resume runs only if this is still the current instance.
		if (this != mostCurrent)
			return;
        // Resume is raised here directly, because onResume ran while activityBA was still null and
        // so did not post a ResumeMessage.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Rebuilds the options menu now that the layout and the menu events exist.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
    public void addMenuItem(B4AMenuItem item) {
    	// The list is created the first time an item is added.
    	if (menuItems == null)
    		menuItems = new ArrayList<B4AMenuItem>();
    	menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler exists. A reflection failure is
            // printed, and building the menu goes on.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            // A hook that handles the menu stops the default item building below.
            if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
                return true;
		// With no items added, false means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem mi : menuItems) {
			// Items added by title alone get id 0, so clicks are routed by their listener and not
			// by id.
			MenuItem menuItem = menu.add(mi.title);
			if (mi.drawable != null)
				menuItem.setIcon(mi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (mi.addToBar) {
				        // 1 is SHOW_AS_ACTION_IF_ROOM.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased, so they match handler names in any case.
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home button reaches this branch, because each added item's listener returns true,
    // which consumes the click first.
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
    // The hook's result is ignored, and true keeps the menu shown.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the sender of the click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		// A hook that handles the key stops any keypress event.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
        // Whether the handler exists is looked up once per instance and then cached.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// From API 18 the back key is reported as consumed at once, and the keypress event
			// runs on the next pass of the main loop. Any finish() therefore happens outside this
			// key callback.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Keys other than back on API 18 or later raise the event at once, and its result
				// decides whether the key is consumed.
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
		/**
		 * kc is read only when the object is posted and run later.
		 */
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result counts as handled, just like true. Only an explicit false lets the key
			// pass on. For the back key, false closes the activity.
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
		// This works like key down, but the event is never deferred, and a false result never
		// finishes the activity.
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
		// Later getIntent calls return the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before the first layout has no activity wrapper, so no events are raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is true when the activity is closing, for example through back or Finish,
        // and false when it is only going to the background.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending resume messages and layout waits do nothing.
        mostCurrent = null;
        // Only an instance that is not finishing is kept, so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// previousOne is cleared whichever instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Setting mostCurrent again lets WaitForLayout and ResumeMessage act for this instance.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised, so it runs after onResume has
        	// returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	/**
    	 * The weak reference keeps a queued message from holding on to a finished activity.
    	 */
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// A resume message for an instance that was paused again or replaced is dropped.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	 protected void onActivityResult(int requestCode, int resultCode,
	     Intent data) {
		 // The result is forwarded in full. The hook gets only the two codes.
		 processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	 }
	@Override
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
		// This raises one event per permission, in the order the arrays give.
		for (int i = 0;i < permissions.length;i++) {
			// One event per permission, true when granted. This assumes both arrays have the same
			// length.
			Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
        
    }



    /**
     * main runs first so that _sqldb exists before any other module's globals. The flag is set
     * before the calls, so an exception is rethrown as a RuntimeException and the globals are not
     * tried again.
     */
    public static void initializeProcessGlobals() {
        // Every module's process globals run once per process, before the first activity_create.
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                main._process_globals();
                starter._process_globals();
                atvhome._process_globals();
                atvthissn._process_globals();
                atvcreatenewsn._process_globals();
                atvcategory._process_globals();
                atvsearchfilter_category._process_globals();
                atvsearchfilter_date._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
public static String  _process_globals() throws Exception{
// The SQL object starts unopened, so IsInitialized stays false until _activity_create opens it.
_sqldb = new anywheresoftware.b4a.sql.SQL();
_privatekey = "";
// the device language picks the toolbar icon set
_language = java.util.Locale.getDefault().toLanguageTag().toLowerCase(BA.cul);
// a text that a key_verify sample holds once it is decrypted with the right key
_verifydata = "SecretNoteGo key check";
return "";
}
public static String  _globals() throws Exception{
return "";
}
/**
 * This runs on every creation, not only when _firsttime is true. The IsInitialized check is what
 * keeps the database from being opened twice in one process.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// the database is opened once per process, and its tables are made on the first start
if (_sqldb.IsInitialized() == anywheresoftware.b4a.keywords.Common.False) {
// The third argument allows the file to be created in internal storage when it does not exist yet.
_sqldb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"secretnote.db",anywheresoftware.b4a.keywords.Common.True);
_sqldb.ExecNonQuery("CREATE TABLE IF NOT EXISTS mydata(seq INTEGER PRIMARY KEY AUTOINCREMENT, data_key TEXT, data_desc TEXT, create_date TEXT, category INTEGER)");
// Rows here refer to mydata through mydata_seq, which should hold a mydata.seq value. The table
// declares no key or constraint that ties the two.
_sqldb.ExecNonQuery("CREATE TABLE IF NOT EXISTS myencdata(mydata_seq INTEGER, data TEXT)");
_sqldb.ExecNonQuery("CREATE TABLE IF NOT EXISTS category(seq INTEGER PRIMARY KEY AUTOINCREMENT, category_name TEXT, category_color TEXT, category_colorname TEXT)");
_sqldb.ExecNonQuery("CREATE TABLE IF NOT EXISTS key_verify(enc_data TEXT)");
 };
// atvHome is started before this activity finishes, so the app never shows main's own layout.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"atvHome");
// Finishing leads to onPause with isFinishing true, so this instance is not kept in previousOne.
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
}
