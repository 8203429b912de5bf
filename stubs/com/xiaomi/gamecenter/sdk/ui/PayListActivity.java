package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.entry.CallModel;

/**
 * Stand-in for the billing service's pay-list screen (its billing UI can't be had here). It opens for the call
 * key of its extras ("callKey") and shows each result that the client's callbacks hand to its statics: the pay
 * result's code and message, or that the pay limit or the real-name check let the order go on.
 */
public class PayListActivity extends Activity {
    private static final String TAG = "PayListActivity";

    /** The screen's listener object, as the limit notice gets it. */
    public static class PayListListener {
        public final PayListActivity activity;

        public PayListListener(PayListActivity activity) {
            this.activity = activity;
        }
    }

    /** The last result's code (0 paid); null while none came. */
    public Integer resultCode;
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(40, 40, 40));
        text.setGravity(Gravity.CENTER);
        text.setText("Pay " + getCallKey(this));
        setContentView(text);
        CallModel.add(getCallKey(this), this);
    }

    private void show(String line) {
        Log.i(TAG, line);
        text.setText(line);
    }

    public static void notifyPaySuccess(PayListActivity activity, String result) {
        activity.resultCode = 0;
        activity.show("Pay result 0: " + result);
    }

    public static void notifyPayError(PayListActivity activity, int code, String message) {
        activity.resultCode = code;
        activity.show("Pay result " + code + ": " + message);
    }

    public static void onPayLimitConfirmed(PayListActivity activity) {
        activity.show("Pay limit confirmed: the order goes on");
    }

    public static void onRealNameVerified(PayListActivity activity) {
        activity.show("Real name verified: the order goes on");
    }

    public static String getCallKey(PayListActivity activity) {
        return activity.getIntent().getStringExtra("callKey");
    }
}
