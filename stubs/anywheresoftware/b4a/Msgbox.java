package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

/** Stand-in for B4A's Msgbox: keeps the dialogs that are showing so that a pause can close them. */
public class Msgbox {
    public static boolean isDismissing;
    public static final ArrayList<Dialog> showing = new ArrayList<Dialog>();

    public static void dismiss(boolean closing) {
        isDismissing = true;
        for (Dialog d : new ArrayList<Dialog>(showing))
            d.dismiss();
        showing.clear();
    }
}
