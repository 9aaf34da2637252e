/*
 * Response bean carrying temporary credentials: access key id and secret, a security token, and an
 * expiration string that ResultData lazily turns into epoch milliseconds.
 */
package com.zalroro.common.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OssTokenBean extends BaseBean implements Serializable {
  public @Nullable
  ResultData resultData;

  @Override
  public String toString() {
    return "OssTokenBean{" +
            "resultData=" + resultData +
            ", resultCode=" + resultCode +
            ", resultMsg='" + resultMsg + '\'' +
            '}';
  }

  /**
   * Non-static inner class, so each instance holds a reference to its enclosing OssTokenBean, and
   * serializing it serializes that bean too.
   */
  public class ResultData implements Serializable {
    public String accesskey_id;
    public String accesskey_secret;
    public String security_token;
    public String expiration;
    /**
     * -1 means not yet parsed; getTime stores the first parse result here, including 0.
     */
    private long time = -1;

    /**
     * Parses expiration as UTC in the yyyy-MM-dd'T'HH:mm:ss'Z' pattern with a literal Z. An empty
     * value or any parse exception yields 0.
     */
    private long parseTime() {
      String expiration = this.expiration;
      if (!TextUtils.isEmpty(expiration))
        try {
          SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
          df.setTimeZone(TimeZone.getTimeZone("UTC"));
          Date parse = df.parse(expiration);
          return parse.getTime();
        } catch (Exception e) {
        }
      return 0;
    }

    /**
     * Parses on the first call and caches the result, so a later change to expiration is not
     * picked up unless the cached value is negative.
     */
    public long getTime() {
      if (time < 0) {
        time = parseTime();
      }
      return time;
    }

    @Override
    public String toString() {
      return "ResultData{" +
              "accesskey_id='" + accesskey_id + '\'' +
              ", accesskey_secret='" + accesskey_secret + '\'' +
              ", security_token='" + security_token + '\'' +
              ", expiration='" + expiration + '\'' +
              ", time=" + time +
              '}';
    }
  }
}
