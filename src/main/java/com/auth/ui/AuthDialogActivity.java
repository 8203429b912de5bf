/*
 * Shows a centered popup that fills the screen width and holds a single confirm button. It
 * registers itself with the shared ActivityRouter while it is created. The confirm button finishes
 * it, and the back key is ignored.
 */
package com.auth.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.yx.xjmdmx.mi.R;

import app.ads.config.ActivityRouter;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Only the confirm button's id finishes the activity, and clicks from any other view are
        // ignored.
        if (v.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        // Orientation comes from the router, except on API 26 exactly, where the call is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityRouter.getInstance().getOrientation());
        }
        // Binding runs before super.onCreate, so the router holds this instance from the first
        // lifecycle step.
        ActivityRouter.getInstance().bindActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lwr);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * The empty body means the back key never closes this dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not calling super skips the default close-on-outside-touch check in
        // Activity.onTouchEvent, and false marks the touch as unhandled.
        return false;
    }
}
