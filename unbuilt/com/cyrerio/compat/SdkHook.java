/*
 * Lancet hook that replaces calls to Context.registerReceiver(receiver, filter) in woven code with
 * the method below, choosing the path by API level.
 */
package com.cyrerio.compat;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.appcompat.app.m_2;

import me.ele.lancet.base.This;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

@Keep
public class SdkHook {

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Proxy("registerReceiver")
    @TargetClass("android.content.Context")
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // This.get() yields the Context object that the original call was made on.
        Context context = (Context) This.get();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return context.registerReceiver(receiver, filter);
        } else {
            // This path is taken at API 34 (UPSIDE_DOWN_CAKE) and above.
            return m_2.b(context, receiver, filter);
        }
    }
}
