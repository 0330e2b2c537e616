package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;

/** Stand-in for B4A's Common: the keywords that generated code calls, done with Android's API. */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    /**
     * Fixed at 1 in this stub and never updated. In B4A, Density is the device's display scale.
     */
    public static float Density = 1;

    public static class Colors {
        public static final int Black = 0xFF000000;
        public static final int White = 0xFFFFFFFF;
        public static final int Transparent = 0;
        public static final int DarkGray = 0xFF444444;
        public static final int Cyan = 0xFF00FFFF;
        public static final int Green = 0xFF00FF00;
    }

    public static class Gravity {
        public static final int CENTER = android.view.Gravity.CENTER;
        public static final int FILL = android.view.Gravity.FILL;
    }

    public static class KeyCodes {
        public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
    }

    public static class DialogResponse {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
        public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
        public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    }

    public static class Typeface {
        public static android.graphics.Typeface LoadFromAssets(String name) {
            return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), name);
        }
    }

    public static class Application {
        public static int getVersionCode() throws Exception {
            Context c = BA.applicationContext;
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        }

        public static String getPackageName() {
            return BA.applicationContext.getPackageName();
        }
    }

    public static class DateTime {
        public static long getNow() {
            return System.currentTimeMillis();
        }

        private static int field(long ticks, int field) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(ticks);
            return c.get(field);
        }

        public static int GetYear(long ticks) {
            return field(ticks, Calendar.YEAR);
        }

        public static int GetMonth(long ticks) {
            return field(ticks, Calendar.MONTH) + 1;
        }

        public static int GetDayOfMonth(long ticks) {
            return field(ticks, Calendar.DAY_OF_MONTH);
        }

        public static String Time(long ticks) {
            return new java.text.SimpleDateFormat("HH:mm:ss", BA.cul).format(ticks);
        }
    }

    /** Files; the assets folder is named by the marker that getDirAssets returns. */
    public static class File {
        private static final String ASSETS = "AssetsDir";

        public static String getDirAssets() {
            return ASSETS;
        }

        public static String getDirInternal() {
            return BA.applicationContext.getFilesDir().getAbsolutePath();
        }

        public static boolean Exists(String dir, String name) {
            return new java.io.File(dir, name).exists();
        }

        public static boolean Delete(String dir, String name) {
            return new java.io.File(dir, name).delete();
        }

        public static InputStream OpenInput(String dir, String name) throws java.io.IOException {
            if (ASSETS.equals(dir))
                return BA.applicationContext.getAssets().open(name);
            return new java.io.FileInputStream(new java.io.File(dir, name));
        }

        public static void Copy(String dir1, String name1, String dir2, String name2) throws java.io.IOException {
            InputStream in = OpenInput(dir1, name1);
            OutputStream out = new FileOutputStream(new java.io.File(dir2, name2));
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            in.close();
            out.close();
        }

        /** Raises complete(success, names) with the returned sender after the current call. */
        public static Object ListFilesAsync(final BA ba, final String dir) {
            final Object sender = new Object();
            BA.handler.post(new Runnable() {
                public void run() {
                    String[] names = new java.io.File(dir).list();
                    List list = new List();
                    list.Initialize();
                    if (names != null) {
                        Arrays.sort(names);
                        for (String n : names)
                            list.Add(n);
                    }
                    ba.raiseEvent(sender, "complete", names != null, list);
                }
            });
            return sender;
        }
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static List ArrayToList(Object[] items) {
        List l = new List();
        l.Initialize();
        for (Object o : items)
            l.Add(o);
        return l;
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.waitFor(event, rs, sender);
    }

    /** Resumes rs after ms milliseconds, or when its activity resumes if it is paused then. */
    public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                ba.runWhenActive(new Runnable() {
                    public void run() {
                        try {
                            rs.resume(ba, null);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        }, ms);
    }

    /** Calls sub of an activity module (its class) or of a class instance. */
    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) throws Exception {
        return callSub(component, sub, arg);
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) throws Exception {
        return callSub(component, sub, arg1, arg2);
    }

    private static Object callSub(Object component, String sub, Object... args) throws Exception {
        BA target = component instanceof B4AClass ? ((B4AClass) component).getBA()
                : (BA) ((Class<?>) component).getField("processBA").get(null);
        return target.raiseEvent(component, sub, args);
    }

    public static void StartActivity(BA ba, Object activity) {
        Activity current = ba.currentActivity();
        Context c = current != null ? current : BA.applicationContext;
        Intent i = activity instanceof Intent ? (Intent) activity : new Intent(c, (Class<?>) activity);
        if (current == null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String name, int width, int height,
                                                               boolean keepAspectRatio) throws java.io.IOException {
        InputStream in = File.OpenInput(dir, name);
        Bitmap b = BitmapFactory.decodeStream(in);
        in.close();
        if (width > 0 && height > 0) {
            if (keepAspectRatio) {
                float s = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
                width = Math.max(1, Math.round(b.getWidth() * s));
                height = Math.max(1, Math.round(b.getHeight() * s));
            }
            b = Bitmap.createScaledBitmap(b, width, height, true);
        }
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        w.setObject(b);
        return w;
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Shows a dialog; its answer (a DialogResponse) is raised as msgbox_result on ba. */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
                                    String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        Activity a = ba.currentActivity();
        if (a == null)
            return;
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                ba.raiseEvent2(null, true, "msgbox_result", false, which);
            }
        };
        // The icon argument is never used in this stub, so the dialog has no icon. B4A draws the
        // given bitmap next to the title.
        AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setCancelable(cancelable);
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        final AlertDialog d = b.create();
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                ba.raiseEvent2(null, true, "msgbox_result", false, DialogResponse.CANCEL);
            }
        });
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                Msgbox.showing.remove(d);
            }
        });
        Msgbox.showing.add(d);
        d.show();
    }
}
