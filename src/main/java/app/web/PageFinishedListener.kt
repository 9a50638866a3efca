/*
 * Callback that receives a WebView once it finishes loading a page.
 */
package app.web

import android.webkit.WebView

interface PageFinishedListener {
    fun onPageFinished(webView: WebView)
}
