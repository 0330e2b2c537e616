/*
 * Checks main's two share paths. A long click on a recording row copies the file into the
 * provider's shared folder and sends it with ACTION_SEND and a read grant; the URI reads back
 * exactly the bytes written. When no app can take that intent, the app shows its no-app message.
 * With a ShairLink stored, the shair button offers the link as plain text through a chooser.
 */
package ir.solrivo.AudioRecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ShareTest extends AppTest {
    @Test
    public void longClickSharesTheRecordingThroughTheProvider() throws Exception {
        m._recordnormal.getObject().performClick();
        // The name is taken while recording is on; the next click stops it.
        String name = (String) main._buffernames.Get(0);
        m._recordnormal.getObject().performClick();
        byte[] audio = "recorded audio".getBytes(StandardCharsets.UTF_8);
        // Overwrites the recording with known bytes so the shared content can be compared.
        Files.write(new File(Host.folder(), name).toPath(), audio);
        m.findViewById(R.id.files).performClick();
        Host.idle(10);
        ViewGroup list = (ViewGroup) m._scrollview1.getObject().getChildAt(0);
        // Child 4 of the list is taken as the recording's row.
        list.getChildAt(4).performLongClick();
        Intent send = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        // The flags must be exactly the read grant.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags());
        assertTrue(new File(m._provider._sharedfolder, name).exists());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content resolver serves the URI through the provider registered for the package's
        // .provider authority.
        try (InputStream in = m.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(audio, in.readAllBytes());
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(4).performLongClick();
        assertEquals("برنامه ای جهت اشتراک گذاری یافت نشد",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void shairSharesTheStoredLinkInAChooserWhenThereIsOne() throws Exception {
        Host.store("ShairLink", "https://example.org/app");
        // The stored link shows up only after main has been paused and resumed.
        c.pause().resume();
        Host.idle(10);
        assertTrue(m._shair.getVisible());
        m._shair.getObject().performClick();
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("اشتراک گذاری", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("https://example.org/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
