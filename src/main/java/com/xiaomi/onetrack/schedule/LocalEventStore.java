/*
 * Keeps a per-day local file of encrypted key/value records under the app's files directory and
 * returns them for upload. Writers append one encrypted, encoded JSON line per record to the file
 * named after today's date. readRecords decodes today's file, and CacheFlushTask replays it and
 * then clears the directory. The volatile flags available and uploading gate uploadCached, so it
 * starts a flush only when records may exist and none is marked as running. Writing, reading,
 * cleanup and scheduling are static synchronized on the class and therefore exclude each other.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.RecordCallback;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.CodecUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.HexUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LocalEventStore {

    /**
     * Filled with today's formatted date by appendRecord, cleanOldFiles and readRecords, so all
     * three resolve the same file name for a given day.
     */
    private static String fileNameFormat = HexDecryptUtils.decrypt(new byte[]{}, 227);
    /**
     * SimpleDateFormat is not thread-safe. Each use here is inside a static synchronized method,
     * which serializes access.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 202));
    private static boolean enabled = false;
    /**
     * Set true after a successful append or a non-empty read, and false when cleanOldFiles finds
     * the directory missing or empty. canUpload requires it to be true.
     */
    private static volatile boolean available = true;
    /**
     * True from the moment uploadCached schedules a CacheFlushTask until that task finishes.
     */
    private static volatile boolean uploading = false;

    public static final long STATE_NONE = 0;
    public static final long STATE_FIRST = 1;
    public static final long STATE_SECOND = 2;
    private static final String PREFIX_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 152);
    private static final String SUFFIX_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 232);
    public static final String MODULE_TAG = HexDecryptUtils.decrypt(new byte[]{}, 107);
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 231);

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes on the calling thread, while recordAsync queues a RecordWriteTask on TaskExecutor
     * instead.
     */
    public static void appendRecordSync(String key, String value) {
        appendRecord(key, value);
    }

    /**
     * 将加密后的记录追加写入当日的本地存储文件
     */
    private static synchronized void appendRecord(String key, String value) {
        // The date is read on every write, so records written after midnight go to the next day's
        // file.
        String date = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, date);
        File file = new File(getStoreDir(), fileName);
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            if (!file.exists()) {
                // createNewFile throws IOException when the parent directory is missing, so the
                // directory is created first when needed.
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    File dir = new File(file.getParentFile().getAbsolutePath());
                    dir.mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject json = new JSONObject();
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), key);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 42), value);
            // The JSON is encrypted by EventStore and then encoded by CodecUtils into one text
            // line. readRecords reverses both steps line by line.
            byte[] encryptInfo = EventStore.encrypt(json.toString());
            // true opens the file in append mode, which keeps the day's earlier records.
            fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw);
            bw.write(CodecUtils.encode(encryptInfo));
            bw.newLine();
            available = true;
        } catch (Exception e) {
            // On failure the record is logged and dropped, and nothing is rethrown to the caller.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 49) + e.toString());
            e.printStackTrace();
        } finally {
            // bw is closed first so its buffered text is flushed into fw before fw is closed.
            HexUtils.closeQuietly(bw);
            HexUtils.closeQuietly(fw);
        }
    }

    public static boolean setUploading(boolean value) {
        uploading = value;
        return value;
    }

    private static String getStoreDir() {
        String licensePath = AppContext.getContext().getFilesDir().getAbsolutePath()
                + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 199);
        return licensePath;
    }

    public static void setEnabled(boolean enabled) {
        LocalEventStore.enabled = enabled;
    }

    public static boolean isMarkerAbsent() {
        File file = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 219));
        return !file.exists();
    }

    public static boolean canUpload() {
        return !uploading && available;
    }

    public static void recordAsync(String key, String value) {
        TaskExecutor.execute(new RecordWriteTask(key, value));
    }

    /**
     * The checks run in order: not uploading and available, then a non-null worker, then the
     * marker file absent. uploading is set under the class lock before the task is queued, so a
     * repeat call made before the task finishes returns at the first check.
     */
    public static synchronized void uploadCached(RecordCallback worker) {
        if (!LocalEventStore.canUpload()) {
            return;
        }
        if (worker == null) {
            return;
        }
        if (LocalEventStore.isMarkerAbsent()) {
            uploading = true;
            TaskExecutor.execute(new CacheFlushTask(worker));
        }
    }

    public static void switchMarker(boolean allow) {
        File f1 = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 119));
        File f2 = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 147));
        try {
            // When allow is true this leaves the first file present and the second absent, and the
            // reverse when it is false. An IOException from createNewFile skips the delete that
            // follows.
            if (allow) {
                f1.createNewFile();
                if (f2.exists()) {
                    f2.delete();
                }
            } else {
                f2.createNewFile();
                if (f1.exists()) {
                    f1.delete();
                }
            }
        } catch (IOException e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 135),
                    Base64DecryptUtils.decrypt(new byte[]{}, 135) + allow + Base64DecryptUtils.decrypt(new byte[]{}, 252), e);
        }
    }

    /**
     * 清除存储目录中的文件，默认保留当日的文件
     *
     * @param cleanAll 是否清除所有内容
     */
    public static synchronized void cleanOldFiles(boolean cleanAll) {
        try {
            File dir = new File(getStoreDir());
            // A missing directory means nothing is cached, so available is cleared.
            if (!dir.exists() || !dir.isDirectory()) {
                available = false;
                return;
            }
            String date = dateFormat.format(new Date());
            String fileName = String.format(fileNameFormat, date);
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    // Subdirectories are kept. With cleanAll false, only today's file survives,
                    // and its name is compared ignoring case.
                    if (cleanAll || !files[i].getName().equalsIgnoreCase(fileName)) {
                        files[i].delete();
                    }
                }
            }
            // available is cleared only when nothing at all is left in the directory.
            if (dir.listFiles().length == 0) {
                available = false;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                    HexDecryptUtils.decrypt(new byte[]{}, 55) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 此处只获取当日的日志文件，一次读取所有的日志
     */
    public static synchronized List<JSONObject> readRecords() {
        String date = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, date);
        File file = new File(getStoreDir(), fileName);
        if (!file.exists()) {
            // Returns null rather than an empty list when there is no file for today.
            return null;
        }
        List<JSONObject> records = new ArrayList<>();
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line;
            // If a line fails to decode, decrypt or parse, the exception ends the loop. The
            // records parsed before that line are still returned.
            while ((line = br.readLine()) != null) {
                byte[] encryptInfo = null;
                String dataInfo = null;
                encryptInfo = CodecUtils.decode(line);
                dataInfo = EventStore.decrypt(encryptInfo);
                records.add(new JSONObject(dataInfo));
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 205),
                    HexDecryptUtils.decrypt(new byte[]{}, 143) + e.toString());
            e.printStackTrace();
        } finally {
            HexUtils.closeQuietly(br);
            HexUtils.closeQuietly(fr);
        }
        // 最终读取的文件超过100项时，只保留最后100项记录
        int size = records.size();
        // With 130 lines this is subList(30, 130), the last 100 records, as a view backed by the
        // list.
        if (size > 100) {
            records = records.subList(size - 100, size);
        }
        if (records.size() > 0) {
            // available is only raised here and is never cleared by a read.
            available = true;
        }
        return records;
    }

}
