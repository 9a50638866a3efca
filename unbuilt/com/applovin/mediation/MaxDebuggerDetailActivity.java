/*
 * Adds QAPM reporting around the superclass le_2's lifecycle callbacks and key handling, leaving
 * all screen behaviour to the superclass. Every report is labelled with the literal name of this
 * final class. Each begin call precedes its super call and each end call follows it, so the spans
 * reported for create, restart, resume and start contain exactly the superclass's work for that
 * step.
 */
package com.applovin.mediation;

import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.impl.le_2;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public final class MaxDebuggerDetailActivity
        extends le_2
{
    /**
     * Tracing opens before super.onCreate, and the create-end mark after it ends the span at the
     * point the superclass returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(MaxDebuggerDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The press is logged, then delegated, and whatever super returns is passed back as is.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, MaxDebuggerDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(MaxDebuggerDetailActivity.class.getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    /**
     * super.onResume runs between the resume begin and end marks, so its time falls inside the
     * reported span.
     */
    @Override
    public void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(MaxDebuggerDetailActivity.class.getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(MaxDebuggerDetailActivity.class.getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    /**
     * Only a pre-super stop report is made, and no end mark follows.
     */
    @Override
    public void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(MaxDebuggerDetailActivity.class.getName());
        super.onStop();
    }

}
