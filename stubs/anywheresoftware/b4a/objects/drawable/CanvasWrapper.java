package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Stand-in for B4A's CanvasWrapper: draws on a bitmap that becomes the view's background. */
public class CanvasWrapper {
    private View view;
    private Canvas canvas;

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }

    public void Initialize(View view) {
        this.view = view;
        int w = view.getLayoutParams() != null ? view.getLayoutParams().width : view.getWidth();
        int h = view.getLayoutParams() != null ? view.getLayoutParams().height : view.getHeight();
        Bitmap b = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(b);
        view.setBackground(new BitmapDrawable(view.getResources(), b));
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        canvas.drawCircle(x, y, radius, p);
        // Real B4A leaves the redraw to an explicit Invalidate of the target view, so drawn shapes
        // appear only after it; this stub invalidates after every circle.
        view.invalidate();
    }
}
