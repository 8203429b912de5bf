/*
 * Drains the event database in batches once canUpload confirms that uploads are not blocked, the
 * network is connected and the store holds rows. Each pass of upload clears rows already marked
 * uploaded and asks the database for a sender batch. It then posts each record through HttpUtils,
 * deletes the records whose call succeeded and updates the rest. It stops on an empty batch, on a
 * batch flagged as last, or at the loop limit, and any Throwable is caught and logged so it never
 * reaches the caller.
 */
package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.storage.event.EventRecord;
import com.xiaomi.onetrack.storage.EventDatabase;
import com.xiaomi.onetrack.util.BlacklistChecker;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;

import java.util.ArrayList;

public class EventUploader {
    private static final String TAG = null;

    public static void upload() {
        try {
            if (!canUpload()) {
                return;
            }

            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 78),
                    Base64DecryptUtils.decrypt(new byte[]{}, 202));

            int uploadCount = 0; // 上传次数
            // The check runs before the increment, so counts 0 through 20 allow at most 21
            // batches; reaching the limit leaves the loop with no log, and the remaining rows wait
            // for a later call.
            while (uploadCount <= 20) {
                EventDatabase.getInstance().deleteUploaded();
                // 读取需要上传的数据，创建eventSender
                EventSender eventSender = EventDatabase.getInstance().createSender();
                // A null sender, a null list or an empty list all mean nothing is left to send, so
                // the method returns without changing any rows.
                if (eventSender == null
                        || eventSender.events == null || eventSender.events.size() <= 0) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 214),
                            HexDecryptUtils.decrypt(new byte[]{}, 7));
                    return;
                }

                // 读取待上传的Events
                ArrayList<EventRecord> eventRecords = eventSender.events;
                ArrayList<Integer> uploadedIdList = new ArrayList<>();
                ArrayList<Integer> tooBigIdList = new ArrayList<>();
                for (EventRecord eventRecord : eventRecords) {
                    // Records are sent one at a time, and the boolean result alone decides which
                    // list the type value goes into; a throw here abandons the batch and goes to
                    // the outer catch.
                    boolean uploadSuccess = HttpUtils.followRedirects(eventRecord.getEventId());

                    int id = eventRecord.getType();
                    if (uploadSuccess) {
                        uploadedIdList.add(id);
                    } else {
                        tooBigIdList.add(id);
                    }
                }

                // 删除上传成功的数据
                if (uploadedIdList.size() > 0) {
                    EventDatabase.getInstance().deleteRecords(uploadedIdList);
                }
                // Deletes and updates happen only after the whole batch has been sent, so a throw
                // partway through leaves every row of the batch unchanged.
                if (tooBigIdList.size() > 0) {
                    EventDatabase.getInstance().updateRecords(tooBigIdList);
                }

                // The counter advances only after a batch is written back, and isLastBatch then
                // ends the run without waiting for an empty read.
                uploadCount++;
                // 最后一批已处理，则退出上传逻辑
                if (eventSender.isLastBatch) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 91),
                            Base64DecryptUtils.decrypt(new byte[]{}, 97));
                    return;
                }
            }
        } catch (Throwable t) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 100),
                    HexDecryptUtils.decrypt(new byte[]{}, 12) + t.getMessage());
        }
    }

    /**
     * Gates are checked in order (blacklist, connectivity, then row count), and the first one that
     * fails logs and returns false.
     */
    private static boolean canUpload() {
        // 如果被禁止上传，则不允许发送
        if (BlacklistChecker.isBlocked(Base64DecryptUtils.decrypt(new byte[]{}, 172))) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 164),
                    Base64DecryptUtils.decrypt(new byte[]{}, 62));
            return false;
        }
        // 如果网络不可用，则不允许发送
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 138),
                    HexDecryptUtils.decrypt(new byte[]{}, 63));
            return false;
        }
        // 如果数据库中数据为空，则不允许发送
        long dbDataCount = EventDatabase.getInstance().getCount();
        // Only an exact zero stops the upload; any positive count lets upload go on to its own
        // batch reads.
        if (dbDataCount == 0) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                    HexDecryptUtils.decrypt(new byte[]{}, 137));
            return false;
        }
        // 以上条件都满足，则允许发送
        return true;
    }
}
