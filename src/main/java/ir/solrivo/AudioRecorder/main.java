/*
 * Runs a one-screen voice recorder that keeps a rolling buffer of overlapping microphone
 * recordings, so a saved take can begin up to about thirty seconds before the record press. The
 * Android lifecycle methods set up the BA runtime and pass each event to the lowercase handler
 * subs below, such as activity_create, activity_resume, activity_pause and the key, menu and click
 * handlers, which hold the recording logic. A one-second Timer starts a new recorder on each tick
 * and drops the oldest once more than _buffersize are held; _bufferrecorders and _buffernames are
 * parallel lists that every trimming method shortens together. Settings and update data live in a
 * SQLite file copied from assets, refreshed by a remote update query, and read to show or hide the
 * share and about labels. A ScrollView slides in to list saved files for playback with a seek bar,
 * deletion and sharing through a file provider.
 */
package ir.solrivo.AudioRecorder;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.clocks.ChronometerWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import com.b4a.manamsoftware.PersianDate.ManamPersianDate;
import com.rootsoft.audiorecorder.AudioRecorder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressWarnings("all")
public class main extends Activity implements B4AActivity{
	/**
	 * The instance now in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Callbacks compare against it so a stale instance does nothing, and the
	 * static handler subs reach their views through it.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout, so the first-layout work runs once
	 * per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised, and is passed as its firsttime
	 * argument; after that it is false for the rest of the process.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-wide subs run only once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * The process-wide runtime. The first onCreate creates it and it is kept while the process
	 * lives; events, hooks and the paused flag all go through it.
	 */
	public static BA processBA;
	/**
	 * The per-instance runtime built in afterFirstLayout. It stays null until then, which onResume
	 * tests to tell a first create from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing; the next onCreate finishes it so two
     * copies do not stay alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked active and
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * True between a record press and the press that stops it; _recordnormal_click chooses its
     * branch by this flag.
     */
    public static boolean _isrecording = false;
    public static int _mediaduration = 0;
    /**
     * The base time last given to the chronometer by _chronometershow.
     */
    public static long _timeroff = 0L;
    public static String _foldername = "";
    /**
     * Set in activity_create from _foldername; every recording, listing, rename and delete uses
     * this directory.
     */
    public static String _folderpath = "";
    /**
     * Name of the file last tapped in the list. When it is empty, the delete label only refreshes
     * the list and asks nothing.
     */
    public static String _currentplayed = "";
    /**
     * Timer interval in milliseconds; with 1000, one buffered recorder is started per second.
     */
    public static int _timerstep = 0;
    /**
     * Number of buffered recorders after which _timer_tick drops the oldest one.
     */
    public static int _buffersize = 0;
    /**
     * Seconds of audio the buffer holds, counted up by _timer_tick and capped at
     * _buffersize*_timerstep/1000, which is 30 with the values set in _process_globals.
     */
    public static int _timeperiod = 0;
    public Common __c = null;
    public RuntimePermissions _rp = null;
    public ChronometerWrapper _tim = null;
    public Phone.PhoneWakeState _keepalive = null;
    public internetconnection _checkupdate = null;
    public Phone _phone = null;
    public ImageViewWrapper _recordback = null;
    public ImageViewWrapper _recordnormal = null;
    public static Timer _timer = null;
    public EditTextWrapper _edittext1 = null;
    public LabelWrapper _shair = null;
    public ScrollViewWrapper _scrollview1 = null;
    public SeekBarWrapper _seekbar = null;
    public LabelWrapper _rdell = null;
    public MediaPlayerWrapper _mp = null;
    public static Timer _mptimer = null;
    /**
     * Running recorders, oldest first. The entry at each index belongs to the file name at the
     * same index in _buffernames, so both lists must always be added to and removed from together.
     */
    public static List _bufferrecorders = null;
    public static List _buffernames = null;
    public fileprovider _provider = null;
    public ManamPersianDate _mpd = null;
    public PanelWrapper _panel1 = null;
    public CanvasWrapper _convas = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _aboutus = null;
    /**
     * Static handle to the settings database, shared by all instances and opened in _dboperation.
     */
    public static SQL _constantdata = null;
    public aboutusmodule _aboutusmodule = null;
    public httputils2service _httputils2service = null;
	 @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        main.mostCurrent = this;
        // Only the first activity in the process builds processBA and loads the sub table; later
        // creations reuse it.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "ir.solrivo.AudioRecorder", "ir.solrivo.AudioRecorder.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// An instance paused without finishing is still held here; it is finished so only this
			// new one stays active.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// The window feature must be requested before setContentView, which is called further
		// down.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Drops the link to the old instance's BA, so nothing reaches it before afterFirstLayout
		// sets the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When this returns true, the layout poll is scheduled here 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
            BA.handler.postDelayed(wl, 5);
		
	}
	/**
	 * Polls every 5 ms until the layout has a width, then hands over to afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// The instance can be paused, leaving mostCurrent null, before layout finishes; the
			// poll then just stops.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout parameters to the first measured size before any view is added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and activity wrapper, runs process and instance globals, then
	 * raises activity_create followed by activity_resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.solrivo.AudioRecorder", "ir.solrivo.AudioRecorder.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids are numbered again from zero for the new instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode: it raises SHELL on the first create and CREATE each time, then
        // rebinds the activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.solrivo.AudioRecorder.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first, since activity_create uses the timer, lists and SQL object
        // that _process_globals creates; _globals then makes fresh view wrappers for this
        // instance.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Handlers run during activity_create can let another instance become current; the resume
		// step is then skipped here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection and only on API 11 or higher, so the
        // menu is rebuilt after create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items added before the menu exists; onCreateOptionsMenu turns them into real
	 * items.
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
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; reflection keeps this from breaking on older APIs.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over the whole menu.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // On API 11 or higher, items marked addToBar are shown in the action bar when
                    // there is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased so it matches the handler sub names, for example
			// name_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
    @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button raises its own event and is always consumed; other items go to the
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
     * The focus event is raised only if a handler for it exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises name_click for a menu item, with the item title as sender, and always reports the
	 * click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Used as the target for StartActivity and as the owner passed to the update checker.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Results of subExists, looked up on the first key event and cached for this instance.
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
			// On API 18 and higher, Back is consumed at once and the handler runs after a post;
			// its result then decides whether to finish.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// For other keys the handler runs at once, and a false result falls through to the
				// default key handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs activity_keypress either later through the handler queue or directly, and finishes the
	 * activity when Back is not consumed.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result, meaning the handler returned nothing, counts as consumed, as does
			// true.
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has nothing set up yet, so it raises no
        // event.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());	
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused but not finishing is kept so the next onCreate can finish it.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume from the handler queue, and only while the instance it was made for
     * is still current.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			// Skipped if another instance became current or this one was collected before the post
			// ran.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	 protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals to create this instance's wrappers.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * The resumable activity_create waits on activity_permissionresult, so each raised event
     * carries the permission name and whether it was granted.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised per permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
        }
            
    }

/**
 * True if either this activity or aboutusmodule has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (aboutusmodule.mostCurrent != null);
return vis;}

/**
 * Runs each module's process globals once per process; later calls return without effect.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
aboutusmodule._process_globals();
httputils2service._process_globals();
		
        } catch (Exception e) {
			// Checked exceptions from the subs are rethrown unchecked, so create fails instead of
			// going on half set up.
			throw new RuntimeException(e);
		}
    }
}
/**
 * Stops and deletes the buffered recordings before the other screen opens.
 */
