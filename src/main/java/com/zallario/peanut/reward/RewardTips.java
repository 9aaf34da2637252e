/*
 * Shows the reward dialog for a RewardCondition and routes its button events back to the
 * condition's callback. Before each show it reads per-day counters of how often the ad and invite
 * buttons were shown but ignored, and it hides a button whose counter has reached the condition's
 * limit. OnDialogBuriedPointListener sits between the dialog and the inner listener. It forwards
 * every event, ignores repeated bottom taps, and sends show, click and at most one close report.
 * When the dialog closes while a shown bottom button was not tapped, the matching counter is
 * written back with the current timestamp.
 */
package com.zallario.peanut.reward;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.zallario.peanut.dialog.RewardTipsDialog;
import com.zalroro.common.cache.WblCache;
import com.zalroro.common.util.SensorReportUtil;
import com.zalroro.common.util.StringUtils;
import com.zalroro.common.util.TimeUtils;
import com.zalroro.common.util.ToastUtil;

public class RewardTips {
    /**
     * 观看广告没有点击按钮的次数
     */
    private final WblCache advNoClickCache = new WblCache("c_reward_adv_no_click");
    /**
     * 邀请好友没有点击按钮的次数
     */
    private final WblCache inviteFriendsNoClickCache = new WblCache("c_reward_inviteFriends_no_click");
    /**
     * A single dialog instance is reused across shows while it exists; dismissDialog sets the
     * field back to null.
     */
    private RewardTipsDialog mDialog;
    private final Context mContext;
    private RewardCondition mCondition;
    /**
     * Counters read at the last show; onDismiss adds one to these snapshot values rather than
     * rereading the cache.
     */
    private int mAdvNoClickTime = 0;
    private int mInviteFriendsNoClickTime = 0;

    public RewardTips(Context context) {
        mContext = context;
    }

    /**
     * 启动
     *
     * @param condition 抽奖条件
     */
    public void startTips(RewardCondition condition) {
        this.mCondition = condition;
        show(mContext,condition);
    }

    /**
     * 取消
     */
    public void cancel() {
        dismissDialog();
    }


    /**
     * 销毁
     */
    public void onDestroy() {
        dismissDialog();
    }

    /**
     * 弹窗
     */
    private void show(Context context, final RewardCondition condition) {
        // A null condition returns without any callback, since there is no callback to reach; a
        // null context is reported through onFailure.
        if (condition == null) {
            return;
        }
        if (context == null) {
            //异常
            condition.getCall().onFailure();
            return;
        }
        // Counters are reread on every show, so once the day changes they read as 0 again.
        mAdvNoClickTime = getMaxTime(advNoClickCache);
        mInviteFriendsNoClickTime = getMaxTime(inviteFriendsNoClickCache);
        show(context, condition, mAdvNoClickTime, mInviteFriendsNoClickTime);
    }

