// Stand-in for the Unity export's bridge interface (com.unity3d.player.UniBridge from the Unity
// library, which no package serves): what the Unity scene asks of the app. The app implements it
// (UnityLauncher.initUnity) and hands it to UniUnity.init; with no Unity player here nothing calls it.
package com.unity3d.player;

import android.app.Activity;

public interface UniBridge {
    void backToUniApp(boolean exit);

    void startNewPage(String route);

    void downloadPicture(String url, String fileName, String taskId, boolean needShare);

    String getSceneConfig();

    boolean matchSpamWord(String text);

    String purifyWord(String content);

    void sendMessage(String targetId, String content);

    void registerImMessageListener(ImMessageListener listener);

    void unregisterImMessageListener();

    void getUnreadCount(String targetId, ImUnreadCallback callback);

    void clearMessagesUnreadStatus(String targetId, long sentTime);

    void fetchRemoteHistoryMessages(String targetId, long recordTime, int count, ImResultCallback callback);

    void selectMediaFile(int mediaType, long maxLength, int pickSource, int requestCode);

    void queryThirdProductsDetails(String productIds, int paymentChannelId);

    void launchBillingFlow(String productId, int chargeType, int paymentChannelId);

    Activity currentActivity();

    void trackEvent(String eventName, String properties);

    void trackAfEvent(String eventName, String properties);

    String getCurrentVoiceRoomId();

    void uploadBudVideo(String taskId, String budId, String localFilePath);

    void setFpsSwitch(boolean enable);
}
