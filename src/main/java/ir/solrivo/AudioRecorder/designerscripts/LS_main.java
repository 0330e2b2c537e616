/*
 * Places the main screen's views as fractions of the layout's width and height. Each view's size
 * or position is read back from views set earlier, so the order of the blocks matters: shair sets
 * the base unit, and the record buttons, text field, files button and both bottom labels scale
 * from it. For example, with width 600 and height 1000, shair is 100x100 at (10,10), recordback is
 * 200x200 at (200,300) and recordnormal is 200x200 at (200,510).
 */
package ir.solrivo.AudioRecorder.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_main {
    static public void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        // shair is a square whose side is 10% of the height; later views reuse this side as their
        // unit, so it must be set first.
        views.get("shair").vw.setHeight((int)((height*0.1)));
        views.get("shair").vw.setWidth((views.get("shair").vw.getHeight()));
        views.get("shair").vw.setTop((int)((height*0.01)));
        // The left margin is taken from the height, so it matches the top margin of 1% of the
        // height.
        views.get("shair").vw.setLeft((int)((height*0.01)));
        views.get("recordback").vw.setHeight((int)((views.get("shair").vw.getHeight()*2)));
        views.get("recordback").vw.setWidth((views.get("recordback").vw.getHeight()));
        // Its bottom edge sits exactly at the vertical centre, so it ends just above recordnormal,
        // which starts 1% of the height below the centre.
        views.get("recordback").vw.setTop((int)((height*0.5)-(views.get("recordback").vw.getHeight())));
        views.get("recordback").vw.setLeft((int)((width*0.5)-(views.get("recordback").vw.getWidth()/2)));
        // The height comes from scale rather than from the layout size, so this bar keeps the same
        // density-based thickness on every screen.
        views.get("panel1").vw.setHeight((int)((scale*4)));
        views.get("panel1").vw.setWidth((int)((width*0.1)));
        views.get("panel1").vw.setTop((int)((width*0.01)));
        views.get("panel1").vw.setLeft((int)((width*0.99)-(views.get("panel1").vw.getWidth())));
        views.get("recordnormal").vw.setHeight((views.get("recordback").vw.getHeight()));
        views.get("recordnormal").vw.setWidth((views.get("recordnormal").vw.getHeight()));
        views.get("recordnormal").vw.setTop((int)((height*0.5)+(height*0.01)));
        views.get("recordnormal").vw.setLeft((int)((width*0.5)-(views.get("recordnormal").vw.getWidth()/2)));
        views.get("edittext1").vw.setHeight((views.get("shair").vw.getHeight()));
        views.get("edittext1").vw.setWidth((int)((views.get("recordback").vw.getWidth()*2)));
        // Reads recordnormal's top and height, which were set just above, so the text field starts
        // 1% of the height below the button; with height 1000 that is 510+200+10 = 720.
        views.get("edittext1").vw.setTop((int)((views.get("recordnormal").vw.getTop()+views.get("recordnormal").vw.getHeight())+(height*0.01)));
        views.get("edittext1").vw.setLeft((int)((width*0.5)-(views.get("edittext1").vw.getWidth()/2)));
        views.get("files").vw.setHeight((views.get("shair").vw.getHeight()));
        views.get("files").vw.setWidth((views.get("files").vw.getHeight()));
        // The files button is anchored so its bottom edge is at 99% of the height; with height
        // 1000 its top is 990-100 = 890.
        views.get("files").vw.setTop((int)((height*0.99)-(views.get("files").vw.getHeight())));
        views.get("files").vw.setLeft((int)((height*0.01)));
        views.get("scrollview1").vw.setHeight((int)((height*1)));
        views.get("scrollview1").vw.setWidth((int)((width*1)));
        // A left of the full width puts the scroll view just past the right edge, outside the
        // visible area.
        views.get("scrollview1").vw.setLeft((int)((width*1)));
        views.get("scrollview1").vw.setTop((int)((0)));
        views.get("label1").vw.setHeight((int)((views.get("files").vw.getHeight()/2)));
        views.get("label1").vw.setWidth((int)((views.get("label1").vw.getHeight()*2)));
        // The bottom of label1 is aligned with the bottom of files: with files at 890 and 100
        // tall, label1 is 50 tall and its top is 940.
        views.get("label1").vw.setTop((views.get("files").vw.getTop()+views.get("files").vw.getHeight())-(views.get("label1").vw.getHeight()));
        views.get("label1").vw.setLeft((int)((width*0.5)-(views.get("label1").vw.getWidth()/2)));
        views.get("aboutus").vw.setHeight((int)((views.get("files").vw.getHeight()/2)));
        views.get("aboutus").vw.setWidth((int)((views.get("aboutus").vw.getHeight()*2)));
        views.get("aboutus").vw.setTop((views.get("files").vw.getTop()+views.get("files").vw.getHeight())-(views.get("aboutus").vw.getHeight()));
        // The right edge is inset from the layout's right side by 1% of the height; with width
        // 600, height 1000 and a 100-wide label, left is 600-10-100 = 490.
        views.get("aboutus").vw.setLeft((int)((width*1)-(height*0.01)-(views.get("aboutus").vw.getWidth())));
        
    }
}
