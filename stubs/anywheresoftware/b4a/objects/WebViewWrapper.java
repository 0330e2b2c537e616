package anywheresoftware.b4a.objects;

import android.webkit.WebView;

/** Stand-in for B4A's WebViewWrapper: a WebView from a layout. */
public class WebViewWrapper extends ViewWrapper<WebView> {
    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }
}