public static String  _aboutus_click() throws Exception{
_resetrecording();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(aboutusmodule.getObject()));
return "";
}
/**
 * Starts the create sequence, which pauses at the permission request and then goes on when the
 * result event arrives.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State machine for activity create: each case is one step, state -1 ends it, and returning after
 * WaitFor saves the position until the result event resumes it. parent is null, but every member
 * reached through it is static.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
anywheresoftware.b4a.objects.StringUtils _strutil = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The layout is loaded first, since the steps below read the sizes of views such as _recordnormal.
parent.mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// The database must be open before _doupdate reads its update fields.
_dboperation();
_doupdate();
 if (true) break;

case 1:
this.state = 6;
// On the first create _doupdate runs a second time; the first call has already cleared UpdateLink,
// so this one can act only on the Activity field.
if (_firsttime) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_doupdate();
 if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._tim.Initialize(mostCurrent.activityBA,"tim");
// Centres the chronometer over the record button, 2 percent of the width from the top, at half the
// button's height. Example: a 1080-pixel width and a 300-pixel button give left 540 - 150 = 390.
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._tim.getObject()),(int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-parent.mostCurrent._recordnormal.getWidth()/(double)2)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA),parent.mostCurrent._recordnormal.getWidth(),(int) (parent.mostCurrent._recordnormal.getHeight()/(double)2));
parent.mostCurrent._tim.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
parent.mostCurrent._tim.setTextSize((float) (20));
parent.mostCurrent._tim.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("01 Digitall.ttf"));
parent.mostCurrent._tim.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Hidden until a recording starts; _chronometershow makes it visible.
parent.mostCurrent._tim.setVisible(anywheresoftware.b4a.keywords.Common.False);
// All recordings are written to this folder under the app's external storage.
parent._folderpath = parent.mostCurrent._rp.GetSafeDirDefaultExternal(parent._foldername);
parent.mostCurrent._shair.setTextSize((float) (parent.mostCurrent._edittext1.getTextSize()));
_strutil = new anywheresoftware.b4a.objects.StringUtils();
// The text field is sized to the measured height of a fixed sample string at the share label's
// text size.
parent.mostCurrent._edittext1.setHeight((int) (_strutil.MeasureMultilineTextHeight((android.widget.TextView)(parent.mostCurrent._shair.getObject()),(java.lang.CharSequence)(BA.ObjectToCharSequence("\u0645\u062a\u0646 \u0646\u0645\u0648\u0646\u0647")))));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Rounded white background with a 1-dip black border; the corner radius is a third of the height,
// so a 90-pixel field gets 30.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (parent.mostCurrent._edittext1.getHeight()/(double)3),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.Colors.Black);
parent.mostCurrent._edittext1.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
// Places the text field 1 percent of the height below the record button.
parent.mostCurrent._edittext1.setTop((int) (parent.mostCurrent._recordnormal.getTop()+parent.mostCurrent._recordnormal.getHeight()+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA)));
parent.mostCurrent._mp.Initialize2(processBA,"MP");
parent.mostCurrent._provider._initialize(processBA);
// Both buffer lists start empty here; _start_a_recorder fills them.
parent._bufferrecorders.Initialize();
parent._buffernames.Initialize();
// Shows a fixed prefix followed by the app version code.
parent.mostCurrent._label1.setText(BA.ObjectToCharSequence("\u0646\u0633\u062e\u0647 :"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Application.getVersionCode())));
_lsettextsize(parent.mostCurrent._label1);
_lsettextsize(parent.mostCurrent._aboutus);
// Asks for microphone access and pauses until activity_permissionresult; state 19 then reads the
// permission name and the result.
parent.mostCurrent._rp.CheckAndRequest(processBA,parent.mostCurrent._rp.PERMISSION_RECORD_AUDIO);
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 7;
_permission = (String) result[0];
_result = (Boolean) result[1];
 if (true) break;

case 7:
this.state = 12;
// A refusal finishes the activity, but the steps go on to start the update check.
if (anywheresoftware.b4a.keywords.Common.Not(_result)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = 18;
// The update checker is initialized only once, with the CheckUpdate prefix that names
// _checkupdate_output and _checkupdate_error.
if (anywheresoftware.b4a.keywords.Common.Not(parent.mostCurrent._checkupdate.IsInitialized())) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 18;
parent.mostCurrent._checkupdate._initialize(processBA,main.getObject(),"CheckUpdate");
 if (true) break;

case 18:
this.state = -1;
// Sends the device id, version code and package name; the reply comes back through the CheckUpdate
// handlers.
parent.mostCurrent._checkupdate._executeremotequery(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("AndroidId"),(Object)(parent.mostCurrent._phone.GetSettings("android_id")),(Object)("VersionCode"),(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionCode()),(Object)("PackageName"),(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName())}),"CheckUpdate");
 if (true) break;
            }
        }
    }
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Back while the file list is showing closes the list and returns true. In every other case it
 * returns false, which makes HandleKeyDelayed finish the activity on Back.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// A left edge of 0 means the list is slid in; it sits at 100 percent of the width when hidden.
if (mostCurrent._scrollview1.getLeft()==0) { 
// slide the file list back out of view
mostCurrent._scrollview1.SetLayoutAnimated((int) (500),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),(int) (0),mostCurrent._scrollview1.getWidth(),mostCurrent._scrollview1.getHeight());
if (mostCurrent._mp.IsPlaying()) { 
mostCurrent._mp.Stop();};
_resetrecording();
// Re-enabling the timer lets the next tick start filling the buffer again.
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Stops and deletes all buffered recordings and lets the screen turn off while paused.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_resetrecording();
mostCurrent._keepalive.ReleaseKeepAlive();
return "";
}
/**
 * Keeps the screen on, clears the buffer, starts the first recorder and the timer so buffering
 * runs while visible, then shows the share and about labels only when their links are stored.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._keepalive.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_resetrecording();
_start_a_recorder();
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._shair.setVisible(anywheresoftware.b4a.keywords.Common.Not("".equals(_constantdata.ExecQuerySingleResult("SELECT `ShairLink` FROM `ConstantTable`"))));
mostCurrent._aboutus.setVisible(anywheresoftware.b4a.keywords.Common.Not("".equals(_constantdata.ExecQuerySingleResult("SELECT `HelpLink` FROM `ConstantTable`"))));
return "";
}
/**
 * Logs the error, waits 30 seconds and sends the same update query again.
 */
