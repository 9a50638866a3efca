// Stand-in for Agora RTM SDK's io.agora.rtm.ResultCallback (the Agora SDK is not served).
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);
    void onFailure(ErrorInfo errorInfo);
}
