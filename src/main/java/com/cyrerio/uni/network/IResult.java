package com.cyrerio.uni.network;

/**
 * The JSON envelope every backend reply comes in: {"code": 0, "message": "...", "data": ...}.
 * Code 0 is success; any other code is an error the server reports with its message.
 */
public class IResult<T> {

    private int code;
    private String message;
    private T data;

    public IResult() {
    }

    public IResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "IResult{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
