/*
 * Test helpers that drive the app from outside. newProcess clears statics that outlive a test in
 * the shared JVM, and start builds main. idle advances the paused main looper by simulated time
 * only, while until mixes real sleeps with looper runs so results from worker threads get handled.
 * store and folder reach ConstantTable and the recording folder directly, and
 * startServer/stopServer run the Python update server on port 443.
 */
package ir.solrivo.AudioRecorder;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Plays the host's part in tests: a fresh process, the user's permission answer, time passing. */
class Host {
    static Process server;

    /** Forgets the statics that a previous test's process left, as a new process would. */
    static void newProcess() throws Exception {
        // Aligns the simulated clock with wall time, so dated file names and time checks use the
        // current date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        main.processBA = null;
        main.mostCurrent = null;
        main.isFirst = true;
        main.previousOne = null;
        // processGlobalsRun is private in main, so it is reset by reflection; a renamed field
        // makes getDeclaredField throw.
        Field f = main.class.getDeclaredField("processGlobalsRun");
        f.setAccessible(true);
        f.set(null, false);
        aboutusmodule.processBA = null;
        aboutusmodule.isFirst = true;
        // Without this, dialogs from the previous test would stay in Msgbox's list.
        anywheresoftware.b4a.Msgbox.showing.clear();
    }

    /** Starts main through create, start, resume and visible, with RECORD_AUDIO granted or not. */
    static ActivityController<main> start(boolean grant) throws Exception {
        // Granted before the activity is built, so its first permission check already sees the
        // grant.
        if (grant)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        // 100 ms lets posted start-up work run before the controller is returned.
        idle(100);
        return c;
    }

    static void idle(long ms) {
        // Runs the tasks due within the given simulated time; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper in real time until done holds, for work on other threads. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s of real time; it then returns quietly, so the
        // caller must still assert the condition.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
    }

    static void store(String column, String value) {
        // The column name is spliced into the SQL while the value is bound; with no WHERE, every
        // row of ConstantTable is updated.
        main._constantdata.ExecNonQuery2("UPDATE `ConstantTable` SET `" + column + "`=?",
                anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {value}));
    }

    static File folder() {
        return new File(main._folderpath);
    }

    /** Starts the update server stand-in on 127.0.0.1:443 with the given config. */
    static void startServer(String config) throws Exception {
        File c = File.createTempFile("updateserver", ".json");
        Files.write(c.toPath(), config.getBytes(StandardCharsets.UTF_8));
        String dir = System.getProperty("updateserver.dir");
        // Needs python3 on the PATH and the updateserver.dir property; inheritIO shows the
        // server's output in the test log.
        server = new ProcessBuilder("python3", dir + "/server.py", "--config", c.getPath()).inheritIO().start();
        // Tries to connect up to 100 times, 50 ms apart (about 5 s), before failing.
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        throw new AssertionError("update server did not start");
    }

    static void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            // Waits for the process to exit, so a following startServer does not compete with it
            // for the port.
            server.waitFor();
            server = null;
        }
    }
}
