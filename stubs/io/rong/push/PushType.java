// Stand-in for Rong IM push's io.rong.push.PushType (the SDK is not served).
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, GOOGLE_FCM, MEIZU, VIVO, OPPO, UNKNOWN
}
