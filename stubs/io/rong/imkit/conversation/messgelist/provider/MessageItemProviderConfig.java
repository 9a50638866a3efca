// Stand-in for Rong IM kit's MessageItemProviderConfig (the SDK is not served).
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    public boolean showReadState = false;
    public boolean showPortrait = true;
    public boolean centerInHorizontal = false;
    public boolean showWarning = true;
    public boolean showProgress = true;
    public boolean showContentBubble = true;
    public boolean showSummaryWithName = true;
}
