/*
 * Shows a full-screen reward popup whose coin amount, lottery button and optional bottom button
 * are filled from a RewardPopData, and reports taps and lifecycle events to one listener.
 * showReward stores the listener and shows the dialog if it is not already showing, so that
 * onCreate has inflated the layout and looked up the views. It then updates each view group and
 * finally calls onShow. Every event handler reads the listener through getListener at the moment
 * it fires, so the listener passed to the most recent showReward receives all later events.
 */
package com.zallario.peanut.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallario.peanut.R;
import com.zallario.peanut.reward.RewardPopData;
import com.zalroro.common.util.DisplayCutoutUtils;

import com.zalroro.common.helper.UIHelper;

/**
 * Reward tips dialog.
 *
 * Which view groups are visible is set in showReward(). Clicking the root
 * container cancels the dialog.
 */
public class RewardTipsDialog extends Dialog {

    /**
     * Each callback is invoked only when a listener has been set, since every call site checks for
     * null first.
     */
    public interface RewardTipsListener {
        void onShow();

        void onBackPressed();

        void onCancel();

        void onDismiss();

        /** User tapped the lottery button container. */
        void onLottery();

        /** User tapped the bottom button container. */
        void onBottomButtonClick();

        /** User tapped the back icon. */
        void onBack();

        /**
         * Called with true when showReward shows the bottom button and with false when it hides
         * it, always before onShow of the same call.
         */
        void onBottomVisibilityChanged(boolean visible);
    }

    /**
     * Kept for the notch handling and the colour lookup in onCreate.
     */
    private Context context;
    private RewardTipsListener listener;

    // Gold coins row and lottery button views
    private ImageView goldCoinsIcon;
    private TextView goldCoinsText;
    private TextView lotteryButton;
    private TextView lotteryButton2; //与lotteryButton3一起显示
    private TextView lotteryButton3;  //显示剩余提示，与lotteryButton2一起显示

    // Lottery button container (clickable)
    private View lotteryContainer;

    // Bottom button container
    private View bottomButtonContainer;
    private TextView bottomButtonTips;
    private ImageView bottomAdvIcon;

    // Back icon
    private ImageView backIcon;

    public RewardTipsDialog(Context context) {
        this(context, R.style.dialog_common);
    }

    public RewardTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Unified entry point to display the dialog based on the given data.
     * Shows gold coins, lottery button, and the appropriate bottom button group.
     */
    public void showReward(RewardPopData data, RewardTipsListener listener) {
        // Stored first so that the bottom-visibility callback raised further down already reaches
        // this listener.
        this.listener = listener;

        // On the first show, Dialog runs onCreate, which inflates the layout and fills the view
        // fields. The setters below need those fields, so showing must come before them.
        if (!isShowing()) {
            show();
        }
        showGoldCoins(data.isCashReward(), data.getRewardText());
        showLotteryButtons(data.getLotteryButtonText(), data.getTaskRemainText());

        // 1: bottom button with ad icon, 2: bottom button without ad icon, otherwise hidden
        switch (data.getCurrentAction()) {
            case 1:
                showBottomButton(true, data.getActionHint());
                break;
            case 2:
                showBottomButton(false, data.getActionHint());
                break;
            default:
                hideBottomButton();
                break;
        }

        // onShow fires only after every view group has been updated.
        if (listener != null) {
            listener.onShow();
        }
    }

    // ======================== Show sub-groups ========================

    private void showGoldCoins(boolean isCashReward, String rewardText) {
        // A non-cash reward or empty text hides the coin icon and shows the text unstyled, with
        // null shown as an empty string.
        if (!isCashReward || TextUtils.isEmpty(rewardText)) {
            UIHelper.setVisibility(goldCoinsIcon, View.GONE);
            if (goldCoinsText != null) {
                goldCoinsText.setText(rewardText != null ? rewardText : "");
            }
        } else {
            UIHelper.setVisibility(goldCoinsIcon, View.VISIBLE);
            //将rewardText第一个字符变为原来的0.6倍大小
            try {
                SpannableString spannableString = new SpannableString(rewardText);
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.60f);
                spannableString.setSpan(relativeSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 将样式应用到文本中
                if (goldCoinsText != null) {
                    goldCoinsText.setText(spannableString);
                }
            } catch (Exception e) {

            }
        }
    }

