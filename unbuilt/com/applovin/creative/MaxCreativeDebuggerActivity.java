/*
 * Wraps each lifecycle callback of a debugger activity with QAPM instrumentation calls that report
 * this class's name, leaving the superclass behaviour and results unchanged. Most callbacks place
 * a begin call before the superclass call and an end call after it, so the superclass work falls
 * between the two.
 */
package com.applovin.creative;

import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.impl.w4;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public final class MaxCreativeDebuggerActivity
        extends w4
{
    @Override
    public void onCreate(Bundle bundle)
    {
        // Tracing starts before super.onCreate, and the create end marker comes only after it
        // returns.
        QAPMTraceEngine.startTracing(MaxCreativeDebuggerActivity.class.getName());
        super.onCreate(bundle);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The key press is reported before the superclass sees it, and the superclass result is
        // returned as is.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, MaxCreativeDebuggerActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        // Restart is bracketed by begin and end markers around super.onRestart.
        QAPMAppInstrumentation.activityRestartBeginIns(MaxCreativeDebuggerActivity.class.getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        QAPMAppInstrumentation.activityResumeBeginIns(MaxCreativeDebuggerActivity.class.getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        // Start goes to the application state monitor, not a begin marker, before super.onStart;
        // the end marker follows.
        QAPMApplicationStateMonitor.getInstance().activityStarted(MaxCreativeDebuggerActivity.class.getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        // Stop is reported before super.onStop, with no matching end call.
        QAPMApplicationStateMonitor.getInstance().activityStopped(MaxCreativeDebuggerActivity.class.getName());
        super.onStop();
    }
}
