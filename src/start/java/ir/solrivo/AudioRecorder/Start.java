/*
 * Starts the app once under Robolectric and reports on it instead of asserting. It alternates
 * short real sleeps with simulated looper time, so work on other threads and tasks posted to the
 * main thread both get to run. It then lists each top-level view with its bounds, visibility and
 * text, renders the decor view to a bitmap, lets the app run on, and finally prints the recording
 * folder and the ConstantTable row.
 */
package ir.solrivo.AudioRecorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (mvn -q test -Pstart): plays the host's part under Robolectric. It grants
 * RECORD_AUDIO as the user would, takes main to the screen, prints its views, writes
 * target/main-screen.png and runs the main looper on for -Dstart.seconds (default 10).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        // Aligns the simulated clock with wall time, so dates the app derives from it are current
        // ones.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main m = Robolectric.buildActivity(main.class).create().start().resume().visible().get();
        // 20 rounds of 50 ms sleep and 50 ms looper time give about 1 s of each before the screen
        // is inspected.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View root = m.getWindow().getDecorView();
        System.out.println("screen " + m.layout.getWidth() + "x" + m.layout.getHeight());
        print(m.layout);
        // The bitmap takes the decor view's size; createBitmap throws if either side is still 0.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot target/main-screen.png");
        // For example, -Dstart.seconds=3 gives 30 rounds: 3 s of looper time over about 0.6 s of
        // real sleep.
        int seconds = Integer.getInteger("start.seconds", 10);
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("after " + seconds + " s, folder " + main._folderpath + ": " + String.join(" ", new File(main._folderpath).list()));
        // The columns are joined with "|" so the row prints on one line; in SQLite a NULL column
        // makes the whole joined value NULL.
        System.out.println("ConstantTable: " + main._constantdata.ExecQuerySingleResult(
                "SELECT Ver||'|'||Activity||'|'||UpdateLink||'|'||ForceUpdate||'|'||UpdatePm||'|'||ShairLink||'|'||HelpLink FROM ConstantTable"));
    }

    private static void print(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            // Views with an id are printed by resource entry name, the others by class name;
            // ViewWrapper reports positions as the B4A code sees them.
            String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
            ViewWrapper<View> w = new ViewWrapper<View>();
            w.setObject(v);
            System.out.println(name + " left=" + w.getLeft() + " top=" + w.getTop() + " width=" + w.getWidth() + " height="
                    + w.getHeight() + " visible=" + (v.getVisibility() == View.VISIBLE)
                    + (v instanceof TextView ? " text=" + ((TextView) v).getText() : ""));
        }
    }
}
