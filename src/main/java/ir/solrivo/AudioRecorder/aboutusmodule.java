/*
 * Runs the about screen as a B4A activity. onCreate sets up an untitled full-screen window with an
 * empty BALayout, then polls every 5 ms until that layout has a width. Only then does it build the
 * activity BA and raise globals, activity_create and activity_resume in that order. The static
 * mostCurrent marks the live instance, and pause, resume and every delayed callback check it, so
 * an instance that has been replaced or paused raises no further events.
 */
package ir.solrivo.AudioRecorder;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;

import java.lang.ref.WeakReference;

/** The about screen: layout aboutuslayout, whose aboutuspage shows the stored HelpLink. */
@SuppressWarnings("all")
public class aboutusmodule extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the posted callbacks compare against it
	 * before doing anything.
	 */
	public static aboutusmodule mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    public Common __c = null;
    public WebViewWrapper _aboutuspage = null;
    public main _main = null;
    public httputils2service _httputils2service = null;
	 @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is made once per process and reused by later instances; Host.newProcess nulls
        // it so each test starts as a new process would.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "ir.solrivo.AudioRecorder", "ir.solrivo.AudioRecorder.aboutusmodule");
            processBA.loadHtSubs(this.getClass());
        }
        // Stays paused until afterFirstLayout has raised activity_create, which is where it is
        // unpaused.
        processBA.setActivityPaused(true);
		// Android requires requestFeature before content is added, so this must come before
		// setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Drops the reference to a previous instance's activity BA until afterFirstLayout builds
		// this one's.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			// A width of 0 means the view has not been measured yet, so the check is re-posted
			// every 5 ms until it has.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params before the Basic code loads its
			// layout into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance that lost mostCurrent while waiting for layout creates nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.solrivo.AudioRecorder", "ir.solrivo.AudioRecorder.aboutusmodule");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (aboutusmodule) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// True only for the first create in the process; Host.newProcess sets it back for tests.
		isFirst = false;
		// Rechecked after activity_create; if another instance has become current meanwhile,
		// resume is left to it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        processBA.raiseEvent(null, "activity_resume");
    }
    public static Class<?> getObject() {
		return aboutusmodule.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if a pause arrives before the first layout, so no pause event is
        // raised without a matching create.
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Clearing it stops this instance's pending WaitForLayout and resume runnables.
        mostCurrent = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        // activityBA is set only after the first layout; before that, afterFirstLayout raises
        // resume itself. The posted runnable rechecks mostCurrent in case a pause came first.
        if (activityBA != null) {
            BA.handler.post(new Runnable() {
                public void run() {
                    if (mostCurrent != aboutusmodule.this)
                        return;
                    processBA.setActivityPaused(false);
                    processBA.raiseEvent(_activity, "activity_resume");
                }
            });
        }
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("aboutuslayout",mostCurrent.activityBA);
// The page shows the help link that the update check stored; aboutus is shown only when it is set.
mostCurrent._aboutuspage.LoadUrl(main._constantdata.ExecQuerySingleResult("SELECT `HelpLink` FROM `ConstantTable`"));
return "";
}
public static String  _globals() throws Exception{
// globals runs before activity_create, so the wrapper exists when LoadLayout attaches the
// aboutuspage view to it.
mostCurrent._aboutuspage = new anywheresoftware.b4a.objects.WebViewWrapper();
return "";
}
public static String _process_globals() throws Exception{
return "";
}
}
