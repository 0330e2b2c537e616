package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;

/**
 * Stand-in for B4A's LayoutBuilder: loads layout res/layout/NAME.xml into a parent, binds each
 * view to the module's field _viewname and its events, then runs designer script LS_NAME.
 */
@SuppressWarnings("deprecation")
public class LayoutBuilder {
    private static double scaleRate;
    private static int screenWidth, screenHeight;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<View> vw;

        public ViewWrapperAndAnchor(ViewWrapper<View> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales every view by 1 + rate * ((width + height) / (750 dip) - 1). */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        float density = BA.applicationContext.getResources().getDisplayMetrics().density;
        double s = 1 + scaleRate * ((screenWidth + screenHeight) / density / 750.0 - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            // Only position and size are scaled in this stub. B4A's AutoScaleAll also scales the
            // text size of views that show text.
            v.vw.setLeft((int) (v.vw.getLeft() * s));
            v.vw.setTop((int) (v.vw.getTop() * s));
            v.vw.setWidth((int) (v.vw.getWidth() * s));
            v.vw.setHeight((int) (v.vw.getHeight() * s));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        Context c = ba.context;
        // The stub inflates an Android layout resource of that name. B4A instead reads the
        // designer's .bal layout file from the assets.
        int id = c.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", c.getPackageName());
        ViewGroup root = (ViewGroup) LayoutInflater.from(c).inflate(id, null);
        Activity module = ba.activity;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        while (root.getChildCount() > 0) {
            View v = root.getChildAt(0);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            int left = 0, top = 0;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                left = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
                top = ((ViewGroup.MarginLayoutParams) lp).topMargin;
            }
            root.removeViewAt(0);
            parent.addView(v, new AbsoluteLayout.LayoutParams(lp.width, lp.height, left, top));
            String viewName = c.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            try {
                ((ViewWrapper) module.getClass().getField("_" + viewName).get(module)).setObject(v);
            } catch (NoSuchFieldException e) {
                // a view that the module does not declare is placed but not bound
            }
            ViewWrapper<View> vw = new ViewWrapper<View>();
            vw.setObject(v);
            vw.innerInitialize(ba, viewName);
            views.put(viewName, new ViewWrapperAndAnchor(vw));
        }
        screenWidth = parent.getWidth();
        screenHeight = parent.getHeight();
        Class.forName(module.getClass().getPackage().getName() + ".designerscripts.LS_" + name.toLowerCase(BA.cul))
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, screenWidth, screenHeight, c.getResources().getDisplayMetrics().density);
    }
}
