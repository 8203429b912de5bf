/*
 * The notices helper builds the JSON list, and advance hands it to NoticeDialogManager. shown
 * advances the main looper by one second and reads the title view of the latest showing dialog.
 * Before each test the singleton is cleared and a UnityBridgeActivity is set up, and every later
 * scenario in a test clears the singleton again. Frequency state is planted through
 * DownloadReporter under the manager's log tag, with keys built from a decrypted prefix plus the
 * notice key.
 */
package app.notice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.unity.bridge.UnityBridgeActivity;
import com.yx.xjmdmx.mi.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.core.manager.DownloadReporter;
import app.core.util.AnalyticsTestBase;

/**
 * Notices from a list, one after another, each under its frequency rule; keys are the code's own (hidden) names.
 * Each notice shown is reported to the analytics agent, whose events wait in the event store.
 */
public class NoticeDialogManagerTest extends AnalyticsTestBase {
    /**
     * Shorthands for the decrypt helpers, which take a key number and an empty byte array.
     */
    private static String hex(int key) {
        return HexDecryptUtils.decrypt(new byte[]{}, key);
    }

    private static String b64(int key) {
        return Base64DecryptUtils.decrypt(new byte[]{}, key);
    }

    /** A notice list with the given notices: {key, level, count, duration, type}. */
    private static String notices(Object[]... notices) throws Exception {
        JSONArray array = new JSONArray();
        for (Object[] n : notices) {
            // The key and the level are each written under two names. Title and text are derived
            // from the key, so a shown dialog identifies its notice. Count, duration and type are
            // stored as strings.
            array.put(new JSONObject().put(b64(14), n[0]).put(hex(185), n[0]).put(hex(200), "text of " + n[0])
                    .put(b64(36), "title " + n[0]).put(hex(197), "" + n[1]).put(b64(73), "" + n[1])
                    .put(hex(65), "" + n[2]).put(b64(118), "" + n[3]).put(hex(70), "" + n[4]));
        }
        // The notice array sits inside a nested object under the root.
        JSONObject root = new JSONObject().put(b64(184), 1).put(b64(216), new JSONObject().put(b64(204), array));
        // One more top-level entry, whose key comes from the decrypt helper with its own byte
        // array, is set to 1.
        root.put(HexDecryptUtils.decrypt(new byte[]{-116, -29, -124, -19, -125, -51, -94, -42, -65, -36, -71}, 224), 1);
        return root.toString();
    }

    @Before
    public void showGame() {
        // Cleared so that a notice queue from an earlier test does not carry over.
        NoticeDialogManager.instance = null;
        Robolectric.buildActivity(UnityBridgeActivity.class).setup();
    }

    /** Title of the notice shown after the 1 s delay, or null. */
    private static String shown() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // null stands for both no dialog ever shown and a dialog that is no longer showing.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.rmi)).getText().toString();
    }

    @Test
    public void noticesShowByLevelAndNextShowsTheFollowingOne() throws Exception {
        // "high" has level 9 and "low" has level 1; "high" is listed second but is shown first.
        String json = notices(new Object[]{"low", 1, 1003, 5, 1}, new Object[]{"high", 9, 1003, 5, 2});
        NoticeDialogManager.getInstance().advance(json);
        assertEquals("title high", shown());
        assertEquals("text of high", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lly)).getText().toString());
        // Clicking this button on the first notice brings up the next one.
        ShadowDialog.getLatestDialog().findViewById(R.id.rz8).performClick();
        assertEquals("title low", shown());
        // On "low", the last notice in line and the one of type 1, this button reads "Exit game".
        assertEquals("Exit game", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rz8)).getText().toString());
        // Each of the two notices shown adds one b64(53) row after the two fixed entries.
        assertEquals(List.of("hidden_b72", "hidden_h195", b64(53), b64(53)), rows(0));
    }

    @Test
    public void frequencyRulesSkipToTheNextNotice() throws Exception {
        String tag = NoticeDialogManager.getLogTag();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        Object[] fallback = {"fallback", 1, 1003, 99, 2};

        // Rule 1001 is tested with a stored true flag for the notice key, so "once" is skipped and
        // the fallback shows.
        DownloadReporter.putBoolean(tag, hex(200) + "once", true);
        NoticeDialogManager.getInstance().advance(notices(new Object[]{"once", 5, 1001, 0, 2}, fallback));
        assertEquals("title fallback", shown());

        NoticeDialogManager.instance = null;
        // Rule 1002 is tested with a stored day of the year: equal to today, so "daily" is
        // skipped.
        DownloadReporter.putInt(tag, hex(30) + "daily", today);
        NoticeDialogManager.getInstance().advance(notices(new Object[]{"daily", 5, 1002, 0, 2}, fallback));
        assertEquals("title fallback", shown());

        NoticeDialogManager.instance = null;
        // Yesterday's day lets "daily" show. The day is then stored under the b64(170) prefix; for
        // example, on day 120 of the year that value becomes 120.
        DownloadReporter.putInt(tag, hex(30) + "daily", today - 1);
        NoticeDialogManager.getInstance().advance(notices(new Object[]{"daily", 5, 1002, 0, 2}));
        assertEquals("title daily", shown());
        assertEquals(today, DownloadReporter.getInt(tag, b64(170) + "daily", -1));

        NoticeDialogManager.instance = null;
        // Rule 1003 compares a stored count with the notice's own limit, here 2: a count of 2
        // skips "twice".
        DownloadReporter.putInt(tag, hex(42) + "twice", 2);
        NoticeDialogManager.getInstance().advance(notices(new Object[]{"twice", 5, 1003, 2, 2}, fallback));
        assertEquals("title fallback", shown());

        NoticeDialogManager.instance = null;
        // A count of 1 is under the limit of 2, so "twice" shows and the counter under the hex(83)
        // prefix becomes 2.
        DownloadReporter.putInt(tag, hex(42) + "twice", 1);
        NoticeDialogManager.getInstance().advance(notices(new Object[]{"twice", 5, 1003, 2, 2}));
        assertEquals("title twice", shown());
        assertEquals(2, DownloadReporter.getInt(tag, hex(83) + "twice", -1));
    }

    @Test
    public void aListWithoutNoticesWithoutTheFirstIdsLevelOrWithALevelThatIsNoNumberShowsNothing() throws Exception {
        // A JSON object without the notice structure shows no dialog.
        NoticeDialogManager.getInstance().advance(new JSONObject().put("other", 1).toString());
        assertNull(shown());

        NoticeDialogManager.instance = null;
        String json = notices(new Object[]{"odd", 2, 1001, 0, 2});
        // Only the hex(197) level is changed, from "2" to "3", while the b64(73) level stays "2";
        // this list shows nothing.
        NoticeDialogManager.getInstance().advance(json.replace("\"" + hex(197) + "\":\"2\"", "\"" + hex(197) + "\":\"3\""));
        assertNull(shown());

        NoticeDialogManager.instance = null;
        // One level that is not a number ("high") stops the whole list, including the valid "good"
        // notice.
        NoticeDialogManager.getInstance().advance(notices(new Object[]{"good", 2, 1001, 0, 2}, new Object[]{"bad", "high", 1001, 0, 2}));
        assertNull(shown());
    }
}
