package anywheresoftware.b4a.objects;

import android.widget.EditText;

/** Stand-in for B4A's EditTextWrapper: an EditText from a layout. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
}
