/*
 * Derives the state of a reward dialog from a VideoTaskStatus. The lottery type is fixed once in
 * the constructor, the bottom button type is chosen later by setBottomBtnType, and two flags
 * record whether that button was shown and clicked. The getters turn this state into button
 * captions, hints, reward text and string amounts for analytics. RewardTips reads the display
 * limits from it, calls setBottomBtnType before building the dialog, sets the flags from dialog
 * callbacks, and reports the user's choice through the nested callback interface.
 */
package com.zallario.peanut.reward;

import com.zalroro.peanut.videoAd.http.bean.VideoTaskStatus;

/**
 * 类说明：奖励条件
 */
public final class RewardCondition {


    /**
     * 抽奖类型：按次抽奖
     */
    public static final int LOTTERY_TYPE_TIMES = 1;
    /**
     * 抽奖类型：按金币抽奖
     */
    public static final int LOTTERY_TYPE_GOLD_COINS = 2;
    /**
     * 抽奖类型：无法继续抽奖
     */
    public static final int LOTTERY_TYPE_UNABLE = 3;
    /**
     * 底部Button类型 未知
     */
    public static final int TYPE_UNKNOWN = 0;
    /**
     * 底部Button类型 观看广告
     */
    public static final int BTN_TYPE_WATCHADV = 1;
    /**
     * 底部Button类型 邀请好友
     */
    public static final int BTN_TYPE_INVITEFRIENDS = 2;


    /**
     * 任务接口回来的数据
     */
    private final VideoTaskStatus mVideoTaskStatus;
    /**
     * 抽奖类型：
     * 1=按次抽奖，2=按金币抽奖 ，3=还不能抽
     */
    private final int mLotteryType;
    /**
     * Caller's callback, returned by getCall; RewardTips invokes it for lottery, bottom-button,
     * close and failure events.
     */
    private final OnRewardConditionCall call;
    /**
     * 客户端用户连续拒绝次数达到上限,
     * 那么你下一次就不弹这个引导弹窗了
     */
    private final int advCanNotShownMaxTimes;
    /**
     * 客户端用户连续拒绝次数达到上限,
     * 那么你下一次就不弹这个引导弹窗了
     */
    private final int iFCanNotShownMaxTimes;
    /**
     * 广告入口是否开启
     */
    private final boolean isAdvEntranceOpened;
    /**
     * 邀请 入口是否开启
     */
    private final boolean isInviteFriendsOpened;
    /**
     * 广告入口 剩余次数
     */
    private final int advRemainingTimes;
    /**
     * 获奖弹窗中，底部的Button样式
     * 1=观看广告，2=邀请好友，0=不显示
     */
    private int mBtnType;
    /**
     * 底部按钮是否可见，默认false
     */
    private boolean mIsShowBottomBtn;
    /**
     * 是否点击过底部按钮，默认false
     */
    private boolean mHasClickBottomBtn;

    /**
     * @param VideoTaskStatus     计算抽奖类型，和任务管理的信息
     * @param isAdvEntranceOpened 广告入口是否开启
     * @param advRemainingTimes   广告入口 剩余次数
     */
    public RewardCondition(VideoTaskStatus VideoTaskStatus, boolean isAdvEntranceOpened, int advRemainingTimes, boolean isInviteFriendsOpened, int advCanNotShownMaxTimes, int iFCanNotShownMaxTimes, OnRewardConditionCall call) {
        // The lottery type is decided only here: canDial true with canDialByTimes false gives
        // LOTTERY_TYPE_GOLD_COINS (2). A null status leaves 0, which matches no LOTTERY_TYPE
        // constant, so getBtnTips and getBtnHintTips take their default returns.
        if (VideoTaskStatus != null) {
            if (VideoTaskStatus.getCanDial()) {
                if (VideoTaskStatus.getCanDialByTimes()) {
                    mLotteryType = LOTTERY_TYPE_TIMES;
                } else {
                    mLotteryType = LOTTERY_TYPE_GOLD_COINS;
                }
            } else {
                mLotteryType = LOTTERY_TYPE_UNABLE;
            }
        } else {
            mLotteryType = 0;
        }
        this.call = call;
        this.mVideoTaskStatus = VideoTaskStatus;
        this.advCanNotShownMaxTimes = advCanNotShownMaxTimes;
        this.iFCanNotShownMaxTimes = iFCanNotShownMaxTimes;
        this.isAdvEntranceOpened = isAdvEntranceOpened;
        this.isInviteFriendsOpened = isInviteFriendsOpened;
        this.advRemainingTimes = advRemainingTimes;
        // No bottom button is chosen until setBottomBtnType runs.
        this.mBtnType = TYPE_UNKNOWN;
    }

    /**
     * 获取抽奖类型
     *
     * @return 抽奖类型：
     * 1=按次抽奖，2=按金币抽奖 ，3=还不能抽
     */
    public final int getLotteryType() {
        return mLotteryType;
    }

    /**
     * 获取Button上的提示文字
     */
    public String getBtnTips() {
        // Type 0, from a null status, falls through to the final return and gets the same caption
        // as LOTTERY_TYPE_UNABLE.
        switch (mLotteryType) {
            case LOTTERY_TYPE_UNABLE:
                return "金币不足";
            case LOTTERY_TYPE_TIMES:
                return "再抽一次";
            case LOTTERY_TYPE_GOLD_COINS:
                // This case is reachable only when the constructor saw a non-null status, so
                // mVideoTaskStatus is set here.
                return mVideoTaskStatus.getLottery_cost() + "金币再抽一次";
        }
        return "金币不足";
    }

