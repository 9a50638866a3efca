package com.cyrerio.uni.business

import android.webkit.ValueCallback

/**
 * Result callbacks for the scripts the web pages are sent; the pages' return values are not used.
 */
typealias ScriptCallback = BasicWebValueCallback

class SoftInputScriptCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {}
}