public static void  _checkupdate_error(String _error,String _jobname) throws Exception{
ResumableSub_CheckUpdate_Error rsub = new ResumableSub_CheckUpdate_Error(null,_error,_jobname);
rsub.resume(processBA, null);
}
public static class ResumableSub_CheckUpdate_Error extends BA.ResumableSub {
public ResumableSub_CheckUpdate_Error(main parent,String _error,String _jobname) {
this.parent = parent;
this._error = _error;
this._jobname = _jobname;
}
main parent;
String _error;
String _jobname;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("6524289",_error,(int) (0));
// retry the update check after 30 seconds
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (30000));
this.state = 1;
return;
case 1:
this.state = -1;
parent.mostCurrent._checkupdate._executeremotequery(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("AndroidId"),(Object)(parent.mostCurrent._phone.GetSettings("android_id")),(Object)("VersionCode"),(Object)(anywheresoftware.b4a.keywords.Common.Application.getVersionCode()),(Object)("PackageName"),(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName())}),"CheckUpdate");
 if (true) break;
            }
        }
    }
}
/**
 * Saves the six returned fields into every row of ConstantTable, since the UPDATE has no WHERE
 * clause, then refreshes which labels are shown.
 */
public static String  _checkupdate_output(anywheresoftware.b4a.objects.collections.Map _output) throws Exception{
_constantdata.ExecNonQuery2("UPDATE `ConstantTable` SET `Activity`=?,`UpdateLink`=?,`ForceUpdate`=?,`UpdatePm`=?,`ShairLink`=?,`HelpLink`=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_output.Get((Object)("Activity")),_output.Get((Object)("UpdateLink")),_output.Get((Object)("ForceUpdate")),_output.Get((Object)("UpdatePm")),_output.Get((Object)("ShairLink")),_output.Get((Object)("HelpLink"))}));
mostCurrent._shair.setVisible(anywheresoftware.b4a.keywords.Common.Not("".equals(_constantdata.ExecQuerySingleResult("SELECT `ShairLink` FROM `ConstantTable`"))));
mostCurrent._aboutus.setVisible(anywheresoftware.b4a.keywords.Common.Not("".equals(_constantdata.ExecQuerySingleResult("SELECT `HelpLink` FROM `ConstantTable`"))));
return "";
}
/**
 * Stops and hides the chronometer.
 */
public static String  _chronometerhidden() throws Exception{
mostCurrent._tim.Stop();
mostCurrent._tim.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Starts the chronometer as if it had been running for the given number of seconds. Example:
 * offset 12 sets the base 12000 ms before now, so the display starts at 0:12.
 */
public static String  _chronometershow(int _timeoffset) throws Exception{
mostCurrent._tim.Stop();
_timeroff = (long) (mostCurrent._tim.GetElapsedRealTime()-_timeoffset*1000);
mostCurrent._tim.setBaseTime(_timeroff);
mostCurrent._tim.Start();
mostCurrent._tim.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Puts the bundled database in internal storage on the first run, replaces it whenever the app
 * version is newer than the stored Ver, and then stores the current version.
 */
public static String  _dboperation() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"cte")) { 
_constantdata.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"cte",anywheresoftware.b4a.keywords.Common.False);
// a newer app version replaces the stored database with the bundled one
if (anywheresoftware.b4a.keywords.Common.Application.getVersionCode()>Double.parseDouble(_constantdata.ExecQuerySingleResult("SELECT `Ver` FROM `ConstantTable`"))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"cte");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cte",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"cte");
_constantdata.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"cte",anywheresoftware.b4a.keywords.Common.False);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cte",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"cte");
_constantdata.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"cte",anywheresoftware.b4a.keywords.Common.False);
 };
