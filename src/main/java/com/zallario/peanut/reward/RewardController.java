/*
 * Shows the lottery reward dialog and keeps a per-day count of how often the dialog's bottom
 * action was offered but not taken, one count for watching an ad and one for inviting friends.
 * show reads both counts from the caches, lets RewardPopData pick the current action from them and
 * the limits, and opens or reuses a single RewardTipsDialog. Dialog callbacks pass through
 * ReportingDialogListener, which reports show, confirm, lottery and close events around an inner
 * listener that dismisses the dialog, forwards to the data's RewardActionListener and sets the
 * done flags. On dismiss those flags decide whether a no-click count grows by one.
 */
package com.zallario.peanut.reward;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.zallario.peanut.dialog.RewardTipsDialog;
import com.zalroro.common.util.CommonTextUtils;
import com.zalroro.common.util.DateUtils;
import com.zalroro.common.util.EventTracker;
import com.zalroro.common.util.ToastUtils;
import com.zalroro.common.cache.WblCache;

public class RewardController {

    private final Context context;
    /**
     * The one dialog instance, reused by later show calls and cleared by dismissDialog.
     */
    private RewardTipsDialog dialog;
    private RewardPopData rewardState;

    /**
     * Each cache holds a string of the form millis_count for one action; see readNoClickCount.
     */
    private final WblCache advNoClickCache = new WblCache("c_reward_adv_no_click");
    private final WblCache inviteNoClickCache = new WblCache("c_reward_inviteFriends_no_click");

    /**
     * Counts read at the last show; onDismiss adds one to these stored values rather than reading
     * the cache again.
     */
    private int advCount = 0;
    private int inviteCount = 0;


    public RewardController(Context context) {
        this.context = context;
    }


    /**
     * True while the limit is above the count: 2 against 3 gives true, 3 against 3 gives false,
     * and a limit of zero or less always gives false.
     */
    private boolean isBelowLimit(int count, int limit) {
        return count < limit;
    }


    /**
     * Dismisses only a showing dialog, then drops the reference so the next show builds a new one;
     * if dismiss throws, the exception is swallowed and the reference is kept.
     */
    private void dismissDialog() {
        Dialog dialog = this.dialog;
        try {
            if (dialog != null) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
            this.dialog = null;
        } catch (Exception ignored) {
        }
    }

