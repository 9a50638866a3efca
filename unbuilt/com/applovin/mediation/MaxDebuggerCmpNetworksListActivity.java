/*
 * Reports the lifecycle callbacks and key presses of the superclass n3_2 to QAPM, then defers to
 * super for the actual behaviour. Labels come from getClass().getName(). Because this class is not
 * final, an instance of a subclass is reported under the subclass's name rather than this one.
 * Begin calls precede super and end calls follow it, so each span covers the superclass's work.
 */
package com.applovin.mediation;

import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.impl.n3_2;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public class MaxDebuggerCmpNetworksListActivity
        extends n3_2
{
    /**
     * The trace is opened before super.onCreate and closed by the create-end mark after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The key is reported under the runtime class name, and super's result is returned unchanged.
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

    @Override
    public void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The state monitor is told of the start before super, and the end mark follows it.
     */
    @Override
    public void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    /**
     * Stop is reported once, before super, with no closing call.
     */
    @Override
    public void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