// Storing the version each time means the next run compares against this build.
_constantdata.ExecNonQuery2("UPDATE `ConstantTable` SET `Ver`=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(anywheresoftware.b4a.keywords.Common.Application.getVersionCode())}));
return "";
}
/**
 * Reads the update fields, then may prompt for an update or close the app.
 */
public static void  _doupdate() throws Exception{
ResumableSub_DoUpdate rsub = new ResumableSub_DoUpdate(null);
rsub.resume(processBA, null);
}
/**
 * Update-prompt state machine: it reads the fields, clears the link, shows a dialog when there is
 * a link, and waits for msgbox_result.
 */
public static class ResumableSub_DoUpdate extends BA.ResumableSub {
public ResumableSub_DoUpdate(main parent) {
this.parent = parent;
}
main parent;
String _activitystate = "";
String _updatelink = "";
String _forceupdate = "";
String _updatepm = "";
boolean _cancelable = false;
int _result = 0;
anywheresoftware.b4a.phone.Phone.PhoneIntents _url = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_activitystate = "";
_updatelink = "";
_forceupdate = "";
_updatepm = "";
_activitystate = _constantdata.ExecQuerySingleResult("SELECT `Activity` FROM `ConstantTable`");
_updatelink = _constantdata.ExecQuerySingleResult("SELECT `UpdateLink` FROM `ConstantTable`");
_forceupdate = _constantdata.ExecQuerySingleResult("SELECT `ForceUpdate` FROM `ConstantTable`");
_updatepm = _constantdata.ExecQuerySingleResult("SELECT `UpdatePm` FROM `ConstantTable`");
// Clearing the link means each received link prompts only once, until another update reply stores
// a new one.
_constantdata.ExecNonQuery("UPDATE `ConstantTable` SET `UpdateLink`='' ");
if (true) break;

case 1:
this.state = 12;
if (_updatelink.equals("") == false) { 
this.state = 3;
}else {
this.state = 11;
// With no link, an Activity value of "0" closes the app.
if (_activitystate.equals("0")) { 
this.state = 10;
}}
if (true) break;

case 3:
this.state = 4;
// The dialog can be dismissed unless ForceUpdate is "1"; for example, "0" gives cancelable true.
_cancelable = _forceupdate.equals(BA.NumberToString(1))==false;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_updatepm),BA.ObjectToCharSequence("\u0628\u0647 \u0631\u0648\u0632 \u0631\u0633\u0627\u0646\u06cc"),"\u0628\u0627\u0634\u0647","","\u0641\u0639\u0644\u0627 \u0646\u0647",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,_cancelable);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 13;
return;
case 13:
this.state = 4;
_result = (Integer) result[0];
if (true) break;

case 4:
this.state = 9;
// The positive answer opens the link in a browser. Any other answer on a forced update finishes
// the activity, while a cancelable dialog just ends.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}else if(anywheresoftware.b4a.keywords.Common.Not(_cancelable)) { 
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_url = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser(_updatelink)));
 if (true) break;

case 8:
this.state = 9;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 9:
this.state = 12;
 if (true) break;

case 10:
this.state = 12;
parent.mostCurrent._activity.Finish();
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = -1;
if (true) break;
            }
        }
    }
}
/**
 * Builds the file list for the recording folder and slides it in, or shows a toast when the folder
 * is empty.
 */
public static void  _files_click() throws Exception{
ResumableSub_Files_Click rsub = new ResumableSub_Files_Click(null);
rsub.resume(processBA, null);
}
/**
 * File-list state machine: it waits for the async folder listing, then adds the rows one by one in
 * a loop through states 12, 6 and 13.
 */
public static class ResumableSub_Files_Click extends BA.ResumableSub {
public ResumableSub_Files_Click(main parent) {
this.parent = parent;
}
main parent;
boolean _success = false;
anywheresoftware.b4a.objects.collections.List _savedlist = null;
int _top = 0;
int _itemheght = 0;
int _diff = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
anywheresoftware.b4a.objects.LabelWrapper _toplable = null;
anywheresoftware.b4a.objects.LabelWrapper _dashlable = null;
int _i = 0;
int step4;
int limit4;
anywheresoftware.b4a.objects.LabelWrapper _rlable = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Stops buffering and hides the chronometer while the list is open; the list is rebuilt from
// scratch on each call.
_resetrecording();
_chronometerhidden();
parent.mostCurrent._scrollview1.getPanel().RemoveAllViews();
parent.mostCurrent._scrollview1.getPanel().setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
// Pauses until the listing raises complete; state 11 reads the success flag and the names.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, anywheresoftware.b4a.keywords.Common.File.ListFilesAsync(processBA,parent._folderpath));
this.state = 11;
return;
case 11:
this.state = 1;
_success = (Boolean) result[0];
_savedlist = (anywheresoftware.b4a.objects.collections.List) result[1];
if (true) break;

case 1:
this.state = 10;
if (_savedlist.getSize()>0) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
// Row geometry uses percentages of the width. Example: at 1000 pixels, the seek bar row sits at
// 200, the folder label at 350, the divider at 500, and files at 650, 800 and so on, 150 apart.
_top = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA);
_itemheght = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA);
_diff = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA);
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (parent.mostCurrent._edittext1.getHeight()/(double)3),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.Colors.Black);
// The seek bar and delete label are created again on each call, since the panel was cleared above;
// both stay hidden until playback starts.
parent.mostCurrent._seekbar.Initialize(mostCurrent.activityBA,"SeekBar");
parent.mostCurrent._seekbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._seekbar.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
parent.mostCurrent._scrollview1.getPanel().AddView((android.view.View)(parent.mostCurrent._seekbar.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),_top,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (87),mostCurrent.activityBA),_itemheght);
parent.mostCurrent._rdell.Initialize(mostCurrent.activityBA,"RDell");
parent.mostCurrent._rdell.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The delete label sits to the right of the seek bar, on the same row.
parent.mostCurrent._scrollview1.getPanel().AddView((android.view.View)(parent.mostCurrent._rdell.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (88),mostCurrent.activityBA),_top,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA),_itemheght);
parent.mostCurrent._rdell.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"dell.png",parent.mostCurrent._rdell.getWidth(),parent.mostCurrent._rdell.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject())).setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_top = (int) (_top+_itemheght+_diff);
_toplable = new anywheresoftware.b4a.objects.LabelWrapper();
_toplable.Initialize(mostCurrent.activityBA,"TopLable");
_toplable.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_toplable.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
_toplable.setTextSize((float) (20));
_toplable.setText(BA.ObjectToCharSequence(parent._folderpath));
parent.mostCurrent._scrollview1.getPanel().AddView((android.view.View)(_toplable.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),_top,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),_itemheght);
_lsettextsize(_toplable);
_top = (int) (_top+_itemheght+_diff);
_dashlable = new anywheresoftware.b4a.objects.LabelWrapper();
_dashlable.Initialize(mostCurrent.activityBA,"");
_dashlable.setColor(anywheresoftware.b4a.keywords.Common.Colors.Cyan);
// A 2-dip cyan divider spans the full width.
parent.mostCurrent._scrollview1.getPanel().AddView((android.view.View)(_dashlable.getObject()),(int) (0),_top,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_top = (int) (_top+_itemheght+_diff);
if (true) break;

case 4:
this.state = 7;
step4 = 1;
// The loop covers indexes 0 to size-1 inclusive, with the test in state 12 and the increment in
// state 13.
limit4 = (int) (_savedlist.getSize()-1);
_i = (int) (0) ;
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) {
this.state = 6;
}if (true) break;

