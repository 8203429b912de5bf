/*
 * Shows a consent screen for the user agreement and privacy policy, records the user's choice
 * through PrivacyConsentManager, tells its pendingCallback, then finishes. onCreate builds the
 * screen. ActivityRouter.getTypes decides which policy text views appear, createSpannableString(0)
 * makes the linked text, getMode picks the age image, and getAgreementFlag decides whether the
 * negative button shows. Every click goes through onClick, which branches on the Integer tag set
 * in onCreate. For some states, refusing first opens a confirmation dialog from showCancelDialog,
 * which hides the main view while it is open.
 */
package com.privotia;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.xjmdmx.mi.R;

import app.ads.consent.PrivacyConsentManager;
import app.ads.consent.dialog.CenteredDialog;
import app.core.sdk.common.config.AdConfig;
import app.ads.config.ActivityRouter;
import app.lifecycle.hook.StatsReporter;
import ad.core.manager.DeviceUtil2;
import com.xiaomi.onetrack.util.Logger2;

/**
 * One listener serves all three buttons and the age image, so onClick tells them apart by tag, or
 * by view id when there is no tag.
 */
public class AgreementActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Kept as a field so the anonymous listeners in showCancelDialog can cancel the dialog they
	 * belong to; it is assigned before show is called.
	 */
	private Dialog cancelDialog;
	private ImageView ageAppropriateTips;
	/**
	 * Made INVISIBLE while the confirmation dialog is showing, and made VISIBLE again when that
	 * dialog closes without finishing the activity.
	 */
	private View rootView = null;
	private Button closeBtn, nagativeBtn, positiveBtn;

	/**
	 * Set from ActivityRouter.getMode in onCreate; it chooses the age image and is passed to
	 * getRouteUrl when that image is tapped.
	 */
	public int flag = 0; // 适龄 ；
	/**
	 * Read from the launching intent, defaulting to 0, and passed to every openAgreement,
	 * openPrivacy and openThirdParty call.
	 */
	public int companyIndex = 0;

	private final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 248);


	/**
	 * Refusal path: the stored agreement is cleared before onRefuse is called, so the callback
	 * runs with no agreement saved, and the activity then finishes.
	 */
	private void closeDialog() {
		PrivacyConsentManager.getInstance(this).clearAgreement();
		if (PrivacyConsentManager.getInstance(this).pendingCallback != null) {
			PrivacyConsentManager.getInstance(this).pendingCallback.onRefuse();
		}
		AgreementActivity.this.finish();
	}
	@Override
	public void onClick(View v) {

		// Only the three buttons get tags in onCreate; the age image has none, so its clicks fall
		// through to the id check in the else branch.
		if (v.getTag() != null) {
			int tag = (Integer) v.getTag();
			switch (tag) {
				// Close button, tag 1. States 2, 3, 5 and 6 ask for confirmation first; any other
				// state refuses at once. For example, a config state of -1 becomes 6 and opens the
				// dialog.
				case 1: {
					StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 15));
					int state = getAgreementFlag();
					if (state == 2 || state == 3 || state == 5 || state == 6) {
						showCancelDialog(state);
					} else {
						closeDialog();
					}
				}
				break;
				// Positive button, tag 2: saves the agreement, calls onAgree if a callback is
				// waiting, and finishes.
				case 2: {
					StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 199));
					PrivacyConsentManager.getInstance(this).saveAgreement();
					if (PrivacyConsentManager.getInstance(this).pendingCallback != null) {
						PrivacyConsentManager.getInstance(this).pendingCallback.onAgree();
					}
					AgreementActivity.this.finish();
				}
				break;
				// Negative button, tag 3, which is visible only in states 4, 5 and 6. Only 5 and 6
				// ask for confirmation, so state 4 refuses immediately.
				case 3: {
					StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 50));

					int state = getAgreementFlag();
					if (state == 5 || state == 6) {
						showCancelDialog(state);
					} else {
						closeDialog();
					}
				}
				break;
			}


		} else {
			// The age image opens the route for the current mode; a null or empty URL means the
			// tap does nothing.
			if (v.getId() == R.id.ojg) {
				String url = ActivityRouter.getInstance().getRouteUrl(this, flag);
				if (!TextUtils.isEmpty(url)) {
					ActivityRouter.getInstance().navigate(this, url);
				}
			}
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The orientation request is skipped and only logged when the app targets API 28 or higher
		// but runs on API 26–27; every other case applies the router's orientation before
		// super.onCreate.
		if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
				Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 4));
			} else {
				setRequestedOrientation(ActivityRouter.getInstance().getOrientation());
			}
		} else {
			setRequestedOrientation(ActivityRouter.getInstance().getOrientation());
		}
		ActivityRouter.getInstance().attach(this);

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gri);
		rootView = this.findViewById(R.id.ool);

		// Full width, content height and centre gravity make the window look like a dialog.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.getWindow().setGravity(Gravity.CENTER);

		TextView privacyText = this.findViewById(R.id.m9n);
		TextView agreementText = this.findViewById(R.id.ocf);
		TextView thirdPartyText = this.findViewById(R.id.yeq);
		// All three texts start hidden. Each one is shown if any type string contains its marker.
		// When the types are null or empty, only the agreement text is shown, as the fallback.
		thirdPartyText.setVisibility(View.GONE);
		agreementText.setVisibility(View.GONE);
		privacyText.setVisibility(View.GONE);
		String[] types = ActivityRouter.getInstance().getTypes();
		if (types != null && types.length > 0) {
			for (int i = 0; i < ActivityRouter.getInstance().getTypes().length; i++) {
				String str = ActivityRouter.getInstance().getTypes()[i];
				if (str.contains(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
					agreementText.setVisibility(View.VISIBLE);
					agreementText.setText(this.getResources().getString(R.string.cwh) + this.getResources().getString(R.string.s56));
				}
				if (str.contains(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
					privacyText.setVisibility(View.VISIBLE);
					privacyText.setText(this.getResources().getString(R.string.z6h) + this.getResources().getString(R.string.i45));
				}
				if (str.contains(HexDecryptUtils.decrypt(new byte[]{}, 224))) {
					thirdPartyText.setVisibility(View.VISIBLE);
					thirdPartyText.setText(this.getResources().getString(R.string.uwr) + this.getResources().getString(R.string.fvu));
				}
			}
		} else {
			agreementText.setVisibility(View.VISIBLE);
			agreementText.setText(this.getResources().getString(R.string.cwh) + this.getResources().getString(R.string.s56));
		}

		companyIndex = this.getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 113), 0);
		TextView tv = this.findViewById(R.id.cjv);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		// LinkMovementMethod is needed so that the ClickableSpans inside the text receive taps.
		tv.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

		// These tag values are the cases the switch in onClick handles.
		closeBtn = this.findViewById(R.id.zdh);
		closeBtn.setTag(1);
		nagativeBtn = this.findViewById(R.id.tit);
		nagativeBtn.setTag(3);
		positiveBtn = this.findViewById(R.id.lhr);
		positiveBtn.setTag(2);

		ageAppropriateTips = this.findViewById(R.id.ojg);

		Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 77) + ActivityRouter.getInstance().getMode());
		flag = ActivityRouter.getInstance().getMode();
		// Modes 1 to 3 each pick a different age image; any other mode hides the image.
		switch (flag) {
			case 1: {
				ageAppropriateTips.setVisibility(View.VISIBLE);
				ageAppropriateTips.setImageDrawable(this.getResources().getDrawable(R.drawable.qet));
			}
			break;
			case 2: {
				ageAppropriateTips.setVisibility(View.VISIBLE);
				ageAppropriateTips.setImageDrawable(this.getResources().getDrawable(R.drawable.mhr));
			}
			break;
			case 3: {
				ageAppropriateTips.setVisibility(View.VISIBLE);
				ageAppropriateTips.setImageDrawable(this.getResources().getDrawable(R.drawable.p4r));
			}
			break;
			default: {
				ageAppropriateTips.setVisibility(View.GONE);
			}
		}


		closeBtn.setOnClickListener(this);
		nagativeBtn.setOnClickListener(this);
		positiveBtn.setOnClickListener(this);
		ageAppropriateTips.setOnClickListener(this);
		// Matches onClick: the negative button exists only in states 4, 5 and 6.
		int state = getAgreementFlag();
		if (state == 4 || state == 5 || state == 6) {
			nagativeBtn.setVisibility(View.VISIBLE);
		} else {
			nagativeBtn.setVisibility(View.GONE);
		}
		DeviceUtil2.register(this);
		StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 37));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the user can leave only through the buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves touches on the activity window unhandled here.
		return false;
	}


	/**
	 * Builds the linked text. Index 1 is for the confirmation dialog and any other index is for
	 * the main screen. The wording depends on whether a country code exists. Link ranges are fixed
	 * character offsets, so they must match the string resources. With index 0, the ranges are
	 * [7,13) agreement, [14,20) privacy and [21,29) third party. With index 1, they are [2,6),
	 * [7,11) and [12,18). A resource string shorter than a range end makes setSpan throw.
	 */
	private SpannableStringBuilder createSpannableString(int index) {
		String code = ActivityRouter.getInstance().getCountryCode();

		SpannableStringBuilder spannableString = new SpannableStringBuilder();
		String agreement_start = "";
		String agreement_end = "";
		if (index == 1) {
			agreement_start = TextUtils.isEmpty(code) ? this.getResources().getString(R.string.tld) : this.getResources().getString(R.string.ss7);
		} else {
			agreement_start = TextUtils.isEmpty(code) ? this.getResources().getString(R.string.ed6) : this.getResources().getString(R.string.msd);
		}
		int LEN1 = 6;
		int LEN3 = 8;
		int START1 = 14;
		int START2 = 21;
		int START3 = 7;
		if (index == 1) {
			START1 = 7;
			START2 = 12;
			START3 = 2;
			LEN1 = 4;
			LEN3 = 6;
		}
		spannableString.append(agreement_start);
		// Without a country code only the first two ranges are coloured, matching the two links
		// added below; the third range is used only when a code exists.
		if (TextUtils.isEmpty(code)) {
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 56))), START3, START3 + LEN1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 198))), START1, START1 + LEN1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 167))), START3, START3 + LEN1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 195))), START1, START1 + LEN1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 129))), START2, START2 + LEN3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		// Agreement link over the first range. updateDrawState sets the link colour and removes
		// the default underline.
		spannableString.setSpan(new ClickableSpan() {//设置点击事件

			@Override
			public void onClick(View widget) {
				StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 147));
				AdConfig.getInstance().openAgreement(AgreementActivity.this, companyIndex);
			}


			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 177)));
				ds.setUnderlineText(false); //去掉下划线
			}


		}, START3, START3 + LEN1, 0);

		// Privacy link over the second range, using the same length LEN1 as the agreement link.
		spannableString.setSpan(new ClickableSpan() {//设置点击事件

			@Override
			public void onClick(View widget) {
				AdConfig.getInstance().openPrivacy(AgreementActivity.this, companyIndex);
				StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 68));
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 192)));
				ds.setUnderlineText(false); //去掉下划线
			}
		}, START1, START1 + LEN1, 0);

		// The third-party link exists only with a country code, matching the third coloured range.
		if (!TextUtils.isEmpty(code)) {

			spannableString.setSpan(new ClickableSpan() {//设置点击事件

				@Override
				public void onClick(View widget) {
					AdConfig.getInstance().openThirdParty(AgreementActivity.this, companyIndex);
					StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 71));
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 197)));
					ds.setUnderlineText(false); //去掉下划线


				}
			}, START2, START2 + LEN3, 0);
		}


		return spannableString;
	}


	/**
	 * Builds the confirmation dialog from layout n6, with createSpannableString(1) as its body
	 * text. A null listener leaves that control without a click handler.
	 */
	private Dialog createMyDialog(Context context, String title, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener cloListener) {

		Dialog dialog = new CenteredDialog(context, 330.0F, -2.0F,
				R.layout.n6, R.style.h24);

		dialog.setContentView(R.layout.n6);

		TextView tv = dialog.findViewById(R.id.rn6);
		Button positiveBtn = dialog.findViewById(R.id.btn_positive);
		Button negativeBtn = dialog.findViewById(R.id.btn_negative);

		AppCompatImageView closeIcon = dialog.findViewById(R.id.wxg);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

		positiveBtn.setText(positiveText);
		negativeBtn.setText(negativeText);
		if (positiveListener != null) {
			positiveBtn.setOnClickListener(positiveListener);
		}
		if (negativeListener != null) {
			negativeBtn.setOnClickListener(negativeListener);
		}
		if (cloListener != null) {
			closeIcon.setOnClickListener(cloListener);
		}
		return dialog;
	}

	/**
	 * Maps the config state -1 to 6 and passes every other value through unchanged, so callers
	 * treat an unset state like state 6.
	 */
	private int getAgreementFlag() {
		int n = AdConfig.getInstance().getState();
		if (n == -1) {
			return 6;
		}
		return n;
	}

	/**
	 * In the confirmation dialog, the positive button agrees exactly as tag 2 does. The negative
	 * button refuses in modes 3 and 6; otherwise it returns to the main screen. For example, mode
	 * 5 returns to the main screen and mode 6 finishes. The close icon always returns to the main
	 * screen.
	 */
	private void showCancelDialog(int mode) {
		StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 181));
		cancelDialog = createMyDialog(this, "", this.getString(R.string.o9x), this.getString(R.string.js3), new View.OnClickListener() {
			public void onClick(View v) {
				StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 248));
				cancelDialog.cancel();
				PrivacyConsentManager.getInstance(AgreementActivity.this).saveAgreement();
				if (PrivacyConsentManager.getInstance(AgreementActivity.this).pendingCallback != null) {
					PrivacyConsentManager.getInstance(AgreementActivity.this).pendingCallback.onAgree();
				}
				AgreementActivity.this.finish();
			}
		}, new View.OnClickListener() {//取消
			public void onClick(View v) {
				StatsReporter.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 218));
				if (mode == 3 || mode == 6) {
					closeDialog();
				} else {
					cancelDialog.cancel();
					rootView.setVisibility(View.VISIBLE);
				}
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatsReporter.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 204));
				cancelDialog.cancel();
				rootView.setVisibility(View.VISIBLE);
			}
		});

		// Back presses and outside touches cannot dismiss the dialog, so the main view is never
		// left invisible without one of the three listeners running.
		cancelDialog.setCancelable(false);
		cancelDialog.setCanceledOnTouchOutside(false);
		cancelDialog.show();
		// The main view is hidden only after show, and each path that keeps the activity open
		// restores it.
		rootView.setVisibility(View.INVISIBLE);

	}

}
