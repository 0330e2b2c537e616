/*
 * Exercises the recordings list opened from the files button. Rows are the tagged children of the
 * scroll view's content: their text shows the name, and their tag names the file. The helpers make
 * recordings by toggling record now, open the list, and answer the newest alert dialog, each
 * followed by a short idle so posted work runs. The tests cover playback and seeking, a long list,
 * deleting with confirmation, an unplayable file, the folder link, the back key and an empty
 * folder.
 */
package ir.solrivo.AudioRecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilesTest extends AppTest {
    /** Makes two recordings with record now and stop; the host describes the first one's media. */
    String[] twoRecordings() {
        String[] names = new String[2];
        for (int i = 0; i < 2; i++) {
            m._recordnormal.getObject().performClick();
            // Read right after the click that starts recording; index 0 of _buffernames is taken
            // as the new file's name.
            names[i] = (String) main._buffernames.Get(0);
            Host.idle(2000);
            m._recordnormal.getObject().performClick();
            Host.idle(1000);
        }
        // Only the first file gets media info (5000 ms long, no preparation delay); the second has
        // none, so the shadow player cannot load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(Host.folder(), names[0]).getPath()),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        return names;
    }

    ViewGroup openList() {
        m.findViewById(R.id.files).performClick();
        Host.idle(10);
        // A ScrollView holds one child, which is the list container.
        return (ViewGroup) m._scrollview1.getObject().getChildAt(0);
    }

    static List<TextView> rows(ViewGroup list) {
        List<TextView> rows = new ArrayList<TextView>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).getTag() != null)
                rows.add((TextView) list.getChildAt(i));
        return rows;
    }

    static void answer(int button) {
        // button is a DialogInterface constant such as BUTTON_POSITIVE; the newest dialog's button
        // is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Host.idle(10);
    }

    @Test
    public void listPlaysAndSeeksARecording() {
        String[] names = twoRecordings();
        ViewGroup list = openList();
        List<TextView> rows = rows(list);
        assertEquals(0, m._scrollview1.getLeft());
        assertEquals(m.layout.getHeight(), list.getHeight());
        assertTrue(m.layout.indexOfChild(m._scrollview1.getObject()) > m.layout.indexOfChild(m._label1.getObject()));
        assertEquals(names[0], rows.get(0).getText().toString());
        assertEquals(names[1], rows.get(1).getText().toString());
        rows.get(0).performClick();
        SeekBar bar = m._seekbar.getObject();
        // A 5000 ms recording gives a maximum of 4999, the duration minus one.
        assertEquals(4999, bar.getMax());
        Host.idle(1000);
        assertTrue(m._mp.IsPlaying());
        // After 1 s of playback, a progress of at least 800 leaves slack for the update interval.
        assertTrue(bar.getProgress() >= 800);
        assertTrue(m._seekbar.getVisible() && m._rdell.getVisible());
        // The listener is called directly with fromUser true, as a drag by the user would.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 3000, true);
        Host.idle(10);
        assertTrue(m._mp.getPosition() >= 3000);
        // Another 5 s goes past the 5 s length, so playback has ended.
        Host.idle(5000);
        assertFalse(m._mp.IsPlaying());
    }

    @Test
    public void aLongListScrollsToItsLastRow() throws Exception {
        // Creates twelve empty files, ra.m4a to rl.m4a; the last row is expected to be rl.m4a.
        for (int i = 0; i < 12; i++)
            new File(Host.folder(), "r" + (char) ('a' + i) + ".m4a").createNewFile();
        ViewGroup list = openList();
        ScrollView sv = m._scrollview1.getObject();
        TextView last = rows(list).get(rows(list).size() - 1);
        assertEquals("rl.m4a", last.getText().toString());
        assertTrue(list.getHeight() > m.layout.getHeight());
        // scrollTo clamps to the largest scroll, so the last row's bottom must end up within the
        // visible height.
        sv.scrollTo(0, list.getHeight());
        assertTrue(last.getBottom() - sv.getScrollY() <= sv.getHeight());
    }

    @Test
    public void deleteAsksFirstAndRemovesTheFileOnlyOnYes() {
        String[] names = twoRecordings();
        rows(openList()).get(0).performClick();
        m._rdell.getObject().performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // No keeps the file; the yes below deletes it and rebuilds the list with only the second
        // recording.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(Host.folder(), names[0]).exists());
        m._rdell.getObject().performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(Host.folder(), names[0]).exists());
        List<TextView> rows = rows((ViewGroup) m._scrollview1.getObject().getChildAt(0));
        assertEquals(1, rows.size());
        assertEquals(names[1], rows.get(0).getTag());
    }

    @Test
    public void anUnloadableFileShowsTheErrorAndCanStillBeDeleted() {
        String[] names = twoRecordings();
        rows(openList()).get(1).performClick();
        // The second file has no media info, so loading fails with the error dialog, yet it still
        // becomes the current file and can be deleted.
        assertEquals("خطا در پخش", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(names[1], main._currentplayed);
        assertTrue(m._rdell.getVisible());
    }

    @Test
    public void pathLabelOpensTheFolderOrSaysNoAppCanShowIt() {
        twoRecordings();
        // Child 2 of the list is the folder path label.
        View path = openList().getChildAt(2);
        path.performClick();
        Intent view = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("resource/folder", view.getType());
        assertEquals(main._folderpath, view.getData().toString());
        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves, and the app then shows its no-app message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        path.performClick();
        assertEquals("برنامه ای جهت مشاهده محل ذخیره یافت نشد",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void backSlidesTheListAwayThenClosesTheActivity() {
        String[] names = twoRecordings();
        rows(openList()).get(0).performClick();
        // The first back press slides the list off to the right (left equals the layout width) and
        // stops playback without finishing.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle(10);
        assertEquals(m.layout.getWidth(), m._scrollview1.getLeft());
        assertFalse(m._mp.IsPlaying());
        assertFalse(m.isFinishing());
        Host.idle(2000);
        // More files than the two saved show that rolling recording resumed.
        assertTrue(Host.folder().list().length > names.length);
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle(10);
        assertTrue(m.isFinishing());
    }

    @Test
    public void anEmptyFolderToastsAndRollingGoesOn() {
        openList();
        // An empty folder gives a toast and leaves the list off screen.
        assertEquals("فایلی جهت نمایش وجود ندارد", ShadowToast.getTextOfLatestToast());
        assertEquals(m.layout.getWidth(), m._scrollview1.getLeft());
        Host.idle(2000);
        assertTrue(Host.folder().list().length > 0);
    }
}
