/*
 * Adds QAPM instrumentation around the lifecycle callbacks of the activity that shows the debugged
 * ad, reporting this class's name at each one. The pattern places a begin or state call before
 * each superclass call and, for create, restart, resume and start, an end call after it. The
 * superclass work runs unchanged between the two calls.
 */
package com.applovin.creative;

import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.impl.u6_2;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public final class MaxCreativeDebuggerDisplayedAdActivity
        extends u6_2
{
    @Override
    public void onCreate(Bundle bundle)
    {
        // The trace opens before super.onCreate, so superclass setup runs inside it until the end
        // marker.
        QAPMTraceEngine.startTracing(MaxCreativeDebuggerDisplayedAdActivity.class.getName());
        super.onCreate(bundle);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The key event is logged first; the superclass decides whether it was handled.
        QAPMActionInstrumentation.onKeyDownAction(keyCode, MaxCreativeDebuggerDisplayedAdActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart()
    {
        // Begin and end markers surround super.onRestart.
        QAPMAppInstrumentation.activityRestartBeginIns(MaxCreativeDebuggerDisplayedAdActivity.class.getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume()
    {
        QAPMAppInstrumentation.activityResumeBeginIns(MaxCreativeDebuggerDisplayedAdActivity.class.getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart()
    {
        // The monitor learns of the start before super.onStart runs, and the start end marker is
        // sent afterwards.
        QAPMApplicationStateMonitor.getInstance().activityStarted(MaxCreativeDebuggerDisplayedAdActivity.class.getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop()
    {
        // Stopping is reported ahead of super.onStop, with no end marker.
        QAPMApplicationStateMonitor.getInstance().activityStopped(MaxCreativeDebuggerDisplayedAdActivity.class.getName());
        super.onStop();
    }
}
