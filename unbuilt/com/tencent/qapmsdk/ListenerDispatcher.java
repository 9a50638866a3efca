/*
 * Delivers one notification to its listeners and then shuts. The first call to dispatchEvent or
 * dispatchCompletion sets the shared closed flag, copies the listeners and empties the list, and
 * every later call of either method does nothing. Listeners are called outside the locks, on the
 * copy, so they can add or remove listeners without disturbing the loop. Listeners added
 * afterwards are never notified.
 */
package com.tencent.qapmsdk;

import java.util.ArrayList;
import java.util.List;

public class ListenerDispatcher {

    public boolean closed = false;

    public ArrayList<EventListener> listeners = new ArrayList<>();

    public void addListener(EventListener listener) {
        synchronized(listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(EventListener listener) {
        synchronized(listeners) {
            listeners.remove(listener);
        }
    }

    public boolean isClosed() {
        synchronized(this) {
            return closed;
        }
    }

    public void dispatchEvent(ListenerEvent eventFragment) {
        if (!tryClose()) {
            List<EventListener> listenerList = drainListeners();
            for (EventListener instance : listenerList) {
                instance.onEvent(eventFragment);
            }
        }
    }

    public void dispatchCompletion(ListenerEvent eventFragment) {
        if (!tryClose()) {
            List<EventListener> listenerList = drainListeners();
            for (EventListener instance : listenerList) {
                instance.onComplete(eventFragment);
            }
        }
    }

    public final boolean tryClose() {
        synchronized (this) {
            // isClosed also locks this. The lock is reentrant, so the nested call does not block,
            // and the check and the set happen as one step.
            boolean hasClosed = isClosed();
            if (!hasClosed) {
                closed = true;
            }
            return hasClosed;
        }
    }

    public final List<EventListener> drainListeners() {
        synchronized (listeners) {
            List<EventListener> listenerList = new ArrayList<>(listeners);
            listeners.clear();
            return listenerList;
        }
    }
}
