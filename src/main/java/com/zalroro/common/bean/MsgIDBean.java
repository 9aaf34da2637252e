/*
 * Keeps a message id gated by a subclass validity check and a started flag.
 */
package com.zalroro.common.bean;

import android.text.TextUtils;

import com.zalroro.common.util.LogUtils;

public abstract class MsgIDBean {
  private String mMsgId;
  private boolean mIsStarted = false;

  public MsgIDBean(String msgId) {
    mMsgId = msgId;
  }

  public abstract boolean valid();

  /**
   * Returns the id while valid() holds or before setStarted(true). Otherwise it clears the id, so
   * later reads return empty until setMsgId stores a new one. A null or empty id returns empty.
   */
  public String getMsgId() {
    if (!TextUtils.isEmpty(mMsgId)) {
      if (valid() || !mIsStarted) {
        LogUtils.logDebugWithTag("PushMessageReceiver", "mMsgId = " + mMsgId + " mIsStarted = " + mIsStarted);
        return mMsgId;
      } else {
        LogUtils.logDebugWithTag("PushMessageReceiver", "mMsgId = " + mMsgId);
        mMsgId = "";
      }

    }
    return "";
  }

  public void setMsgId(String msgId) {
    mMsgId = msgId;
  }

  public void setStarted(boolean started) {
    mIsStarted = started;
  }


}
