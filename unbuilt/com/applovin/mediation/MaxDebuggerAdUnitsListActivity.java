/*
 * Wraps the superclass c0_2 so that QAPM receives lifecycle and key events, and the superclass
 * still does all the real work. The label is always this final class's literal name. Paired calls
 * around create, restart, resume and start measure the superclass's part of each step, and key
 * presses and stop are single reports made before delegating.
 */
package com.applovin.mediation;

import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.impl.c0_2;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public final class MaxDebuggerAdUnitsListActivity
        extends c0_2
{
    /**
     * Tracing starts first so the create-end mark after super.onCreate closes a span over the
     * superclass's creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(MaxDebuggerAdUnitsListActivity.class.getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Logging precedes delegation, and the superclass's boolean is returned untouched.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, MaxDebuggerAdUnitsListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(MaxDebuggerAdUnitsListActivity.class.getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(MaxDebuggerAdUnitsListActivity.class.getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Start is announced to the state monitor before super.onStart, and the start-end mark after
     * it completes the pair.
     */
    @Override
    public void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(MaxDebuggerAdUnitsListActivity.class.getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    /**
     * A single report before super, with no end mark.
     */
    @Override
    public void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(MaxDebuggerAdUnitsListActivity.class.getName());
        super.onStop();
    }
}
