/*
 * Base for the app's Robolectric tests. Before each test it clears the leftover statics through
 * Host, starts main with the microphone permission granted, and keeps the controller c for
 * lifecycle steps and the activity m for views and fields.
 */
package ir.solrivo.AudioRecorder;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** A test that starts in a new process with main on the screen and RECORD_AUDIO granted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    ActivityController<main> c;
    main m;

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
        c = Host.start(true);
        m = c.get();
    }
}
