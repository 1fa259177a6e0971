/*
 * Shows and edits one stored secret note. It looks up the database row whose seq is held in
 * atvhome._thissnseq, shows its encrypted text, and shows the decrypted text once Main.PrivateKey
 * is set; from there the user can change the category, save, delete or share the note. The
 * lifecycle overrides at the top hand control to a BA event runtime: onCreate builds the
 * process-wide BA, WaitForLayout polls until the root layout has a size, and afterFirstLayout then
 * raises globals, activity_create and activity_resume, which reach the static underscore subs
 * below. Every sub reads views through mostCurrent and shares state through other modules' fields:
 * main's key and database, and atvhome's seq and refresh fields. Subs that wait on a dialog or a
 * Sleep are ResumableSub state machines that the runtime re-enters.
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
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import de.amberhome.objects.appcompat.ACMenuWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance acts as the live screen at a time. Most state sits in static fields that
 * outlive an instance, and the per-instance fields hold the BA and the wrappers built for the
 * current window.
 */
public class atvthissn extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. Every static sub and resumable reaches
	 * its views through it, so code that runs while no instance is current sees null here.
	 */
	public static atvthissn mostCurrent;
	/**
	 * Shared by all instances. Each onCreate resets it to false, and WaitForLayout sets it once
	 * the root layout has been measured, which also stops further 5 ms re-posts.
	 */
	static boolean afterFirstLayout;
    /**
     * Stays true until the first activity_create of this process has been raised. It is passed to
     * that event as FirstTime and then cleared in afterFirstLayout, so later instances get false.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate of the process and reused by later instances, so loadHtSubs
	 * and the device-scale setup run once per process.
	 */
	public static BA processBA;
    /**
     * Per-instance BA built in afterFirstLayout. It stays null while creation is still waiting for
     * layout, and onResume relies on that to skip a resume message.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and turned into real menu entries in onCreateOptionsMenu. When
     * it is null, no menu is shown unless a hook handles the menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. A later onCreate finishes
     * that instance so two copies of this screen do not stay alive, and onDestroy clears the
     * reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Caches the subExists lookup for activity_keypress. It is filled on the first key-down of an
     * instance, and later presses reuse the Boolean.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
	/**
	 * Returns the class object itself, not an instance.
	 */
	public static Class<?> getObject() {
		return atvthissn.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in a process builds processBA. This branch loads the event subs
        // of this class once and records the display density for BALayout scaling.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.evsavel.secretnotego", "com.evsavel.secretnotego.atvthissn");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (atvthissn).");
				p.finish();
			}
		}
        // Marks the activity as paused until afterFirstLayout unpauses it, so events are not
        // treated as running against a screen that has no views yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the shared reference to the old activity BA. afterFirstLayout replaces it with one
        // for this instance.
        processBA.sharedProcessBA.activityBA = null;
		// The BALayout becomes the root view that every loaded layout is added to, and
		// WaitForLayout waits until it has a measured width.
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for each new instance so that WaitForLayout does its work again for this window.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted with a 5 ms delay only when the starter helper call returns
        // true; the same runnable is also handed to that helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the root layout every 5 ms until it reports a non-zero width and then starts
	 * afterFirstLayout. It stops quietly when layout has already been handled or no instance is
	 * current, so stale posts from a replaced instance do nothing.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Copies the measured height and width into the layout params so the root keeps a
			// fixed size before the layouts are loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once the window has a size. It builds the activity BA and wrappers, runs
	 * the process and activity globals, raises activity_create and then activity_resume, and asks
	 * for the options menu again.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout wait was pending. In that case
        // this stale instance does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.evsavel.secretnotego", "com.evsavel.secretnotego.atvthissn");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so that views created for this window are numbered from zero
        // again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Debug shell mode gets extra SHELL and CREATE events. SHELL is raised only on the first
        // creation, and the activity wrapper is then re-initialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.evsavel.secretnotego.atvthissn", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals from the main class must exist before this screen's Globals sub runs.
        // Globals in turn must run before activity_create, which loads the layout into the
        // wrappers that Globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (atvthissn) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can run long enough for another instance to become current. The resume
		// steps below then belong to that instance and are skipped here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (atvthissn) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is invalidated through reflection, so
        // onCreateOptionsMenu runs again now that the subs and menu items exist. A reflection
        // failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items for onCreateOptionsMenu and creates the list on the first call.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button through reflection, but only when an
	 * activity_actionbarhomeclick sub exists. A hook returning true takes over the menu
	 * completely; otherwise one entry is added per collected item. With no collected items it
	 * returns false, so no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are asked through reflection to show in the action
                    // bar; this runs only on API 11 and above, and failures are only printed.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with the runtime's locale, so a click raises
			// "<name>_click" in lowercase, matching how subs are looked up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 /**
  * The home or up button raises activity_actionbarhomeclick and is consumed. Any other item goes
  * to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Always returns true so the menu is shown, after giving any hook a chance to adjust it.
 */
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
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
    /**
     * Raises activity_windowfocuschanged with the new focus state, but only when such a sub
     * exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's lowercase "<event>_click" on the UI thread with the item title as sender,
	 * and always consumes the click.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * A hook returning true consumes the key. When an activity_keypress sub exists, Back on API 18
     * and above is posted to the handler and always consumed at once, and any other key is decided
     * right away by that sub. When no such sub exists, or it lets a non-Back key through, the
     * default handling runs.
     */
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {    
            if (keyCode == KeyEvent.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress for one key code, either posted to the handler (kc is set before
	 * posting) or called directly from onKeyDown.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null result or true consumes the key. False for Back finishes the activity itself;
			// false for any other key returns false, so onKeyDown passes that key to the default
			// handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
    /**
     * Mirrors onKeyDown for key-up without any delayed path. A null or true result from
     * activity_keyup consumes the key, and anything else falls through to the default handling.
     */
    @Override
     public boolean onKeyUp(int keyCode, KeyEvent event) {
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
		// Replaces the stored intent so that later getIntent calls see the newest one, not the
		// intent that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Returns early while creation is unfinished (_activity is still null) or when this is not the
     * current instance. Otherwise it closes any message box, raises activity_pause with
     * isFinishing as UserClosed, marks the activity paused and clears mostCurrent. An instance
     * that is not finishing is kept in previousOne so the next creation can finish it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (atvthissn) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the survivor reference so a destroyed instance is never finished a second time by
		// a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Takes back the current slot. When creation has already completed, the resume event is sent
     * through a posted message, so it runs after onResume returns.
     */
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Delivers activity_resume after onResume has returned. It holds its activity weakly so a
     * pending message does not keep a finished screen alive, and it does nothing if by then a
     * different instance, or none, is current.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            atvthissn mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (atvthissn) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     /**
      * Passes the result to the runtime's result handling first, then to the hook. The hook
      * receives only the request and result codes, not the data intent.
      */
     @Override
	  protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	 }
	/**
	 * Raises the globals event, which runs _globals below and replaces every view wrapper and
	 * helper of this instance with a fresh one.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * The loop is bounded by the length of permissions and reads grantResults at the same index.
     * Each entry is raised as its own event through the cross-thread path.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // The flag is True only for granted permissions. One activity_permissionresult event
            // is raised per entry.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls the static initializeProcessGlobals of the package's main class through reflection.
     * Any failure, including a missing class or method, is rethrown as a RuntimeException, which
     * stops afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bg = null;
/**
 * Keyboard helper used by the menu, navigation and hide-keyboard subs to close the soft keyboard
 * before acting.
 */
public anywheresoftware.b4a.objects.IME _ime = null;
/**
 * Share helper used by _socialto, which initializes it on first use.
 */
public b4a.example.intentid _intentid = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imghidkeyboard = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgpkstatus = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgetcategory = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnewsn_dec = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnewsn_enc = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpkstatus = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcategorylist = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsndata = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsndata_enc = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txvdatakey = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txvdesc = null;
/**
 * Editable plain text of the note. _showthissn and the key-entry resumable fill it from the
 * encrypted field, and _saveencdata and _lblnewsn_enc_click encrypt it back.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txvsndata = null;
/**
 * Holds the stored ciphertext of the note, which is what is written to myencdata.data on save.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txvsndata_enc = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcategorycolor = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcategoryseq = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcategoryname = null;
/**
 * Set to the row panel of the category label that was tapped last, so that its first two child
 * views can be read.
 */
public anywheresoftware.b4a.objects.PanelWrapper _thispnlcategory = null;
/**
 * Static and shared by all instances. _globals resets the three strings to empty, and only the seq
 * string is assigned again, in _lblcategoryname_click.
 */
public static String _thiscategoryname = "";
public static String _thiscategoryseq = "";
public static String _thiscategorycolor = "";
/**
 * The three ThisCategory labels start as standalone labels filled from atvhome in activity_create.
 * _lblcategoryname_click rebinds them to the views of the tapped list row, and _saveencdata reads
 * the seq label for the category column.
 */
public anywheresoftware.b4a.objects.LabelWrapper _thiscategorynamelbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _thiscategoryseqlbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _thiscategorycolorlbl = null;
/**
 * Toolbar that becomes the action bar; its menu holds the four items whose titles
 * _acbthissn_menuitemclick matches.
 */
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _acbthissn = null;
public de.amberhome.objects.appcompat.ACActionBar _abhelper = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btninsertpk = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlinsertpk = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblinsertpklater = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastmodifydate = null;
/**
 * Float text field where the private key is typed; the key-entry resumable reads it and may copy
 * it into Main.PrivateKey.
 */
public b4xfloattextfield _bxfinsertpk = null;
public b4a.example3.customlistview _clvcategorylist = null;
public b4a.example.dateutils _dateutils = null;
/**
 * Module references that the shown code never assigns. They appear only as the left side of member
 * accesses such as _main._privatekey, _main._sqldb and _atvhome._thissnseq.
 */
public com.evsavel.secretnotego.main _main = null;
public com.evsavel.secretnotego.starter _starter = null;
public com.evsavel.secretnotego.atvstartpage _atvstartpage = null;
public com.evsavel.secretnotego.atvstartpage_policy _atvstartpage_policy = null;
public com.evsavel.secretnotego.atvcreatepk _atvcreatepk = null;
public com.evsavel.secretnotego.atvinsertpk _atvinsertpk = null;
public com.evsavel.secretnotego.atvhome _atvhome = null;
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
 * Closes the keyboard, then dispatches on the tapped item's title string, which must equal a title
 * given in _activity_createmenu. Save, InsertKey, Delete and Share map to cases 0 to 3, and a
 * title matching none of them runs no case.
 */
public static String  _acbthissn_menuitemclick(de.amberhome.objects.appcompat.ACMenuItemWrapper _item) throws Exception{
 //BA.debugLine="Sub ACBThisSN_MenuItemClick (Item As ACMenuItem)";
 //BA.debugLine="IME.HideKeyboard";
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
 //BA.debugLine="Select Item.Title";
switch (BA.switchObjectToInt(_item.getTitle(),"trbSave","trbInsertKey","trbDelete","trbShare")) {
case 0: {
 //BA.debugLine="SaveEncData";
_saveencdata();
 break; }
// Insert-key only opens the entry panel with an emptied field and the keyboard shown. The key is
// checked later, when btnInsertPK is clicked.
case 1: {
 //BA.debugLine="BXFInsertPK.Text = \"\"";
mostCurrent._bxfinsertpk._settext("");
 //BA.debugLine="BXFInsertPK.RequestFocusAndShowKeyboard";
mostCurrent._bxfinsertpk._requestfocusandshowkeyboard();
 //BA.debugLine="PnlInsertPK.Visible = True";
mostCurrent._pnlinsertpk.setVisible(anywheresoftware.b4a.keywords.Common.True);
 break; }
case 2: {
 //BA.debugLine="DeleteSN";
_deletesn();
 break; }
case 3: {
 //BA.debugLine="SocialTo";
_socialto();
 break; }
}
;
 //BA.debugLine="End Sub";
return "";
}
/**
 * The toolbar's up arrow closes the keyboard and finishes the screen without saving.
 */
public static String  _acbthissn_navigationitemclick() throws Exception{
 //BA.debugLine="Sub ACBThisSN_NavigationItemClick";
 //BA.debugLine="IME.HideKeyboard";
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
 //BA.debugLine="Activity.Finish";
mostCurrent._activity.Finish();
 //BA.debugLine="End Sub";
return "";
}
/**
 * The layout must be loaded first, because it binds the view wrappers created in _globals. The
 * code then localizes the layout, installs the toolbar as the action bar with its listener, and
 * shows the key status. It fills the standalone category labels from atvhome so that a save works
 * even if no other category is picked, and it ends by loading the note.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
 //BA.debugLine="Sub Activity_Create(FirstTime As Boolean)";
 //BA.debugLine="Activity.LoadLayout(\"layThisSN\")			'Load the layout for this activity";
mostCurrent._activity.LoadLayout("layThisSN",mostCurrent.activityBA);
 //BA.debugLine="Activity.Title = loc.Localize(\"Tsn-2-1\")";
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Tsn-2-1")));
 //BA.debugLine="loc.LocalizeLayout(Activity)";
mostCurrent._starter._loc._localizelayout((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
 //BA.debugLine="ACBThisSN.SetAsActionBar";
mostCurrent._acbthissn.SetAsActionBar(mostCurrent.activityBA);
 //BA.debugLine="ABHelper.Initialize(Me)";
mostCurrent._abhelper.Initialize(mostCurrent.activityBA);
 //BA.debugLine="ABHelper.ShowUpIndicator = True";
mostCurrent._abhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="ACBThisSN.InitMenuListener";
mostCurrent._acbthissn.InitMenuListener();
 //BA.debugLine="ACBThisSN.Title = loc.Localize(\"Tsn-2-1\")";
mostCurrent._acbthissn.setTitle(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Tsn-2-1")));
 //BA.debugLine="ACBThisSN.TitleTextColor = Colors.Black";
mostCurrent._acbthissn.setTitleTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLine="SetBackgroundTintList(TxvSNData,Colors.White,Colors.White)";
mostCurrent._codsub._setbackgroundtintlist(mostCurrent.activityBA,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(mostCurrent._txvsndata.getObject()))),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLine="If PrivateKey = \"\" Then";
if ((mostCurrent._main._privatekey).equals("")) { 
 //BA.debugLine="bg = LoadBitmap(File.DirAssets, \"redball.png\")";
mostCurrent._bg = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"redball.png");
 //BA.debugLine="imgPKStatus.Bitmap = bg";
mostCurrent._imgpkstatus.setBitmap(mostCurrent._bg.getObject());
 //BA.debugLine="lblPKStatus.Text = loc.Localize(\"Csn-1-1\")";
mostCurrent._lblpkstatus.setText(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Csn-1-1")));
 }else {
 //BA.debugLine="bg = LoadBitmap(File.DirAssets, \"greenball.png\")";
mostCurrent._bg = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"greenball.png");
 //BA.debugLine="imgPKStatus.Bitmap = bg";
mostCurrent._imgpkstatus.setBitmap(mostCurrent._bg.getObject());
 //BA.debugLine="lblPKStatus.Text = loc.Localize(\"Csn-1-2\")";
mostCurrent._lblpkstatus.setText(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Csn-1-2")));
 };
 //BA.debugLine="ThisCategoryNameLbl.Initialize(\"\")";
mostCurrent._thiscategorynamelbl.Initialize(mostCurrent.activityBA,"");
 //BA.debugLine="ThisCategoryNameLbl.Text = Home.ThisCategoryText";
mostCurrent._thiscategorynamelbl.setText(BA.ObjectToCharSequence(mostCurrent._atvhome._thiscategorytext));
 //BA.debugLine="ThisCategoryColorLbl.Initialize(\"\")";
mostCurrent._thiscategorycolorlbl.Initialize(mostCurrent.activityBA,"");
 //BA.debugLine="ThisCategoryColorLbl.Text = Home.ThisCategoryColor";
mostCurrent._thiscategorycolorlbl.setText(BA.ObjectToCharSequence(mostCurrent._atvhome._thiscategorycolor));
 //BA.debugLine="ThisCategorySeqLbl.Initialize(\"\")";
mostCurrent._thiscategoryseqlbl.Initialize(mostCurrent.activityBA,"");
 //BA.debugLine="ThisCategorySeqLbl.Text = Home.ThisCategorySeq";
mostCurrent._thiscategoryseqlbl.setText(BA.ObjectToCharSequence(mostCurrent._atvhome._thiscategoryseq));
 //BA.debugLine="TxvSNData.RequestFocus";
mostCurrent._txvsndata.RequestFocus();
 //BA.debugLine="ShowThisSN";
_showthissn();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds the toolbar menu from scratch in the order Share, Delete, InsertKey, Save, each added
 * with order 0 and a 24 dp icon from assets; the key icon uses 32 dp. Because the key-entry
 * resumable calls GetItem(2), it depends on this add order to reach the InsertKey item.
 */
public static String  _activity_createmenu(de.amberhome.objects.appcompat.ACMenuWrapper _menu) throws Exception{
de.amberhome.objects.appcompat.ACMenuItemWrapper _mi = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
 //BA.debugLine="Sub Activity_CreateMenu(Menu As ACMenu)";
 //BA.debugLine="Menu.Clear";
_menu.Clear();
 //BA.debugLine="Dim bd As BitmapDrawable";
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
 //BA.debugLine="Dim mi As ACMenuItem";
_mi = new de.amberhome.objects.appcompat.ACMenuItemWrapper();
 //BA.debugLine="mi = ACBThisSN.Menu.Add2(0, 0, \"trbShare\", _bitmapt";
_mi = mostCurrent._acbthissn.getMenu().Add2((int) (0),(int) (0),BA.ObjectToCharSequence("trbShare"),(android.graphics.drawable.Drawable)(_bitmaptobitmapdrawable(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"share_24.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True)).getObject()));
 //BA.debugLine="mi.ShowAsAction = mi.SHOW_AS_ACTION_ALWAYS";
_mi.setShowAsAction(_mi.SHOW_AS_ACTION_ALWAYS);
 //BA.debugLine="mi = ACBThisSN.Menu.Add2(0, 0, \"trbDelete\", _bitmap";
_mi = mostCurrent._acbthissn.getMenu().Add2((int) (0),(int) (0),BA.ObjectToCharSequence("trbDelete"),(android.graphics.drawable.Drawable)(_bitmaptobitmapdrawable(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"delete_24.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True)).getObject()));
 //BA.debugLine="mi.ShowAsAction = mi.SHOW_AS_ACTION_ALWAYS";
_mi.setShowAsAction(_mi.SHOW_AS_ACTION_ALWAYS);
 //BA.debugLine="mi =ACBThisSN.Menu.Add2(0, 0, \"trbInsertKey\", _bit";
_mi = mostCurrent._acbthissn.getMenu().Add2((int) (0),(int) (0),BA.ObjectToCharSequence("trbInsertKey"),(android.graphics.drawable.Drawable)(_bitmaptobitmapdrawable(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"mykey_24.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.True)).getObject()));
 //BA.debugLine="If PrivateKey = \"\" Then";
if ((mostCurrent._main._privatekey).equals("")) { 
 //BA.debugLine="mi.ShowAsAction = mi.SHOW_AS_ACTION_ALWAYS";
_mi.setShowAsAction(_mi.SHOW_AS_ACTION_ALWAYS);
 }else {
 //BA.debugLine="mi.Visible=False";
_mi.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
 //BA.debugLine="mi =ACBThisSN.Menu.Add2(0, 0, \"trbSave\", _bitmapto";
_mi = mostCurrent._acbthissn.getMenu().Add2((int) (0),(int) (0),BA.ObjectToCharSequence("trbSave"),(android.graphics.drawable.Drawable)(_bitmaptobitmapdrawable(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"save_24_b.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (24)),anywheresoftware.b4a.keywords.Common.True)).getObject()));
 //BA.debugLine="mi.ShowAsAction = mi.SHOW_AS_ACTION_ALWAYS";
_mi.setShowAsAction(_mi.SHOW_AS_ACTION_ALWAYS);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Raised from onPause with UserClosed; its body is empty, so the pause event has no effect on this
 * screen.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
 //BA.debugLine="Sub Activity_Pause (UserClosed As Boolean)";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Raised after creation and on each resume; its body is empty, so resuming does not reload the
 * note.
 */
public static String  _activity_resume() throws Exception{
 //BA.debugLine="Sub Activity_Resume";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Logs the success flag and the activity type it receives.
 */
public static String  _avc_complete(boolean _success,String _activitytype) throws Exception{
 //BA.debugLine="Sub Avc_Complete (Success As Boolean, ActivityType";
 //BA.debugLine="Log(\"Success: \"&Success&\", ActivityType: \"&Activit";
anywheresoftware.b4a.keywords.Common.LogImpl("86225921","Success: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_success)+", ActivityType: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_activitytype),0);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Wraps a bitmap in a drawable with center gravity, so the resized asset icon is drawn centered at
 * its own size instead of being stretched to the menu item's bounds.
 */
public static anywheresoftware.b4a.objects.drawable.BitmapDrawable  _bitmaptobitmapdrawable(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
 //BA.debugLine="Sub BitmapToBitmapDrawable(bmp As Bitmap) As Bitmap";
 //BA.debugLine="Dim bd As BitmapDrawable";
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
 //BA.debugLine="bd.Initialize(bmp)";
_bd.Initialize((android.graphics.Bitmap)(_bmp.getObject()));
 //BA.debugLine="bd.gravity = Gravity.CENTER";
_bd.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
 //BA.debugLine="Return bd";
if (true) return _bd;
 //BA.debugLine="End Sub";
return null;
}
/**
 * Starts the key-entry state machine. The parent is null, but the class reads parent.mostCurrent,
 * which Java resolves to the static field, so no NullPointerException arises.
 */
public static void  _btninsertpk_click() throws Exception{
ResumableSub_btnInsertPK_Click rsub = new ResumableSub_btnInsertPK_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for checking a typed key. Each case sets the next state and breaks back into the
 * loop; a return exits, and after a Sleep the runtime calls resume again at the saved state. When
 * catchState is non-zero, an exception jumps to that case; zero rethrows it.
 */
public static class ResumableSub_btnInsertPK_Click extends BA.ResumableSub {
public ResumableSub_btnInsertPK_Click(atvthissn parent) {
this.parent = parent;
}
atvthissn parent;
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _decdata = "";
String _inputprivatekey = "";
String _enc_data = "";
String _insertkey = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLine="Dim data As List, rs As ResultSet";
_data = new anywheresoftware.b4a.objects.collections.List();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
 //BA.debugLine="Dim decdata, inputprivatekey As String";
_decdata = "";
_inputprivatekey = "";
 //BA.debugLine="inputprivatekey = BXFInsertPK.Text";
_inputprivatekey = parent.mostCurrent._bxfinsertpk._gettext();
 //BA.debugLine="If inputprivatekey.Length <> 8 And inputprivatekey";
if (true) break;

case 1:
//if
this.state = 4;
// Only lengths of 8, 16 or 32 characters go on. For example, a 10-character key fails all three
// tests, so the message is shown and the sub ends; a 16-character key moves on to case 4.
if (_inputprivatekey.length()!=8 && _inputprivatekey.length()!=16 && _inputprivatekey.length()!=32) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLine="Msgbox(loc.Localize(\"Csn-1-6\"), loc.Localize(\"Cag-1";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-6")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-14")),parent.mostCurrent.activityBA);
 //BA.debugLine="BXFInsertPK.requestFocus";
parent.mostCurrent._bxfinsertpk._focused = true;
//invalid key length, stop here
return;

case 4:
//C
this.state = 5;
;
 //BA.debugLine="data.Initialize";
_data.Initialize();
 //BA.debugLine="rs = Main.sqldb.ExecQuery(\"SELECT enc_data FROM k";
_rs.setObject(parent.mostCurrent._main._sqldb.ExecQuery("SELECT enc_data FROM key_verify LIMIT 1"));
if (true) break;

case 5:
//if
this.state = 21;
// With no key_verify row, case 20 takes the typed key as Main.PrivateKey and stores
// main._verifydata encrypted with it, so that later keys are checked against it.
if (_rs.NextRow()) { 
this.state = 7;
}else {
this.state = 20;
}if (true) break;

case 7:
//C
this.state = 8;
 //BA.debugLine="Dim enc_data, insertkey As String";
_enc_data = "";
_insertkey = "";
 //BA.debugLine="insertkey = BXFInsertPK.Text";
_insertkey = parent.mostCurrent._bxfinsertpk._gettext();
 //BA.debugLine="enc_data = rs.GetString(\"enc_data\")";
_enc_data = _rs.GetString("enc_data");
 //BA.debugLine="rs.Close";
_rs.Close();
 //BA.debugLine="Try";
if (true) break;

case 8:
//try
this.state = 13;
// catchState 12 sends a decrypt failure to case 12, which logs it. decdata then keeps its empty
// initial value, and case 13 still runs the match test.
this.catchState = 12;
this.state = 10;
if (true) break;

case 10:
//C
this.state = 13;
this.catchState = 12;
 //BA.debugLine="decdata = CoD.AES_decrypt(Me,enc_data,insertkey)";
_decdata = parent.mostCurrent._codcrypto._aes_decrypt(parent.mostCurrent.activityBA,_enc_data,_insertkey);
 if (true) break;

case 12:
//C
this.state = 13;
this.catchState = 0;
 //BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("86488088",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 13:
//if
this.state = 18;
this.catchState = 0;
;
 //BA.debugLine="If decdata.Contains(Main.verifydata) Then '输入了正";
if (_decdata.contains(parent.mostCurrent._main._verifydata)) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
//C
this.state = 18;
parent.mostCurrent._main._privatekey = parent.mostCurrent._bxfinsertpk._gettext();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-2")),anywheresoftware.b4a.keywords.Common.False);
// Sleep stores state 27 and returns. About 500 ms later the runtime re-enters resume at case 27,
// which hides the progress dialog and continues.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 27;
return;
case 27:
//C
this.state = 18;
;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
parent.mostCurrent._pnlinsertpk.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Decrypts the stored ciphertext with the new key and then switches to the decrypted tab, so the
// user sees the plain text at once.
parent.mostCurrent._txvsndata.setText(BA.ObjectToCharSequence(parent.mostCurrent._codcrypto._aes_decrypt(parent.mostCurrent.activityBA,parent.mostCurrent._txvsndata_enc.getText(),parent.mostCurrent._main._privatekey)));
parent.mostCurrent._txvsndata.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblnewsn_dec_click();
 if (true) break;

case 17:
//C
this.state = 18;
 //BA.debugLine="Msgbox(loc.Localize(\"Csn-1-7\"), loc.Localize(\"Cag-";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-7")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-14")),parent.mostCurrent.activityBA);
 if (true) break;

case 18:
//C
this.state = 21;
;
 if (true) break;

case 20:
//C
this.state = 21;
// The result set is closed on this branch as well, since case 7 closed it only when a row was
// found.
_rs.Close();
 //BA.debugLine="Msgbox(loc.Localize(\"Csn-1-8\"), \"\", M";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-8")),BA.ObjectToCharSequence(""),parent.mostCurrent.activityBA);
 //BA.debugLine="Main.PrivateKey = BXFInsertPK.Text";
parent.mostCurrent._main._privatekey = parent.mostCurrent._bxfinsertpk._gettext();
// The verification text is encrypted with the new key and stored through a bound parameter. Later
// key entries must then decrypt it to a text that contains Main.verifydata.
parent.mostCurrent._main._sqldb.ExecNonQuery2("INSERT INTO key_verify(enc_data) VALUES(?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(parent.mostCurrent._codcrypto._aes_encrypt(parent.mostCurrent.activityBA,parent.mostCurrent._main._verifydata,parent.mostCurrent._main._privatekey))}));
 //BA.debugLine="PnlInsertPK.Visible = False";
parent.mostCurrent._pnlinsertpk.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="TxvSNData.Text = CoD.AES_decrypt(Me,TxvSNData_Enc";
parent.mostCurrent._txvsndata.setText(BA.ObjectToCharSequence(parent.mostCurrent._codcrypto._aes_decrypt(parent.mostCurrent.activityBA,parent.mostCurrent._txvsndata_enc.getText(),parent.mostCurrent._main._privatekey)));
 //BA.debugLine="TxvSNData.TextColor = Colors.Black";
parent.mostCurrent._txvsndata.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 if (true) break;

case 21:
//if
this.state = 26;
;
 //BA.debugLine="If Main.PrivateKey = \"\" Then";
if ((parent.mostCurrent._main._privatekey).equals("")) { 
this.state = 23;
}else {
this.state = 25;
}if (true) break;

case 23:
//C
this.state = 26;
 //BA.debugLine="bg = LoadBitmap(File.DirAssets, \"redball.png\")";
parent.mostCurrent._bg = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"redball.png");
 //BA.debugLine="imgPKStatus.Bitmap = bg";
parent.mostCurrent._imgpkstatus.setBitmap(parent.mostCurrent._bg.getObject());
 //BA.debugLine="lblPKStatus.Text = loc.Localize(\"Csn-1-1\")";
parent.mostCurrent._lblpkstatus.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-1")));
 //BA.debugLine="ACBThisSN.Menu.GetItem(2).Visible=True";
parent.mostCurrent._acbthissn.getMenu().GetItem((int) (2)).setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 25:
//C
this.state = 26;
parent.mostCurrent._bg = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"greenball.png");
parent.mostCurrent._imgpkstatus.setBitmap(parent.mostCurrent._bg.getObject());
parent.mostCurrent._lblpkstatus.setText(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-2")));
parent.mostCurrent._acbthissn.getMenu().GetItem((int) (2)).setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 26:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

        }
}
catch (Exception e0) {
// catchState is 0 outside a Try block, so the exception is rethrown to the caller. Inside one, the
// exception is recorded for LastException and control jumps to the matching catch case.
if (catchState == 0)
    throw e0;
else {
    state = catchState;
    processBA.setLastException(e0);
}
}
    }
}
}
/**
 * Builds a full-width panel of the given height and loads the template layout into it. Right after
 * each call, the list loop writes its values into the lblCategory labels so that the newly loaded
 * row is filled.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createcategory_item(String _template,int _height) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
 //BA.debugLine="Sub CreateCategory_Item(template As String, height";
 //BA.debugLine="Dim p As Panel";
_p = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="p.Initialize(\"\")";
_p.Initialize(mostCurrent.activityBA,"");
 //BA.debugLine="p.Width = 100%x";
_p.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
 //BA.debugLine="p.Height = height";
_p.setHeight(_height);
 //BA.debugLine="p.LoadLayout(template)";
_p.LoadLayout(_template,mostCurrent.activityBA);
 //BA.debugLine="Return p";
if (true) return _p;
 //BA.debugLine="End Sub";
return null;
}
/**
 * Starts the delete state machine with a null parent; as in the key-entry resumable, it reaches
 * the static fields through parent.mostCurrent.
 */
public static void  _deletesn() throws Exception{
ResumableSub_DeleteSN rsub = new ResumableSub_DeleteSN(null);
rsub.resume(processBA, null);
}
/**
 * Asks for confirmation and deletes the note only on POSITIVE. WaitFor registers for msgbox_result
 * and returns; the runtime resumes at case 11 with the chosen button in result[0]. Any other
 * answer ends at case 10 with nothing deleted.
 */
public static class ResumableSub_DeleteSN extends BA.ResumableSub {
public ResumableSub_DeleteSN(atvthissn parent) {
this.parent = parent;
}
atvthissn parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLine="Wait For (Msgbox2Async(loc.Localize(\"Tsn-1-6\"), loc";
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Tsn-1-6")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-10")),parent.mostCurrent._starter._loc._localize("Cag-1-11"),parent.mostCurrent._starter._loc._localize("Cag-1-12"),"",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
//C
this.state = 1;
_result = (Integer) result[0];
;
 //BA.debugLine="If Result = DialogResponse.POSITIVE Then '检查TitleT";
if (true) break;

case 1:
//if
this.state = 10;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLine="Try";
if (true) break;

case 4:
//try
this.state = 9;
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
//C
this.state = 9;
this.catchState = 8;
 //BA.debugLine="Main.sqldb.ExecNonQuery(\"DELETE FROM mydata WHER";
parent.mostCurrent._main._sqldb.ExecNonQuery("DELETE FROM mydata WHERE seq = '"+parent.mostCurrent._atvhome._thissnseq+"'");
 //BA.debugLine="Main.sqldb.ExecNonQuery(\"DELETE FROM myencdata W";
parent.mostCurrent._main._sqldb.ExecNonQuery("DELETE FROM myencdata WHERE mydata_seq = '"+parent.mostCurrent._atvhome._thissnseq+"'");
 //BA.debugLine="ProgressDialogShow2(loc.Localize(\"Tsn-1-7\"), Fals";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Tsn-1-7")),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Sleep(500)";
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 12;
return;
case 12:
//C
this.state = 9;
;
 //BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLine="Home.re_type = 2";
parent.mostCurrent._atvhome._re_type = (int) (2);
 //BA.debugLine="Activity.Finish";
parent.mostCurrent._activity.Finish();
 if (true) break;

case 8:
//C
this.state = 9;
this.catchState = 0;
 //BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("86291472",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 9:
//C
this.state = 10;
this.catchState = 0;
;
 if (true) break;

case 10:
//C
this.state = -1;
;
 //BA.debugLine="End Sub";
if (true) break;

            }
}
catch (Exception e0) {
if (catchState == 0)
    throw e0;
else {
    state = catchState;
    processBA.setLastException(e0);
}
}
        }
    }
}
/**
 * Empty target for the msgbox_result event. The resumables receive the result through their own
 * WaitFor, not through this body.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Runs from the globals event before activity_create. It gives this instance a fresh wrapper for
 * every view and helper and resets the three category strings, so nothing from an earlier instance
 * is kept.
 */
public static String  _globals() throws Exception{
 //BA.debugLine="Sub Globals";
 //BA.debugLine="Dim bg As Bitmap,ime As IME, intentid As intentid";
mostCurrent._bg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._ime = new anywheresoftware.b4a.objects.IME();
mostCurrent._intentid = new b4a.example.intentid();
 //BA.debugLine="Private ImgHidKeyboard As ImageView, imgPKStatus A";
mostCurrent._imghidkeyboard = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imgpkstatus = new anywheresoftware.b4a.objects.ImageViewWrapper();
 //BA.debugLine="Private lblGetCategory,lblNewSN_Dec,lblNewSN_Enc,";
mostCurrent._lblgetcategory = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblnewsn_dec = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblnewsn_enc = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpkstatus = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private pnlCategoryList,pnlSNData,pnlSNData_Enc A";
mostCurrent._pnlcategorylist = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlsndata = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlsndata_enc = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private TxvDataKey,TxvDesc,TxvSNData,TxvSNData_Enc";
mostCurrent._txvdatakey = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txvdesc = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txvsndata = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txvsndata_enc = new anywheresoftware.b4a.objects.EditTextWrapper();
 //BA.debugLine="Private lblCategoryColor,lblCategorySeq,lblCategor";
mostCurrent._lblcategorycolor = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcategoryseq = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcategoryname = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private ThisPnlCategory As Panel";
mostCurrent._thispnlcategory = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLine="Private ThisCategoryText,ThisCategorySeq,ThisCateg";
mostCurrent._thiscategoryname = "";
mostCurrent._thiscategoryseq = "";
mostCurrent._thiscategorycolor = "";
 //BA.debugLine="Private ThisCategoryNameLbl,ThisCategorySeqLbl,Thi";
mostCurrent._thiscategorynamelbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._thiscategoryseqlbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._thiscategorycolorlbl = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private ACBThisSN As ACToolbarLight, ABHelper As A";
mostCurrent._acbthissn = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._abhelper = new de.amberhome.objects.appcompat.ACActionBar();
 //BA.debugLine="Private btnInsertPK As Button,PnlInsertPK As Panel";
mostCurrent._btninsertpk = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pnlinsertpk = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblinsertpklater = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllastmodifydate = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLine="Private BXFInsertPK As B4XFloatTextField";
mostCurrent._bxfinsertpk = new b4xfloattextfield();
 //BA.debugLine="Private clvCategoryList As CustomListView";
mostCurrent._clvcategorylist = new b4a.example3.customlistview();
 //BA.debugLine="End Sub";
return "";
}
public static String  _imghidkeyboard_click() throws Exception{
 //BA.debugLine="Sub imgHidKeyboard_Click";
 //BA.debugLine="IME.HideKeyboard";
mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Sender is the tapped name label of a list row. Its parent row panel is expected to hold the seq
 * label at child 0 and the color label at child 1, and the three ThisCategory wrappers are rebound
 * to those views.
 */
public static String  _lblcategoryname_click() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
 //BA.debugLine="Sub lblCategoryName_Click";
 //BA.debugLine="Dim rs As ResultSet";
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
 //BA.debugLine="ThisCategoryNameLbl = Sender";
mostCurrent._thiscategorynamelbl.setObject((android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
 //BA.debugLine="ThisPnlCategory = ThisCategoryNameLbl.Parent";
mostCurrent._thispnlcategory.setObject((android.view.ViewGroup)(mostCurrent._thiscategorynamelbl.getParent()));
 //BA.debugLine="ThisCategorySeqLbl = ThisPnlCategory.GetView(0)";
mostCurrent._thiscategoryseqlbl.setObject((android.widget.TextView)(mostCurrent._thispnlcategory.GetView((int) (0)).getObject()));
 //BA.debugLine="ThisCategoryColorLbl = ThisPnlCategory.GetView(1)";
mostCurrent._thiscategorycolorlbl.setObject((android.widget.TextView)(mostCurrent._thispnlcategory.GetView((int) (1)).getObject()));
 //BA.debugLine="rs= Main.sqldb.ExecQuery(\"SELECT category_name,ca";
_rs.setObject(mostCurrent._main._sqldb.ExecQuery("SELECT category_name,category_color FROM category WHERE seq ="+mostCurrent._thiscategoryseqlbl.getText()));
if (_rs.NextRow()) {
 //BA.debugLine="lblGetCategory.Text = rs.GetString(\"category_name";
mostCurrent._lblgetcategory.setText(BA.ObjectToCharSequence(_rs.GetString("category_name")));
 //BA.debugLine="lblGetCategory.Color = rs.GetString(\"category_col";
mostCurrent._lblgetcategory.setColor((int)(Double.parseDouble(_rs.GetString("category_color"))));
 //BA.debugLine="lblGetCategory.TextColor = Colors.Black";
mostCurrent._lblgetcategory.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 }else {
 //BA.debugLine="lblGetCategory.Text = loc.Localize(\"Cag-1-9\")";
mostCurrent._lblgetcategory.setText(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Cag-1-9")));
 //BA.debugLine="lblGetCategory.Color  = Colors.White";
mostCurrent._lblgetcategory.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLine="lblGetCategory.TextColor = Colors.Black";
mostCurrent._lblgetcategory.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
 //BA.debugLine="rs.Close";
_rs.Close();
 //BA.debugLine="ThisCategorySeq = ThisCategorySeqLbl.Text";
mostCurrent._thiscategoryseq = mostCurrent._thiscategoryseqlbl.getText();
 //BA.debugLine="pnlCategoryList.Visible=False";
mostCurrent._pnlcategorylist.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Toggles the category list. Opening it clears the list and rebuilds one 85-unit row per category,
 * newest seq first. Each record array holds seq, name, color and color name, and the color string
 * is parsed through double to int for the row background.
 */
public static String  _lblgetcategory_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _data = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String[] _record = null;
int _index = 0;
 //BA.debugLine="Sub lblGetCategory_Click";
 //BA.debugLine="Dim data As List,rs As ResultSet";
_data = new anywheresoftware.b4a.objects.collections.List();
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
 //BA.debugLine="If pnlCategoryList.Visible = True Then '切换可见性";
if (mostCurrent._pnlcategorylist.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLine="pnlCategoryList.Visible=False";
mostCurrent._pnlcategorylist.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
 //BA.debugLine="pnlCategoryList.Visible=True";
mostCurrent._pnlcategorylist.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="clvCategoryList.Clear";
mostCurrent._clvcategorylist._clear();
 //BA.debugLine="data.Initialize";
_data.Initialize();
 //BA.debugLine="rs= Main.sqldb.ExecQuery(\"SELECT seq,category_nam";
_rs.setObject(mostCurrent._main._sqldb.ExecQuery("SELECT seq,category_name,category_color,category_colorname FROM category ORDER BY seq DESC"));
 //BA.debugLine="Dim index As Int = 0";
_index = (int) (0);
 //BA.debugLine="Do While rs.NextRow 'Loop category";
while (_rs.NextRow()) {
 //BA.debugLine="Dim record(4) {\"\"} As String";
_record = new String[(int) (4)];
java.util.Arrays.fill(_record,"");
 //BA.debugLine="index = index + 1 'Count records";
_index = (int) (_index+1);
 //BA.debugLine="record(0) = rs.GetString(\"seq\")";
_record[(int) (0)] = _rs.GetString("seq");
 //BA.debugLine="record(1) = rs.GetString(\"category_name\")";
_record[(int) (1)] = _rs.GetString("category_name");
 //BA.debugLine="record(2) = rs.GetString(\"category_color\")";
_record[(int) (2)] = _rs.GetString("category_color");
 //BA.debugLine="record(3) = rs.GetString(\"category_colorname\")";
_record[(int) (3)] = _rs.GetString("category_colorname");
 //BA.debugLine="clvCategoryList.Add(CreateCategory_Item(\"layCate";
mostCurrent._clvcategorylist._add((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_createcategory_item("layCategoryItemList",(int) (85)).getObject()))),(int) (85));
 //BA.debugLine="lblCategorySeq.Text = record(0)";
mostCurrent._lblcategoryseq.setText(BA.ObjectToCharSequence(_record[(int) (0)]));
 //BA.debugLine="lblCategoryName.Text = record(1)";
mostCurrent._lblcategoryname.setText(BA.ObjectToCharSequence(_record[(int) (1)]));
 //BA.debugLine="lblCategoryName.TextColor = Colors.Black";
mostCurrent._lblcategoryname.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLine="lblCategoryName.Color = record(2)";
mostCurrent._lblcategoryname.setColor((int)(Double.parseDouble(_record[(int) (2)])));
 //BA.debugLine="lblCategoryColor.Text = record(2)";
mostCurrent._lblcategorycolor.setText(BA.ObjectToCharSequence(_record[(int) (2)]));
 }
;
 //BA.debugLine="rs.Close";
_rs.Close();
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Closes the key-entry panel without checking or storing anything; Main.PrivateKey stays as it
 * was.
 */
public static String  _lblinsertpklater_click() throws Exception{
 //BA.debugLine="Sub lblInsertPKLater_Click";
 //BA.debugLine="PnlInsertPK.Visible = False";
mostCurrent._pnlinsertpk.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Shows the plain-text panel and hides the encrypted one, and highlights the decrypted tab label
 * in color while the other label goes back to white.
 */
public static String  _lblnewsn_dec_click() throws Exception{
 //BA.debugLine="Sub lblNewSN_Dec_Click";
 //BA.debugLine="PnlSNData.Visible = True";
mostCurrent._pnlsndata.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="PnlSNData_Enc.Visible = False";
mostCurrent._pnlsndata_enc.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="lblNewSN_Dec.Color = 0xFF48D1CC";
mostCurrent._lblnewsn_dec.setColor((int) (0xff48d1cc));
 //BA.debugLine="lblNewSN_Dec.TextColor = Colors.White";
mostCurrent._lblnewsn_dec.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLine="lblNewSN_Enc.Color = Colors.White";
mostCurrent._lblnewsn_enc.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLine="lblNewSN_Enc.TextColor = Colors.Black";
mostCurrent._lblnewsn_enc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Shows the encrypted panel. With a key set, it first re-encrypts the current plain text so the
 * encrypted field reflects any edits. Without a key, the stored ciphertext is left as it is.
 */
public static String  _lblnewsn_enc_click() throws Exception{
 //BA.debugLine="Sub lblNewSN_Enc_Click";
 //BA.debugLine="PnlSNData.Visible = False";
mostCurrent._pnlsndata.setVisible(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="PnlSNData_Enc.Visible = True";
mostCurrent._pnlsndata_enc.setVisible(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="lblNewSN_Dec.Color  = Colors.White";
mostCurrent._lblnewsn_dec.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLine="lblNewSN_Dec.TextColor = Colors.Black";
mostCurrent._lblnewsn_dec.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 //BA.debugLine="lblNewSN_Enc.Color = 0xFFF08080";
mostCurrent._lblnewsn_enc.setColor((int) (0xfff08080));
 //BA.debugLine="lblNewSN_Enc.TextColor = Colors.White";
mostCurrent._lblnewsn_enc.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLine="If PrivateKey <> \"\" Then";
if ((mostCurrent._main._privatekey).equals("") == false) { 
 //BA.debugLine="TxvSNData_Enc.Text = CoD.AES_encrypt(Me,TxvSNData";
mostCurrent._txvsndata_enc.setText(BA.ObjectToCharSequence(mostCurrent._codcrypto._aes_encrypt(mostCurrent.activityBA,mostCurrent._txvsndata.getText(),mostCurrent._main._privatekey)));
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Has no process-wide variables of its own; the shared state lives in other modules.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Starts the save state machine with a null parent; the state lives in the resumable object until
 * the dialog or Sleep resumes it.
 */
public static void  _saveencdata() throws Exception{
ResumableSub_SaveEncData rsub = new ResumableSub_SaveEncData(null);
rsub.resume(processBA, null);
}
/**
 * Saves the note. Without a key it shows a message and ends; with both key text and description
 * empty it asks first and stops only on CANCEL. It then encrypts the plain text, takes the current
 * date and time, and updates both tables. Case 17 runs after the Try whether the updates succeeded
 * or were caught, so the home refresh fields are set and the screen finishes in both cases.
 */
public static class ResumableSub_SaveEncData extends BA.ResumableSub {
public ResumableSub_SaveEncData(atvthissn parent) {
this.parent = parent;
}
atvthissn parent;
String _nowdatetime = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLine="Dim nowdatetime As String";
_nowdatetime = "";
 //BA.debugLine="Dim rs As ResultSet";
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
 //BA.debugLine="If Main.PrivateKey = \"\" Then";
if (true) break;

case 1:
//if
this.state = 4;
if ((parent.mostCurrent._main._privatekey).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLine="Msgbox(loc.Localize(\"Csn-1-1\"), loc.Localize(\"Tsn-";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-1")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Tsn-2-2")),parent.mostCurrent.activityBA);
//no private key, stop here
return;

case 4:
//if
this.state = 11;
;
 //BA.debugLine="If TxvDataKey.Text = \"\" And TxvDesc.Text = \"\" Then";
if ((parent.mostCurrent._txvdatakey.getText()).equals("") && (parent.mostCurrent._txvdesc.getText()).equals("")) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLine="Wait For (Msgbox2Async(loc.Localize(\"Csn-1-3\"), lo";
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Csn-1-3")),BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Cag-1-10")),parent.mostCurrent._starter._loc._localize("Csn-1-4"),parent.mostCurrent._starter._loc._localize("Cag-1-12"),"",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 18;
return;
case 18:
//C
this.state = 7;
_result = (Integer) result[0];
;
 if (true) break;

case 7:
//if
this.state = 10;
// Only CANCEL aborts the save; any other returned value goes on to case 10 and the save.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 9;
;}if (true) break;

case 9:
//C
this.state = 10;
//cancelled, nothing is saved
return;

case 10:
//C
this.state = 11;
;
 if (true) break;

case 11:
//C
this.state = 12;
 //BA.debugLine="TxvSNData_Enc.Text = CoD.AES_encrypt(Me,TxvSNData";
parent.mostCurrent._txvsndata_enc.setText(BA.ObjectToCharSequence(parent.mostCurrent._codcrypto._aes_encrypt(parent.mostCurrent.activityBA,parent.mostCurrent._txvsndata.getText(),parent.mostCurrent._main._privatekey)));
 //BA.debugLine="nowdatetime = CoD.GetNowDateTime";
_nowdatetime = parent.mostCurrent._codsub._getnowdatetime(parent.mostCurrent.activityBA);
 //BA.debugLine="Try";
if (true) break;

case 12:
//try
this.state = 17;
this.catchState = 16;
this.state = 14;
if (true) break;

case 14:
//C
this.state = 17;
this.catchState = 16;
 //BA.debugLine="Main.sqldb.ExecNonQuery2(\"UPDATE mydata SET data_k";
parent.mostCurrent._main._sqldb.ExecNonQuery2("UPDATE mydata SET data_key=?,data_desc=?,create_date=?,category= "+parent.mostCurrent._thiscategoryseqlbl.getText()+" WHERE seq = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(parent.mostCurrent._txvdatakey.getText()),(Object)(parent.mostCurrent._txvdesc.getText()),(Object)(_nowdatetime),(Object)(parent.mostCurrent._atvhome._thissnseq)}));
 //BA.debugLine="Main.sqldb.ExecNonQuery2(\"UPDATE myencdata SET dat";
parent.mostCurrent._main._sqldb.ExecNonQuery2("UPDATE myencdata SET data=? WHERE mydata_seq = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(parent.mostCurrent._txvsndata_enc.getText()),(Object)(parent.mostCurrent._atvhome._thissnseq)}));
 //BA.debugLine="ProgressDialogShow2(loc.Localize(\"Tsn-1-3\"), Fals";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence(parent.mostCurrent._starter._loc._localize("Tsn-1-3")),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Sleep(500)";
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 19;
return;
case 19:
//C
this.state = 17;
;
 //BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 16:
//C
this.state = 17;
this.catchState = 0;
 //BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("85898267",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
 if (true) break;

case 17:
//C
this.state = -1;
this.catchState = 0;
;
 //BA.debugLine="Home.re_type = 1";
parent.mostCurrent._atvhome._re_type = (int) (1);
 //BA.debugLine="Home.refresh_lblhomeitem2_datakey=TxvDataKey.Text";
parent.mostCurrent._atvhome._refresh_lblhomeitem2_datakey = parent.mostCurrent._txvdatakey.getText();
 //BA.debugLine="Home.refresh_lblhomeitem2_createdate = nowdatetime";
parent.mostCurrent._atvhome._refresh_lblhomeitem2_createdate = _nowdatetime;
 //BA.debugLine="Home.refresh_lblhomeitem2_category=ThisCategoryNam";
parent.mostCurrent._atvhome._refresh_lblhomeitem2_category = parent.mostCurrent._thiscategoryname;
 //BA.debugLine="Home.refresh_lblhomeitem2_category_seq=ThisCategor";
parent.mostCurrent._atvhome._refresh_lblhomeitem2_category_seq = parent.mostCurrent._thiscategoryseqlbl.getText();
 //BA.debugLine="Home.refresh_lblhomeitem2_category_color=ThisCatego";
parent.mostCurrent._atvhome._refresh_lblhomeitem2_category_color = parent.mostCurrent._thiscategorycolor;
 //BA.debugLine="Activity.Finish";
parent.mostCurrent._activity.Finish();
 if (true) break;

            }
}
catch (Exception e0) {
if (catchState == 0)
    throw e0;
else {
    state = catchState;
    processBA.setLastException(e0);
}
}
        }
    }
}
/**
 * Loads the note whose seq is in atvhome._thissnseq. It first sets re_type to 0, so leaving
 * without saving or deleting reports 0. If no mydata row is found, the fields keep their current
 * text, but the decrypted tab is still selected at the end.
 */
public static String  _showthissn() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs2 = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs3 = null;
 //BA.debugLine="Sub ShowThisSN";
 //BA.debugLine="Dim rs,rs2,rs3 As ResultSet";
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs2 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_rs3 = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
 //BA.debugLine="Home.re_type = 0";
mostCurrent._atvhome._re_type = (int) (0);
 //BA.debugLine="rs = Main.sqldb.ExecQuery(\"SELECT data_key,data_de";
_rs.setObject(mostCurrent._main._sqldb.ExecQuery("SELECT data_key,data_desc,create_date,category FROM mydata WHERE seq ='"+mostCurrent._atvhome._thissnseq+"'"));
if (_rs.NextRow()) {
 //BA.debugLine="rs2 = Main.sqldb.ExecQuery(\"SELECT data FROM myen";
_rs2.setObject(mostCurrent._main._sqldb.ExecQuery("SELECT data FROM myencdata WHERE mydata_seq = '"+mostCurrent._atvhome._thissnseq+"'"));
// If there is no myencdata row, the encrypted field keeps its current text; that text is what gets
// decrypted below.
if (_rs2.NextRow()) {
 //BA.debugLine="TxvSNData_Enc.Text = rs2.GetString(\"data\")";
mostCurrent._txvsndata_enc.setText(BA.ObjectToCharSequence(_rs2.GetString("data")));
 }
;
_rs2.Close();
 //BA.debugLine="txvDataKey.Text = rs.GetString(\"data_key\")";
mostCurrent._txvdatakey.setText(BA.ObjectToCharSequence(_rs.GetString("data_key")));
 //BA.debugLine="txvDesc.Text = rs.GetString(\"data_desc\")";
mostCurrent._txvdesc.setText(BA.ObjectToCharSequence(_rs.GetString("data_desc")));
 //BA.debugLine="lblLastModifyDate.Text = loc.Localize(\"Tsn-1-1\") &";
mostCurrent._lbllastmodifydate.setText(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Tsn-1-1")+_rs.GetString("create_date")));
 //BA.debugLine="If Main.PrivateKey = \"\" Then";
if ((mostCurrent._main._privatekey).equals("")) { 
 //BA.debugLine="TxvSNData.Text = loc.Localize(\"Tsn-1-2\")";
mostCurrent._txvsndata.setText(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Tsn-1-2")));
 //BA.debugLine="TxvSNData.TextColor = Colors.Gray";
mostCurrent._txvsndata.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
 }else {
 //BA.debugLine="TxvSNData.Text = CoD.AES_decrypt(Me,TxvSNData_En";
mostCurrent._txvsndata.setText(BA.ObjectToCharSequence(mostCurrent._codcrypto._aes_decrypt(mostCurrent.activityBA,mostCurrent._txvsndata_enc.getText(),mostCurrent._main._privatekey)));
 //BA.debugLine="TxvSNData.TextColor = Colors.Black";
mostCurrent._txvsndata.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
 //BA.debugLine="rs3 = Main.sqldb.ExecQuery(\"SELECT category_name,";
_rs3.setObject(mostCurrent._main._sqldb.ExecQuery("SELECT category_name,category_color FROM category WHERE seq ="+_rs.GetString("category")));
if (_rs3.NextRow()) {
 //BA.debugLine="lblGetCategory.Text = rs3.GetString(\"category_nam";
mostCurrent._lblgetcategory.setText(BA.ObjectToCharSequence(_rs3.GetString("category_name")));
 //BA.debugLine="lblGetCategory.Color = rs3.GetString(\"category_co";
mostCurrent._lblgetcategory.setColor((int)(Double.parseDouble(_rs3.GetString("category_color"))));
 //BA.debugLine="lblGetCategory.TextColor = Colors.Black";
mostCurrent._lblgetcategory.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 }else {
 //BA.debugLine="lblGetCategory.Text = loc.Localize(\"Cag-1-9\")";
mostCurrent._lblgetcategory.setText(BA.ObjectToCharSequence(mostCurrent._starter._loc._localize("Cag-1-9")));
 //BA.debugLine="lblGetCategory.Color  = Colors.White";
mostCurrent._lblgetcategory.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 //BA.debugLine="lblGetCategory.TextColor = Colors.Black";
mostCurrent._lblgetcategory.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
 //BA.debugLine="rs3.Close";
_rs3.Close();
 }
;
 //BA.debugLine="rs.Close";
_rs.Close();
 //BA.debugLine="lblNewSN_Dec_Click";
_lblnewsn_dec_click();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Initializes the share helper on first use, then builds one text from a localized label, the data
 * key, a second label and the plain text, joined by line breaks. Without a key, the plain field
 * holds the gray placeholder, so that placeholder is what gets shared.
 */
public static String  _socialto() throws Exception{
String _tosharetext = "";
 //BA.debugLine="Sub SocialTo";
 //BA.debugLine="If intentid.IsInitialized = False Then '检查是否初始化了,没有的";
if (mostCurrent._intentid.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLine="intentid.Initialize '初始化活动";
mostCurrent._intentid._initialize(processBA);
 };
 //BA.debugLine="Dim toshareText As String";
_tosharetext = "";
 //BA.debugLine="toshareText = loc.Localize(\"Tsn-1-4\") & CRLF & txvD";
_tosharetext = mostCurrent._starter._loc._localize("Tsn-1-4")+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._txvdatakey.getText()+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._starter._loc._localize("Tsn-1-5")+anywheresoftware.b4a.keywords.Common.CRLF+mostCurrent._txvsndata.getText();
 //BA.debugLine="intentid.Share(toshareText,True) '开始分享,如果不挑选";
mostCurrent._intentid._v6(_tosharetext,anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="End Sub";
return "";
}
/**
 * Enter in the key field moves focus to the description; Enter there then moves it to the note
 * text.
 */
public static String  _txvdatakey_enterpressed() throws Exception{
 //BA.debugLine="Sub txvDataKey_EnterPressed";
 //BA.debugLine="txvDesc.RequestFocus";
mostCurrent._txvdesc.RequestFocus();
 //BA.debugLine="End Sub";
return "";
}
public static String  _txvdesc_enterpressed() throws Exception{
 //BA.debugLine="Sub txvDesc_EnterPressed";
 //BA.debugLine="txvSNData.RequestFocus";
mostCurrent._txvsndata.RequestFocus();
 //BA.debugLine="End Sub";
return "";
}

/**
 * Raises activity_createmenu with the Android menu wrapped for the AppCompat subs. It returns true
 * only when that sub exists, so the menu is shown only when _activity_createmenu is present to
 * fill it.
 */
public boolean _onCreateOptionsMenu(android.view.Menu menu) {
        if (processBA.subExists("activity_createmenu")) {
            processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
            return true;
        }
        else
            return false;
    }
}