    /**
     * 获取抽奖按钮 提示语
     */
    public String getBtnHintTips() {
        // LOTTERY_TYPE_TIMES implies a non-null status; every other type gets an empty hint.
        if (mLotteryType == LOTTERY_TYPE_TIMES) {
            return "(剩余" + mVideoTaskStatus.getTask_limit_cnt() + "次)";
        }
        return "";
    }

    /**
     * 获取底部提示
     */
    public String getBottomTips() {
        // Depends on setBottomBtnType having run; before that mBtnType is TYPE_UNKNOWN and the tip
        // is empty.
        switch (mBtnType) {
            case BTN_TYPE_WATCHADV:
                return "看广告再抽1次>>";
            case BTN_TYPE_INVITEFRIENDS:
                return "邀好友，再领100元>>";
        }
        return "";
    }

    /**
     * 获取金币信息
     */
    public String getGoldCoins() {
        if (mVideoTaskStatus != null) {
            // A missing status or a reward type other than 1 or 2 yields an empty string.
            if (mVideoTaskStatus.getReward_type() == 1) {//1 代表金额，2 代表金币
                return "¥" + mVideoTaskStatus.getReward_cnt();
            } else if (mVideoTaskStatus.getReward_type() == 2) {
                return mVideoTaskStatus.getReward_cnt() + "金币";
            }
        }
        return "";
    }

    /**
     * 获取金币数据  埋点处理
     */
    public String getGoldCoinsAmount() {

        // The two amount getters exclude each other: a type-2 reward of 50 gives "50" here and "0"
        // from getCashAmount, and type 1 gives the reverse.
        if (mVideoTaskStatus != null && mVideoTaskStatus.getReward_type() == 2) {
            return mVideoTaskStatus.getReward_cnt() + "";
        }
        return "0";
    }

    /**
     * 获取现金数据  埋点处理
     */
    public String getCashAmount() {

        if (mVideoTaskStatus != null && mVideoTaskStatus.getReward_type() == 1) {
            return mVideoTaskStatus.getReward_cnt() + "";
        }
        return "0";
    }

    /**
     * 是否需要显示现金类型
     */
    public boolean isShowCash() {
        return mVideoTaskStatus != null && mVideoTaskStatus.getReward_type() == 1;
    }

    /**
     * 余额是否充足 false 代表不够
     */
    public boolean hasBalance() {
        // Only LOTTERY_TYPE_UNABLE gives false; RewardTips uses this to choose between starting a
        // draw and showing a toast.
        return mLotteryType != LOTTERY_TYPE_UNABLE;
    }

    /**
     * Returns the value last set by setBottomBtnType: TYPE_UNKNOWN, BTN_TYPE_WATCHADV or
     * BTN_TYPE_INVITEFRIENDS.
     */
    public final int getExtraBtnType() {
        return mBtnType;
    }

    /**
     * 客户端用户连续拒绝次数达到上限,
     * 那么它下一次就不弹这个引导弹窗了
     */
    public int getAdvCanNotShownMaxTimes() {
        return advCanNotShownMaxTimes;
    }

    /**
     * 客户端用户连续拒绝次数达到上限,
     * 那么它下一次就不弹这个引导弹窗了
     */
    public int getiFCanNotShownMaxTimes() {
        return iFCanNotShownMaxTimes;
    }

    /**
     * setBottomBtnType offers the ad button only while this value is above zero.
     */
    public int getAdvRemainingTimes() {
        return advRemainingTimes;
    }

    /**
     * Set by RewardTips when the dialog reports the bottom button as visible; together with
     * hasClickBottomBtn it decides whether closing the dialog counts as an ignored button.
     */
    public boolean isShowBottomBtn() {
        return mIsShowBottomBtn;
    }

    public void setIsShowBottomBtn(boolean isShowBottomBtn) {
        mIsShowBottomBtn = isShowBottomBtn;
    }

    public boolean hasClickBottomBtn() {
        return mHasClickBottomBtn;
    }

    public void setHasClickBottomBtn(boolean hasClickBottomBtn) {
        mHasClickBottomBtn = hasClickBottomBtn;
    }

    public OnRewardConditionCall getCall() {
        return call;
    }

    /**
     * Gives no button when there is no status or draws are by count; otherwise the ad button takes
     * priority over invite. Example: isCanShowAdv true and the ad entrance open but
     * advRemainingTimes 0, with invite allowed and open, gives BTN_TYPE_INVITEFRIENDS. The boolean
     * arguments carry the caller's daily-limit check.
     */
    public void setBottomBtnType(boolean isCanShowAdv, boolean isCanShowInviteFriend) {
        if (mVideoTaskStatus == null) {
            mBtnType = TYPE_UNKNOWN;
        } else if (mVideoTaskStatus.getCanDialByTimes()) {
            mBtnType = TYPE_UNKNOWN;
        } else {
            if (isCanShowAdv && isAdvEntranceOpened && advRemainingTimes > 0) {
                mBtnType = BTN_TYPE_WATCHADV;
            } else if (isCanShowInviteFriend && isInviteFriendsOpened) {
                mBtnType = BTN_TYPE_INVITEFRIENDS;
            } else {
                mBtnType = TYPE_UNKNOWN;
            }
        }
    }

    /**
     * Supplied by the caller. RewardTips dismisses its dialog before calling onLottery, onWatchAdv
     * and onBack. It calls onFailure when it has no context to show the dialog with, or when
     * showing it fails.
     */
    public interface OnRewardConditionCall {
        /**
         * 抽奖
         */
        void onLottery();

        /**
         * 观看广告
         */
        void onWatchAdv();

        /**
         * 邀请好友
         */
        void onInviteFriends();

        /**
         * 弹窗关闭
         */
        void onBack();

        /**
         * 数据解析异常。
         */
        void onFailure();
    }

}