case 13:
this.state = 12;
_i = (int) (_i + step4);
if (true) break;

case 6:
this.state = 13;
_rlable = new anywheresoftware.b4a.objects.LabelWrapper();
_rlable.Initialize(mostCurrent.activityBA,"RLable");
_rlable.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_rlable.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_rlable.setTextSize((float) (20));
_rlable.setText(BA.ObjectToCharSequence(_savedlist.Get(_i)));
// The tag holds the file name that the click and long-click handlers use.
_rlable.setTag(_savedlist.Get(_i));
parent.mostCurrent._scrollview1.getPanel().AddView((android.view.View)(_rlable.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),_top,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),_itemheght);
_lsettextsize(_rlable);
_top = (int) (_top+_itemheght+_diff);
 if (true) break;

case 7:
this.state = 10;
// The panel is at least one screen tall. With the example above and two files, top ends at 950 and
// the height is max(1100, 100%y).
parent.mostCurrent._scrollview1.getPanel().setHeight((int) (anywheresoftware.b4a.keywords.Common.Max(_top+_itemheght+_diff,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA))));
// Slides the list in over 500 ms to left 0, the position that _activity_keypress tests.
parent.mostCurrent._scrollview1.SetLayoutAnimated((int) (500),(int) (0),(int) (0),parent.mostCurrent._scrollview1.getWidth(),parent.mostCurrent._scrollview1.getHeight());
 if (true) break;

case 9:
this.state = 10;
// With no files, buffering starts again right away.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0641\u0627\u06cc\u0644\u06cc \u062c\u0647\u062a \u0646\u0645\u0627\u06cc\u0634 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f"),anywheresoftware.b4a.keywords.Common.False);
_resetrecording();
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 10:
this.state = -1;
if (true) break;
            }
        }
    }
}
/**
 * Creates fresh wrappers for this instance, so views from an older instance are not reused.
 */
public static String  _globals() throws Exception{
mostCurrent._tim = new anywheresoftware.b4a.agraham.clocks.ChronometerWrapper();
mostCurrent._rp = new anywheresoftware.b4a.objects.RuntimePermissions();
mostCurrent._keepalive = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
mostCurrent._checkupdate = new internetconnection();
mostCurrent._phone = new anywheresoftware.b4a.phone.Phone();
mostCurrent._recordback = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._recordnormal = new anywheresoftware.b4a.objects.ImageViewWrapper();
_isrecording = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._edittext1 = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._shair = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._seekbar = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._rdell = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_mediaduration = (int) (0);
mostCurrent._provider = new fileprovider();
mostCurrent._mpd = new com.b4a.manamsoftware.PersianDate.ManamPersianDate();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._convas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._aboutus = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Finds the largest text size, in steps of 2 from 5, whose wrapped text is still shorter than the
 * label. Example: if 5, 7 and 9 fit but 11 does not, the loop stops at 11 and the size is set back
 * to 9.
 */
public static String  _lsettextsize(anywheresoftware.b4a.objects.LabelWrapper _lbl) throws Exception{
anywheresoftware.b4a.objects.StringUtils _strutil = null;
int _fontsize = 0;
_fontsize = (int) (5);
_lbl.setTextSize((float) (5));
_strutil = new anywheresoftware.b4a.objects.StringUtils();
// grow the text until it no longer fits the label height, then step back
while (_strutil.MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),(java.lang.CharSequence)(BA.ObjectToCharSequence(_lbl.getText())))<_lbl.getHeight()) {
_fontsize = (int) (_fontsize+2);
_lbl.setTextSize((float) (_fontsize));
 }
;
// If even size 5 does not fit, this leaves 3.
_fontsize = (int) (_fontsize-2);
_lbl.setTextSize((float) (_fontsize));
return "";
}
/**
 * Stops the seek bar updates when playback ends.
 */
