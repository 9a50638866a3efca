/*
 * Wraps the superclass sn_2 with QAPM reporting on lifecycle callbacks and key presses, and all
 * screen behaviour stays in the superclass. Because labels use getClass().getName() and the class
 * is not final, a subclass instance is reported by its own name. Begin calls come before super and
 * end calls after, so each span covers the superclass's part of the step.
 */
package com.applovin.mediation;

import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.impl.sn_2;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public class MaxDebuggerTcfStringActivity
        extends sn_2
{
    /**
     * The trace starts before super.onCreate, and the create-end mark after it closes the span.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The key is recorded first, and super's boolean is returned unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    /**
     * super.onResume sits between the resume begin and end calls, so its work falls inside the
     * reported span.
     */
    @Override
    public void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    /**
     * A single stop report is made before super, with no end call.
     */
    @Override
    public void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
