/*
 * Checks the rolling recorder in main. With the permission granted, files named by the
 * Persian-calendar date plus six digits appear about once a second, at most 31 are kept, and
 * pausing deletes them and releases the wake lock. Record back keeps the oldest buffered file and
 * saves it with the typed name appended. Record now makes one file that keeps its dated name.
 */
package ir.solrivo.AudioRecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.os.PowerManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class RecordingTest extends AppTest {
    static String[] files() {
        String[] names = Host.folder().list();
        // list() has no defined order, so the names are sorted; the tests take index 0 as the
        // oldest recording.
        Arrays.sort(names);
        return names;
    }

    static String today() {
        // MONTH is zero-based in ICU, hence the +1; the first month prints as "01".
        Calendar p = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        // Uses the same DateTime clock the app reads, which Host.newProcess aligned with wall
        // time.
        p.setTimeInMillis(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
        return String.format("%04d%02d%02d", p.get(Calendar.YEAR), p.get(Calendar.MONTH) + 1, p.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void rollingBufferHoldsTheLastThirtySecondsUntilPause() throws Exception {
        Host.idle(5000);
        String[] names = files();
        assertTrue(names.length >= 5 && names.length <= 6);
        for (String n : names)
            assertTrue(n, n.matches(today() + "_\\d{6}\\.m4a"));
        BitmapDrawable circle = (BitmapDrawable) m._panel1.getObject().getBackground();
        // Samples the pixel at x=1, halfway down, to read the circle's colour while recording.
        assertEquals(Color.GREEN, circle.getBitmap().getPixel(1, circle.getBitmap().getHeight() / 2));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Host.idle(40000);
        // After 45 s of rolling, no more than 31 files remain.
        assertTrue(files().length <= 31);
        c.pause();
        assertEquals(0, files().length);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void recordBackKeepsTheOldestRecordingAndSavesItUnderTheTypedName() throws Exception {
        Host.idle(5000);
        String oldest = files()[0];
        m._recordback.getObject().performClick();
        assertArrayEquals(new String[] {oldest}, files());
        assertTrue(m._tim.getVisible());
        // The timer starts from the kept recording's age, 5 s here.
        assertEquals("00:05", m._tim.getText());
        Host.idle(3000);
        assertArrayEquals(new String[] {oldest}, files());
        m._edittext1.setText("meeting");
        m._recordnormal.getObject().performClick();
        // The typed name goes before the extension with an underscore, e.g. X.m4a becomes
        // X_meeting.m4a.
        String saved = oldest.replace(".m4a", "_meeting.m4a");
        assertEquals("ضبط شد", ShadowToast.getTextOfLatestToast());
        assertFalse(m._tim.getVisible());
        Host.idle(2000);
        assertTrue(Arrays.asList(files()).contains(saved));
        assertFalse(Arrays.asList(files()).contains(oldest));
        assertTrue(files().length > 1);
        c.pause();
        // Pausing deletes only the rolling files; the saved one stays.
        assertArrayEquals(new String[] {saved}, files());
    }

    @Test
    public void recordNowMakesOneRecordingThatKeepsItsDatedName() throws Exception {
        Host.idle(3000);
        m._recordnormal.getObject().performClick();
        String[] one = files();
        assertEquals(1, one.length);
        assertEquals("00:00", m._tim.getText());
        Host.idle(3000);
        m._recordnormal.getObject().performClick();
        assertEquals("ضبط شد", ShadowToast.getTextOfLatestToast());
        c.pause();
        assertArrayEquals(one, files());
    }
}
