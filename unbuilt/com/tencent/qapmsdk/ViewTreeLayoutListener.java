/*
 * Debounces global layout callbacks for one root view. One second after the last layout, it walks
 * the visible view tree on the monitor looper, collects ViewInfo entries through the given
 * collector and passes a non-empty list to the bitmap inspector. The root is held weakly, so once
 * it has been collected the scan does nothing.
 */
package com.tencent.qapmsdk;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tencent.qapmsdk.bigbitmap.BitmapMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ViewTreeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public ViewCollector collector;
    public WeakReference<View> viewRef;
    public String viewLabel;
    public static final Long LAYOUT_DELAY_MS = 1000L;

    public ViewTreeLayoutListener(String name, View rootView, ViewCollector collector) {
        this.viewLabel = name;
        this.viewRef = new WeakReference<>(rootView);
        this.collector = collector;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the pending message first means a burst of layouts yields a single scan, 1000
        // ms after the last one.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, LAYOUT_DELAY_MS);
    }

    public Handler handler = new Handler(ThreadManager.getMonitorLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The scan also needs the root to be a ViewGroup, so a plain View root is never
            // collected.
            if (viewRef != null && viewRef.get() != null && viewRef.get() instanceof ViewGroup) {
                List<ViewInfo> viewInfoList = new ArrayList<>();
                collectTree(viewInfoList, viewLabel, SortOrder.describe(viewRef.get(), null), viewRef.get());
                if (viewInfoList.size() > 0) {
                    BitmapMonitor.getInstance().inspector.inspect(viewInfoList);
                }
            }
        }
    };

    public final void collectTree(List<ViewInfo> viewInfoList, String viewLabel, String viewOrder, View view) {
        // A gone or zero-sized view is skipped together with its whole subtree.
        if (view == null || view.getVisibility() == View.GONE || view.getWidth() <= 0 || view.getHeight() <= 0 ) {
            return;
        }
        collector.collect(viewInfoList, viewLabel, viewOrder, view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group.getChildCount() > 0) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child != null) {
                        // Each child's path is the parent path, then ' -> ', then
                        // SortOrder.describe with the child index, so the path grows by one step
                        // per level.
                        collectTree(viewInfoList, viewLabel, new StringBuilder(viewOrder).append(" -> ").append(SortOrder.describe(child, i)).toString(), child);
                    }
                }
            }
        }
    }

}
