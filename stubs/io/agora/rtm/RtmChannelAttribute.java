// Stand-in for Agora RTM SDK's io.agora.rtm.RtmChannelAttribute (the Agora SDK is not served).
package io.agora.rtm;

public class RtmChannelAttribute {
    private String key;
    private String value;

    public String getKey() { return key; }

    public String getValue() { return value; }
}
