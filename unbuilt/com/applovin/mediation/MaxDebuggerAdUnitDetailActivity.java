/*
 * Adds QAPM reporting around each lifecycle callback and key press of the superclass x_2 and
 * otherwise changes nothing. Every report uses the literal name of this final class, so the label
 * is the same on every call. Begin-style calls come before the matching super call and end-style
 * calls after it, which keeps the superclass's work inside each reported span.
 */
package com.applovin.mediation;

import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.impl.x_2;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public final class MaxDebuggerAdUnitDetailActivity
        extends x_2
{
    /**
     * Tracing must begin before super.onCreate so that the create-end mark after it closes a span
     * covering the superclass's creation work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(MaxDebuggerAdUnitDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The press is logged before delegation, and the boolean from super is returned as is, so key
     * handling is unaffected.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, MaxDebuggerAdUnitDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The restart begin and end calls sit on either side of super.onRestart, so the bracketed work
     * is exactly the superclass's restart.
     */
    @Override
    public void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(MaxDebuggerAdUnitDetailActivity.class.getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(MaxDebuggerAdUnitDetailActivity.class.getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(MaxDebuggerAdUnitDetailActivity.class.getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    /**
     * Only the stop event is reported, before super, and no closing mark follows.
     */
    @Override
    public void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(MaxDebuggerAdUnitDetailActivity.class.getName());
        super.onStop();
    }
}
