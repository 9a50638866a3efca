package com.cyrerio.uni.business;

import android.webkit.ValueCallback;

/**
 * The answer to a script that BasicWebActivity sends its page (ScriptCallback at its callers); the
 * page's return value is not used.
 */
public final class BasicWebValueCallback implements ValueCallback<String> {


    @Override
    public final void onReceiveValue(String value) {
    }
}
