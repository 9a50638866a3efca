/*
 * Weakly holds a WebView; get() returns null after it is collected.
 */
package app.viewref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewRef extends WeakReference<WebView>{

    public WebViewRef(WebView referent) {
        super(referent);
    }
}
