/*
 * Puts QAPM instrumentation calls around the lifecycle callbacks and key handling of the
 * superclass b0_2, while the superclass supplies all of the screen's behaviour. Each call is
 * labelled with this final class's literal name. For create, restart, resume and start, one call
 * comes before super and one after, so the reported span covers the superclass's part of that
 * step. Key presses and stop are reported once, before delegation.
 */
package com.applovin.mediation;

import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.impl.b0_2;
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine;

@QAPMInstrumented
public final class MaxDebuggerAdUnitWaterfallsListActivity
        extends b0_2
{
    /**
     * The trace is opened ahead of super.onCreate, and the create-end mark closes it once the
     * superclass has finished creating.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        QAPMTraceEngine.startTracing(MaxDebuggerAdUnitWaterfallsListActivity.class.getName());
        super.onCreate(savedInstanceState);
        QAPMAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The key code is recorded, and then super's return value is passed straight back, so
     * consumption of the key is unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        QAPMActionInstrumentation.onKeyDownAction(keyCode, MaxDebuggerAdUnitWaterfallsListActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        QAPMAppInstrumentation.activityRestartBeginIns(MaxDebuggerAdUnitWaterfallsListActivity.class.getName());
        super.onRestart();
        QAPMAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The resume begin and end marks enclose super.onResume. Anything added between them counts
     * toward the reported resume work.
     */
    @Override
    public void onResume() {
        QAPMAppInstrumentation.activityResumeBeginIns(MaxDebuggerAdUnitWaterfallsListActivity.class.getName());
        super.onResume();
        QAPMAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        QAPMApplicationStateMonitor.getInstance().activityStarted(MaxDebuggerAdUnitWaterfallsListActivity.class.getName());
        super.onStart();
        QAPMAppInstrumentation.activityStartEndIns();
    }

    /**
     * The stop is reported before super runs, and nothing follows it.
     */
    @Override
    public void onStop() {
        QAPMApplicationStateMonitor.getInstance().activityStopped(MaxDebuggerAdUnitWaterfallsListActivity.class.getName());
        super.onStop();
    }
}
