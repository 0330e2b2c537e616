/*
 * Robolectric tests of how main starts. With the audio permission granted, it must place its views
 * from the layout's height and width, hide the share and about panels, show version 1 and copy its
 * database to cte. With the permission refused, it must finish.
 */
package ir.solrivo.AudioRecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupTest {
    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    @Test
    public void startPlacesTheMainScreenAndCopiesTheDatabase() throws Exception {
        main m = Host.start(true).get();
        int h = m.layout.getHeight(), w = m.layout.getWidth();
        // For a layout 800 high, shair must be 80 wide and sit 8 from the left, because the casts
        // drop any fraction.
        assertEquals((int) (h * 0.1), m._shair.getWidth());
        assertEquals((int) (h * 0.01), m._shair.getLeft());
        // A left equal to the full width puts scrollview1 just past the right edge at start.
        assertEquals(w, m._scrollview1.getLeft());
        assertEquals("نسخه :1", m._label1.getText());
        assertFalse(m._shair.getVisible());
        assertFalse(m._aboutus.getVisible());
        assertEquals(View.GONE, m._tim.getObject().getVisibility());
        assertTrue(new File(m.getFilesDir(), "cte").exists());
        assertEquals("1", main._constantdata.ExecQuerySingleResult("SELECT `Ver` FROM `ConstantTable`"));
        assertFalse(m.isFinishing());
    }

    @Test
    public void refusingRecordAudioFinishesTheActivity() throws Exception {
        main m = Host.start(false).get();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 and a result of -1, which is Android's PERMISSION_DENIED, act as the
        // user's refusal.
        m.onRequestPermissionsResult(1, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {-1});
        Host.idle(10);
        assertTrue(m.isFinishing());
    }
}