    private void show(Context context, final RewardCondition condition, int advNoClickTime, int inviteFriendsNoClickTime) {
        // This must run before the wrapper is built, because the wrapper's constructor captures
        // getExtraBtnType into its analytics fields.
        condition.setBottomBtnType(isCanShowBottomBtn(advNoClickTime, condition.getAdvCanNotShownMaxTimes())
                , isCanShowBottomBtn(inviteFriendsNoClickTime, condition.getiFCanNotShownMaxTimes()));
        OnDialogBuriedPointListener listener = new OnDialogBuriedPointListener(condition, new RewardTipsDialog.OnRewardTipsDialogListener() {

            @Override
            public void onShow() {

            }

            @Override
            public void onLottery() {
                // Without balance the dialog stays open and only a toast appears, so the user can
                // tap again.
                if (condition.hasBalance()) {
                    dismissDialog();
                    condition.getCall().onLottery();
                } else {
                    ToastUtil.showToast("余额不足，可完成任务获取金币");
                }
            }

            @Override
            public void onBottomBtn() {
                dismissDialog();
                int btnType = condition.getExtraBtnType();
                switch (btnType) {
                    case RewardCondition.BTN_TYPE_WATCHADV:
                        //看广告
                        condition.getCall().onWatchAdv();
                        // Once set, this flag stops onDismiss from counting the button as ignored.
                        condition.setHasClickBottomBtn(true);
                        break;
                    case RewardCondition.BTN_TYPE_INVITEFRIENDS:
                        //邀请好友
                        condition.getCall().onInviteFriends();
                        condition.setHasClickBottomBtn(true);
                        break;
                }
            }

            @Override
            public void onBack() {
                dismissDialog();
                condition.getCall().onBack();
            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {
                //判断是否展示过广告入口
                if (condition.isShowBottomBtn() && !condition.hasClickBottomBtn()) {
                    int btnType = condition.getExtraBtnType();
                    switch (btnType) {
                        case RewardCondition.BTN_TYPE_WATCHADV:
                            //看广告未点击
                            setNoClickTime(advNoClickCache, mAdvNoClickTime + 1);

                            break;
                        case RewardCondition.BTN_TYPE_INVITEFRIENDS:
                            //邀请好友未点击
                            setNoClickTime(inviteFriendsNoClickCache, mInviteFriendsNoClickTime + 1);
                            break;
                    }
                }

            }

            @Override
            public void onShowBottom(boolean isShow) {
                // Only the two real button types mark the button as shown; with TYPE_UNKNOWN the
                // flag stays false and onDismiss counts nothing.
                if (isShow) {
                    int btnType = condition.getExtraBtnType();
                    switch (btnType) {
                        case RewardCondition.BTN_TYPE_WATCHADV:
                            //显示广告
                            condition.setIsShowBottomBtn(true);
                            break;
                        case RewardCondition.BTN_TYPE_INVITEFRIENDS:
                            //显示邀请好友
                            condition.setIsShowBottomBtn(true);
                            break;
                    }
                }
            }
        });

        try {
            // An existing dialog is reused, but dismissDialog clears the field, so the next show
            // after a dismissal builds a new one. Failures while showing are reported as onFailure.
            if (mDialog != null) {
                mDialog.show(condition, listener);
            } else {
                mDialog = new RewardTipsDialog(context);
                mDialog.show(condition, listener);
            }
        } catch (Exception e) {
            condition.getCall().onFailure();
        }
    }

    /**
     * 获取cache 里面存储的已存储次数 。
     *
     * @param cache 缓存
     * @return 缓存的次数
     */
    private int getMaxTime(WblCache cache) {
        // Cache access uses the application context. A missing context, empty value, malformed
        // value or exception all count as 0.
        Context context = mContext == null ? null : mContext.getApplicationContext();
        if (context == null) return 0;
        try {
            String maxTimeStr = cache.get(context);
            if (TextUtils.isEmpty(maxTimeStr)) {//默认次数为 0
                return 0;
            }
            // For a value written earlier today as "<millis>_2" the result is 2. A value from
            // another day gives 0, which is how the counters reset daily.
            String[] time = maxTimeStr.split("_");
            if (time != null && time.length >= 2) {
                long updateTime = Long.valueOf(time[0]);//缓存的更新时间
                // A non-positive timestamp is treated as no record.
                if (updateTime <= 0) return 0;
                if (TimeUtils.isSameDay(updateTime, System.currentTimeMillis())) {
                    return StringUtils.getIntByStr(time[1]);//有效次数
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    /**
     * 置缓存
     */
    private void setNoClickTime(WblCache cache, int maxTime) {
        Context context = mContext == null ? null : mContext.getApplicationContext();
        if (context == null) return;
        // Negative counts are clamped to 0. The stored timestamp is always the current time, so
        // the written count belongs to today.
        maxTime = maxTime < 0 ? 0 : maxTime;
        try {
            if (cache != null) {
                // A failed write is swallowed, and the next getMaxTime returns whatever was stored
                // before, or 0.
                cache.put(context, System.currentTimeMillis() + "_" + maxTime);
            }
        } catch (Exception e) {
        }
    }

    private void dismissDialog() {
        Dialog dialog = mDialog;
        try {
            // When nothing is showing, for example when both cancel and onDestroy are called, only
            // the field is cleared.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            mDialog = null;
        } catch (Exception e) {
        }
    }

    /**
     * 底部Button是否可见
     */
    private boolean isCanShowBottomBtn(int times,int maxTime){
        // With a limit of 3, counts 0 to 2 show the button and 3 hides it; a limit of 0 or less
        // never shows it.
        return times<maxTime;
    }

    /**
     * One wrapper is created per show, and its report fields are fixed at construction. Each event
     * is forwarded to the inner listener and also reported through SensorReportUtil.
     */
    private class OnDialogBuriedPointListener implements RewardTipsDialog.OnRewardTipsDialogListener {
        /**
         * 拼接String值
         */
        final String lotteryDrawAgainClickType;
        final String rewardDialogOtherBtnType;
        final String goldcoinsAmount;
        final String cashAmount;
        private final RewardCondition mCondition;
        private final RewardTipsDialog.OnRewardTipsDialogListener mListener;
        /**
         * 是否已经发送过
         */
        private boolean isCloseSended = false;
        /**
         * 是否点击过 抽奖
         */
        private boolean isClickedLottery = false;
        /**
         * 是否点击过 底部
         */
        private boolean isClickedBottom = false;

        public OnDialogBuriedPointListener(RewardCondition condition, RewardTipsDialog.OnRewardTipsDialogListener listener) {
            mCondition = condition;
            mListener = listener;
            /*
             * 1 金币抽奖，2 按次抽奖
             */
            if (condition.getLotteryType() == RewardCondition.LOTTERY_TYPE_TIMES) {
                lotteryDrawAgainClickType = "2";
            } else {
                lotteryDrawAgainClickType = "1";
            }
            /*
             * 1 观看视频 2 邀请好友
             */
            if (condition.getExtraBtnType() == RewardCondition.BTN_TYPE_INVITEFRIENDS) {
                rewardDialogOtherBtnType = "2";
            } else if (condition.getExtraBtnType() == RewardCondition.BTN_TYPE_WATCHADV) {
                rewardDialogOtherBtnType = "1";
            } else {
                // "0" is reported when no bottom button was chosen.
                rewardDialogOtherBtnType = "0";
            }
            goldcoinsAmount = "" + condition.getGoldCoinsAmount();
            cashAmount = "" + condition.getCashAmount();
        }

        @Override
        public void onShow() {
            if (mListener != null) {
                mListener.onShow();
            }
            rewardDialogShow();
        }

        @Override
        public void onLottery() {
            // The duplicate guard applies only when a draw can start. Without balance, each tap is
            // forwarded again (showing the toast again) and reported again.
            if (mCondition.hasBalance()) {
                if (isClickedLottery) return;
                isClickedLottery = true;
            }
            if (mListener != null) {
                mListener.onLottery();
            }
            rewardDialogLotteryDrawAgainClick();
        }

        @Override
        public void onBottomBtn() {
            // Only the first bottom tap is forwarded and reported.
            if (isClickedBottom) return;
            isClickedBottom = true;
            if (mListener != null) {
                mListener.onBottomBtn();
            }
            rewardDialogOtherBtnClick();
        }

        @Override
        public void onBack() {
            // The close is reported before forwarding, which dismisses the dialog, so any later
            // close event on this wrapper sends nothing.
            closeBuriedPoint("1");
            if (mListener != null) {
                mListener.onBack();
            }
        }

        @Override
        public void onShowBottom(boolean isShow) {
            if (mListener != null) {
                mListener.onShowBottom(isShow);
            }
        }

        @Override
        public void onDismiss() {
            if (mListener != null) {
                mListener.onDismiss();
            }
            // After a lottery or bottom tap, the close report is suppressed. For example, a draw
            // followed by dismissal yields one click report and no close report.
            if (isClickedBottom || isClickedLottery) isCloseSended = true;
            closeBuriedPoint("0");
        }

        @Override
        public void onCancel() {
            if (mListener != null) {
                mListener.onCancel();
            }
            if (isClickedBottom || isClickedLottery) isCloseSended = true;
            closeBuriedPoint("3");
        }

        @Override
        public void onBackPressed() {
            if (mListener != null) {
                mListener.onBackPressed();
            }
            // Unlike onDismiss and onCancel, this path does not check the click flags.
            closeBuriedPoint("2");
        }

        /**
         * 返回／取消弹窗 CloseType 1 代表 X ， 2 代表 返回键
         */
        private void closeBuriedPoint(String rewardDialogCloseType) {
            // At most one close report is sent per wrapper, from whichever close path comes first;
            // "0" is sent for dismiss and "3" for cancel, alongside 1 and 2.
            if (isCloseSended) return;
            isCloseSended = true;

            SensorReportUtil.getInstance().rewardDialogClose(
                    lotteryDrawAgainClickType,
                    rewardDialogOtherBtnType,
                    goldcoinsAmount,
                    cashAmount,
                    rewardDialogCloseType);
        }

        /**
         * 抽奖按钮点击
         */
        private void rewardDialogLotteryDrawAgainClick() {
            SensorReportUtil.getInstance().rewardDialogLotteryDrawAgainClick(
                    lotteryDrawAgainClickType,
                    rewardDialogOtherBtnType,
                    goldcoinsAmount,
                    cashAmount);
        }

        /**
         * 额外按钮点击
         */
        private void rewardDialogOtherBtnClick() {
            SensorReportUtil.getInstance().rewardDialogOtherBtnClick(
                    lotteryDrawAgainClickType,
                    rewardDialogOtherBtnType,
                    goldcoinsAmount,
                    cashAmount);
        }

        /**
         * 弹窗显示
         */
        private void rewardDialogShow() {
            SensorReportUtil.getInstance().rewardDialogShow(
                    lotteryDrawAgainClickType,
                    rewardDialogOtherBtnType,
                    goldcoinsAmount,
                    cashAmount);
        }
    }
}
