// Stand-in for Rong IM push's PushNotificationMessage (the SDK is not served).
package io.rong.push.notification;

/**
 * Holds three of Rong's fields and, unlike Rong's, is not Parcelable.
 */
public class PushNotificationMessage {
    private String pushContent;
    private String targetId;
    private String pushData;

    public String getPushContent() { return pushContent; }
    public void setPushContent(String pushContent) { this.pushContent = pushContent; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public String getPushData() { return pushData; }
    public void setPushData(String pushData) { this.pushData = pushData; }
}
