package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/** Stand-in for B4A's StringUtils: text measuring with the view's own paint and width. */
public class StringUtils {
    @SuppressWarnings("deprecation")
    public int MeasureMultilineTextHeight(TextView view, CharSequence text) {
        int w = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getWidth();
        w = Math.max(1, w - view.getPaddingLeft() - view.getPaddingRight());
        return new StaticLayout(text, view.getPaint(), w, Layout.Alignment.ALIGN_NORMAL, 1, 0, false).getHeight();
    }
}
