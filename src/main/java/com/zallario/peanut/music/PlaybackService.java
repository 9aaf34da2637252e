package com.zallario.peanut.music;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.zallario.peanut.R;
import com.zallario.peanut.bean.VideoSeriesInfoBean;
import com.zallario.videoplayer.util.PlayerUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the music of the photo albums (bound, through {@link LocalBinder}) and shows the media
 * notification of what the page plays, with a play/pause and a close button.
 */
public class PlaybackService extends Service implements Player.Listener {

    public static final int STATE_PAUSED = 0;
    public static final int STATE_PLAYING = 1;

    private static final String CHANNEL_ID = "playback";
    private static final int NOTIFICATION_ID = 0x6d75;
    private static final String ACTION_TOGGLE = "com.zallario.peanut.music.action.TOGGLE";
    private static final String ACTION_CLOSE = "com.zallario.peanut.music.action.CLOSE";

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<MusicCallbacks.PlayStatusListener> mPlayStatusListeners = new CopyOnWriteArrayList<>();
    private final List<MusicCallbacks.PauseListener> mPauseListeners = new CopyOnWriteArrayList<>();
    private final List<AudioPlayerListener> mStateListeners = new CopyOnWriteArrayList<>();
    private final List<AudioPlayerProgressListener> mProgressListeners = new CopyOnWriteArrayList<>();
    private Runnable mStateCallback;
    private Runnable mEventCallback;
    private ExoPlayer mPlayer;
    private Song mSong;

