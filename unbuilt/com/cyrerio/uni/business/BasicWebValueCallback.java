package com.cyrerio.uni.business;

import android.webkit.ValueCallback;

public final class BasicWebValueCallback implements ValueCallback {


    @Override
    public final void onReceiveValue(Object value) {
        // A non-string value throws ClassCastException here; null passes the cast.
        String result = (String) value;
        int state = BasicWebActivity.state;
    }
}
