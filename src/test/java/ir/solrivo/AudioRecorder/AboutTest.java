/*
 * Walks the about flow end to end. A HelpLink stored in ConstantTable shows the aboutus button
 * after main is paused and resumed. Clicking it starts aboutusmodule, which fills the whole layout
 * with a web page on that link. Going back finishes the about screen, and restarting main brings
 * the rolling recordings back.
 */
package ir.solrivo.AudioRecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import anywheresoftware.b4a.objects.WebViewWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AboutTest extends AppTest {
    @Test
    public void aboutusOpensTheHelpPageOverTheWholeScreen() throws Exception {
        Host.store("HelpLink", "https://example.org/help");
        c.pause().resume();
        Host.idle(3000);
        assertTrue(m._aboutus.getVisible());
        m._aboutus.getObject().performClick();
        assertEquals(0, Host.folder().list().length);
        // Robolectric only records started activities, so the recorded intent is used to build
        // aboutusmodule by hand.
        Intent open = shadowOf(m).getNextStartedActivity();
        assertEquals(aboutusmodule.class.getName(), open.getComponent().getClassName());
        c.pause().stop();
        ActivityController<aboutusmodule> about = Robolectric.buildActivity(aboutusmodule.class, open).setup();
        // 100 ms covers the 5 ms layout polling, so activity_create has loaded the page before it
        // is checked.
        Host.idle(100);
        WebViewWrapper page = about.get()._aboutuspage;
        assertEquals(0, page.getLeft());
        assertEquals(0, page.getTop());
        assertEquals(about.get().layout.getWidth(), page.getWidth());
        assertEquals(about.get().layout.getHeight(), page.getHeight());
        assertEquals("https://example.org/help", shadowOf(page.getObject()).getLastLoadedUrl());
        about.get().onBackPressed();
        assertTrue(about.get().isFinishing());
        about.pause().stop().destroy();
        c.restart().resume();
        Host.idle(2000);
        // A non-empty folder after restart and 2 s shows that recording resumed once main came
        // back.
        assertTrue(Host.folder().list().length > 0);
    }
}
