package anywheresoftware.b4a.objects;

import android.widget.ImageView;

/** Stand-in for B4A's ImageViewWrapper: an ImageView from a layout. */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
}
