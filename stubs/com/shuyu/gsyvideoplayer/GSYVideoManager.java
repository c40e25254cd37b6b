// Stand-in for GSYVideoPlayer's GSYVideoManager (not served here): the one media that plays, owned by one player at a
// time. It decodes nothing: opening checks that the address answers (a file that exists, an http(s) address that
// answers 2xx/3xx) and takes the length from an HLS playlist's segment durations (other media: length unknown, 0);
// the position runs with the clock, times the speed, while playing.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class GSYVideoManager {
    private static final GSYVideoManager instance = new GSYVideoManager();

    private GSYBaseVideoPlayer owner;
    private GSYBaseVideoPlayer fullScreenSource;
    private int openToken;
    private boolean playing;
    private long basePosition;
    private long startedAt;
    private float speed = 1f;
    private long duration;

    public static GSYVideoManager instance() {
        return instance;
    }

    /** Stops the media, whichever player plays it. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer current = instance.owner;
        instance.release();
        if (current != null) current.onMediaReleased();
    }

    /** Leaves full screen if a player is in it; true when it did. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer source = instance.fullScreenSource;
        if (source == null) return false;
        source.clearFullscreenLayout();
        return true;
    }

    public void setFullScreenSource(GSYBaseVideoPlayer source) {
        fullScreenSource = source;
    }

    public boolean isOwner(GSYBaseVideoPlayer player) {
        return player != null && owner == player;
    }

    /** Hands the open media to another player (full screen in and out). */
    public void setOwner(GSYBaseVideoPlayer player) {
        owner = player;
    }

    /**
     * Opens the address for the player, off the main thread; the answer comes on the main thread as
     * player.onMediaPrepared() or player.onMediaError(), unless another open or a release came first.
     */
    public void open(GSYBaseVideoPlayer player, String url, Map<String, String> headers, float speed) {
        GSYBaseVideoPlayer previous = owner;
        release();
        if (previous != null && previous != player) previous.onMediaReleased();
        owner = player;
        this.speed = speed;
        final int token = ++openToken;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            long length;
            try {
                length = probe(url, headers);
            } catch (Exception e) {
                length = -1;
            }
            final long found = length;
            main.post(() -> {
                if (token != openToken || owner == null) return;
                if (found < 0) {
                    GSYBaseVideoPlayer failed = owner;
                    release();
                    failed.onMediaError();
                } else {
                    duration = found;
                    basePosition = 0;
                    startedAt = SystemClock.uptimeMillis();
                    playing = true;
                    owner.onMediaPrepared();
                }
            });
        }, "GSYVideoManager-open").start();
    }

    /** The media's length in ms (0 when unknown); throws when the address does not answer. */
    private static long probe(String url, Map<String, String> headers) throws Exception {
        if (url == null || url.isEmpty()) throw new IllegalArgumentException("no address");
        InputStream in;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                connection.disconnect();
                throw new IllegalStateException("http " + code);
            }
            in = connection.getInputStream();
        } else {
            File file = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
            if (!file.isFile()) throw new IllegalStateException("no file " + file);
            in = new FileInputStream(file);
        }
        long ms = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String first = reader.readLine();
            if (first == null || !first.trim().startsWith("#EXTM3U")) return 0;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("#EXTINF:")) {
                    String value = line.substring("#EXTINF:".length());
                    int comma = value.indexOf(',');
                    // Each #EXTINF value in seconds adds to the length, so 10, 10 and 4.5 give
                    // 24500 ms, where GSYVideoPlayer takes the length from its decoder.
                    ms += (long) (Double.parseDouble((comma >= 0 ? value.substring(0, comma) : value).trim()) * 1000);
                }
            }
        }
        return ms;
    }

    public void release() {
        openToken++;
        owner = null;
        playing = false;
        basePosition = 0;
        duration = 0;
    }

    public void pause() {
        if (!playing) return;
        basePosition = getCurrentPosition();
        playing = false;
    }

    public void start() {
        if (playing || owner == null) return;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long position) {
        // Only resets the clock's base, clamped to 0..duration (90000 on a 60000 ms media gives
        // 60000), where GSYVideoPlayer hands the seek to its kernel.
        basePosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        startedAt = SystemClock.uptimeMillis();
    }

    public void setSpeed(float speed) {
        // The position so far is banked first so the new speed does not make it jump; the speed
        // only scales the clock here, not a kernel's playback rate.
        basePosition = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public long getCurrentPosition() {
        long position = basePosition;
        if (playing) position += (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public long getDuration() {
        return duration;
    }
}
