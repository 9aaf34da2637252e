package com.zallario.peanut.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zallario.peanut.bean.VideoSeriesInfoBean;
import com.zallario.videoplayer.VideoViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackServiceTest {

    @Test
    public void boundServicePlaysSongToItsEnd() throws Exception {
        byte[] song;
        try (InputStream in = getClass().getResourceAsStream("/media/song.m4a")) {
            song = in.readAllBytes();
        }
        HttpServer origin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        origin.createContext("/song.m4a", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "audio/mp4");
            exchange.sendResponseHeaders(200, song.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(song);
            }
        });
        origin.start();
        try {
            ServiceController<PlaybackService> controller = Robolectric.buildService(PlaybackService.class).create();
            PlaybackService service = ((PlaybackService.LocalBinder) controller.get()
                    .onBind(new Intent())).getService();
            List<Boolean> statuses = new ArrayList<>();
            List<Song> completed = new ArrayList<>();
            service.addPlayStatusListener(new MusicCallbacks.PlayStatusListener() {
                @Override
                public void onPlayStatusChanged(boolean isPlaying) {
                    statuses.add(isPlaying);
                }

                @Override
                public void onComplete(Song s) {
                    completed.add(s);
                }

                @Override
                public void onSwitchLast(Song s) {
                }

                @Override
                public void onSwitchNext(Song s) {
                }
            });

            Song track = new Song();
            track.setUrl("http://127.0.0.1:" + origin.getAddress().getPort() + "/song.m4a");
            service.play(track);
            VideoViewTest.runUntil(service::isPlaying);
            assertEquals(PlaybackService.STATE_PLAYING, service.getPlaybackState());

            // In the background the page shows what plays in the media notification.
            NotificationManager nm = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
            VideoSeriesInfoBean bean = new VideoSeriesInfoBean();
            bean.title = "song";
            service.showNotification(bean, 1000, 0, true);
            assertEquals(1, shadowOf(nm).size());
            service.cancelNotification();
            assertEquals(0, shadowOf(nm).size());

            VideoViewTest.runUntil(() -> !completed.isEmpty());
            assertSame(track, completed.get(0));
            assertEquals(List.of(true, false), statuses);
            assertTrue(!service.isPlaying());
            controller.destroy();
        } finally {
            origin.stop(0);
        }
    }
}
