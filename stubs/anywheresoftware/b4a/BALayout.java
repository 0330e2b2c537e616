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

    /** A panel that the code gave a Height is that high, also inside a ScrollView that measures it unbounded. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getLayoutParams() != null && getLayoutParams().height >= 0)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static void setDeviceScale(float scale) {
        deviceScale = scale;
    }
}
