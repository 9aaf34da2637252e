package com.zalroro.common.widget.videocache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zalroro.common.widget.videocache.file.DiskUsage;
import com.zalroro.common.widget.videocache.file.FileNameGenerator;
import com.zalroro.common.widget.videocache.file.Md5FileNameGenerator;
import com.zalroro.common.widget.videocache.headers.EmptyHeadersInjector;
import com.zalroro.common.widget.videocache.headers.HeaderInjector;
import com.zalroro.common.widget.videocache.sourcestorage.NoSourceInfoStorage;
import com.zalroro.common.widget.videocache.sourcestorage.SourceInfoStorage;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A local HTTP proxy that caches videos while they play: the player asks
 * {@link #getProxyUrl(String)} and reads from 127.0.0.1, the server fetches the source (with the
 * injected headers), keeps what it read in a file and serves later reads of the same url from
 * that file. {@link #preload} fetches the head of a video before it plays.
 */
public class VideoCacheServer {

    private static final String TAG = "VideoCacheServer";
    private static final String PROXY_HOST = "127.0.0.1";
    private static final String PARTIAL_SUFFIX = ".download";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final File mCacheRoot;
    private final FileNameGenerator mFileNameGenerator;
    private final DiskUsage mDiskUsage;
    private final SourceInfoStorage mSourceInfoStorage;
    private final HeaderInjector mHeaderInjector;
    private final Map<String, SourceInfo> mSourceInfos = new ConcurrentHashMap<>();
    private final Map<String, Object> mLocks = new HashMap<>();
    private final Set<String> mPausedUrls = new HashSet<>();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });
    /** Raised by {@link #pauseAll()}: preloads started before it stop. */
    private volatile int mPreloadGeneration;
    private ServerSocket mServerSocket;
    private int mPort;

    private VideoCacheServer(Builder builder) {
        mCacheRoot = builder.cacheRoot;
        mFileNameGenerator = builder.fileNameGenerator;
        mHeaderInjector = builder.headerInjector;
        mSourceInfoStorage = builder.sourceInfoStorage;
        mDiskUsage = new TotalSizeDiskUsage(builder.maxCacheSize);
        mCacheRoot.mkdirs();
        try {
            mServerSocket = new ServerSocket(0, 8, InetAddress.getByName(PROXY_HOST));
            mPort = mServerSocket.getLocalPort();
            mExecutor.submit(this::waitForRequests);
        } catch (IOException e) {
            // Without the server, urls are played directly.
            Log.e(TAG, "proxy server not started", e);
            mServerSocket = null;
        }
    }

    /**
     * The url the player should open: the cached file once complete, the proxy for an http url
     * while the server runs, else the url itself.
     */
    public String getProxyUrl(String url) {
        if (TextUtils.isEmpty(url) || !isHttp(url)) return url;
        File cached = getCacheFile(url);
        if (cached.exists()) {
            touch(cached);
            return Uri.fromFile(cached).toString();
        }
        if (mServerSocket == null) return url;
        return "http://" + PROXY_HOST + ":" + mPort + "/" + ProxyCacheUtils.encode(url);
    }

    /** Fetches the first percent of the video into the cache, in the background. */
    public void preload(String url, int percent) {
        if (TextUtils.isEmpty(url) || !isHttp(url) || getCacheFile(url).exists()) return;
        int generation = mPreloadGeneration;
        int clamped = Math.max(1, Math.min(100, percent));
        mExecutor.submit(() -> {
            synchronized (lockOf(url)) {
                if (generation != mPreloadGeneration || getCacheFile(url).exists()) return;
                try {
                    fetch(url, 0, null, clamped, generation);
                } catch (IOException e) {
                    Log.w(TAG, "preload failed: " + url, e);
                }
            }
        });
    }

    /** Stops every preload running or waiting. */
    public void pauseAll() {
        mPreloadGeneration++;
    }

    /** Holds the download of this url until {@link #resumeUrl}. */
    public void pauseUrl(String url) {
        if (url == null) return;
        synchronized (mPausedUrls) {
            mPausedUrls.add(url);
        }
    }

    public void resumeUrl(String url) {
        synchronized (mPausedUrls) {
            mPausedUrls.remove(url);
            mPausedUrls.notifyAll();
        }
    }

    private void waitWhilePaused(String url) throws IOException {
        synchronized (mPausedUrls) {
            while (mPausedUrls.contains(url)) {
                try {
                    mPausedUrls.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException("interrupted");
                }
            }
        }
    }

    private void waitForRequests() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Socket socket = mServerSocket.accept();
                mExecutor.submit(() -> processSocket(socket));
            } catch (IOException e) {
                Log.e(TAG, "accept failed", e);
                return;
            }
        }
    }

    private void processSocket(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            if (requestLine == null) return;
            long start = 0;
            long end = -1;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                if (line.toLowerCase(Locale.US).startsWith("range:")) {
                    Matcher m = RANGE.matcher(line);
                    if (m.find()) {
                        if (!m.group(1).isEmpty()) start = Long.parseLong(m.group(1));
                        if (!m.group(2).isEmpty()) end = Long.parseLong(m.group(2));
                    }
                }
            }
            String[] parts = requestLine.split(" ");
            String url = ProxyCacheUtils.decode(parts[1].substring(1));
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            serve(url, start, end, out);
            out.flush();
        } catch (IOException e) {
            // The player closed the connection (seek, release): nothing to answer.
            Log.d(TAG, "request ended: " + e.getMessage());
        }
    }

    private void serve(String url, long start, long end, OutputStream out) throws IOException {
        File done = getCacheFile(url);
        if (!done.exists()) {
            synchronized (lockOf(url)) {
                if (!done.exists()) {
                    if (start > getPartialFile(url).length()) {
                        // Far beyond what is cached: read it through, uncached.
                        passThrough(url, start, end, out);
                    } else {
                        fetch(url, start, out, 100, -1);
                    }
                    return;
                }
            }
        }
        touch(done);
        serveFile(done, mimeOf(url, done), start, end, out);
    }

    /**
     * Goes on downloading url into its partial file up to percent of its length, copying to out
     * (if any) every byte from start on; the complete file takes the cache name. A preload
     * (generation >= 0) stops when {@link #pauseAll()} was called since it began.
     */
    private void fetch(String url, long start, OutputStream out, int percent, int generation) throws IOException {
        File partial = getPartialFile(url);
        long cached = partial.length();
        SourceInfo known = mSourceInfos.get(url);
        if (out == null && known != null && known.length > 0 && cached >= known.length * percent / 100) {
            return;
        }
        HttpURLConnection conn = openOrigin(url, cached, -1);
        try {
            int code = conn.getResponseCode();
            long length = conn.getContentLengthLong();
            long total;
            if (code == HttpURLConnection.HTTP_PARTIAL && cached > 0) {
                total = length >= 0 ? cached + length : -1;
            } else if (code == HttpURLConnection.HTTP_OK) {
                if (cached > 0) {
                    // The source ignored the range: start the file again.
                    new FileOutputStream(partial, false).close();
                    cached = 0;
                }
                total = length;
            } else {
                throw new IOException("source answered " + code + ": " + url);
            }
            SourceInfo info = new SourceInfo(url, total, conn.getContentType());
            mSourceInfos.put(url, info);
            mSourceInfoStorage.put(url, info);

            long stopAt = Long.MAX_VALUE;
            if (out == null) {
                if (total <= 0) return;
                stopAt = total * percent / 100;
            } else {
                writeHeaders(out, 200, start, total > 0 ? total - 1 : -1, total, info.mime);
                if (start < cached) copyFile(partial, start, cached - 1, out);
            }

            boolean eof = false;
            long written = cached;
            try (InputStream in = conn.getInputStream();
                 FileOutputStream fileOut = new FileOutputStream(partial, true)) {
                byte[] buffer = new byte[8 * 1024];
                while (written < stopAt) {
                    waitWhilePaused(url);
                    if (generation >= 0 && generation != mPreloadGeneration) break;
                    int read = in.read(buffer, 0, (int) Math.min(buffer.length, stopAt - written));
                    if (read < 0) {
                        eof = true;
                        break;
                    }
                    fileOut.write(buffer, 0, read);
                    if (out != null && written + read > start) {
                        int from = (int) Math.max(0, start - written);
                        out.write(buffer, from, read - from);
                    }
                    written += read;
                }
            }
            if (total > 0 ? written == total : eof) {
                File done = getCacheFile(url);
                if (partial.renameTo(done)) touch(done);
            }
        } finally {
            conn.disconnect();
        }
    }

    private void passThrough(String url, long start, long end, OutputStream out) throws IOException {
        HttpURLConnection conn = openOrigin(url, start, end);
        try {
            int code = conn.getResponseCode();
            long length = conn.getContentLengthLong();
            long skip = 0;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                writeHeaders(out, code, start, length >= 0 ? start + length - 1 : -1, -1, conn.getContentType());
            } else if (code == HttpURLConnection.HTTP_OK) {
                // The source sent it all: drop the bytes before start.
                skip = start;
                writeHeaders(out, code, start, length - 1, length, conn.getContentType());
            } else {
                out.write(("HTTP/1.1 " + code + " Error\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[8 * 1024];
                int read;
                while ((read = in.read(buffer)) >= 0) {
                    waitWhilePaused(url);
                    int from = (int) Math.min(read, skip);
                    skip -= from;
                    out.write(buffer, from, read - from);
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    private void serveFile(File file, String mime, long start, long end, OutputStream out) throws IOException {
        long total = file.length();
        if (start >= total) {
            out.write(("HTTP/1.1 416 Range Not Satisfiable\r\nContent-Range: bytes */" + total
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            return;
        }
        long last = end >= 0 ? Math.min(end, total - 1) : total - 1;
        writeHeaders(out, end >= 0 ? 206 : 200, start, last, total, mime);
        copyFile(file, start, last, out);
    }

    /** A 200 from 0 turns into 206 for a later start; total -1 when unknown. */
    private void writeHeaders(OutputStream out, int code, long start, long last, long total, String mime) throws IOException {
        boolean partial = code == 206 || start > 0;
        StringBuilder sb = new StringBuilder("HTTP/1.1 ")
                .append(partial ? "206 Partial Content" : code + " OK").append("\r\n")
                .append("Accept-Ranges: bytes\r\n");
        if (last >= start) {
            sb.append("Content-Length: ").append(last - start + 1).append("\r\n");
            if (partial) {
                sb.append("Content-Range: bytes ").append(start).append('-').append(last).append('/')
                        .append(total >= 0 ? String.valueOf(total) : "*").append("\r\n");
            }
        }
        if (mime != null) sb.append("Content-Type: ").append(mime).append("\r\n");
        sb.append("Connection: close\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void copyFile(File file, long from, long last, OutputStream out) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(from);
            byte[] buffer = new byte[8 * 1024];
            long left = last - from + 1;
            while (left > 0) {
                int read = raf.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read < 0) break;
                out.write(buffer, 0, read);
                left -= read;
            }
        }
    }

    private HttpURLConnection openOrigin(String url, long from, long to) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10_000);
        conn.setReadTimeout(10_000);
        Map<String, String> headers = mHeaderInjector.addHeaders(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (from > 0 || to >= 0) {
            conn.setRequestProperty("Range", "bytes=" + from + "-" + (to >= 0 ? String.valueOf(to) : ""));
        }
        return conn;
    }

    private String mimeOf(String url, File file) {
        SourceInfo info = mSourceInfos.get(url);
        if (info == null) info = mSourceInfoStorage.get(url);
        if (info != null && info.mime != null) return info.mime;
        return URLConnection.guessContentTypeFromName(file.getName());
    }

    private Object lockOf(String url) {
        synchronized (mLocks) {
            Object lock = mLocks.get(url);
            if (lock == null) {
                lock = new Object();
                mLocks.put(url, lock);
            }
            return lock;
        }
    }

    private File getCacheFile(String url) {
        return new File(mCacheRoot, mFileNameGenerator.generate(url));
    }

    private File getPartialFile(String url) {
        return new File(mCacheRoot, mFileNameGenerator.generate(url) + PARTIAL_SUFFIX);
    }

    private void touch(File file) {
        try {
            mDiskUsage.touch(file);
        } catch (IOException e) {
            Log.w(TAG, "cache trim failed", e);
        }
    }

    private static boolean isHttp(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /** Marks a file as just used, then deletes the least recently used complete files over the limit. */
    private static final class TotalSizeDiskUsage implements DiskUsage {
        private final long mMaxSize;

        TotalSizeDiskUsage(long maxSize) {
            mMaxSize = maxSize;
        }

        @Override
        public synchronized void touch(File file) throws IOException {
            file.setLastModified(System.currentTimeMillis());
            File[] files = file.getParentFile().listFiles();
            if (files == null) return;
            List<File> complete = new ArrayList<>();
            long total = 0;
            for (File f : files) {
                total += f.length();
                if (!f.getName().endsWith(PARTIAL_SUFFIX)) complete.add(f);
            }
            File[] sorted = complete.toArray(new File[0]);
            Arrays.sort(sorted, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (File f : sorted) {
                if (total <= mMaxSize) break;
                if (f.equals(file)) continue;
                long size = f.length();
                if (f.delete()) total -= size;
            }
        }
    }

    public static final class Builder {
        private final File cacheRoot;
        private final FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
        private final SourceInfoStorage sourceInfoStorage = new NoSourceInfoStorage();
        private HeaderInjector headerInjector = new EmptyHeadersInjector();
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheRoot = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        }

        public Builder headerInjector(HeaderInjector headerInjector) {
            this.headerInjector = headerInjector;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public VideoCacheServer build() {
            return new VideoCacheServer(this);
        }
    }
}
