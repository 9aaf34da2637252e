/*
 * Maps the two flags to an InviteNotifyEvent type and posts it on the default EventBus: both true
 * gives 1, only invite gives 0, only showStartUp gives -1, and neither posts nothing.
 */
package com.zalroro.common.util;

import com.zalroro.common.eventbus.InviteNotifyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 开始收徒和邀请徒弟的Tool
 */
public final class StartUpTool {
    /**
     * 开始收徒和邀请徒弟的Tool
     */
    public static void startUpShareOrActivity(boolean showStartUp, boolean invite) {
        int type;
        if (showStartUp && invite) {
            type = 1;
        } else if (invite) {
            type = 0;
        } else if (showStartUp) {
            type = -1;

        } else {
            type = -2;
        }
        if (type > -2) {
            EventBus.getDefault().post(new InviteNotifyEvent(type));
        }
    }
}
