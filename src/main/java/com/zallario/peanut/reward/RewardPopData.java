/*
 * Holds what the reward dialog shows and how it behaves: a dial state worked out once from
 * VideoTaskStatus, the ad and invite switches and limits, and a current action chosen later by
 * updateAction. Text getters turn the task status into labels, where reward type 1 means cash and
 * type 2 means coins. RewardController reads and sets the current action and the done flags while
 * the dialog is open.
 */
package com.zallario.peanut.reward;

import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus;

/**
 * 抽奖奖励弹窗数据
 */
public final class RewardPopData {

    private final boolean inviteEnabled;

    private final int advLimit;
    private final int inviteLimit;
    private final int advRewardCount;

    private final RewardActionListener listener;

    private final VideoTaskStatus taskStatus;

    public static final int STATE_NONE = 0;

    // 按次数抽奖
    public static final int STATE_DIAL_BY_TIMES = 1;

    // 消耗金币抽奖
    public static final int STATE_DIAL_BY_COST = 2;

    // 无法抽奖
    public static final int STATE_DISABLED = 3;

    private final int dialState;


    private final boolean advEnabled;

    /**
     * 0: 默认态
     * 1：看广告
     * 2：邀请好友
     **/
    private int currentAction;


    public static final int ACTION_WATCH_ADV = 1;
    public static final int ACTION_INVITE = 2;

    /**
     * RewardController sets advDone when the bottom button becomes visible and inviteDone when it
     * is clicked; both start false.
     */
    private boolean advDone;
    private boolean inviteDone;

    public RewardPopData(VideoTaskStatus taskStatus, boolean advEnable, int advRewardCount, boolean inviteEnabled, int advLimit, int inviteLimit, RewardActionListener listener) {

        // No task status gives STATE_NONE; a dialable task becomes by-times or by-cost, and a task
        // that cannot dial becomes STATE_DISABLED. States 1 and 2 therefore imply a non-null
        // taskStatus.
        if (taskStatus == null) {
            this.dialState = STATE_NONE;
        } else if (taskStatus.getCanDial()) {
            if (taskStatus.getCanDialByTimes()) {
                this.dialState = STATE_DIAL_BY_TIMES;
            } else {
                this.dialState = STATE_DIAL_BY_COST;
            }
        } else {
            this.dialState = STATE_DISABLED;
        }

        this.listener = listener;

        this.taskStatus = taskStatus;

        this.advLimit = advLimit;
        this.inviteLimit = inviteLimit;

        this.advEnabled = advEnable;
        this.inviteEnabled = inviteEnabled;

        this.advRewardCount = advRewardCount;

        // No action is set until updateAction runs.
        this.currentAction = 0;
    }

    public int getAdvLimit() {
        return advLimit;
    }

    public int getAdvRewardCount() {
        return advRewardCount;
    }

    public String getActionHint() {
        switch (this.currentAction) {
            case ACTION_INVITE:
                return "邀好友，再领100元>>";
            case ACTION_WATCH_ADV:
                return "看广告再抽1次>>";
            default:
                return "";
        }
    }

    public String getTaskRemainText() {
        switch (this.dialState) {
            case STATE_DIAL_BY_TIMES:
                // Only the by-times state reads taskStatus here, and that state exists only with a
                // non-null taskStatus.
                return "(剩余" + taskStatus.getTask_limit_cnt() + "次)";
            default:
                return "";

        }
    }

    public String getLotteryButtonText() {
        switch (this.dialState) {
            case STATE_DIAL_BY_TIMES:
                return "再抽一次";
            case STATE_DIAL_BY_COST:
                return taskStatus.getLottery_cost() + "金币再抽一次";
            // STATE_NONE and STATE_DISABLED both land here and show the not-enough-coins label.
            default:
                return "金币不足";
        }
    }

    public RewardActionListener getListener() {
        return listener;
    }

    public String getRewardCountText() {
        // Gives a cash count only for reward type 1; coin rewards and a missing status give 0, the
        // opposite of getCoinRewardCountText.
        if (this.taskStatus != null && this.taskStatus.getReward_type() == 1) {
            return this.taskStatus.getReward_cnt() + "";
        }
        return "0";
    }

    public final int getCurrentAction() {
        return currentAction;
    }

    public String getRewardText() {
        if (this.taskStatus == null) {
            return "";
        }
        if (this.taskStatus.getReward_type() == 1) {
            // Type 1 gives a yuan amount such as ¥5, type 2 a coin amount such as 5金币, and any
            // other type an empty string.
            return "¥" + this.taskStatus.getReward_cnt();
        } else if (this.taskStatus.getReward_type() == 2) {
            return this.taskStatus.getReward_cnt() + "金币";
        }
        return "";
    }

    public String getCoinRewardCountText() {
        if (this.taskStatus != null && this.taskStatus.getReward_type() == 2) {
            return this.taskStatus.getReward_cnt() + "";
        }
        return "0";
    }

    public final int getDialState() {
        return dialState;
    }

    public int getInviteLimit() {
        return inviteLimit;
    }

    public boolean canDial() {
        // True for every state except STATE_DISABLED, including STATE_NONE when there is no task
        // status.
        return this.dialState != STATE_DISABLED;
    }

    public boolean isInviteDone() {
        return inviteDone;
    }

    public boolean isAdvDone() {
        return advDone;
    }

    public boolean isCashReward() {
        if (this.taskStatus == null) {
            return false;
        }
        return this.taskStatus.getReward_type() == 1;
    }

    public void updateAction(boolean belowAdvLimit, boolean belowInviteLimit) {
        // Dialing by times shows no extra action. Otherwise watching an ad wins when it is under
        // its limit, enabled and pays more than zero, and inviting is the fallback when it is
        // under its limit and enabled; so a reached ad limit with inviting allowed gives
        // ACTION_INVITE.
        if (this.taskStatus == null) {
            this.currentAction = 0;
        } else if (this.taskStatus.getCanDialByTimes()) {
            this.currentAction = 0;
        } else {
            if (belowAdvLimit && this.advEnabled && this.advRewardCount > 0) {
                this.currentAction = ACTION_WATCH_ADV;
            } else if (belowInviteLimit && this.inviteEnabled) {
                this.currentAction = ACTION_INVITE;
            } else {
                this.currentAction = 0;
            }
        }
    }

    public void setInviteDone(boolean done) {
        inviteDone = done;
    }

    public void setAdvDone(boolean done) {
        advDone = done;
    }

    /**
     * Callbacks run by RewardController: onFailure when there is no context to show the dialog in,
     * the others after the matching dialog button has dismissed the dialog.
     */
    public interface RewardActionListener {

        void onFailure();

        void onBack();

        // 邀请好友
        void onInviteFriends();

        // 看广告再抽一次
        void onWatchAdv();

        // 再抽一次
        void onLottery();
    }

}
