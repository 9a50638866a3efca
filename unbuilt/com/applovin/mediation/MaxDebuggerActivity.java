/*
 * Reports each lifecycle step and key press to the QAPM instrumentation, labelled with this
 * class's fixed name, then passes control to the superclass re. The screen's own behaviour all
 * comes from the superclass. The calls placed before and after each super call bracket the
 * superclass's work, so moving a super call outside that bracket changes what gets measured.
 */
package com.applovin.mediation;

import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.impl.re;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public final class MaxDebuggerActivity
        extends re
{
    /**
     * Tracing starts before super.onCreate and the create-end mark follows it, so the traced span
     * includes the superclass's setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(MaxDebuggerActivity.class.getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The key is reported first, and super's result is returned unchanged, so only the superclass
     * decides whether the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, MaxDebuggerActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(MaxDebuggerActivity.class.getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(MaxDebuggerActivity.class.getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Start goes through the application state monitor rather than a begin call, but it is still
     * paired with an end mark after super.
     */
    @Override
    public void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(MaxDebuggerActivity.class.getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    /**
     * Stop is reported before super, and nothing is reported after it, unlike the other callbacks.
     */
    @Override
    public void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(MaxDebuggerActivity.class.getName());
        super.onStop();
    }
}
