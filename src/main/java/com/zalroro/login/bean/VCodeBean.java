/*
 * Verification-code reply; getCountdown uses the server's seconds when positive, else 60.
 */
package com.zalroro.login.bean;

public class VCodeBean extends ResultBean{

    public ResultData resultData;

    public int getCountdown() {
        if (resultData != null && resultData.seconds > 0) {
            return resultData.seconds;
        }
        return 60;
    }

    public class ResultData {
        public int seconds;
    }

}
