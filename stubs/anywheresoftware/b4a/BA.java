package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for B4A's BA, the runtime object of a module: finds subs by their lower-cased names,
 * raises events on them, and parks ResumableSubs until the event they wait for.
 */
public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public static Context applicationContext;

    public final Context context;
    public final Activity activity;
    public final ViewGroup vg;
    public final BA processBA;
    public final Object target;
    public final String className;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    private boolean activityPaused;
    private Exception lastException;
    private final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<String, ArrayList<Object[]>>();
    private final ArrayList<Runnable> afterPause = new ArrayList<Runnable>();

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** The BA of an activity module (processBA null) or of one of its activity instances. */
    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.target = null;
        this.className = className;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        applicationContext = context.getApplicationContext();
    }

    /** The BA of a class instance, whose subs are instance methods of target. */
    public BA(BA ba, Object target, HashMap<String, Method> htSubs, String className) {
        this.context = ba.context;
        this.activity = null;
        this.vg = null;
        this.processBA = null;
        this.target = target;
        this.htSubs = htSubs;
        this.className = className;
        this.sharedProcessBA = ba.sharedProcessBA;
    }

    BA owner() {
        return processBA != null ? processBA : this;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
    }

    public boolean subExists(String sub) {
        return owner().htSubs.containsKey(sub.toLowerCase(cul));
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        // Always false in this stub, so no hook sub ever runs. B4A's BA calls the module's sub of
        // that hook name when it exists.
        return false;
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
        if (!paused) {
            for (Runnable r : afterPause)
                handler.post(r);
            afterPause.clear();
        }
    }

    public boolean isActivityPaused() {
        return owner().activityPaused;
    }

    /** Runs r now, or once the activity resumes when it is paused. */
    public void runWhenActive(Runnable r) {
        if (isActivityPaused())
            owner().afterPause.add(r);
        else
            r.run();
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public void waitFor(String event, ResumableSub rs, Object sender) {
        BA o = owner();
        String key = event.toLowerCase(cul);
        if (!o.waiting.containsKey(key))
            o.waiting.put(key, new ArrayList<Object[]>());
        o.waiting.get(key).add(new Object[] {rs, sender});
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
                              Object... params) {
        if (processBA != null)
            return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
        if (activityPaused && !allowDuringPause)
            return null;
        String key = event.toLowerCase(cul);
        try {
            ArrayList<Object[]> w = waiting.get(key);
            if (w != null) {
                for (Object[] rs : w) {
                    if (rs[1] == null || rs[1] == sender) {
                        w.remove(rs);
                        senderHolder.set(sender);
                        ((ResumableSub) rs[0]).resume(this, params);
                        return null;
                    }
                }
            }
            senderHolder.set(sender);
            if (target instanceof SubDelegator) {
                Object r = ((SubDelegator) target).callSub(key, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = htSubs.get(key);
            if (m == null) {
                if (throwErrorIfMissingSub)
                    throw new RuntimeException("Sub " + key + " was not found.");
                return null;
            }
            return m.invoke(target, params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int index, final String event,
                                              final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
            }
        });
    }

    /**
     * Empty in this stub, so activity results are dropped. B4A's BA passes each result on to the
     * object that started that request.
     */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }

    /** The activity that is showing for this BA's module, or null. */
    public Activity currentActivity() {
        WeakReference<BA> a = sharedProcessBA.activityBA;
        return a == null || a.get() == null ? null : a.get().activity;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static String NumberToString(int n) {
        return Integer.toString(n);
    }

    public static String NumberToString(long n) {
        return Long.toString(n);
    }

    public static String NumberToString(double n) {
        return n == Math.floor(n) && !Double.isInfinite(n) ? Long.toString((long) n) : Double.toString(n);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (values[i].equals(test))
                return i;
        return -1;
    }
}
