/*
 * Runs NetSpeedTask on a java.util.Timer thread, first after delay and then every period. Each run
 * asks NetSpeedCounter for the rate text and posts it as a Message's obj to the Handler, so it is
 * handled on the Handler's thread. The setters return this, and start reads their values.
 */
package com.zalroro.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**    *网速监听定时器
 *    */
public class NetSpeedTimer {
	private long delay = 1000;// 首次执行任务前的延迟时间
	private long period = 1000;// 执行任务的时间间隔
	private NetSpeedTask task;// 要执行的任务
	private Timer timer;
	public static final int MSG_WHAT_SPEED = 101010;
	private int what = DEFAULT_WHAT;
	/**
	 * A sentinel meaning no custom what was set; the task then uses MSG_WHAT_SPEED.
	 */
	private static final int DEFAULT_WHAT = -101011010;

	private NetSpeedCounter speedCounter;

	private Context context;
	private Handler handler;
	public NetSpeedTimer(Context context, NetSpeedCounter speedCounter,
			Handler handler) {
		super();
		this.context = context;
		this.speedCounter = speedCounter;
		this.handler = handler;
	}
	public NetSpeedTimer setDelay(long delay) {
		this.delay = delay;
		return this;
	}
	public NetSpeedTimer setWhat(int what) {
		this.what = what;
		return this;
	}

	public NetSpeedTimer setPeriod(long period) {
		this.period = period;
		return this;
	}
	/**    *开始监听    */
	public void start() {
		// Each start cancels any earlier Timer and task before making new ones.
		// Delay, period and what are read here, so setters must be called before start.
		stop();
		timer = new Timer();
		task = new NetSpeedTask(context, speedCounter, handler, what);
		timer.schedule(task, delay, period);
	}

	/**
	 * Calling stop when nothing is running does nothing. A cancelled TimerTask cannot be scheduled
	 * again, which is why start always builds a new one.
	 */
	public void stop() {
		if (task != null) {
			task.cancel();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Being static, the task holds no reference to the NetSpeedTimer that created it.
	 */
	public static class NetSpeedTask extends TimerTask {

		private Context context;
		private NetSpeedCounter speedCounter;
		private Handler handler;
		private int what;
		public NetSpeedTask(Context context, NetSpeedCounter speedCounter,
				Handler handler, int what) {
			super();
			this.context = context;
			this.handler = handler;
			this.speedCounter = speedCounter;
			this.what = what;
		}

		/**    *获取速度    */
		@Override
		public void run() {
			// With a null counter or handler, each run does nothing.
			if (speedCounter != null && handler != null) {
				Message msg = handler.obtainMessage();
				if (what != DEFAULT_WHAT) {
					msg.what = what;
				} else {
					msg.what = MSG_WHAT_SPEED;
				}
				// getSpeedText runs on the timer thread here, so the counter's fields are changed
				// off the main thread.
				msg.obj = speedCounter.getSpeedText(context.getApplicationInfo().uid);
				handler.sendMessage(msg);
			}
		}
	}
}
