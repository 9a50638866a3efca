/*
 * Stand-in for libpag (Tencent's PAG animation renderer): its served AAR needs its native library,
 * which does not load on the JVM. Only what the app calls; nothing is drawn: play() runs the
 * animation as one of no length, telling the listeners it started and, on the next frame, ended.
 */
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGComposition composition;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public void setRepeatCount(int repeatCount) {
        // an animation of no length has nothing to repeat
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        for (PAGViewListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationStart(this);
        }
        post(() -> {
            if (!playing) {
                return;
            }
            playing = false;
            for (PAGViewListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationEnd(this);
            }
        });
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        for (PAGViewListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationCancel(this);
        }
    }
}
