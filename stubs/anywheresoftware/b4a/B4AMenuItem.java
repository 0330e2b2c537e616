package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** Stand-in for B4A's B4AMenuItem: one options-menu entry of an activity module. */
public class B4AMenuItem {
    public CharSequence title;
    public Drawable drawable;
    public boolean addToBar;
    public String eventName;
}
