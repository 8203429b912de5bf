/*
 * Downloads ad images over OkHttp, shrinks them, writes them to a private app directory and hands
 * each result to waiting AdPlacement callbacks. load is the entry point, with three paths. A url
 * whose recorded file still decodes is served by deliverFromCache on a TaskExecutor worker. A url
 * with a download already in flight just adds its listener to listenerMap. Any other url gets a
 * new GET request. The response callback either decodes the image with a sample size or saves the
 * raw bytes, and saveFile records the file path in pathCache. Then cacheBitmap or notifyListeners
 * posts to the main thread, calls every listener for the url and drops its listenerMap entry.
 */
package app.network.http.client.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ad.core.manager.DigestUtil;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;
import app.network.http.client.singleton.Singleton;
import app.network.http.client.task.AbstractTask;
import app.network.http.client.task.TaskExecutor;

/**
 * Class description : async check cache + load cache
 */
public class AdConfig extends Singleton {
    /**
     * One client serves every load call; requests are enqueued asynchronously, so the Callback
     * methods run on OkHttp's worker threads, not the main thread.
     */
    public OkHttpClient httpClient;
    /**
     * Maps a request url to the absolute path of its saved file and is filled only by saveFile.
     * LruCache counts entries by default, so at most 500 urls are kept and the least recently used
     * mapping is evicted; the file itself stays on disk.
     */
    public LruCache<String, String> pathCache;
    /**
     * Maps a url to the placements waiting for its download. A key being present is what tells
     * load that a request is already in flight; notifyListeners and cacheBitmap remove the key
     * after delivering.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<AdPlacement>> listenerMap;

    @Deprecated
    public AdConfig() {
        // Builds only empty state; getInstance obtains the instance through Singleton instead of
        // calling this directly.
        httpClient = new OkHttpClient();
        pathCache = new LruCache<String, String>(500);
        listenerMap = new ConcurrentHashMap<String, CopyOnWriteArraySet<AdPlacement>>();
        LruCache<String, byte[]> memoryCache = new LruCache<String, byte[]>(500);
    }

    /**
     * Delegates to Singleton.getInstance with this class and casts the returned object to
     * AdConfig.
     */
    public static AdConfig getInstance() {
        return (AdConfig) Singleton.getInstance(AdConfig.class);
    }

    /**
     * Decodes the whole array at full size (inSampleSize 1) and returns null when BitmapFactory
     * cannot decode it. The SoftReference is read back at once, so the caller ends up holding the
     * bitmap strongly.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        final ByteArrayInputStream bais = new ByteArrayInputStream(data);
        final Bitmap bitmap = new SoftReference<Bitmap>
                (BitmapFactory.decodeStream(bais, null, options)).get();
        try {
            // ByteArrayInputStream.close has no effect, so the catch exists only because close
            // declares IOException.
            bais.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Turns the raw factor from computeSampleSize into a rounded one: up to a power of two when
     * the factor is at most 8, otherwise up to the next multiple of 8. For example, 3 becomes 4, 5
     * becomes 8 and 12 becomes 16.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Doubling from 1 stops at the first power of two not below initialSize, so an initialSize
        // of 0 or 1 yields 1.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Integer division rounds up to a multiple of 8: 17 gives 24/8*8 = 24, and 16 stays
            // 16.
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Reads outWidth and outHeight, so options must first be filled by a bounds-only decode.
     * Passing -1 removes a limit. lowerBound is the smallest factor that keeps w*h/factor² within
     * maxNumOfPixels, and upperBound is the largest factor that keeps both sides at least
     * minSideLength.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // Example: a 2000x1500 image with a limit of 262144 pixels gives sqrt(3000000/262144) ≈
        // 3.38, which ceil raises to 4.
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // Without a side limit the upper bound is a fixed cap of 128.
        int upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // Every call in this class passes minSideLength -1, so for these callers the result is
        // always lowerBound.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Chooses a unit by the thresholds 1024, 1024² and 1024³, divides by that unit, formats the
     * quotient with the DecimalFormat pattern and appends the matching suffix. For example, 1536
     * falls in the first band and is formatted as 1.5 before its suffix is added. Zero returns a
     * fixed text, and negative sizes fall into the last branch.
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 49));
        String zeroSize = Base64DecryptUtils.decrypt(new byte[]{}, 91);
        if(size == 0L) {
            return zeroSize;
        } else if(size >= 1024L) {
            return size < 1048576L?format.format(size / 1024.0D) + HexDecryptUtils.decrypt(new byte[]{}, 236):(size < 1073741824L?format.format(size / 1048576.0D) + HexDecryptUtils.decrypt(new byte[]{}, 58):format.format(size / 1.073741824E9D) + Base64DecryptUtils.decrypt(new byte[]{}, 178));
        } else {
            return format.format((double)size) + Base64DecryptUtils.decrypt(new byte[]{}, 244);
        }
    }

    /**
     * True only when a path is recorded and the file there still decodes, so a deleted or corrupt
     * file counts as uncached and load downloads again. The check decodes the whole file.
     */
    public final boolean isCached(String url) {
        return pathCache.get(url) != null && BitmapFactory.decodeFile(pathCache.get(url)) != null;
    }