public static String  _mp_complete() throws Exception{
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Called every 200 ms during playback to move the seek bar and show it with the delete label.
 */
public static String  _mptimer_tick() throws Exception{
mostCurrent._seekbar.setValue(mostCurrent._mp.getPosition());
mostCurrent._rdell.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._seekbar.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _msgbox_result(int _result) throws Exception{
return "";
}
/**
 * Runs once per process: it creates the timers, buffer lists and SQL object and sets the buffer
 * constants.
 */
public static String _process_globals() throws Exception{
_timer = new anywheresoftware.b4a.objects.Timer();
_mptimer = new anywheresoftware.b4a.objects.Timer();
_bufferrecorders = new anywheresoftware.b4a.objects.collections.List();
_buffernames = new anywheresoftware.b4a.objects.collections.List();
_timeroff = (long) (0);
_constantdata = new anywheresoftware.b4a.sql.SQL();
_foldername = "zzz";
_folderpath = "";
_currentplayed = "";
_timerstep = (int) (1000);
_buffersize = (int) (30);
_timeperiod = (int) (0);
return "";
}
/**
 * Asks before deleting the selected file, then refreshes the list; with nothing selected it only
 * hides the playback controls and refreshes.
 */
public static void  _rdell_click() throws Exception{
ResumableSub_RDell_Click rsub = new ResumableSub_RDell_Click(null);
rsub.resume(processBA, null);
}
/**
 * Delete-confirm state machine: state 3 shows the dialog and waits for msgbox_result, and state 12
 * clears the selection and rebuilds the list.
 */
public static class ResumableSub_RDell_Click extends BA.ResumableSub {
public ResumableSub_RDell_Click(main parent) {
this.parent = parent;
}
main parent;
String _pm = "";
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
this.state = 16;
if (_currentplayed.equals("") == false) { 
this.state = 3;
}else {
this.state = 15;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_pm = "\u0622\u06cc\u0627 \u0641\u0627\u06cc\u0644 "+_currentplayed+" \u062d\u0630\u0641 \u0634\u0648\u062f\u061f"),BA.ObjectToCharSequence("\u0647\u0634\u062f\u0627\u0631"),"\u0628\u0627\u0634\u0647","","\u0646\u0647",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 4;
_result = (Integer) result[0];
if (true) break;

case 4:
this.state = 13;
// Any answer but positive skips both the delete and the refresh.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 12;
// The name is checked again before deleting, after the wait.
if (_currentplayed.equals("") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
anywheresoftware.b4a.keywords.Common.File.Delete(parent._folderpath,_currentplayed);
 if (true) break;

// _files_click rebuilds the list, so the deleted file's row goes away.
case 12:
this.state = 13;
_currentplayed = "";
parent._mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._rdell.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._seekbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_files_click();
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
parent._mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._rdell.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._seekbar.setVisible(anywheresoftware.b4a.keywords.Common.False);
_files_click();
 if (true) break;

case 16:
this.state = -1;
if (true) break;
            }
        }
    }
}
/**
 * Stops the rolling buffer and keeps only its oldest recorder, so the saved take starts up to
 * _timeperiod seconds before the press; that recorder keeps running until the next record press
 * stops it.
 */
public static String  _recordback_click() throws Exception{
AudioRecorder _audiorecorder = null;
// With the timer off, no more recorders are started or dropped.
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_audiorecorder = new com.rootsoft.audiorecorder.AudioRecorder();
_audiorecorder.Initialize(processBA);
// keep only the oldest buffered recording, which already holds the past seconds
while (_bufferrecorders.getSize()>1) {
// Removes from the end of the list. Example with 3 entries: recorder 2 is stopped, its file
// deleted and removed, leaving 2, and then name index 2 is removed.
_audiorecorder = (com.rootsoft.audiorecorder.AudioRecorder)(_bufferrecorders.Get((int) (_bufferrecorders.getSize()-1)));
_audiorecorder.stop();
anywheresoftware.b4a.keywords.Common.File.Delete(_folderpath,BA.ObjectToString(_buffernames.Get((int) (_bufferrecorders.getSize()-1))));
_bufferrecorders.RemoveAt((int) (_bufferrecorders.getSize()-1));
_buffernames.RemoveAt((int) (_bufferrecorders.getSize()));
 }
;
mostCurrent._recordback.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._recordnormal.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"stop.png",mostCurrent._recordnormal.getWidth(),mostCurrent._recordnormal.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject())).setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_isrecording = anywheresoftware.b4a.keywords.Common.True;
// The chronometer starts at the buffered seconds, for example 0:30 once the buffer is full.
_chronometershow(_timeperiod);
return "";
}
/**
 * When recording, it stops the oldest buffered recorder, renames its file if the text field has
 * text, and returns to idle. When idle, it clears the buffer and starts a single recording from
 * now.
 */
public static String  _recordnormal_click() throws Exception{
AudioRecorder _audiorecorder = null;
if (_isrecording==anywheresoftware.b4a.keywords.Common.True) { 
if (_bufferrecorders.getSize()>0) { 
_audiorecorder = new com.rootsoft.audiorecorder.AudioRecorder();
_audiorecorder.Initialize(processBA);
// Index 0 is the oldest recorder, which is the one kept by _recordback_click.
_audiorecorder = (com.rootsoft.audiorecorder.AudioRecorder)(_bufferrecorders.Get((int) (0)));
_audiorecorder.stop();
if (mostCurrent._edittext1.getText().length()>0) { 
// The typed text is added to the file name; see _rename.
_rename(BA.ObjectToString(_buffernames.Get((int) (0))),mostCurrent._edittext1.getText());
 };
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("\u0636\u0628\u0637 \u0634\u062f"),anywheresoftware.b4a.keywords.Common.False);
// clearing the lists keeps the saved recording from being deleted by resetrecording
_bufferrecorders.Initialize();
_buffernames.Initialize();
_resetrecording();
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_chronometerhidden();
 }else {
// A plain record press throws away the buffer; _resetrecording leaves the timer off, so only the
// one recorder started below runs.
_resetrecording();
mostCurrent._recordback.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._recordnormal.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"stop.png",mostCurrent._recordnormal.getWidth(),mostCurrent._recordnormal.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject())).setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_isrecording = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._tim.setVisible(anywheresoftware.b4a.keywords.Common.True);
_start_a_recorder();
_chronometershow((int) (0));
 };
