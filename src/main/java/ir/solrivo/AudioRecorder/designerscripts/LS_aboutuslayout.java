/*
 * Scales every view in the map at a rate of 0.3, then stretches the view keyed "aboutuspage" to
 * the full layout width and height and pins it at the top-left corner.
 */
package ir.solrivo.AudioRecorder.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_aboutuslayout {
    static public void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("aboutuspage").vw.setHeight((int)(height*1));
        views.get("aboutuspage").vw.setWidth((int)(width*1));
        views.get("aboutuspage").vw.setLeft((int)(0));
        views.get("aboutuspage").vw.setTop((int)(0));
    }
}
