/*
 * Implements a payment channel that shows a price dialog and routes the order to the channels
 * registered under pay types 11 and 10, instead of charging by itself. init loads fee info once
 * and registers the plugin with PayManager. pay needs that first, and otherwise finishes the order
 * with result code -2. pay builds the dialog and binds one button to each channel. It then shows
 * the dialog, hands the order straight to GameSdkBridge when only one channel is ready, or does
 * nothing. Displays and clicks may also send analytics events built from package hashes and the
 * order temp info held by AdItem.
 */
package com.l.pay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceProfile;
import com.game.pay.GameSdkBridge;
import com.ld.pay.BasePayChannel;
import com.v.analytics.AnalyticsAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.lifecycle.hook.ContextProvider;
import ad.core.manager.DownloadReporter;
import com.xiaomi.onetrack.util.Logger2;
import app.sdk.pay.dialog.AdItem;
import app.ui.dialog2.PayConfig;
import app.ui.dialog2.PayManager;
import app.ui.dialog2.PriceDialog;

public class PayChannelPlugin extends BasePayChannel {

	/**
	 * Matches the pay attribute 2 that the bind methods set on their copied orders.
	 */
	public static final int PAY_ATTRIBUTE = 2;
	public static final int PAY_TYPE = 13;

	public static final String DEFAULT_NAME = null;

	@Override
	public boolean init(Context activity) {
		if (isInited()) {
			return true;
		}

		// 获取计费点信息
		if (!initFeeInfo(activity)) {
			// A failed fee-info load returns false before registration, so the plugin is not in
			// PayManager and onInitFinish is not called.
			return false;
		}

		// PayManager is the same registry that getChannel(10) and getChannel(11) read when binding
		// buttons.
		PayManager.getInstance().register(this);

		// Reached only on the success path, after registration.
		onInitFinish();

		return true;
	}

	@Override
	public int getPayAttribute() {
		return PAY_ATTRIBUTE;
	}

	@Override
	public int getPayType() {
		return PAY_TYPE;
	}

	@Override
	public String getFeeInfoFileName() {
		// The file name is produced by the decrypt helper on each call, not stored in a field.
		return Base64DecryptUtils.decrypt(new byte[]{}, 148);
	}

