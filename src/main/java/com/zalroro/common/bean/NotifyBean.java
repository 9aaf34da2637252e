/*
 * Notification data: an optional message with button scheme, button text, content and style, plus
 * a scheme link.
 */
package com.zalroro.common.bean;

import androidx.annotation.Nullable;

public class NotifyBean {
  public @Nullable
  MSG msg;
  public @Nullable String schemelink;

  public class MSG {
    public @Nullable
    String btn_scheme;
    public @Nullable
    String btn_txt;
    public @Nullable
    String content;
    public String style;

  }
}
