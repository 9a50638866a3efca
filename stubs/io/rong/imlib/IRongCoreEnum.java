// Stand-in for Rong IM's io.rong.imlib.IRongCoreEnum (the SDK is not served).
package io.rong.imlib;

public interface IRongCoreEnum {
    enum CoreErrorCode {
        UNKNOWN(-1), PARAMETER_ERROR(33003), RC_CONVERSATION_NOT_FOUND(34026);
        public final int code;
        CoreErrorCode(int code) { this.code = code; }
        public int getValue() { return code; }
    }
}
