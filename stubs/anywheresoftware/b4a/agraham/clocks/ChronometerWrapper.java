package anywheresoftware.b4a.agraham.clocks;

import android.os.SystemClock;
import android.widget.Chronometer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.TextViewWrapper;

/** Stand-in for the Clocks library's ChronometerWrapper over android.widget.Chronometer. */
public class ChronometerWrapper extends TextViewWrapper<Chronometer> {
    public void Initialize(BA ba, String eventName) {
        setObject(new Chronometer(ba.context));
    }

    public long GetElapsedRealTime() {
        return SystemClock.elapsedRealtime();
    }

    public void setBaseTime(long base) {
        getObject().setBase(base);
    }

    public void Start() {
        getObject().start();
    }

    public void Stop() {
        getObject().stop();
    }
}
