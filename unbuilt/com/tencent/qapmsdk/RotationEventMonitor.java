/*
 * Polls the default display's rotation once a second on the event looper and reports each change
 * to RotationDispatcher. The constructor gets the display through DisplayManager where that is
 * supported, and otherwise through WindowManager. It stores the starting rotation, so the first
 * poll reports only a real change.
 */
package com.tencent.qapmsdk;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.qapmsdk.common.logger.Logger;

public class RotationEventMonitor implements EventMonitor {

    public boolean stopped = false;
    public final Handler handler = new Handler(ThreadManager.getEventLooper());
    public Display display;
    public int rotation;

    public RotationEventMonitor(Context context) {
        if (VersionUtils.supportsDisplayManager()) {
            DisplayManager displayManager = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE));
            if (null != displayManager) {
                display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            }
        } else {
            WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            if (null != windowManager) {
                display = windowManager.getDefaultDisplay();
            }
        }
        rotation = queryRotation();
    }

    public final int queryRotation() {
        int rotation = 0;
        try {
            // A null display or any other failure is caught and yields 0, so a missing display
            // reads as rotation 0 and never reports a change.
            rotation = display.getRotation();
        } catch (Throwable throwable) {
            Logger.INSTANCE.exception("QAPM_athena_RotationEventMonitor", "get screen rotation error.", throwable);
        }
        return rotation;
    }

    @Override
    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Once stopped is true, the poll returns without reposting, and the loop ends.
                if (stopped) {
                    return;
                }
                try {
                    int now = queryRotation();
                    if (now != rotation) {
                        RotationDispatcher.getInstance().onRotationChanged(now);
                    }
                    // Updated after the dispatch, so each change is reported only once.
                    rotation = now;
                } catch (Throwable throwable) {
                    Logger.INSTANCE.exception("QAPM_athena_RotationEventMonitor", throwable);
                }
                // Each call to start begins its own chain of these posts.
                handler.postDelayed(this, 1000);
            }
        });
    }
}