    /**
     * Reports a text result, normally a failure, to every listener for url on the main thread.
     * Does nothing when no key exists for url.
     */
    public final void notifyListeners(final String url, final String result) {
        if (listenerMap.containsKey(url)) {
            MainThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<AdPlacement> placements = listenerMap.get(url);
                    if (placements != null && placements.size() > 0) {
                        Iterator<AdPlacement> iterator = placements.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().onResult(url, result);
                        }
                        placements.clear();
                    }
                    // Removing the key lets the next load for this url start a fresh request
                    // instead of joining a finished one.
                    removeListeners(url);
                }
            });
        }
    }

    /**
     * Re-encodes bitmap so the stored file is about 80 KB or less, then saves the bytes under url
     * through saveFile. Images with alpha stay PNG and are downsampled once if still too large;
     * opaque images are saved as JPEG at falling quality. Returns the downsampled bitmap when one
     * was made, otherwise the input.
     */
    public final Bitmap compressBitmap(Context context, int quality, String url, Bitmap bitmap) {
        Bitmap decodeBitmap = null;
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            if (bitmap.hasAlpha()) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 220));
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, os);//处理透明图形
                if (os.toByteArray().length > 80 * 1024) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 10) + formatFileSize(os.toByteArray().length));
                    BitmapFactory.Options options;
                    (options = new BitmapFactory.Options()).inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, options);
                    // Targets 65536 pixels. For example, 1080x1920 gives sqrt(2073600/65536) ≈
                    // 5.6, which ceil raises to 6 and calculateSampleSize rounds to 8.
                    options.inSampleSize = calculateSampleSize(options, -1, 64 * 1024);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    decodeBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, options);
                    os.reset();
                    decodeBitmap.compress(Bitmap.CompressFormat.PNG, quality, os);
                }
            } else {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 157));
                // quality 90 forces the first pass; further passes only while the output is too large
                for (; os.toByteArray().length > 80 * 1024 && quality > 5 || quality == 90; quality -= 5) {
                    os.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                }
            }
            saveFile(context, url, os.toByteArray());
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return decodeBitmap != null ? decodeBitmap : bitmap;
    }

    /**
     * Creates dir if it is missing. If dir already exists while pathCache is empty, as on the
     * first save after the process starts, every file in it is deleted, because no url entry
     * points at those files.
     */
    public final void prepareDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (pathCache.size() == 0) {
            File[] files;
            if ((files = dir.listFiles()) != null) {
                int count = files.length;
                if (count > 0) {
                    for (int index = 0; index < count; ++index) {
                        files[index].delete();
                    }
                }
            }
        }
    }

    /**
     * Delivers a successful bitmap to every listener for url on the main thread. Each listener
     * gets its own mutable RGB_565 copy; a listener whose copy is null or throws gets onResult
     * with a failure text instead. When no key exists, nothing is posted and source is left
     * untouched.
     */
    public final void cacheBitmap(final String url, final Bitmap source) {
        if (listenerMap.containsKey(url)) {
            MainThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<AdPlacement> placements = listenerMap.get(url);
                    if (placements != null && placements.size() > 0) {
                        Iterator<AdPlacement> iterator = placements.iterator();
                        while (iterator.hasNext()) {
                            AdPlacement next = iterator.next();
                            try {
                                Bitmap copy;
                                if ((copy = source.copy(Bitmap.Config.RGB_565, true)) != null) {
                                    next.onBitmap(url, copy);
                                } else {
                                    next.onResult(url, HexDecryptUtils.decrypt(new byte[]{}, 170));
                                }
                            } catch (Exception e) {
                                next.onResult(url, HexDecryptUtils.decrypt(new byte[]{}, 185));
                            }
                        }
                        placements.clear();
                        // Recycling waits until the loop ends because every listener's copy is
                        // taken from source.
                        if (source != null && !source.isRecycled()) {
                            source.recycle();
                        }
                    }
                    removeListeners(url);
                }
            });
        }
    }

    /**
     * Compiles the pattern on each call and uses find, so any matching substring of name is enough
     * to return true.
     */
    public boolean needsEncoding(String name) {
        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 37));
        return pattern.matcher(name).find();
    }

    /**
     * Writes buffer into the directory returned by context.getDir, named by
     * DigestUtil.digest(url), so saving the same url again overwrites the same file. On
     * IOException the error is logged and pathCache stays unchanged, which keeps isCached false
     * for that url.
     */
    public final void saveFile(Context context, String url, byte[] buffer) {
        File dir = context.getDir(HexDecryptUtils.decrypt(new byte[]{}, 117), Context.MODE_PRIVATE);
        prepareDirectory(dir);
        try {
            File tempFile = new File(dir.getAbsolutePath(), DigestUtil.digest(url));
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 217) + tempFile.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(tempFile);
            fos.write(buffer);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 113) + AdConfig.formatFileSize(tempFile.length()));
            fos.flush();
            fos.close();
            // The path is recorded only after the bytes are written and the stream closed.
            pathCache.put(url, tempFile.getAbsolutePath());
        } catch (IOException e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 167) + e.getMessage());
        }
    }

    public final void removeListeners(String url) {
        listenerMap.remove(url);
    }

    /**
     * Serves one placement straight from disk without touching listenerMap. The path lookup runs
     * on the calling thread and decoding runs on a TaskExecutor worker. Success is posted to the
     * main thread, but onResult is called on the worker, or on the caller's own thread when no
     * path is recorded.
     */
    public final void deliverFromCache(final String url, final AdPlacement placement) {
        if (pathCache != null && pathCache.get(url) != null) {
            TaskExecutor.getInstance().execute(new AbstractTask() {
                @Override
                public void doWork() {
                    if (new File(pathCache.get(url)).exists()) {
                        try {
                            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 241) + pathCache.get(url));
                            final Bitmap bitmap = BitmapFactory.decodeFile(pathCache.get(url));
                            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 155) + (bitmap == null));
                            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 114) + bitmap.getByteCount() + Base64DecryptUtils.decrypt(new byte[]{}, 65) + AdConfig.formatFileSize(bitmap.getByteCount()));
                            if (bitmap != null) {
                                MainThread.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            placement.onBitmap(url, bitmap);
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Throwable e) {
                            // Any throwable from reading, decoding or logging is reported to this
                            // one placement as a failure text.
                            placement.onResult(url, HexDecryptUtils.decrypt(new byte[]{}, 107));
                            e.printStackTrace();
                        }
                    } else {
                        placement.onResult(url, Base64DecryptUtils.decrypt(new byte[]{}, 106));
                    }
                }
            });
        } else {
            placement.onResult(url, HexDecryptUtils.decrypt(new byte[]{}, 234));
        }
    }

    /**
     * A listener is either served from cache, attached to a download already in flight, or
     * registered with a new request; it is never added to more than one of these.
     */
    public void load(final Context context, final String url, final AdPlacement listener) {
        if (isCached(url)) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 23) + url);
            deliverFromCache(url, listener);
        } else {
            // The listener joins the existing set and is called by whichever of cacheBitmap or
            // notifyListeners completes that download.
            if (listenerMap.containsKey(url)) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 137) + url);
                CopyOnWriteArraySet<AdPlacement> placements = listenerMap.get(url);
                if (placements == null) {
                    placements = new CopyOnWriteArraySet<AdPlacement>();
                }
                placements.add(listener);
            } else {
                try {
                    Request request;
                    String requestUrl = url;
                    int nameStart;
                    // encode only the last path segment when it needs it
                    if ((nameStart = url.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 124)) + 1) > 0) {
                        String name = url.substring(nameStart);
                        if (needsEncoding(name)){
                            // The charset name passed to URLEncoder comes from HexDecryptUtils.
                            name = URLEncoder.encode(name, HexDecryptUtils.decrypt(new byte[]{}, 68));
                        }
                        requestUrl = url.substring(0, nameStart) + name;
                    }
                    request = new Request.Builder().get().url(requestUrl).build();
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 202), Base64DecryptUtils.decrypt(new byte[]{}, 98) + url);
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 20) + requestUrl);
                    // The listener set is stored before enqueueing, so a load call for the same
                    // url made during the download finds the key and waits instead of sending a
                    // second request.
                    CopyOnWriteArraySet<AdPlacement> placements = new CopyOnWriteArraySet<AdPlacement>();
                    placements.add(listener);
                    listenerMap.put(url, placements);
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network failures reach every listener as a failure text followed by
                            // the exception message.
                            notifyListeners(url, HexDecryptUtils.decrypt(new byte[]{}, 45) + e.getMessage());

                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                byte[] buffer = response.body().bytes();
                                //根据原图规格动态设置压缩比例
                                final BitmapFactory.Options options = new BitmapFactory.Options();
                                // A bounds-only decode fills outWidth and outHeight without
                                // allocating pixels.
                                options.inJustDecodeBounds = true;

                                final ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
                                BitmapFactory.decodeStream(bais, null, options);
                                bais.close();

                                // Counts how many 80 KB units the body exceeds. For example,
                                // 300000 bytes gives 300000/81920 - 1 = 2, and anything under
                                // 81920 bytes gives -1.
                                int maxiSize = buffer.length / (80 * 1024) - 1;//返回大小超出规范的倍数
                                final int threshold = calculateSampleSize(options, -1, 256 * 1024);//返回规范的压缩比例
                                options.inSampleSize = threshold;
                                if (threshold > 1) {
                                    // The count is redone with the reduction from sampling: 300000
                                    // bytes at threshold 4 gives 300000/16/81920 - 1 = -1.
                                    maxiSize = buffer.length / (threshold * threshold) / (80 * 1024) - 1;
                                }
                                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 230) + formatFileSize(buffer.length));
                                if (maxiSize > 1) {
                                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 144) + options.inSampleSize);
                                }

                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = null;
                                // Because threshold >= 2 already covers the recomputed case, the
                                // sampled decode is chosen when threshold is at least 2 or the
                                // body is at least 81920 bytes. For example, a 500x400 image of
                                // 60000 bytes has threshold 1 and maxiSize -1, so it takes the raw
                                // path below.
                                if (threshold >= 2 || maxiSize >= 0) {
                                    final ByteArrayInputStream imageStream = new ByteArrayInputStream(buffer);
                                    bitmap = BitmapFactory.decodeStream(imageStream, null, options);
                                    imageStream.close();
                                } else {
                                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 89));
                                    // Small images are saved exactly as downloaded, which also
                                    // records their path in pathCache.
                                    saveFile(context, url, buffer);
                                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 120) + pathCache.get(url));
                                    File file = new File(pathCache.get(url));
                                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 65), String.valueOf(file.exists()) + Base64DecryptUtils.decrypt(new byte[]{}, 134)
                                            + pathCache.get(url) + Base64DecryptUtils.decrypt(new byte[]{}, 169) + file.getTotalSpace());
                                    if (BitmapFactory.decodeFile(pathCache.get(url)) == null) {
                                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 58));
                                        decodeBitmap(buffer);
                                    }
                                    {
                                        final ByteArrayInputStream imageStream = new ByteArrayInputStream(buffer);
                                        // Decodes at full size without options because this image
                                        // is already small.
                                        bitmap = BitmapFactory.decodeStream(imageStream);
                                        imageStream.close();
                                    }

                                    if (bitmap != null) {
                                        // Returning here skips compressBitmap and the final
                                        // failure notice.
                                        cacheBitmap(url, bitmap);
                                        return;
                                    } else {
                                        // Glide fetches the url itself, and get blocks this OkHttp
                                        // callback thread until Glide finishes or fails; failures
                                        // are printed and fall through.
                                        final Future<Bitmap> bitmapFuture = Glide.with(context).asBitmap().load(url).submit();
                                        Bitmap glideBitmap = null;
                                        try {
                                            glideBitmap = bitmapFuture.get();
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                        if (glideBitmap != null) {
                                            // The RGB_565 copy is what gets handed on, so
                                            // cacheBitmap recycles that copy rather than the
                                            // bitmap Glide returned.
                                            cacheBitmap(url, glideBitmap.copy(Bitmap.Config.RGB_565, true));
                                            return;
                                        }
                                    }
                                }

                                // Reached with a bitmap only after the sampled decode; the raw
                                // path gets here with null when both decoding and Glide failed.
                                if (bitmap != null) {

                                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 150));
                                    // compressBitmap writes the smaller file and records its path.
                                    // Its return value is not kept, so listeners receive the
                                    // sampled bitmap decoded above.
                                    compressBitmap(context, 90, url, bitmap);

                                    if (bitmap != null) {
                                        cacheBitmap(url, bitmap);
                                        return;
                                    }
                                }

                                // Every path that ends without a bitmap reports a failure text to
                                // all listeners.
                                notifyListeners(url, HexDecryptUtils.decrypt(new byte[]{}, 58));
                            } catch (Throwable e) {
                                e.printStackTrace();
                                // Errors from reading the body or decoding reach the listeners
                                // with the exception message appended.
                                notifyListeners(url, HexDecryptUtils.decrypt(new byte[]{}, 99) + e.getMessage());
                            }

                        }
                    });
                } catch (Throwable e) {
                    // Errors while building or enqueuing the request are reported to whatever
                    // listeners are registered for url.
                    notifyListeners(url, HexDecryptUtils.decrypt(new byte[]{}, 218) + e.getMessage());
                }
            }
        }

    }

    /**
     * onBitmap carries a decoded image and onResult a text result such as a failure. Callbacks
     * from cacheBitmap and notifyListeners arrive on the main thread; onResult from
     * deliverFromCache does not.
     */
    public interface AdPlacement {
        void onBitmap(String url, Bitmap ax);

        void onResult(String url, String result);
    }
}
