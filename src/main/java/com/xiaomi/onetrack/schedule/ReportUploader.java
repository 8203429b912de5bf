/*
 * Uploads cached events in batches from a background handler thread, and deletes them from the
 * local store once the server confirms each batch. Callers use the singleton and call enqueue,
 * which hands a delay and a force flag to a RetryHandler on that thread. uploadPending then keeps
 * taking pending records from EventStore. Each record's JSON array is gzipped, AES-encrypted with
 * a key from ConfigManager and posted. The event ids are deleted and the loop moves on only when
 * the server's JSON reply reports success.
 */
package com.xiaomi.onetrack.schedule;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.CodecUtils;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.storage2.RemoteConfigFetcher;
import com.xiaomi.onetrack.util.AppInfoProvider;
import com.xiaomi.onetrack.util.HexUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 把当前事件缓存中的事件上传至服务器。
 * 成功上传并且服务器返回成功之后，删除数据库缓存中的事件。
 */
public class ReportUploader {
    /**
     * Bound to the looper of the thread started in the constructor, so scheduled uploads run on
     * that thread and not on the caller's.
     */
    private RetryHandler workerHandler;

    public static ReportUploader getInstance() {
        return InstanceHolder.getInstance();
    }

    private ReportUploader() {
        startWorkerThread();
    }

    /**
     * Called once, from the private constructor, so the single instance owns exactly one upload
     * thread.
     */
    private void startWorkerThread() {
        HandlerThread uploadThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 135));
        uploadThread.start();
        workerHandler = new RetryHandler(uploadThread.getLooper());
    }

    /**
     * 上传缓存中所有事件，在后台线程上执行
     */
    public synchronized void enqueue(int delayInMillis, boolean force) {
        // Synchronized, so concurrent callers pass their delay and force flag to the handler one
        // at a time; the handler decides when the upload runs.
        if (workerHandler != null) {
            workerHandler.scheduleMessage(delayInMillis, force);
        } else {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 105));
        }
    }

    /**
     * 根据服务器的返回码判断是否成功
     */
    private boolean handleResponse(String response) {
        boolean finished = false;
        try {
            // The reply must be a JSON object; a parse error lands in the catch and the method
            // returns false.
            JSONObject jsonResponse = new JSONObject(response);
            // optInt gives 0 when the code field is absent, so a reply of {} counts as success.
            int errCode = jsonResponse.optInt(HexDecryptUtils.decrypt(new byte[]{}, 249));
            if (errCode == 0) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 186));
                // On success the whole reply goes to RemoteConfigFetcher before the upload counts
                // as finished.
                RemoteConfigFetcher.handlePendingMessage(jsonResponse);
                finished = true;
            } else if (errCode == -3) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 215));
                // Code -3 triggers a config fetch but still reports failure, so the batch stays
                // stored.
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 83) + errCode);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 148), Base64DecryptUtils.decrypt(new byte[]{}, 237), e);
        }
        return finished;
    }

    /**
     * 循环上传缓存中的事件，上传失败时返回false
     */
    public boolean uploadPending(int retryTimes) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 249));
        while (true) {
            // retryTimes is passed to the store on every round; a null record ends the loop with
            // true.
            PendingRecord pendingRecord = EventStore.getInstance().getPendingRecord(retryTimes);
            // pendingRecord为null则代表数据库中没有需要上传的事件
            if (pendingRecord == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 17) + retryTimes);
                return true;
            }
            // 上传pendingRecord中封装的信息
            boolean uploadSuccess = uploadEvents(pendingRecord.events);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 133) + uploadSuccess);
            // 本次上传失败，直接退出循环
            if (!uploadSuccess) {
                // Returning on the first failure leaves this record's events in the store for a
                // later attempt.
                return false;
            }

            // 上传成功，删除pendingRecord的events
            int count = EventStore.getInstance().deleteEvents(pendingRecord.eventIds);
            // If no rows were deleted, the loop stops with true instead of fetching another
            // record. Otherwise isLast marks the final batch: three records with isLast set only
            // on the third give three uploads and three deletions.
            if (count == 0) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 230), new Throwable());
                return true;
            } else if (pendingRecord.isLast) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 230) + retryTimes);
                return true;
            }
        }
    }

    /**
     * 把指定单个或多个事件上传至网络，返回true代表上传成功；
     */
    private boolean uploadEvents(JSONArray reportEvents) {
        boolean result = false;
        try {
            // The pipeline runs in order: JSON text, then gzip bytes, then AES ciphertext, then
            // POST. Any exception along the way returns false.
            String url = AppInfoProvider.getInstance().getUploadUrl();
            String postRequestData = reportEvents.toString();
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{-49, -65, -45, -68, -35, -71, -36, -82, -21, -123, -30, -117, -27, -128}, 154), HexDecryptUtils.decrypt(new byte[]{}, 96) + postRequestData);
            byte[] gzipData = gzip(postRequestData);
            byte[] encrypted = encrypt(gzipData);
            // If gzip failed, encrypt returned null and reading its length throws here; the catch
            // below turns that into false.
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 231) + postRequestData.length() + Base64DecryptUtils.decrypt(new byte[]{}, 166) + encrypted.length);

            String response = HttpUtils.postBytes(url, encrypted);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 190) + response);
            // A null or empty reply counts as failure without being parsed.
            if (!TextUtils.isEmpty(response)) {
                result = handleResponse(response);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 1), e);
        }
        return result;
    }

    /**
     * 将data进行压缩
     */
    private static byte[] gzip(String data) {
        byte[] result = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            // The buffer starts at the uncompressed byte length, so 1000 bytes of JSON reserve
            // 1000 bytes.
            byteArrayOutputStream = new ByteArrayOutputStream(data.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 84)).length);
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(data.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 172)));
            // finish writes the remaining deflate data and the gzip trailer, so toByteArray
            // returns a complete stream before either stream is closed.
            gzipOutputStream.finish();
            result = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            // Any encoding or write error is only logged, and the method returns null.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 107) + e.toString());
        } finally {
            HexUtils.closeQuietly(byteArrayOutputStream);
            HexUtils.closeQuietly(gzipOutputStream);
        }
        return result;
    }

    /**
     * encrypt to AES
     */
    private byte[] encrypt(byte[] gzip) {
        if (gzip == null) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 56));
            return null;
        }
        // The key is the first id from ConfigManager, decoded by CodecUtils before AES encryption.
        return AesCipher.encrypt(gzip, CodecUtils.decodeKey(ConfigManager.getInstance().getIds()[0]));
    }

    public static class InstanceHolder {
        /**
         * Built on first access to the holder, which also starts the upload thread; class
         * initialization guarantees this happens once.
         */
        private static final ReportUploader INSTANCE = new ReportUploader();

        private InstanceHolder() {

        }

        public static ReportUploader getInstance() {
            return INSTANCE;
        }
    }

}