    private void showLotteryButtons(String mainText, String remainTips) {
        if (TextUtils.isEmpty(remainTips)) {//无剩余提示时只显示主按钮
            UIHelper.setVisibility(lotteryButton3, View.GONE);
            UIHelper.setVisibility(lotteryButton2, View.GONE);
            UIHelper.setVisibility(lotteryButton, View.VISIBLE);
            if (lotteryButton != null) {
                lotteryButton.setText(mainText != null ? mainText : "");
            }
        } else {
            // With a remaining-count tip, the pair lotteryButton2 and lotteryButton3 replaces the
            // single button: lotteryButton2 takes the main text and lotteryButton3 takes the tip.
            UIHelper.setVisibility(lotteryButton3, View.VISIBLE);
            UIHelper.setVisibility(lotteryButton2, View.VISIBLE);
            UIHelper.setVisibility(lotteryButton, View.GONE);

            if (lotteryButton2 != null) {
                lotteryButton2.setText(mainText != null ? mainText : "");
            }
            if (lotteryButton3 != null) {
                lotteryButton3.setText(remainTips);
            }
        }
    }

    /**
     * isVideoAd only toggles the ad icon. The hint text and the container visibility are set the
     * same way in both cases, and then the listener is told the button is visible.
     */
    private void showBottomButton(boolean isVideoAd, String hint) {
        if (isVideoAd) {
            UIHelper.setVisibility(bottomAdvIcon, View.VISIBLE);
        } else {
            UIHelper.setVisibility(bottomAdvIcon, View.GONE);
        }
        if (bottomButtonTips != null) {
            bottomButtonTips.setText(hint != null ? hint : "");
        }
        UIHelper.setVisibility(bottomButtonContainer, View.VISIBLE);
        RewardTipsListener listener = getListener();
        if (listener != null) {
            listener.onBottomVisibilityChanged(true);
        }
    }

    /**
     * Leaves the icon and the hint untouched, since showBottomButton sets both again before the
     * container is next made visible.
     */
    private void hideBottomButton() {
        UIHelper.setVisibility(bottomButtonContainer, View.GONE);
        RewardTipsListener listener = getListener();
        if (listener != null) {
            listener.onBottomVisibilityChanged(false);
        }
    }

    // ======================== Dialog lifecycle ========================

    @Override
    public void onBackPressed() {
        // The Dialog's own back handling runs first and the listener is told afterwards. For a
        // cancelable dialog, that handling cancels it, which also leads to onCancel and onDismiss
        // on the listener.
        super.onBackPressed();
        if (getListener() != null) {
            getListener().onBackPressed();
        }
    }

    private RewardTipsListener getListener() {
        return listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, because Android rejects window feature requests
        // made after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayCutoutUtils.applyNotchModeToWindow(context, getWindow());

        setContentView(R.layout.dialog_reward_tips);

        Window window = getWindow();
        if (window != null) {
            // Gives a semi-transparent black backdrop and stretches the window over the whole
            // screen, so the layout's root container covers it and can take taps outside the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(UIHelper.getColor(context, "#66000000")));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Order matters: bindClickListeners attaches to the fields that bindViews has just filled.
        bindViews();
        bindClickListeners();

        // Both listeners call getListener only when they fire, so no listener is needed at
        // creation time, and they follow later showReward calls.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getListener() != null) {
                    getListener().onDismiss();
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (getListener() != null) {
                    getListener().onCancel();
                }
            }
        });
    }

    // ======================== View binding ========================

    private void bindViews() {
        // Lottery buttons and bottom button
        lotteryContainer = findViewById(R.id.ly_reward_tips_lottery_btn_container);
        lotteryButton = findViewById(R.id.tv_reward_tips_lottery_btn);
        lotteryButton2 = findViewById(R.id.tv_reward_tips_lottery_btn2);
        lotteryButton3 = findViewById(R.id.tv_reward_tips_lottery_btn3);
        bottomButtonContainer = findViewById(R.id.ly_reward_tips_bottom_btn_container);
        bottomButtonTips = findViewById(R.id.tv_bottom_btn_tips);
        bottomAdvIcon = findViewById(R.id.iv_reward_tips_bottom_adv_icon);

        // Gold coins row
        goldCoinsText = findViewById(R.id.tv_reward_tips_gold_coins);
        goldCoinsIcon = findViewById(R.id.iv_reward_tips_gold_coins_icon);

        // Back / close icon
        backIcon = findViewById(R.id.iv_reward_tips_back);

        // Clicking the root container cancels the dialog
        View rootContainer = findViewById(R.id.ly_reward_tips_root_container);
        if (rootContainer != null) {
            rootContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }
    }

    /**
     * Each tap handler only forwards to its own listener callback and does not close the dialog;
     * closing is left to the listener.
     */
    private void bindClickListeners() {
        if (lotteryContainer != null) {
            lotteryContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewardTipsListener l = getListener();
                    if (l != null) l.onLottery();
                }
            });
        }
        if (bottomButtonContainer != null) {
            bottomButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewardTipsListener l = getListener();
                    if (l != null) l.onBottomButtonClick();
                }
            });
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewardTipsListener l = getListener();
                    if (l != null) l.onBack();
                }
            });
        }
    }
}
