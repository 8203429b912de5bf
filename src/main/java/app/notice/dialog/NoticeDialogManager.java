/*
 * Shows a chain of non-cancelable notice dialogs built from a JSON config, one notice at a time,
 * highest id first. advance parses the JSON once into items and a descending id list. It then
 * takes the head id, picks the matching item and checks a persisted counter or flag for that
 * item's display rule. It then either shows the dialog after 1000 ms or moves straight on to the
 * next notice. The dialog's button either ends the app through exitApp or calls advance again, so
 * each click moves the chain forward by one notice.
 */
package app.notice.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.xjmdmx.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.config.ActivityRouter;
import app.lifecycle.hook.ContextProvider;
import app.sdk.core.base.sdk.TrackerHolder;
import app.sdk.core.base.sdk.tracker.AdTracker;
import ad.core.manager.DownloadReporter;
import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;

public class NoticeDialogManager {

    /**
     * Lazily created by getInstance on first call and reused afterwards, so parse state and the
     * pending queue persist across calls.
     */
    public static NoticeDialogManager instance;
    /**
     * Used both as the log tag and, through getLogTag, as the store name passed to every
     * DownloadReporter read and write in advance.
     */
    public static String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 40);
    // 用于存储公告信息
    public HashMap<String, NoticeItem> items = new HashMap<String, NoticeItem>();

    /**
     * Snapshot of the ids in the order they appeared in the JSON array, taken before sorting.
     */
    public Object[] rawIds;
    /**
     * Ids sorted largest first; advance drops the head on each call, so its length counts the
     * notices still queued.
     */
    public Integer[] sortedIds;

    /**
     * The notice most recently picked by advance; the posted runnables read this field rather than
     * a captured local.
     */
    public NoticeItem currentItem;

    /**
     * Collects ids during parsing; advance then replaces it with a working copy of sortedIds.
     */
    public List<Integer> pendingIds = new ArrayList<Integer>();

    /**
     * One-time guard, so repeated advance calls reuse the first parse result instead of re-reading
     * the JSON.
     */
    public boolean parsed;

    public static NoticeDialogManager getInstance() {
        if(instance == null) {
            instance = new NoticeDialogManager();
        }
        return instance;
    }

    public Dialog dialog;
    public TextView messageView;
    public TextView titleView;
    public Button confirmButton;

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Sends a tracking event with the given params; it does nothing when no tracker has been
     * registered in TrackerHolder.
     */
    public static void reportEvent(Context context, HashMap<String, String> params) {
        AdTracker tracker = TrackerHolder.tracker;
        if (tracker != null) {
            tracker.report(context, Base64DecryptUtils.decrypt(new byte[]{}, 53), params);
        }
    }

    /**
     * Builds and shows the dialog for one notice on the current activity; json is kept so the
     * button can continue the chain.
     */
    public void showNotice(final NoticeItem item, final String json) {
        Activity activity = ContextProvider.getInstance().getCurrentActivity();
        if(activity == null) {return;}
        // isDestroyed exists only from API 17, so the version test must come first; the
        // short-circuit keeps older devices from calling it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Reports that this notice, identified by its key, is being displayed, before any view
        // work begins.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 214), item.getKey());
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 140));
        reportEvent(activity, params);

        ActivityRouter.getInstance().init(activity);

        dialog = new Dialog(activity, R.style.j55);
        // The dialog cannot be dismissed by back press or outside touch, so the button is the only
        // way to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout content = null;
        // Layout mode 0 picks one layout; any other mode picks the alternative. Both must contain
        // the view ids looked up below.
        if (ActivityRouter.getInstance().getLayoutMode() == 0) {
            content = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.fzs, null);
        } else {
            content = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.uxa, null);
        }
        messageView = content.findViewById(R.id.lly);
        titleView = content.findViewById(R.id.rmi);
        confirmButton = content.findViewById(R.id.rz8);

        // The name goes into messageView and the value into titleView; the message view scrolls so
        // long text stays reachable.
        messageView.setText(item.getName());
        titleView.setText(item.getValue());
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Only types 1 and 2 change the button label; any other type keeps the label defined in
        // the layout.
        if(item.getType() == 1) {
            confirmButton.setText(R.string.glc);
        } else if(item.getType() == 2){
            confirmButton.setText(R.string.n6b);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 ends the app, type 2 advances to the next notice, and other types only
                // close the dialog, which stops the chain.
                if(item.getType() == 1) {
                    exitApp();
                } else if(item.getType() == 2){
                    advance(json);
                }
                dialog.cancel();
            }
        });
        dialog.setContentView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Replaces the container's layout params so it wraps its content and sits centred in the
        // full-screen root.
        LinearLayout ll_container = content.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams ll_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        ll_layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_container.setLayoutParams(ll_layoutParams);

        dialog.show();
    }

    /**
     * Dismisses any open dialog, then takes the next queued notice and decides whether it is due.
     * If it is due, advance shows it after 1000 ms; if not, it calls itself again for the
     * following notice.
     */
    public void advance(final String json) {
        if(dialog != null) {
            dialog.dismiss();
        }

        parseNotices(json);
        // Returns without doing anything when the JSON lacks the marker or no notices remain,
        // which ends the chain.
        if(hasNotices(json)) {
            if(sortedIds.length > 0) {
                pendingIds = new ArrayList<Integer>(Arrays.asList(sortedIds));

                // Selects the item whose level equals the head id; if several match, the last one
                // in map iteration order wins.
                for (Map.Entry<String, NoticeItem> entry : items.entrySet()) {
                    if(entry.getValue().getLevel() == pendingIds.get(0)) {
                        currentItem = entry.getValue();
                    }
                }
                Logger2.log(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 27) + pendingIds);
                // Pops the head id and removes the picked item, then rebuilds sortedIds from the
                // rest. For example, [5,3,2] becomes [3,2].
                pendingIds.remove(0);
                if (currentItem != null) items.remove(currentItem.getKey());
                sortedIds = toIntegerArray(pendingIds.toArray());
                Logger2.log(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 22) + sortedIds);

                if (currentItem != null) {
                    Logger2.log(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 124) + currentItem.getKey() + HexDecryptUtils.decrypt(new byte[]{}, 107) + currentItem.getCount());

                    MainThread.run(new Runnable() {
                        @Override
                        public void run() {
                            // The count value selects the display rule. A count outside 1001 to
                            // 1003 matches no case, so nothing is shown and the chain stops here.
                            switch (currentItem.getCount()) {
                                case 1001:
                                    // Checks a stored boolean for this item's key; when it is
                                    // false, a flag is stored and the notice shows; otherwise the
                                    // notice is skipped.
                                    if(!DownloadReporter.getBoolean(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 200) + currentItem.getKey(), false)) {
                                        DownloadReporter.putBoolean(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 94) + currentItem.getKey(), true);
                                        MainThread.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showNotice(currentItem, json);
                                            }
                                        }, 1000);
                                    } else {
                                        advance(json);
                                    }
                                    break;
                                case 1002:
                                    // Compares the stored day-of-year with today. With stored -1
                                    // or 45 and today 46, the notice shows and 46 is stored; with
                                    // stored 46 it is skipped.
                                    int shownDay = DownloadReporter.getInt(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 30) + currentItem.getKey(), -1);
                                    Calendar calendar = Calendar.getInstance();
                                    int today = calendar.get(calendar.DAY_OF_YEAR);
                                    if(shownDay == -1 || (shownDay != today)) {
                                        DownloadReporter.putInt(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 170) + currentItem.getKey(), today);
                                        Logger2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 204) + DownloadReporter.getInt(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 15), 0));
                                        MainThread.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showNotice(currentItem, json);
                                            }
                                        }, 1000);
                                    } else {
                                        advance(json);
                                    }
                                    break;
                                case 1003:
                                    // Counts displays against duration. With duration 3, stored
                                    // counts 0, 1 and 2 each show the notice and store count+1; at
                                    // 3 the check 3<3 fails and the notice is skipped.
                                    int shownTime = DownloadReporter.getInt(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 42) + currentItem.getKey(), 0);
                                    if(shownTime < currentItem.getDuration()) {
                                        DownloadReporter.putInt(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 83) + currentItem.getKey(), shownTime + 1);
                                        Logger2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 132) + DownloadReporter.getInt(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 132) + currentItem.getKey(), 0));
                                        MainThread.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showNotice(currentItem, json);
                                            }
                                        }, 1000);
                                    } else {
                                        advance(json);
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Finishes and removes every task of this app on API 21 and above, finishes the current
     * activity, then ends the process with System.exit(0).
     */
    public final void exitApp() {
        Activity activity = ContextProvider.getInstance().getCurrentActivity();
        ActivityManager manager = (ActivityManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 91));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> list = manager.getAppTasks();
            if(list!= null) {
                for(ActivityManager.AppTask task: list) {
                    Logger2.log(LOG_TAG,Base64DecryptUtils.decrypt(new byte[]{}, 152) + task.getTaskInfo());

                    task.finishAndRemoveTask();
                }
            }
        }
        if(activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * Returns true only when json is non-empty, parses as an object, contains the marker text, and
     * items still holds at least one notice. A parse failure returns false.
     */
    public boolean hasNotices(String json) {
        if (TextUtils.isEmpty(json)) {
            Logger2.warn(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 67));
        } else {
            try {
                JSONObject root = new JSONObject(json);
                if(root.toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 184))) {
                    return !items.isEmpty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Reads the notice array from a nested object into items and pendingIds, then builds
     * sortedIds. Each missing field falls back to a default before Integer.parseInt converts it.
     */
    public final void parseNotices(String json) {
        if(parsed) {return;}
        // An empty input is also marked as parsed, so later calls never retry it.
        if (TextUtils.isEmpty(json)) {
            parsed = true;
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            if(root.toString().contains(HexDecryptUtils.decrypt(new byte[]{-116, -29, -124, -19, -125, -51, -94, -42, -65, -36, -71}, 224))) {
                JSONArray array = root.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 216)).optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 204));
                Logger2.log(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 42) + array.length());
                for(int i = 0; i < array.length(); i++) {
                    NoticeItem item = new NoticeItem();
                    JSONObject obj = array.optJSONObject(i);
                    item.setKey(obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 169)));
                    item.setName(obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 200), ""));
                    item.setValue(obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 141)));
                    item.setLevel(Integer.parseInt(obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 110))));
                    int count = Integer.parseInt(obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 128)));
                    item.setCount(count);
                    // Only count 1003 reads a duration, since only that rule in advance uses it.
                    if(count == 1003) {
                        item.setDuration(Integer.parseInt(obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 182))));
                    }
                    item.setType(Integer.parseInt(obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 36))));
                    // The map key is read from the element separately from the item's own key;
                    // advance removes entries by the item's key.
                    items.put(obj.optString(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 163)), item);
                    pendingIds.add(Integer.parseInt(obj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 210))));
                }
                rawIds = pendingIds.toArray();
                sortedIds = toIntegerArray(rawIds);
                Logger2.log(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 145) + rawIds.length + Base64DecryptUtils.decrypt(new byte[]{}, 159) + sortedIds.length);
                // sort ids in descending order
                for(int i = 0; i < sortedIds.length; i++) {
                    for (int j = i + 1; j < sortedIds.length; j++) {
                        if(sortedIds[i] < sortedIds[j]) {
                            int tmp = sortedIds[i];
                            sortedIds[i] = sortedIds[j];
                            sortedIds[j] = tmp;
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any failure, such as a missing array or a non-numeric field reaching parseInt, drops
            // every parsed item. The parse is still marked done afterwards.
            e.printStackTrace();
            items.clear();
        }
        parsed = true;
    }


    /**
     * object 转 int
     */
    public Integer[] toIntegerArray(Object[] objects) {
        // Casts each element to Integer, so a non-Integer element throws ClassCastException; an
        // empty input gives an empty array.
        Integer[] ret = new Integer[objects.length];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = (Integer) objects[i];
        }
        return ret;
    }

}
