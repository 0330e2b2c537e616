/*
 * These tests cover the update check that main runs at start, using the JSON reply served by
 * Host.startServer. The checks are the dialogs that follow, the ConstantTable columns the reply is
 * saved to, the browser intent, whether the activity finishes, and the resend 30 s after a
 * failure. The helpers work on shared state: stored reads main's static _constantdata, dialog
 * takes Robolectric's latest AlertDialog, and logged scans the B4A log tag. restart tears down the
 * current activity before a fresh process and start, so a test can check what a later launch does
 * with stored values.
 */
package ir.solrivo.AudioRecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {
    /**
     * The reply has one package entry keyed by the app's package. Its updateLink, updateMessage,
     * shareLink and helpLink come back below as the UpdateLink, UpdatePm, ShairLink and HelpLink
     * columns. userMessage is the first dialog shown.
     */
    static final String UPDATE = "{\"packages\": {\"ir.solrivo.AudioRecorder\": {\"latestVersion\": 2, \"minimumVersion\": 1,"
            + " \"updateLink\": \"https://example.org/v2.apk\", \"updateMessage\": \"v2\", \"shareLink\": \"https://example.org/app\","
            + " \"helpLink\": \"https://example.org/help\", \"active\": true, \"userMessage\": \"hello\"}}}";

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    @After
    public void tearDown() throws Exception {
        Host.stopServer();
    }

    /**
     * The column name is pasted into the SQL, so only the fixed column names these tests pass
     * belong here.
     */
    static String stored(String column) {
        return main._constantdata.ExecQuerySingleResult("SELECT `" + column + "` FROM `ConstantTable`");
    }

    /**
     * This is null until some dialog has been created in the test, which is what the Host.until
     * waits below poll for.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The click goes through the stub Common's listener, which raises msgbox_result. Host.idle(10)
     * then runs before the caller asserts.
     */
    static void answer(int button) {
        dialog().getButton(button).performClick();
        Host.idle(10);
    }

    /**
     * BA.LogInfo and Common.LogImpl in the stubs both log under the tag B4A, so this sees the
     * app's own log lines.
     */
    static boolean logged(String text) {
        return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * The old activity is paused, stopped and destroyed before the new process, so a later start
     * cannot find it still showing.
     */
    static ActivityController<main> restart(ActivityController<main> c) throws Exception {
        c.pause().stop().destroy();
        Host.newProcess();
        return Host.start(true);
    }

    @Test
    public void replyIsStoredAfterTheUserMessageAndTheNextStartOffersTheUpdate() throws Exception {
        Host.startServer(UPDATE);
        ActivityController<main> c = Host.start(true);
        Host.until(() -> dialog() != null);
        assertEquals("hello", shadowOf(dialog()).getMessage().toString());
        // Nothing is stored while the user message is showing; the reply is saved only once that
        // dialog is answered.
        assertEquals("", stored("UpdateLink"));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://example.org/v2.apk", stored("UpdateLink"));
        assertEquals("v2", stored("UpdatePm"));
        assertEquals("0", stored("ForceUpdate"));
        assertEquals("https://example.org/app", stored("ShairLink"));
        assertEquals("https://example.org/help", stored("HelpLink"));
        assertTrue(c.get()._shair.getVisible() && c.get()._aboutus.getVisible());
        Host.stopServer();
        // The server is gone, so the next start can only use what the first start stored.
        c = restart(c);
        assertEquals("v2", shadowOf(dialog()).getMessage().toString());
        // UpdateLink is emptied once its prompt is offered, while UpdatePm still supplies the
        // message.
        assertEquals("", stored("UpdateLink"));
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent browser = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/v2.apk", browser.getDataString());
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void storedPromptClosesTheAppOnAForcedNoOrAnInactiveApp() throws Exception {
        ActivityController<main> c = Host.start(true);
        // With ForceUpdate set to 1, refusing the stored prompt must finish the app.
        Host.store("UpdateLink", "https://example.org/v2.apk");
        Host.store("ForceUpdate", "1");
        c = restart(c);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(c.get().isFinishing());
        // Activity set to 0 must finish the app on start, with no button pressed.
        Host.store("Activity", "0");
        c = restart(c);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void anUnknownPackageShowsTheErrorAndTheCheckIsSentAgainAfter30s() throws Exception {
        // The package map is empty, so the app's own package is missing from the reply.
        Host.startServer("{\"packages\": {}}");
        Host.start(true);
        Host.until(() -> dialog() != null);
        AlertDialog first = dialog();
        assertEquals("خطا", shadowOf(first).getTitle().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(logged("unknown package ir.solrivo.AudioRecorder"));
        // After 30000 ms the check must be sent again. A second error dialog that is a different
        // object from first proves the resend.
        Host.idle(30000);
        Host.until(() -> dialog() != first);
        assertEquals("خطا", shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void aFailedRequestOrAnEmptyReplyIsSentAgainAfter30s() throws Exception {
        // No server has been started, so the first request fails and logs an exception.
        ActivityController<main> c = Host.start(true);
        Host.until(() -> logged("Exception"));
        assertTrue(logged("Exception"));
        // The server starts only after the failure, so the dialog awaited below can come only from
        // the resend 30 s later.
        Host.startServer(UPDATE);
        Host.idle(30000);
        Host.until(() -> dialog() != null);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://example.org/v2.apk", stored("UpdateLink"));
        // A job is built by hand with the same CheckUpdate event and _checkupdate target, so
        // completing it with the body [] reaches the reply handler. The test then expects that
        // body in the log.
        httpjob empty = new httpjob();
        empty._initialize(main.processBA, "CheckUpdate", c.get()._checkupdate);
        empty._complete(true, "[]", "");
        assertTrue(logged("[]"));
    }

    @Test
    public void databaseIsReplacedOnlyWhenTheAppVersionIsAboveItsVer() throws Exception {
        ActivityController<main> c = Host.start(true);
        assertEquals("1", stored("Ver"));
        Host.store("ShairLink", "kept");
        c = restart(c);
        assertEquals("kept", stored("ShairLink"));
        // Setting Ver below the app's version makes the next start copy the database again, which
        // empties ShairLink and brings Ver back to 1.
        Host.store("Ver", "0");
        restart(c);
        assertEquals("", stored("ShairLink"));
        assertEquals("1", stored("Ver"));
    }

    @Test
    public void expireShowsItsDialog() throws Exception {
        main m = Host.start(true).get();
        m._checkupdate._expire("expired", "https://example.org");
        assertEquals("Expire", shadowOf(dialog()).getTitle().toString());
        // The link comes first and the message text follows on a new line.
        assertEquals("https://example.org\nexpired", shadowOf(dialog()).getMessage().toString());
    }
}
