/*
 * Runs the app's HTTP work and image loading on a pool of four threads and hands results to the
 * main looper through one Handler. post, upLoadFile and upLoadFiles all end in send, which builds
 * a form body when it gets no file list and a multipart body otherwise. downLoadFile streams a
 * response into a file with progress, and bindCommonImage decodes images from the network, files
 * or assets into views. Every path opens connections through connect and turns error statuses into
 * IOExceptions in response. Full URLs given to downLoadFile and bindCommonImage pass through
 * onServer so they can follow the same server override as the endpoints.
 */
package com.pellevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP for the app: requests go to {@code <base>?app=<endpoint>}, where the base is ToolUtils.IP or
 * the system property "pellevia.server" when set. Work runs on a background pool and every
 * callback comes back on the main thread.
 */
public class Xutils {

    /**
     * Made lazily by getInstance; every caller shares its one pool, image cache and binding map.
     */
    private static Xutils instance;

    /**
     * Four workers, so at most four requests, downloads or image loads run at once and the rest
     * wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Decoded images by URL, for the binds that ask for the cache. */
    private final LruCache<String, Bitmap> images = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Row bytes times height is the bitmap's pixel buffer, e.g. 400 x 100 = 40,000 bytes
            // for a 100-pixel-square ARGB_8888 image, so the 8 * 1024 * 1024 limit holds about 8
            // MiB of pixels.
            return value.getRowBytes() * value.getHeight();
        }
    };
    /** The URL each ImageView waits for, so a recycled row keeps only its latest image. */
    private final Map<ImageView, String> bound = new WeakHashMap<ImageView, String>();

    /**
     * The second check inside the class lock keeps two threads that race past the first check from
     * building two instances.
     */
    public static Xutils getInstance() {
        if (instance == null) {
            synchronized (Xutils.class) {
                if (instance == null) {
                    instance = new Xutils();
                }
            }
        }
        return instance;
    }

    /**
     * send calls exactly one of these per request: onResponse with the UTF-8 body, or onError with
     * the failure's message.
     */
    public interface XCallBack {
        void onResponse(String result);

        void onError(String msg);
    }

    /**
     * downLoadFile calls onStart first, onLoading zero or more times, then onResponse(File) or
     * onError, each followed by onFinished.
     */
    public interface XDownLoadCallBack {
        void onStart();

        void onLoading(long total, long current, boolean isDownloading);

        void onResponse(File result);

        void onResponse(String result);

        void onError(String msg);

        void onFinished();
    }

    /** Form-urlencoded POST of the params. */
    public void post(String endpoint, Map<String, String> params, XCallBack callBack) {
        // Passing no file list is what makes send build a form-urlencoded body.
        send(endpoint, params, null, callBack);
    }

    /** Multipart POST: the params as text fields, each file under its map key. */
    public void upLoadFile(String endpoint, Map<String, String> params, Map<String, File> files, XCallBack callBack) {
        // A null files map still gives an empty list, so the request is then multipart with only
        // the text fields.
        List<Map.Entry<String, File>> parts = new ArrayList<Map.Entry<String, File>>();
        if (files != null) {
            parts.addAll(files.entrySet());
        }
        send(endpoint, params, parts, callBack);
    }

    /** Multipart POST: the params as text fields and every file under the field name "file[]". */
    public void upLoadFiles(String endpoint, Map<String, String> params, List<File> files, XCallBack callBack) {
        List<Map.Entry<String, File>> parts = new ArrayList<Map.Entry<String, File>>();
        // files must not be null here; the field name repeats once per file, in list order.
        for (File file : files) {
            parts.add(new AbstractMap.SimpleEntry<String, File>("file[]", file));
        }
        send(endpoint, params, parts, callBack);
    }

    /** Saves the file at savePath, or at Tool.getAppPathStr() when savePath is null. */
    public void downLoadFile(String url, final String savePath, final XDownLoadCallBack callBack) {
        // No base or endpoint is added, so url must be a full address; onServer may move it onto
        // the configured server.
        final String target = onServer(url);
        // onStart is queued before the task starts, so it reaches the main thread ahead of any
        // progress.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = connect(target);
                    InputStream in = response(conn);
                    // -1 when the server sends no length; total is then reported to onLoading as
                    // -1.
                    final long total = conn.getContentLength();
                    // savePath names the file itself, and an existing file there is overwritten.
                    final File file = new File(savePath == null ? Tool.getAppPathStr() : savePath);
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long current = 0;
                        long next = 0;
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            current += n;
                            // Progress about once per percent, and at the end.
                            if (current >= next || current == total) {
                                // With total 1,000,000 the step is 10,000 bytes, so progress comes
                                // about every 1%; with total -1 or under 100 the step is 1 and
                                // every chunk reports.
                                next = current + Math.max(total / 100, 1);
                                // The posted runnable runs later, so it needs this fixed copy of
                                // current.
                                final long done = current;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onLoading(total, done, true);
                                    }
                                });
                            }
                        }
                    } finally {
                        // Closed in finally so a failed read or write still releases the file and
                        // the response stream.
                        out.close();
                        in.close();
                    }
                    // Reached only when the whole body was written; onFinished follows onResponse
                    // in the same runnable.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(file);
                            callBack.onFinished();
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, including an HTTP error status from response, becomes onError
                    // and then onFinished; a partly written file stays on disk.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(message(e));
                            callBack.onFinished();
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads an http(s) URL, a file path ("file://" or absolute) or "assets://" image off the main
     * thread and sets it with the given scale type. useCache keeps the decoded image in memory and
     * reuses it for the same URL.
     */
    public void bindCommonImage(final ImageView iv, String url, ImageView.ScaleType scaleType, final boolean useCache) {
        // source is both the cache key and the value kept in bound, so a cached image is reused
        // only under the same resolved URL.
        final String source = onServer(url);
        iv.setScaleType(scaleType);
        // Recording the URL before any work lets a later bind of the same view replace it, so the
        // earlier load's result is dropped at the check below.
        bound.put(iv, source);
        // With useCache false the cache is neither read here nor written after decoding.
        Bitmap cached = useCache ? images.get(source) : null;
        if (cached != null) {
            iv.setImageBitmap(cached);
            return;
        }
        // Clears the old picture at once so a recycled view shows nothing while the new image
        // loads.
        iv.setImageDrawable(null);
        final Context context = iv.getContext().getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = openImage(context, source);
                    try {
                        // decodeStream gives null for data that is not an image; that null, like
                        // an exception, reaches the view as no image.
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // Left without an image, as when the image cannot be had.
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only successful decodes enter the cache, so a failed URL is tried again
                        // on its next bind.
                        if (result != null && useCache) {
                            images.put(source, result);
                        }
                        // Sets the image only if this source is still the view's latest bind. When
                        // one view has two loads of the same URL in flight, the first result sets
                        // the image and removes the entry, so the second result is ignored.
                        if (source.equals(bound.get(iv))) {
                            bound.remove(iv);
                            iv.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private void send(String endpoint, final Map<String, String> params, final List<Map.Entry<String, File>> files,
                      final XCallBack callBack) {
        // endpoint goes in unencoded, so it can carry its own parameters: "apimember&act=applogin"
        // gives base?app=apimember&act=applogin.
        final String url = base() + "?app=" + endpoint;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = connect(url);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    byte[] body;
                    if (files == null) {
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        body = form(params);
                    } else {
                        // A fresh boundary for each request, taken from System.nanoTime.
                        String boundary = "----pellevia" + System.nanoTime();
                        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                        body = multipart(boundary, params, files);
                    }
                    // Set before getOutputStream, like the method and doOutput, so the body goes
                    // out with a Content-Length instead of in chunks.
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    // Getting the response sends the request; a status of 400 or above becomes an
                    // IOException and so reaches onError.
                    InputStream in = response(conn);
                    // Decoded as UTF-8 whatever charset the server names.
                    final String result = new String(readAll(in), "UTF-8");
                    in.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(message(e));
                        }
                    });
                }
            }
        });
    }

    /**
     * Keys and values are URL-encoded as UTF-8 and joined with &, in the map's iteration order:
     * {a=1, b=x y} gives a=1&b=x+y. A null value becomes the text "null" through String.valueOf,
     * and an empty map gives an empty body.
     */
    private static byte[] form(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }

    /**
     * Each text field and each file becomes a part that opens with --boundary and ends with CRLF,
     * and a closing --boundary-- line ends the body. Fields come first, then files in list order.
     */
    private static byte[] multipart(String boundary, Map<String, String> params, List<Map.Entry<String, File>> files)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> entry : files) {
            File file = entry.getValue();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes("UTF-8"));
            // Each file is read fully into the body buffer, because the fixed-length streaming in
            // send needs the total size before writing.
            InputStream in = new FileInputStream(file);
            out.write(readAll(in));
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static InputStream openImage(Context context, String source) throws IOException {
        if (source.startsWith("assets://")) {
            return context.getAssets().open(source.substring("assets://".length()));
        }
        if (source.startsWith("file://")) {
            return new FileInputStream(source.substring("file://".length()));
        }
        if (source.startsWith("/")) {
            return new FileInputStream(source);
        }
        return response(connect(source));
    }

    private static HttpURLConnection connect(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // 15 seconds to connect and 15 seconds for each read wait, not for the whole transfer.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        return conn;
    }

    /** The response body, or an IOException for an HTTP error status. */
    private static InputStream response(HttpURLConnection conn) throws IOException {
        // Runs the request if it has not run yet; codes below 400 pass and give the body stream.
        int code = conn.getResponseCode();
        if (code >= 400) {
            throw new IOException("HTTP " + code);
        }
        return conn.getInputStream();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String base() {
        // Read on every call, so a change to the property applies to later requests.
        String server = System.getProperty("pellevia.server");
        return server != null ? server : ToolUtils.IP;
    }

    /**
     * With "pellevia.server" set, an absolute URL on ToolUtils.IP's host or on any *.example host
     * is moved onto that server, keeping its path and query.
     */
    private static String onServer(String url) {
        String server = System.getProperty("pellevia.server");
        // start is used only after the URL is known to begin with "http"; other URLs, such as file
        // paths, return unchanged.
        int start = url.indexOf("://") + 3;
        if (server == null || !url.startsWith("http")) {
            return url;
        }
        int end = url.indexOf('/', start);
        if (end < 0) {
            end = url.length();
        }
        String host = url.substring(start, end);
        if (!host.equals(Uri.parse(ToolUtils.IP).getHost()) && !host.endsWith(".example")) {
            return url;
        }
        return server.replaceAll("/+$", "") + url.substring(end);
    }

    private static String message(Exception e) {
        // An exception without a message gives its toString, which is then the class name.
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
