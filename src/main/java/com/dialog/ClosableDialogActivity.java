/*
 * Shows a dialog-styled screen, spanning the full width and centered, that stays open until its
 * one close view is tapped. Before the parent setup runs, it applies the orientation held by the
 * shared router (on every release except API 26) and binds itself to that router. Back presses and
 * touches that reach the activity are swallowed.
 */
package com.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.yx.xjmdmx.mi.R;

import app.ads.config.ActivityRouter;

public class ClosableDialogActivity extends FragmentActivity implements View.OnClickListener {

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityRouter.getInstance().getOrientation());
        }
        ActivityRouter.getInstance().bind(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xnd);
        findViewById(R.id.ykz).setOnClickListener(this);

        // Sizing the window after setContentView makes it fill the width while its height follows
        // the content.
        getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored; the dialog closes only through its button.
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Skipping super drops the default handling that can finish a dialog-style activity on an
        // outside touch.
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ykz)
            finish();
    }
}
