package com.zalroro.common.bean;

import java.io.Serializable;

/**
 * The envelope of every server answer: resultCode 1 is success, resultMsg the server's message.
 */
public class BaseBean implements Serializable {
    public int resultCode;
    public String resultMsg;
    /** The raw answer, kept when the request asks for it (BaseHTTP.onHandleRawResponse). */
    public transient String responseJSON;

    public boolean isSuccess() {
        return resultCode == 1;
    }
}