	@Override
	public void pay(Activity activity, PayConfig order) {
		// An uninitialized plugin completes the order at once with result code -2 and creates no
		// dialog.
		if (!isInited()) {
			order.setResultCode(-2);
			onPayFinish(order);
			return;
		}

		final PriceDialog dialog = createPayDialog(order);

		// Both binds always run, type 11 first. Each returns false when its channel is missing or
		// not initialized, and then leaves its dialog button without a listener.
		final boolean isBind11 = bindPayButtonType11(dialog, order);
		final boolean isBind10 = bindPayButtonType10(dialog, order);
		String bindInfo = HexDecryptUtils.decrypt(new byte[]{}, 216) + isBind11 + HexDecryptUtils.decrypt(new byte[]{}, 92) + isBind10;
		// Logs both bind results in one line.
		Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 7), bindInfo);

		// With both channels ready, the user picks one in the dialog. The display event is sent
		// only when AdItem holds non-empty order temp info.
		if (isBind11 && isBind10) {
			dialog.show();
			HashMap<String, String> ff = AdItem.getInstance().getOrderTempInfo();
			if (ff != null && !ff.isEmpty()) {
				HashMap<String, String> moreInfo = new HashMap<>();
				moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 108), DeviceProfile.getPackageHash());
				moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 163), DeviceProfile.getPackageSignatureHash());
				moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 64)));
				moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 176), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 194)));
				moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 41)));
				moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 39), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 54)));
				moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 111), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 253)));
				// The agent value is read again from the temp info so that it can also be expanded
				// into extra event fields.
				String agentValue = ff.get(HexDecryptUtils.decrypt(new byte[]{}, 41));
				if (agentValue != null && agentValue.length() > 0) {
					try {
						// Parsed entries are merged last, so a parsed key equal to one already
						// present replaces that value. A parse failure is only logged, and the
						// event is still sent.
						moreInfo.putAll(DownloadReporter.parseToMap(agentValue));
					} catch (Exception e) {
						String errorLog = Base64DecryptUtils.decrypt(new byte[]{}, 15) + e.toString();
						Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 115), errorLog);
					}
				}
				AnalyticsAgent.getInstance().event(ContextProvider.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 53), moreInfo);
			}
		} else if (isBind11 || isBind10) {
			GameSdkBridge.startPay(order.getOrderId(), order.getFeeId(), order.getPrice(), order.getFeeName(), order.getShowAdFlag(),
					order.getCpUserInfo(), order.getConfigId(), isBind11 ? 11 : 10, order.getExtraData());
		}
	}

	/**
	 * Serializes six order fields plus the given pay type into a JSON string. A JSONException
	 * stops at the failing field, and the fields added before it are still returned.
	 */
	public final String buildOrderJson(PayConfig config, int payType) {
		JSONObject json = new JSONObject();
		try {
			json.put(Base64DecryptUtils.decrypt(new byte[]{}, 251), config.getFeeId());
			json.put(Base64DecryptUtils.decrypt(new byte[]{}, 228), config.getPrice());
			json.put(HexDecryptUtils.decrypt(new byte[]{}, 9), config.getFeeName());
			json.put(Base64DecryptUtils.decrypt(new byte[]{}, 59), payType);
			json.put(HexDecryptUtils.decrypt(new byte[]{}, 133), config.getOrderNo());
			json.put(Base64DecryptUtils.decrypt(new byte[]{}, 76), config.getProductName());
			json.put(HexDecryptUtils.decrypt(new byte[]{}, 110), config.getExtraData());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Binds the dialog's secondary button to channel 10. Returns true only when that channel is
	 * registered and initialized. The listener is set directly on priceDialog, so a null dialog
	 * cannot be passed on this path.
	 */
	public final boolean bindPayButtonType10(final PriceDialog priceDialog, PayConfig ad10Params) {
		BasePayChannel channel = PayManager.getInstance().getChannel(10);
		if (channel == null || !channel.isInited()) {
			// 该计费插件不存在或未初始化
			return false;
		}

		// 支付结束后关闭弹窗
		channel.setOnBasePayFinish(new PayFinishListener() {
			@Override
			public void onPayFinish(PayConfig paramConfig) {
				// The dialog is captured by the listener and dismissed whenever channel 10 reports
				// a finished payment, whatever its result.
				if (priceDialog != null) {
					priceDialog.dismiss();
				}
			}
		});
		// The order is rebuilt from its parameter map into a new PayConfig, so setting attribute 2
		// and type 10 here leaves the caller's order object unchanged.
		HashMap<String, String> exMap = PayConfig.toParamMap(ad10Params);
		final PayConfig screenMode = new PayConfig(exMap);
		screenMode.setPayAttribute(2);
		screenMode.setPayType(10);
		priceDialog.setSecondaryListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put(Base64DecryptUtils.decrypt(new byte[]{}, 17), screenMode.getFeeId());
				params.put(Base64DecryptUtils.decrypt(new byte[]{}, 115), screenMode.getPrice());
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 140), ad10Params.getFeeName());// 只有计费点名称使用原订单的信息
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 76), screenMode.getPayType());
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 119), screenMode.getProductName());
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 55), screenMode.getExtraData());

				// Extras are added after the fixed fields, so an extra whose key equals a fixed
				// key overwrites that entry in params.
				HashMap<String, String> extras = screenMode.getExtras();
				if (extras != null && !extras.isEmpty()) {
					Set<String> extrasKeys = extras.keySet();
					for (String key : extrasKeys) {
						params.put(key, extras.get(key));
					}
				}

				// The temp info below is read only after orderPay returns.
				AdItem.getInstance().orderPay(params);

				HashMap<String, String> ff = AdItem.getInstance().getOrderTempInfo();
				if (ff != null && !ff.isEmpty()) {
					HashMap<String, String> moreInfo = new HashMap<>();
					moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 68), DeviceProfile.getPackageHash());
					moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 207), DeviceProfile.getPackageSignatureHash());
					moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 45)));
					moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 100), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 198)));
					moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 193), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 217)));
					moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 54)));
					moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 189)));
					// Unlike the display event, the click event also records the chosen pay type,
					// here the string 10.
					moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 173), String.valueOf(10));
					String agentValue = ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 177));
					if (agentValue != null && agentValue.length() > 0) {
						try {
							moreInfo.putAll(DownloadReporter.parseToMap(agentValue));
						} catch (Exception e) {
							String errorLog = Base64DecryptUtils.decrypt(new byte[]{}, 228) + e.toString();
							Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 160), errorLog);
						}
					}
					AnalyticsAgent.getInstance().event(ContextProvider.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 158), moreInfo);
				}
			}
		});
		return true;
	}

	/**
	 * Mirrors bindPayButtonType10 for channel 11 and the primary button. Its click event records
	 * pay type 11.
	 */
	public final boolean bindPayButtonType11(final PriceDialog priceDialog, PayConfig ad11Params) {
		BasePayChannel channel = PayManager.getInstance().getChannel(11);
		if (channel == null || !channel.isInited()) {
			// 该计费插件不存在或未初始化
			return false;
		}
		// 支付结束后关闭弹窗
		channel.setOnBasePayFinish(new PayFinishListener() {
			@Override
			public void onPayFinish(PayConfig paramConfig) {
				if (priceDialog != null) {
					priceDialog.dismiss();
				}
			}
		});
		// The order is copied in the same way, so attribute 2 and type 11 apply only to the copy.
		HashMap<String, String> exMap = PayConfig.toParamMap(ad11Params);
		final PayConfig screenMode = new PayConfig(exMap);
		screenMode.setPayAttribute(2);
		screenMode.setPayType(11);
		priceDialog.setPrimaryListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 189), screenMode.getFeeId());
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 243), screenMode.getPrice());
				params.put(HexDecryptUtils.decrypt(new byte[]{}, 18), ad11Params.getFeeName());// 只有计费点名称使用原订单的信息
				params.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), screenMode.getPayType());
				params.put(Base64DecryptUtils.decrypt(new byte[]{}, 159), screenMode.getProductName());
				params.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), screenMode.getExtraData());

				// Extras again come last and win over any fixed key of the same name.
				HashMap<String, String> extras = screenMode.getExtras();
				if (extras != null && !extras.isEmpty()) {
					Set<String> extrasKeys = extras.keySet();
					for (String key : extrasKeys) {
						params.put(key, extras.get(key));
					}
				}

				AdItem.getInstance().orderPay(params);
				// Read after orderPay, as in the type 10 handler.
				HashMap<String ,String > ff = AdItem.getInstance().getOrderTempInfo();
				if (ff != null && !ff.isEmpty()) {
					HashMap<String, String> moreInfo = new HashMap<>();
					moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 191), DeviceProfile.getPackageHash());
					moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 143), DeviceProfile.getPackageSignatureHash());
					moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 148), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 79)));
					moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 55), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 147)));
					moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 179)));
					moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 124), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 121)));
					moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 232), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 126)));
					moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 141), String.valueOf(11));
					String agentValue = ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 101));
					if (agentValue != null && agentValue.length() > 0) {
						try {
							moreInfo.putAll(DownloadReporter.parseToMap(agentValue));
						} catch (Exception e) {
							String errorLog = Base64DecryptUtils.decrypt(new byte[]{}, 195) + e.toString();
							Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 96), errorLog);
						}
					}
					AnalyticsAgent.getInstance().event(ContextProvider.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 53), moreInfo);
				}
			}
		});
		return true;
	}

	/**
	 * 计费弹窗
	 */
	public final PriceDialog createPayDialog(final PayConfig config) {
		// Uses the context from ContextProvider and shows the order's price and fee name.
		final PriceDialog priceDialog = new PriceDialog(ContextProvider.getInstance().getContext(), config.getPrice(), config.getFeeName());
		// 使弹框不能通过【反回键】取消
		priceDialog.setCancelable(false);
		priceDialog.setTitle(HexDecryptUtils.decrypt(new byte[]{}, 88));
		// Without a window no button can be looked up, so null is returned before any listener or
		// progress is set.
		if (priceDialog.getWindow() == null) {
			return null;
		}
		// The button is resolved by resource name in the app's package through getIdentifier. When
		// this lookup finds no view, the else branch tries a second name.
		ImageView pay = (ImageView) priceDialog.getWindow().findViewById(ContextProvider.getInstance().getContext().getResources()
				.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 12),
						DeviceProfile.getAppPackageName()));
		if (pay != null) {
			pay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// The close click first reports its own event from the temp info, using the
					// same package-hash and agent-merge scheme as the other events.
					HashMap<String ,String > ff = AdItem.getInstance().getOrderTempInfo();
					if (ff != null && !ff.isEmpty()) {
						HashMap<String, String> moreInfo = new HashMap<>();
						moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 210), DeviceProfile.getPackageHash());
						moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), DeviceProfile.getPackageSignatureHash());
						moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 183), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 109)));
						moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 79), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 217)));
						moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 127), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 224)));
						moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 86)));
						moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 164), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 241)));
						moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 54), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 167)));
						String agentValue = ff.get(HexDecryptUtils.decrypt(new byte[]{}, 144));
						if (agentValue != null && agentValue.length() > 0) {
							try {
								// The merge failure is logged without stopping the close: the
								// order is still completed below.
								moreInfo.putAll(DownloadReporter.parseToMap(agentValue));
							} catch (Exception e) {
								String errorLog = Base64DecryptUtils.decrypt(new byte[]{}, 36) + e.toString();
								Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 150), errorLog);
							}
						}
						AnalyticsAgent.getInstance().event(ContextProvider.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 123), moreInfo);
					}
					// Closing this way completes the order with result code 2 through onPayFinish,
					// and only then dismisses the dialog.
					config.setResultCode(2);
					onPayFinish(config);
					priceDialog.dismiss();
				}
			});
		} else {
			// Fallback lookup under a second resource name. If this one is also absent, the dialog
			// gets no close handler.
			ImageView pay2 = (
					(ImageView) priceDialog.getWindow().findViewById(ContextProvider.getInstance().getContext().getResources()
                            .getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 166),
									DeviceProfile.getAppPackageName())));
			// Debug log noting that the fallback path was taken.
			Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 146));
			if (pay2 != null) {
				pay2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Debug log at click time on the fallback button.
						Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 248));
						HashMap<String ,String > ff = AdItem.getInstance().getOrderTempInfo();
						if (ff != null && !ff.isEmpty()) {
							HashMap<String, String> moreInfo = new HashMap<>();
							moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 3), DeviceProfile.getPackageHash());
							moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), DeviceProfile.getPackageSignatureHash());
							moreInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 10), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 73)));
							moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 171), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 200)));
							moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), ff.get(HexDecryptUtils.decrypt(new byte[]{}, 137)));
							moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 241), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 255)));
							moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 102), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 154)));
							moreInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 239)));
							String agentValue = ff.get(Base64DecryptUtils.decrypt(new byte[]{}, 56));
							if (agentValue != null && agentValue.length() > 0) {
								try {
									// Same merge rule as the other events: parsed keys replace
									// earlier ones, and failures are only logged.
									moreInfo.putAll(DownloadReporter.parseToMap(agentValue));
								} catch (Exception e) {
									String errorLog = HexDecryptUtils.decrypt(new byte[]{}, 19) + e.toString();
									Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 67), errorLog);
								}
							}
							AnalyticsAgent.getInstance().event(ContextProvider.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 42), moreInfo);
						}
						// Same completion as the first close button: result code 2, onPayFinish,
						// then dismiss.
						config.setResultCode(2);
						onPayFinish(config);
						priceDialog.dismiss();
					}
				});
			}
		}
		// Progress is copied from the order on every path that returns a dialog.
		priceDialog.setProgress(config.getProgress());
		return priceDialog;
	}
}
