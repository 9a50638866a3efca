/*
 * Turns content-change callbacks into device-volume updates for active sessions. On each onChange
 * it reads the music stream's volume as a fraction from 0 to 1 and, only when that differs from
 * lastVolume, stores it and calls notifyVolumeChanged. That method writes the value into the
 * VolumeDispatcher and calls setDeviceVolume through ScriptBridge for every session the registry
 * reports as active, passing the publisher's id. lastVolume starts at 0, so a first change that
 * still reads silent sends nothing.
 */
package app.ui;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import measurement.ScriptBridge;
import measurement.SessionRegistry;
import measurement.VolumeDispatcher;

import publish.SessionPublisher;

import sessions.Session;

public final class VolumeObserver extends ContentObserver {
    public final AudioManager audioManager;
    public final Context context;
    public final VolumeListener listener;
    public float lastVolume;
    public final AppUtils volumeProvider;

    public VolumeObserver(Handler handler, Context context, AppUtils utils, VolumeDispatcher listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.volumeProvider = utils;
        this.listener = listener;
    }

    public final float currentVolumeFraction() {
        // Stream 3 is AudioManager.STREAM_MUSIC.
        int streamVolume = this.audioManager.getStreamVolume(3);
        int streamMaxVolume = this.audioManager.getStreamMaxVolume(3);
        this.volumeProvider.getClass();
        // A zero or negative maximum or current volume returns 0, which also avoids dividing by
        // zero.
        if (streamMaxVolume <= 0 || streamVolume <= 0) {
            return 0.0f;
        }
        float f = (float) streamVolume / streamMaxVolume;
        if (f > 1.0f) {
            return 1.0f;
        }
        return f;
    }

    public final void notifyVolumeChanged() {
        float f = this.lastVolume;
        // The cast requires listener to be a VolumeDispatcher, as the constructor's parameter type
        // ensures.
        VolumeDispatcher dispatcher = (VolumeDispatcher) this.listener;
        dispatcher.volume = f;
        // The registry defaults lazily to SessionRegistry.INSTANCE on first use.
        if (dispatcher.registry == null) {
            dispatcher.registry = SessionRegistry.INSTANCE;
        }
        for (Session session : dispatcher.registry.getActiveSessions()) {
            SessionPublisher publisher = session.publisher;
            ScriptBridge.INSTANCE.callMethod(publisher.getTarget(), "setDeviceVolume", f, publisher.id);
        }
    }

    @Override
    public final void onChange(boolean z) {
        super.onChange(z);
        float currentVolumeFraction = currentVolumeFraction();
        if (currentVolumeFraction != this.lastVolume) {
            this.lastVolume = currentVolumeFraction;
            notifyVolumeChanged();
        }
    }
}
