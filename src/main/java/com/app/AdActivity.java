package com.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.xjmdmx.mi.R;

import java.util.Collections;

import ad.base.agent.NativeAdProxy;
import ads.bridge.impl.NativeAdController;

/**
 * A screen of its own for one native ad, by the ad's id (NativeAdManager starts it for the ads that open so): the
 * ad's media (its view, else its image) over the screen and a close button; the controller reports the show.
 */
public class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 178), -1);
        NativeAdController controller = (NativeAdController) NativeAdProxy.getInstance().getNativeData(id);
        if (controller == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        View media = controller.getAdView();
        if (media == null) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(controller.getFrame());
            media = image;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        root.addView(media, params);
        Button close = new Button(this);
        close.setId(R.id.native_ad_close);
        close.setText(R.string.native_ad_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        controller.layoutAd(root, Collections.singletonList(media), params);
    }
}
