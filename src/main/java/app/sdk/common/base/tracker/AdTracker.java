package app.sdk.common.base.tracker;

import java.util.Calendar;

import ad.core.manager.PrefsStore;
import app.sdk.common.base.tracker.api.AppSession;

/** The spend tracker: this calendar month's paid total in fen, kept in the app's preferences; a new month starts at 0. */
public class AdTracker implements AppSession {
    public static final String MONTH = "spend_month";
    public static final String TOTAL = "spend_total";

    public static AppSession session = new AdTracker();

    @Override
    public void track(int fen) {
        int total = getTotal() + fen;
        PrefsStore.putInt(MONTH, thisMonth());
        PrefsStore.putInt(TOTAL, total);
    }

    @Override
    public int getTotal() {
        return PrefsStore.getInt(MONTH, -1) == thisMonth() ? PrefsStore.getInt(TOTAL, 0) : 0;
    }

    private static int thisMonth() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
    }
}
