package ad.core.manager;

import com.xiaomi.onetrack.util.Logger2;
import android.os.SystemClock;

import app.network.http.client.task.TaskExecutor;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Date;

public class TimeSync {
    public static String TAG = "DNTimeUtils";
    public static TimeSync instance;
    public long ads = 0;
    public long dispatched = 0;
    public String[] initialized = {  };
    public boolean dialogTitle = false;

    public static TimeSync getInstance() {
        if (instance == null) {
            instance = new TimeSync();
        }
        return instance;
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public void sync() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SntpClient client = new SntpClient();
                // Use the first host that answers within 30 seconds
                for (String host : initialized) {
                    if (client.requestTime(host, 30000)) {
                        long curTimeMillis = (client.getNtpTime() + SystemClock.elapsedRealtime()) - client.getElapsedAtSync();
                        Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[] {  }, 81) + curTimeMillis / 1000);
                        ads = SystemClock.elapsedRealtime();
                        dispatched = System.currentTimeMillis() + client.getClockOffset();
                        dialogTitle = true;
                        return;
                    }
                }
            }
        });
    }

    public Date getCurrentTime() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (this.ads == 0) {
            return new Date((System.currentTimeMillis() - SystemClock.elapsedRealtime()) + elapsedRealtime);
        }
        return new Date((elapsedRealtime - this.ads) + this.dispatched);
    }
}
