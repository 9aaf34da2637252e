/*
 * Turns raw touch events into one of three callbacks, using a 400 ms window that opens on an
 * ACTION_DOWN when no click times are pending. That down records firstClickTime and posts a
 * delayed check. A second down inside the window fires doubleClick at once and sets isDoubleClick
 * so the check skips oneClick. ACTION_UP and ACTION_MOVE only update isUp and the latest x, which
 * the check reads. When the check runs it fires longClick if the finger is still down and has
 * barely moved, otherwise oneClick, and then resets both times so the next down opens a new
 * window.
 */
package com.zalroro.common.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class SingleDoubleClickListener implements View.OnTouchListener {
    private int clickCount = 0;
    private long firstClickTime;
    private long secondClickTime;
    private Handler handler;
    private long stillTime;
    private boolean isUp = false;
    private float act_downx;
    private float act_movex;
    private boolean isDoubleClick = false;
    private MyClickCallBack myClickCallBack;

    private static int timeout = 300;

    /*
    * 1.先按下事件   按下超过一定时间 认为是长按  抬起后认为不是单击
    * 2.按下后  松开 再按下  松开  认为是多击  只触发一次
    * */
    public SingleDoubleClickListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
        // new Handler() binds to the calling thread's Looper, so the listener must be built on a
        // thread that has one, normally the main thread.
        handler = new Handler();

    }

    @Override
    public boolean onTouch(View view, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                LogUtil.e("movex =" + event.getX() + "movey =" + event.getY());
                act_movex = event.getX();
                break;
            case MotionEvent.ACTION_DOWN:
                act_downx = event.getX();
                act_movex = act_downx;
                isUp = false;
                // Both times are 0 before the first press and after a double click or the delayed
                // check resets them; then this press opens a new window.
                if (firstClickTime == 0 & secondClickTime == 0) {
                    firstClickTime = System.currentTimeMillis();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the finger is still down after 400 ms, longClick fires only if the
                            // latest x differs from the latest down's x by less than 2 px.
                            if (!isUp) {
                                firstClickTime = 0;
                                secondClickTime = 0;
                                isDoubleClick = false;
                                if (Math.abs(act_movex - act_downx) < 2) {
                                    myClickCallBack.longClick();
                                }
                            } else {
                                if (!isDoubleClick) {
                                    myClickCallBack.oneClick();
                                }
                                isDoubleClick = false;
                                firstClickTime = 0;
                                secondClickTime = 0;
                            }
                        }
                    }, 400);
                } else {
                    secondClickTime = System.currentTimeMillis();
                    stillTime = secondClickTime - firstClickTime;
                    // Example: down at 0 ms, up at 100 ms and down again at 250 ms gives stillTime
                    // 250, which is under 400, so doubleClick fires with the second press's
                    // position.
                    if (stillTime < 400) {
                        myClickCallBack.doubleClick(event.getX(),event.getY());
                        isDoubleClick = true;
                        firstClickTime = 0;
                        secondClickTime = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isUp = true;
                break;


        }

        // Returning true consumes every event, so the view's own click and long-click handling
        // does not run.
        return true;
    }

    public interface MyClickCallBack {
        //单击
        void oneClick();

        //双击
        void doubleClick(float x, float y);

        //长按
        void longClick();
    }
}
