// Stand-in for Rong IM push's io.rong.push.PushManager (the SDK is not served): keeps the last
// token each push type reported; raw push data is not turned into notifications here.
package io.rong.push;

import android.content.Context;
import java.util.EnumMap;
import java.util.Map;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final Map<PushType, String> tokens = new EnumMap<>(PushType.class);

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onReceiveToken(Context context, PushType type, String token) {
        tokens.put(type, token);
    }

    public synchronized String getToken(PushType type) {
        return tokens.get(type);
    }

    public void onPushRawData(Context context, PushType type, String data) {
    }
}
