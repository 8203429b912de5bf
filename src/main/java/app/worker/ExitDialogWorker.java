/*
 * Runs as a WorkManager job that logs an event and then posts a modal dialog to the main thread
 * over the current activity. The dialog's only button ends the whole process. The worker reports
 * success as soon as the dialog is posted, without waiting for the user.
 */
package app.worker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.xjmdmx.mi.R;

import com.xiaomi.onetrack.util.Logger2;
import ad.core.manager.MainThread;
import app.lifecycle.hook.ContextProvider;

public class ExitDialogWorker extends Worker {
    public ExitDialogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 206);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 203),
                HexDecryptUtils.decrypt(new byte[]{}, 225));
        // Dialogs must be created and shown on the main thread, while doWork runs on a background
        // thread.
        MainThread.post(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                showDialog(ContextProvider.getInstance().getContext());
            }
        });
        return Result.success();
    }

    /**
     * Activity.isDestroyed needs API 17, so this method requires JELLY_BEAN_MR1.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showDialog(Context context) {
        // 创建对话框实例
        Activity activity =  ContextProvider.getInstance().getCurrentActivity();
        // A dialog needs a live activity window. With no activity, or one that is finishing or
        // destroyed, nothing is shown.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final Dialog dialog = new Dialog(activity,  R.style.qhj);
        // 加载自定义布局
        View customView = LayoutInflater.from(context).inflate(R.layout.n4j, null);
        TextView dialogDesc = (TextView) customView.findViewById(R.id.s39);
        dialogDesc.setText(context.getString(R.string.uh0));
        customView.findViewById(R.id.qq8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1, 300).start();
                // Ends the process right after the fade starts, so activity lifecycle callbacks
                // such as onDestroy do not run.
                System.exit(0);
            }
        });
        // 设置自定义布局
        dialog.setContentView(customView);
        // Neither the back button nor a touch outside closes the dialog, so the button is the only
        // way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        //设置窗口宽度为屏幕的80%
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics(); //获得屏幕的宽高
        int screenWidth = metrics.widthPixels;
        // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide, and the height
        // follows the content.
        params.width = (int) (0.8 * screenWidth);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The attributes are set after show() and apply to the window that is already visible.
        window.setAttributes(params);
    }

}