return "";
}
/**
 * Copies the file to a new name with the text inserted before the first dot, then deletes the old
 * file. Example: "a.m4a" with "x" becomes "a_x.m4a", and "a.b.m4a" becomes "a_x.b.m4a".
 */
public static String  _rename(String _fi,String _nm) throws Exception{
String _ext = "";
String _newname = "";
// inserts the user text before the extension: name_text.ext
_ext = _fi.substring(_fi.indexOf("."));
_newname = _fi.substring((int) (0),_fi.indexOf("."))+"_"+_nm+_ext;
anywheresoftware.b4a.keywords.Common.File.Copy(_folderpath,_fi,_folderpath,_newname);
anywheresoftware.b4a.keywords.Common.File.Delete(_folderpath,_fi);
return "";
}
/**
 * Returns to idle: it stops the timer and playback, restores the record buttons, and stops and
 * deletes every buffered recording.
 */
public static String  _resetrecording() throws Exception{
AudioRecorder _a = null;
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._mp.IsPlaying()) { 
mostCurrent._mp.Stop();};
mostCurrent._recordback.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._recordnormal.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"record.png",mostCurrent._recordnormal.getWidth(),mostCurrent._recordnormal.getHeight(),anywheresoftware.b4a.keywords.Common.True).getObject())).setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_isrecording = anywheresoftware.b4a.keywords.Common.False;
_a = new AudioRecorder();
_a.Initialize(processBA);
// Empties both lists from the front so their indexes stay paired.
while (_bufferrecorders.getSize()>0) {
_a = (AudioRecorder)(_bufferrecorders.Get((int) (0)));
// A recorder that fails to stop is logged, and its file is still deleted.
try {
_a.stop();
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("61376270","Error Stop",(int) (0));
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_folderpath,BA.ObjectToString(_buffernames.Get((int) (0))));
_bufferrecorders.RemoveAt((int) (0));
_buffernames.RemoveAt((int) (0));
 }
;
// The timer is set up again with _timerstep; callers that want buffering enable it afterwards.
_timer.Initialize(processBA,"Timer",(long) (_timerstep));
_timeperiod = (int) (0);
// Clears the panel colour, removing the progress circle drawn by _timer_tick.
mostCurrent._panel1.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
return "";
}
/**
 * Plays the tapped file from the recording folder, using the name kept in its tag.
 */
public static String  _rlable_click() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _templabel = null;
_templabel = new anywheresoftware.b4a.objects.LabelWrapper();
_templabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if (mostCurrent._mp.IsPlaying()) { 
mostCurrent._mp.Stop();};
try {
mostCurrent._mp.Load("file://"+_folderpath,BA.ObjectToString(_templabel.getTag()));
_mediaduration = mostCurrent._mp.getDuration();
// Example: a 5000 ms file sets the seek bar range to 0..4999.
mostCurrent._seekbar.setMax(_mediaduration-1);
mostCurrent._mp.Play();
_currentplayed = BA.ObjectToString(_templabel.getTag());
// Seek bar position updates every 200 ms.
_mptimer.Initialize(processBA,"MpTimer",(long) (200));
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e17) {
			// If loading or playing fails, the file is still selected and the delete label is
			// shown, so the file can be deleted.
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u067e\u062e\u0634"),BA.ObjectToCharSequence("\u062e\u0637\u0627"),processBA);
_currentplayed = BA.ObjectToString(_templabel.getTag());
mostCurrent._rdell.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Stops playback and its updates, then shares the long-pressed file.
 */
public static String  _rlable_longclick() throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _templabel = null;
_templabel = new anywheresoftware.b4a.objects.LabelWrapper();
_templabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
if (mostCurrent._mp.IsPlaying()) { 
mostCurrent._mp.Stop();};
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_shairfile(BA.ObjectToString(_templabel.getTag()));
return "";
}
public static void  _complete(boolean _success,anywheresoftware.b4a.objects.collections.List _savedlist) throws Exception{
}
/**
 * A user drag seeks and restarts the position updates. Any change, including the timer's own
 * setValue, starts playback again if it has stopped.
 */
public static String  _seekbar_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged) { 
mostCurrent._mp.setPosition(_value);};
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._mp.IsPlaying())) { 
mostCurrent._mp.Play();};
if (_userchanged) { 
_mptimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);};
return "";
}
/**
 * Shares the stored share link as plain text through a chooser.
 */
