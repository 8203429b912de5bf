package app.config.remote;

import android.text.TextUtils;

import com.config.ConfigHelper;
import com.xiaomi.onetrack.util.Logger2;

import app.network.http.client.manager.EventMessage;
import app.network.http.client.manager.HttpClient;
import app.network.http.client.task.AbstractTask;
import app.network.http.client.task.TaskExecutor;

/**
 * Sends reports (texts), one after the other in the background, to the address of the setting report_url
 * (config.xml). A report that the server does not take is dropped.
 */
public final class ReportSender {
    public static final String URL_KEY = "report_url";
    private static final String TAG = "ReportSender";
    private static ReportSender defaultSender;

    public String url;

    private ReportSender() {
        url = ConfigHelper.getValue(URL_KEY);
    }

    public static synchronized ReportSender getDefault() {
        if (defaultSender == null) {
            defaultSender = new ReportSender();
        }
        return defaultSender;
    }

    public void enqueue(final String content) {
        TaskExecutor.getInstance().executeOnPool(new AbstractTask() {
            @Override
            public void doWork() {
                if (TextUtils.isEmpty(url)) {
                    Logger2.log(TAG, "no report address: dropped " + content);
                    return;
                }
                EventMessage answer = new HttpClient().postText(url, content);
                Logger2.log(TAG, "report to " + url + ": " + answer.getCode());
            }
        }, 1);
    }
}
