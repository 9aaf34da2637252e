package com.zalroro.common.http;

/** The server's answer envelope with its typed payload (read by ResponseParser). */
public class ResponseEntity<T> {
    private int resultCode;
    private String resultMsg;
    private T resultData;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getResultData() {
        return resultData;
    }
}