public static String  _shair_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_SEND,"");
_in.SetType("text/plain");
_in.PutExtra("android.intent.extra.TEXT",(Object)(_constantdata.ExecQuerySingleResult("SELECT `ShairLink` FROM `ConstantTable`")));
_in.WrapAsIntentChooser("\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * Sends the file as audio through the file provider; failures show a message instead.
 */
public static void  _shairfile(String _filename) throws Exception{
ResumableSub_ShairFile rsub = new ResumableSub_ShairFile(null,_filename);
rsub.resume(processBA, null);
}
/**
 * Share state machine: an exception thrown while catchState is 5 moves to state 5, which shows an
 * error and waits for msgbox_result.
 */
public static class ResumableSub_ShairFile extends BA.ResumableSub {
public ResumableSub_ShairFile(main parent,String _filename) {
this.parent = parent;
this._filename = _filename;
}
main parent;
String _filename;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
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
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// the file is shared through the file provider folder
anywheresoftware.b4a.keywords.Common.File.Copy(parent._folderpath,_filename,parent.mostCurrent._provider._sharedfolder,_filename);
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize(_in.ACTION_SEND,"");
_in.SetType("audio/*");
// The stream is the provider URI of the copy, not the path in the recording folder.
_in.PutExtra("android.intent.extra.STREAM",(Object)(parent.mostCurrent._provider._getfileuri(_filename)));
// The read grant lets the receiving app read the provider URI.
_in.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
// Reached when copying the file or starting the share fails.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u06cc \u062c\u0647\u062a \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f"),BA.ObjectToCharSequence("\u062e\u0637\u0627"),"\u0627\u0648\u06a9\u06cc","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
_result = (Integer) result[0];
if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
if (true) break;
            }
        }
        catch (Exception e) {
            // catchState 0 means no handler is set, so the exception goes back to the caller;
            // otherwise the handler state runs next.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Starts one microphone recorder writing a new file and adds it to the end of the buffer.
 */
public static void  _start_a_recorder() throws Exception{
ResumableSub_Start_A_Recorder rsub = new ResumableSub_Start_A_Recorder(null);
rsub.resume(processBA, null);
}
/**
 * Recorder state machine: name and output setup are guarded by state 5, while prepare and start
 * run in state 6 with catchState 0.
 */
public static class ResumableSub_Start_A_Recorder extends BA.ResumableSub {
public ResumableSub_Start_A_Recorder(main parent) {
this.parent = parent;
}
main parent;
AudioRecorder _audiorecorder = null;
String _filename = "";
String _persiandate = "";
String _timemin = "";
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
_audiorecorder = new com.rootsoft.audiorecorder.AudioRecorder();
_audiorecorder.Initialize(processBA);
// Microphone source, 3GPP container, AMR narrow-band encoder.
_audiorecorder.setAudioSource(_audiorecorder.AS_MIC);
_audiorecorder.setOutputFormat(_audiorecorder.OF_THREE_GPP);
_audiorecorder.setAudioEncoder(_audiorecorder.AE_AMR_NB);
_filename = "";
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// file name is built from the Persian date and the current time
_persiandate = parent.mostCurrent._mpd.GregorianToPersian(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_timemin = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Separators are removed from both parts so the name holds only the date digits, an underscore and
// the time digits.
_persiandate = _persiandate.replace("/","");
_timemin = _timemin.replace(":","");
_filename = _persiandate+"_"+_timemin+".m4a";
_audiorecorder.setOutputFile(parent._folderpath,_filename);
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
// If the output cannot be set, the app shows an error, clears the buffer and closes after the
// dialog.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("\u062e\u0637\u0627 \u062f\u0631 \u0634\u0631\u0648\u0639 \u0636\u0628\u0637"),BA.ObjectToCharSequence("\u062e\u0637\u0627"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
_result = (Integer) result[0];
parent._resetrecording();
parent.mostCurrent._activity.Finish();
 if (true) return ;

case 6:
this.state = -1;
this.catchState = 0;
// catchState is back to 0 here, so an error in prepare or start goes to the caller instead of the
// error dialog.
_audiorecorder.prepare();
_audiorecorder.start();
// The recorder and its name are added together, which keeps both lists paired.
parent._bufferrecorders.Add((Object)(_audiorecorder));
parent._buffernames.Add((Object)(_filename));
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
/**
 * One buffer step: it drops the oldest recorder if the buffer is over size, counts up the buffered
 * seconds, draws progress, and starts the next recorder.
 */
public static String  _timer_tick() throws Exception{
AudioRecorder _audiorecorder = null;
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// drop the oldest recording once the rolling buffer is full
if (_bufferrecorders.getSize()>_buffersize) { 
_audiorecorder = new com.rootsoft.audiorecorder.AudioRecorder();
// The test is greater-than, so after the buffer fills it holds 31 entries after each tick: 31 goes
// to 30 here and back to 31 below.
_audiorecorder = (com.rootsoft.audiorecorder.AudioRecorder)(_bufferrecorders.Get((int) (0)));
if (_audiorecorder.isRecording()) { 
_audiorecorder.stop();};
_bufferrecorders.RemoveAt((int) (0));
anywheresoftware.b4a.keywords.Common.File.Delete(_folderpath,BA.ObjectToString(_buffernames.Get((int) (0))));
_buffernames.RemoveAt((int) (0));
 };
// Example with _buffersize 30 and _timerstep 1000: the cap is 30, so _timeperiod goes 1, 2, ... up
// to 30 and stays there.
_timeperiod = (int) (anywheresoftware.b4a.keywords.Common.Min((_buffersize*_timerstep)/(double)1000,_timeperiod+1));
mostCurrent._convas.Initialize((android.view.View)(mostCurrent._panel1.getObject()));
// The circle radius grows with the buffer. Example: a 300-pixel panel and 15 seconds give a radius
// of 150, and 30 seconds covers the full width.
mostCurrent._convas.DrawCircle((float) (0),(float) (mostCurrent._panel1.getHeight()/(double)2),(float) ((mostCurrent._panel1.getWidth()*_timeperiod)/(double)30),anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_start_a_recorder();
// The timer is turned back on only after the work, so ticks do not overlap.
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Opens the recording folder in a file viewer, or shows a message if nothing can open it.
 */
public static void  _toplable_click() throws Exception{
ResumableSub_TopLable_Click rsub = new ResumableSub_TopLable_Click(null);
rsub.resume(processBA, null);
}
/**
 * Folder-view state machine: a failed StartActivity in state 3 moves to state 5, which shows an
 * error and waits for msgbox_result.
 */
public static class ResumableSub_TopLable_Click extends BA.ResumableSub {
public ResumableSub_TopLable_Click(main parent) {
this.parent = parent;
}
main parent;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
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
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// The intent targets the folder path with the type resource/folder.
_i.Initialize(_i.ACTION_VIEW,parent._folderpath);
_i.SetType("resource/folder");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_i.getObject()));
 if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u06cc \u062c\u0647\u062a \u0645\u0634\u0627\u0647\u062f\u0647 \u0645\u062d\u0644 \u0630\u062e\u06cc\u0631\u0647 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f"),BA.ObjectToCharSequence("\u062e\u0637\u0627"),"\u0627\u0648\u06a9\u06cc","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
_result = (Integer) result[0];
if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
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
}
