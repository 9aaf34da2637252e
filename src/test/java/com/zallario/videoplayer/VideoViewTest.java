package com.zallario.videoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.zallario.videoplayer.core.exo.ExoMediaPlayer;
import com.zallario.videoplayer.player.VideoView;
import com.zalroro.common.widget.videocache.VideoCacheServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoViewTest {

    /** Lets ExoPlayer's threads run while the (paused) clock moves on in small steps. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    @Test
    public void playsClipFromOriginThroughCacheProxyToCompletion() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try (MediaOrigin origin = new MediaOrigin("clip.mp4", "video/mp4")) {
            VideoCacheServer proxy = new VideoCacheServer.Builder(app).build();
            String proxyUrl = proxy.getProxyUrl(origin.url);
            assertTrue(proxyUrl, proxyUrl.startsWith("http://127.0.0.1:"));

            VideoView<ExoMediaPlayer> videoView = new VideoView<>(app);
            List<Integer> states = new ArrayList<>();
            videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                }

                @Override
                public void onPlayStateChanged(int playState) {
                    states.add(playState);
                }
            });
            videoView.setUrl(proxyUrl);
            videoView.start();
            runUntil(videoView::isPlaying);
            assertEquals(List.of(VideoView.STATE_PREPARING, VideoView.STATE_PREPARED, VideoView.STATE_PLAYING), states);
            assertEquals(1000, videoView.getDuration(), 100);

            videoView.pause();
            assertEquals(VideoView.STATE_PAUSED, (int) states.get(states.size() - 1));
            videoView.resume();
            runUntil(() -> states.contains(VideoView.STATE_PLAYBACK_COMPLETED));
            assertEquals(VideoView.STATE_PLAYBACK_COMPLETED, (int) states.get(states.size() - 1));

            // The proxy kept the whole clip: the next play reads the file, not the origin.
            String cachedUrl = proxy.getProxyUrl(origin.url);
            assertTrue(cachedUrl, cachedUrl.startsWith("file:"));
            assertArrayEquals(origin.bytes, Files.readAllBytes(new File(Uri.parse(cachedUrl).getPath()).toPath()));
            assertEquals(1, origin.requests.get());
        }
    }

    @Test
    public void aSpeedChosenWhileTheClipPreparesIsTheOneItPlaysAt() throws Exception {
        try (MediaOrigin origin = new MediaOrigin("clip.mp4", "video/mp4")) {
            VideoView<ExoMediaPlayer> videoView = new VideoView<>(ApplicationProvider.getApplicationContext());
            videoView.setUrl(origin.url);
            videoView.start();
            videoView.setSpeed(2f);
            runUntil(videoView::isPlaying);
            Field player = VideoView.class.getDeclaredField("mMediaPlayer");
            player.setAccessible(true);
            assertEquals(2f, ((ExoMediaPlayer) player.get(videoView)).getSpeed(), 0f);
        }
    }
}