    // 读取当天的未点击次数，存储格式为 "时间戳_次数"
    private int readNoClickCount(WblCache cache) {
        // The application context is used for cache access; with no context the count is 0.
        Context context = this.context != null ? this.context.getApplicationContext() : null;
        if (context == null)
            return 0;
        try {
            String string = cache.get(context);
            if (TextUtils.isEmpty(string)) {
                return 0;
            }
            // A value written earlier today as millis_3 yields 3; one written on another day, a
            // value without an underscore, or a time that fails to parse yields 0, so the counts
            // start over each day.
            String[] strs = string.split("_");
            if (strs == null || strs.length < 2) {
                return 0;
            }
            long time = Long.valueOf(strs[0]);
            if (time <= 0)
                return 0;
            if (DateUtils.isSameDay(time, System.currentTimeMillis())) {
                return CommonTextUtils.parseInt(strs[1]);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private void writeNoClickCount(WblCache cache, int count) {
        // Negative counts are stored as 0, and the current time is written with the count so
        // readNoClickCount can tell whether it belongs to today.
        Context context = this.context != null ? this.context.getApplicationContext() : null;
        if (context == null) {
            return;
        }
        if (count < 0)
            count = 0;
        try {
            if (cache != null) {
                cache.put(context, System.currentTimeMillis() + "_" + count);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 展示奖励弹窗
     */
    private void showReward(Context context, RewardPopData rewardPopData) {
        // A null data object is dropped silently, while a missing context is reported to the
        // data's listener as a failure.
        if (rewardPopData == null) {
            return;
        }

        if (context == null) {
            rewardPopData.getListener().onFailure();
            return;
        }

        // The counts are stored in fields as well as passed on, because onDismiss later increments
        // these stored values.
        advCount = readNoClickCount(advNoClickCache);
        inviteCount = readNoClickCount(inviteNoClickCache);

        showDialog(context, rewardPopData, advCount, inviteCount);
    }

    private void showDialog(Context context, RewardPopData popData, int advCount, int inviteCount) {
        // The action must be chosen before the listener is built, because ReportingDialogListener
        // fixes its actionKey from the current action in its constructor.
        popData.updateAction(isBelowLimit(advCount, popData.getAdvLimit()), isBelowLimit(inviteCount, popData.getInviteLimit()));

        RewardTipsDialog.RewardTipsListener listener =
                new ReportingDialogListener(popData, new RewardTipsDialog.RewardTipsListener() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onBack() {
                        dismissDialog();
                        popData.getListener().onBack();
                    }

                    @Override
                    public void onBottomButtonClick() {
                        // The dialog is dismissed first; then the chosen action goes to the data's
                        // listener and inviteDone is set, which onDismiss reads as the action
                        // having been taken.
                        dismissDialog();

                        switch (popData.getCurrentAction()) {
                            case RewardPopData.ACTION_INVITE: {
                                // 邀请好友
                                popData.getListener().onInviteFriends();
                                popData.setInviteDone(true);
                            }
                            break;
                            case RewardPopData.ACTION_WATCH_ADV: {
                                // 观看广告
                                popData.getListener().onWatchAdv();
                                popData.setInviteDone(true);
                            }
                            break;
                        }

                    }

                    @Override
                    public void onBottomVisibilityChanged(boolean visibility) {
                        // When the bottom button becomes visible for either action, advDone is
                        // set, which onDismiss reads as the action having been offered.
                        if (visibility) {
                            switch (popData.getCurrentAction()) {
                                case RewardPopData.ACTION_INVITE:
                                    popData.setAdvDone(true);
                                    break;
                                case RewardPopData.ACTION_WATCH_ADV:
                                    popData.setAdvDone(true);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onLottery() {
                        // With dialing disabled the dialog stays open and a toast says the balance
                        // is too low and that tasks can earn coins.
                        if (popData.canDial()) {
                            dismissDialog();
                            popData.getListener().onLottery();
                        } else {
                            ToastUtils.show("余额不足，可完成任务获取金币");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onDismiss() {
                        // Offered but not taken: the current action's no-click count becomes the
                        // count read at show time plus one, so 1 read at show is stored as 2. When
                        // there is no action, or the action was taken, the caches are left alone.
                        if (popData.isAdvDone() && !popData.isInviteDone()) {
                            switch (popData.getCurrentAction()) {
                                case RewardPopData.ACTION_INVITE:
                                    writeNoClickCount(inviteNoClickCache, RewardController.this.inviteCount + 1);
                                    break;
                                case RewardPopData.ACTION_WATCH_ADV:
                                    writeNoClickCount(advNoClickCache, RewardController.this.advCount + 1);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onBackPressed() {
                    }
                });


        // Reuses the existing dialog when there is one, otherwise creates it with the passed
        // context and keeps it; failures while showing are swallowed.
        RewardTipsDialog dialog = this.dialog;
        try {
            if (dialog != null) {
                dialog.showReward(popData, listener);
            } else {
                dialog = new RewardTipsDialog(context);
                this.dialog = dialog;
                dialog.showReward(popData, listener);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Both lifecycle hooks only dismiss and drop the dialog.
     */
    public void onDetach() {
        dismissDialog();
    }

    public void onDestroy() {
        dismissDialog();
    }

    /**
     * Stores the data and shows the dialog with the context given at construction.
     */
    public void show(RewardPopData rewardPopData) {
        rewardState = rewardPopData;
        showReward(context, rewardPopData);
    }

    /**
     * Wraps an inner listener and sends analytics through EventTracker, with labels fixed when it
     * is built: type 2 for dialing by times and 1 otherwise, action 2 for invite, 1 for ads and 0
     * for none, plus the coin and cash reward counts as text.
     */
    public class ReportingDialogListener implements RewardTipsDialog.RewardTipsListener {


        private final RewardPopData state;
        private final RewardTipsDialog.RewardTipsListener delegate;

        public final String typeKey;
        public final String actionKey;

        public final String countKey;
        public final String rewardKey;

        /**
         * reported blocks a second close event; lotteryClicked and confirmed record that the user
         * already acted, so a later cancel or dismiss reports no close.
         */
        private boolean reported = false;
        private boolean lotteryClicked = false;
        private boolean confirmed = false;

        public ReportingDialogListener(RewardPopData state, RewardTipsDialog.RewardTipsListener delegate) {
            this.state = state;
            this.delegate = delegate;
            if (state.getDialState() == RewardPopData.STATE_DIAL_BY_TIMES) {
                this.typeKey = "2";
            } else {
                this.typeKey = "1";
            }

            if (state.getCurrentAction() == RewardPopData.ACTION_INVITE) {
                this.actionKey = "2";
            } else if (state.getCurrentAction() == RewardPopData.ACTION_WATCH_ADV) {
                this.actionKey = "1";
            } else {
                this.actionKey = "0";
            }

            this.countKey = state.getCoinRewardCountText() + "";
            this.rewardKey = state.getRewardCountText() + "";
        }


        /**
         * Reports a close at most once per listener; later close callbacks are dropped.
         */
        private void reportClose(String clsType) {
            if (reported) {
                return;
            }

            reported = true;
            EventTracker.getInstance().trackRewardDialogClose(typeKey, actionKey, countKey, rewardKey, clsType);
        }

        private void reportInvite() {
            EventTracker.getInstance().trackRewardDialogLottery(typeKey, actionKey, countKey, rewardKey);
        }

        private void reportConfirm() {
            EventTracker.getInstance().trackRewardDialogConfirm(typeKey, actionKey, countKey, rewardKey);
        }

        private void reportShow() {
            EventTracker.getInstance().trackRewardDialogShow(typeKey, actionKey, countKey, rewardKey);
        }

        @Override
        public void onBottomButtonClick() {
            // Repeated clicks are ignored, so the action runs and the confirm is reported at most
            // once.
            if (confirmed) {
                return;
            }

            confirmed = true;

            if (delegate != null) {
                delegate.onBottomButtonClick();
            }

            reportConfirm();
        }

        @Override
        public void onBottomVisibilityChanged(boolean bottomButtonVisibility) {
            if (delegate != null) {
                delegate.onBottomVisibilityChanged(bottomButtonVisibility);
            }
        }

        @Override
        public void onBack() {
            // Close type 1 is reported before the delegate runs, so any close callback that
            // follows finds reported already set and is not reported again.
            reportClose("1");
            if (delegate != null) {
                delegate.onBack();
            }
        }

        @Override
        public void onBackPressed() {
            if (delegate != null) {
                delegate.onBackPressed();
            }
            // Close types used here: 1 for the back button, 2 for a back press, 3 for cancel and 0
            // for dismiss.
            reportClose("2");
        }

        @Override
        public void onCancel() {
            if (delegate != null) {
                delegate.onCancel();
            }
            // After a confirm or a lottery click, marking reported keeps the cancel from being
            // reported as a plain close.
            if (confirmed || lotteryClicked) {
                reported = true;
            }
            reportClose("3");
        }

        @Override
        public void onDismiss() {
            if (delegate != null) {
                delegate.onDismiss();
            }

            if (confirmed || lotteryClicked) {
                reported = true;
            }
            reportClose("0");
        }

        @Override
        public void onLottery() {
            // Only a dialable state limits the lottery to one click; with dialing disabled each
            // click reaches the delegate, which shows the low-balance toast, and is reported
            // again.
            if (state.canDial()) {
                if (lotteryClicked) {
                    return;
                }
                lotteryClicked = true;
            }

            if (delegate != null) {
                delegate.onLottery();
            }

            reportInvite();
        }

        @Override
        public void onShow() {
            if (delegate != null) {
                delegate.onShow();
            }
            // Show is reported after the delegate, whose onShow does nothing in RewardController.
            reportShow();
        }
    }

}
