/*
 * Instruments the superclass a_2 with QAPM calls on create, key press, restart, resume, start and
 * stop, and otherwise delegates everything to it. The label is the literal name of this final
 * class. Calls placed before a super call and after it bracket the superclass's work, so any new
 * code between them would count toward the reported span.
 */
package com.applovin.mediation;

import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.impl.mediation.debugger.ui.testmode.a_2;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public final class MaxDebuggerMultiAdActivity
        extends a_2
{
    /**
     * Tracing must start before super.onCreate, because the create-end mark after it closes the
     * span it opened.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(MaxDebuggerMultiAdActivity.class.getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The key code is recorded first, and super's boolean decides, unchanged, whether the key is
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, MaxDebuggerMultiAdActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The restart begin and end calls enclose super.onRestart.
     */
    @Override
    public void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(MaxDebuggerMultiAdActivity.class.getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(MaxDebuggerMultiAdActivity.class.getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(MaxDebuggerMultiAdActivity.class.getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    /**
     * Stop is reported before super and has no matching end call.
     */
    @Override
    public void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(MaxDebuggerMultiAdActivity.class.getName());
        super.onStop();
    }
}
