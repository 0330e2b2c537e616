package anywheresoftware.b4a;

import android.content.Context;
import android.widget.AbsoluteLayout;

/** Stand-in for B4A's BALayout: the absolute layout that holds an activity's or panel's views. */
@SuppressWarnings("deprecation")
public class BALayout extends AbsoluteLayout {
    public static float deviceScale = 1;

    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        deviceScale = scale;
    }
}