    private VideoSeriesInfoBean mNotifyBean;
    private int mNotifyDuration;
    private int mNotifyPosition;
    private boolean mNotifyPlaying;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            long position = mPlayer.getCurrentPosition();
            for (AudioPlayerProgressListener l : mProgressListeners) {
                l.onCurrentPositionChanged(position);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new ExoPlayer.Builder(this).build();
        mPlayer.addListener(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_TOGGLE.equals(action)) {
            toggleFromNotification();
        } else if (ACTION_CLOSE.equals(action)) {
            cancelNotification();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        cancelNotification();
        mHandler.removeCallbacksAndMessages(null);
        mPlayer.release();
        super.onDestroy();
    }

    /** Plays this song from its start. */
    public void play(Song song) {
        mSong = song;
        Uri uri = !TextUtils.isEmpty(song.getPath())
                ? Uri.fromFile(new File(song.getPath())) : Uri.parse(song.getUrl());
        mPlayer.setMediaItem(MediaItem.fromUri(uri));
        mPlayer.prepare();
        mPlayer.setPlayWhenReady(true);
    }

    /** Goes on with the current song (again from the start once it ended or stopped). */
    public void play() {
        if (mSong == null) return;
        if (mPlayer.getPlaybackState() == Player.STATE_IDLE) {
            mPlayer.seekTo(0);
            mPlayer.prepare();
        } else if (mPlayer.getPlaybackState() == Player.STATE_ENDED) {
            mPlayer.seekTo(0);
        }
        mPlayer.setPlayWhenReady(true);
    }

    public void pause() {
        mPlayer.setPlayWhenReady(false);
    }

    public void stop() {
        mPlayer.setPlayWhenReady(false);
        mPlayer.stop();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public int getPlaybackState() {
        return mPlayer.isPlaying() ? STATE_PLAYING : STATE_PAUSED;
    }

    public void addPlayStatusListener(MusicCallbacks.PlayStatusListener listener) {
        mPlayStatusListeners.add(listener);
    }

    public void addPauseListener(MusicCallbacks.PauseListener listener) {
        mPauseListeners.add(listener);
    }

    public void removePlayStatusListener(MusicCallbacks.PlayStatusListener listener) {
        mPlayStatusListeners.remove(listener);
    }

    public void removePauseListener(MusicCallbacks.PauseListener listener) {
        mPauseListeners.remove(listener);
    }

    public void addStateListener(AudioPlayerListener listener) {
        if (!mStateListeners.contains(listener)) mStateListeners.add(listener);
    }

    public void removeStateListener(AudioPlayerListener listener) {
        mStateListeners.remove(listener);
    }

    public void addProgressListener(AudioPlayerProgressListener listener) {
        mProgressListeners.add(listener);
    }

    /** Run on each change between playing and not playing. */
    public void setStateCallback(Runnable callback) {
        mStateCallback = callback;
    }

    /** Run when a song is ready to play and when it ends. */
    public void setEventCallback(Runnable callback) {
        mEventCallback = callback;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        mHandler.removeCallbacks(mProgress);
        if (isPlaying) mHandler.post(mProgress);
        for (MusicCallbacks.PlayStatusListener l : mPlayStatusListeners) {
            l.onPlayStatusChanged(isPlaying);
        }
        int state = isPlaying ? STATE_PLAYING : STATE_PAUSED;
        for (AudioPlayerListener l : mStateListeners) {
            l.onPlaybackStateChanged(state);
        }
        if (mStateCallback != null) mStateCallback.run();
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            for (MusicCallbacks.PlayStatusListener l : mPlayStatusListeners) {
                l.onComplete(mSong);
            }
        }
        if ((playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED)
                && mEventCallback != null) {
            mEventCallback.run();
        }
    }

    /** Shows the media notification of this video (times in milliseconds). */
    public void showNotification(VideoSeriesInfoBean bean, int duration, int currentPosition, boolean isPlaying) {
        refreshNotification(bean, duration, currentPosition, isPlaying);
    }

    /** Shows the notification, or brings the shown one up to date. */
    public void refreshNotification(VideoSeriesInfoBean bean, int duration, int currentPosition, boolean isPlaying) {
        mNotifyBean = bean;
        mNotifyDuration = duration;
        mNotifyPosition = currentPosition;
        mNotifyPlaying = isPlaying;
        notifyPlayback();
    }

    public void cancelNotification() {
        mNotifyBean = null;
        NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
    }

    /** The notification's play/pause: pausing goes to the page, playing goes on with the music. */
    private void toggleFromNotification() {
        if (mNotifyBean == null) return;
        if (mNotifyPlaying) {
            for (MusicCallbacks.PauseListener l : mPauseListeners) {
                l.pause();
            }
            mNotifyPlaying = false;
        } else {
            play();
            mNotifyPlaying = true;
        }
        notifyPlayback();
    }

    private void notifyPlayback() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "播放",
                    NotificationManager.IMPORTANCE_LOW));
        }
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.remote_view_music_player);
        views.setTextViewText(R.id.tv_video_title, mNotifyBean.title);
        views.setTextViewText(R.id.tv_play_status, mNotifyPlaying ? "播放中" : "已暂停");
        views.setImageViewResource(R.id.iv_play_status,
                mNotifyPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        views.setTextViewText(R.id.tv_play_time, PlayerUtils.stringForTime(mNotifyPosition));
        views.setTextViewText(R.id.tv_total_time, PlayerUtils.stringForTime(mNotifyDuration));
        views.setProgressBar(R.id.progress_bar, Math.max(mNotifyDuration, 1), mNotifyPosition, false);
        views.setOnClickPendingIntent(R.id.button_play_toggle, serviceIntent(ACTION_TOGGLE));
        views.setOnClickPendingIntent(R.id.button_close, serviceIntent(ACTION_CLOSE));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(mNotifyPlaying ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setCustomContentView(views)
                .setOnlyAlertOnce(true)
                .setOngoing(mNotifyPlaying)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        Notification notification = builder.build();
        manager.notify(NOTIFICATION_ID, notification);
        if (!TextUtils.isEmpty(mNotifyBean.cover_url)) {
            Glide.with(getApplicationContext()).asBitmap().load(mNotifyBean.cover_url)
                    .into(new NotificationTarget(this, R.id.iv_video_cover, views, notification, NOTIFICATION_ID));
        }
    }

    private PendingIntent serviceIntent(String action) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        Intent intent = new Intent(this, PlaybackService.class).setAction(action);
        return PendingIntent.getService(this, action.hashCode(), intent, flags);
    }
}
