// Stand-in for Agora RTC SDK's io.agora.rtc.models.UserInfo (the Agora SDK is not served).
package io.agora.rtc.models;

public class UserInfo {
    public int uid;
    public String userAccount;
}
