package com.norlatix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.ConfigHelper;
import com.ld.pay.BasePayChannel;
import com.device.DeviceProfile;
import com.v.analytics.AnalyticsAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.core.base.lifecycle.config.AdConstants;
import app.core.base.lifecycle.hook.AdGroup;
import ad.core.manager.MainThread;
import com.xiaomi.onetrack.util.Logger2;
import app.cache.store.CountdownTask;
import app.cache.store.QueryStringBuilder;
import app.cache.store.StopCallback;
import app.cache.store.TopActivityWatcher;
import app.ui.dialog2.CallbackManager;
import app.ui.dialog2.PayConfig;
import app.ui.dialog2.PayManager;
import app.cache.model2.RecordRegistry;
import app.cache.model2.TextRecord;
import app.cache.model.PageKey;
import ad.base.agent.AdManager;
import app.util.AppUtils;
import app.ui.loading.LoadingDrawable;

public class NorlaTixChannel extends BasePayChannel
{
  public static final String configName = Base64DecryptUtils.decrypt(new byte[]{}, 109);
  public static String appId = HexDecryptUtils.decrypt(new byte[]{}, 224);
  public static final String signingKey = Base64DecryptUtils.decrypt(new byte[]{}, 162);
  public static final int PAY_TYPE = 106;
  public static final int PAY_ATTRIBUTE = 3;
  public String channelId = null;
  public String channelToken = null;
  public TopActivityWatcher reconnectTask;
  public boolean payInProgress = false;
  public String uid = null;
  public String sessionId = null;
  public boolean loggedIn = false;
  public FrameLayout bannerContainer;
  public boolean bannerEnabled = true;
  public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
  public CountdownTask checkTask = new CountdownTask();
  public boolean isExiting;
  public ScheduledExecutorService timerExecutor = Executors.newScheduledThreadPool(1);
  public AdGroup.ResultCallback resultCallback = new AdGroup.ResultCallback() {
    @Override
    public void onResult(int resultType) {
      Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 184), Base64DecryptUtils.decrypt(new byte[]{}, 84));
      checkTask.setCancelled(true);
    }
  };
  public Runnable exitRunnable = new Runnable() {
    @Override
    public void run() {
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 197) + isExiting);
        if (isExiting) {
            return;
        }
        if (loggedIn) {
            isExiting = true;
            MiCommplatform.getInstance().miAppExit(AdGroup.getInstance().getActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 167) + code + Base64DecryptUtils.decrypt(new byte[]{}, 102) + loggedIn);
                        isExiting = false;
                        if (code == 10001) {
                            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 192));
                            stopTasks();
                            AppUtils.exitApplication(AdGroup.getInstance().getActivity());
                        }
                        else if (code == -18006) {
                            exitGame();
                        }
                    }
                });
        }
        else {
            exitGame();
        }
    }
};
  public interface LoginCallback {
    void onLoginSuccess(String userId);
    
    void onLoginFailure(int loginCode, String message);
  }
  
  @Override
  public int getPayType() {
    return PAY_TYPE;
  }
  
  @Override
  public int getPayAttribute() {
    return PAY_ATTRIBUTE;
  }
  
  @Override
  public String getFeeInfoFileName() {
    return HexDecryptUtils.decrypt(new byte[]{}, 7);
  }
  
  @Override
  public boolean init(Context context) {
    if (isInited()) {
      return true;
    }
    this.channelId = PayManager.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 166));
    this.channelToken = PayManager.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 239));
    if (this.channelId != null && this.channelId.length() > 0) {
      this.channelId = this.channelId.replace(Base64DecryptUtils.decrypt(new byte[]{}, 207), "");
    }
    if (this.channelToken != null && this.channelToken.length() > 0) {
      this.channelToken = this.channelToken.replace(HexDecryptUtils.decrypt(new byte[]{}, 3), "");
    }
    MiCommplatform.getInstance().onUserAgreed(AdGroup.getInstance().getActivity());
    PayManager.getInstance().setOpenExitGameCallback(exitRunnable);
    AdGroup.getInstance().setResultCallback(resultCallback);
    setupStateCheck();
    ScheduledFuture<?> scheduledFuture = scheduler.scheduleWithFixedDelay(checkTask, 0L, 200L, TimeUnit.MILLISECONDS);
    checkTask.setFuture(scheduledFuture);
    scheduleBanner();
    if (initFeeInfo(context)) {
      onInitFinish();
      return true;
    } 
    return false;
  }
  
  @Override
  public void onDestroy(Activity activity) {
    super.onDestroy(activity);
    this.isExiting = false;
  }
  
  @Override
  public void onPause(Activity activity) {
    super.onPause(activity);
  }
  
  @Override
  public void onResume(Activity activity) {
    super.onResume(activity);
    if (this.isExiting)
      this.isExiting = false; 
  }
  
  @Override
  public void pay(final Activity activity, final PayConfig config) {
    if (!isInited()) {
      Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 185));
      config.setResultCode(-2);
      onPayFinish(config);
      return;
    } 
    if (this.loggedIn) {
      Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 182));
                    startPurchase(activity, config, true);
    }else if (!this.loggedIn) {
      Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 74));
      login(activity, new LoginCallback() {
                @Override
                public void onLoginSuccess(String userId) {
                    startPurchase(activity, config, true);
                }
                
                @Override
                public void onLoginFailure(int errorCode, String errorMsg) {
                    config.setResultMessage(HexDecryptUtils.decrypt(new byte[]{}, 170));
                    config.setResultCode(1);
                    onPayFinish(config);
                }
            });
    }
  }
  
  public final void login(final Activity activity, final LoginCallback callback) {
    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 36));
    startPolling();
    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 38), HexDecryptUtils.decrypt(new byte[]{}, 11));
    AnalyticsAgent.getInstance().event(AdGroup.getInstance().getAppKey(), HexDecryptUtils.decrypt(new byte[]{}, 250));
    MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(final int code, MiAccountInfo userInfo) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 117) + code);
                switch (code) {
                    case -18006:
                        return;
                    case 0:
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 208));
                        logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 117), 0);
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
                            TextRecord textRecord = new TextRecord();
                            textRecord.setTitle(userInfo.getUid());
                            textRecord.setDescription(userInfo.getNikename());
                            textRecord.setType(userInfo.getSessionId());
                            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 183) + textRecord.toString());
                            RecordRegistry.getInstance().bind(textRecord);
                        }
                        clearBanner();
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 39));
                        AnalyticsAgent.getInstance().event(AdGroup.getInstance().getAppKey(), Base64DecryptUtils.decrypt(new byte[]{}, 242));
                        uid = userInfo.getUid();
                        sessionId = userInfo.getSessionId();
                        loggedIn = true;
                        activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) callback.onLoginSuccess("");
                                }
                            });
                        verifyWithServer();
                        return;
                    case -102:
                        logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 30), 1);
                        // fall through
                    case -12:
                        logEvent(HexDecryptUtils.decrypt(new byte[]{}, 38), 1);
                        // fall through
                    default:
                        logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 98), 1);
                        if (callback != null && !payInProgress) {
                            payInProgress = true;
                            MainThread.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        payInProgress = false;
                                        callback.onLoginFailure(code, HexDecryptUtils.decrypt(new byte[]{}, 235) + code);
                                    }
                                }, 1000L);
                        }
                }
            }
        });
  }
  
  public final void verifyWithServer() {
    (new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> params = new HashMap<>();
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 13), channelId);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 157), uid);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), sessionId);
                String signedString = QueryStringBuilder.buildQuery(params);
                try {
                  String sign = QueryStringBuilder.buildSignature(params, channelToken);
                  String result = postForm(appId, signedString + HexDecryptUtils.decrypt(new byte[]{}, 59) + sign);
                  Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 197) + result);
                  if (TextUtils.isEmpty(result)) return;
                  JSONObject json = new JSONObject(result);
                  String apiString = Base64DecryptUtils.decrypt(new byte[]{}, 77);
                  String reason = HexDecryptUtils.decrypt(new byte[]{}, 247);
                  int codeInt = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 190), -1);
                  int amountInt = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 160));
                  Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 69) + amountInt);
                  if (200 == codeInt) {
                    int code = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 172), -1);
                    switch (code) {
                        case 409:
                          apiString = Base64DecryptUtils.decrypt(new byte[]{}, 28);
                          reason = Base64DecryptUtils.decrypt(new byte[]{}, 2);
                          break;
                        case 407:
                          apiString = Base64DecryptUtils.decrypt(new byte[]{}, 224);
                          reason = Base64DecryptUtils.decrypt(new byte[]{}, 117);
                          break;
                        case 408:
                          apiString = HexDecryptUtils.decrypt(new byte[]{}, 37);
                          reason = Base64DecryptUtils.decrypt(new byte[]{}, 37);
                          break;
                    } 
                  } 
                  HashMap<String,String> extra = new HashMap<>();
                  extra.put(Base64DecryptUtils.decrypt(new byte[]{}, 222), apiString);
                  extra.put(HexDecryptUtils.decrypt(new byte[]{}, 177), reason);
                  extra.put(HexDecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 38));
                  if (amountInt > 0) {
                    extra.put(HexDecryptUtils.decrypt(new byte[]{}, 24), String.valueOf(amountInt));
                  } 
                  Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 254));
                  AnalyticsAgent.getInstance().event(AdGroup.getInstance().getAppKey(), HexDecryptUtils.decrypt(new byte[]{}, 120), extra);
                } catch (Exception e) {
                  e.printStackTrace();
                } 
              }
        })).start();
  }
  
  public final String postForm(String url, String body) {
    StringBuilder sb = new StringBuilder();
    HttpURLConnection connection = null;
    try {
      URL u = new URL(url);
      connection = (HttpURLConnection)u.openConnection();
      connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 5));
      connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 122));
      connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 244));
      connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 249));
      connection.setUseCaches(false);
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      connection.connect();
      DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
      dos.writeBytes(body);
      dos.flush();
      dos.close();
      int responseCode = connection.getResponseCode();
      if (responseCode == HttpURLConnection.HTTP_OK) {
        InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream(), HexDecryptUtils.decrypt(new byte[]{}, 67));
        BufferedReader br = new BufferedReader(inputStreamReader);
        String line;
        while ((line = br.readLine()) != null) {
          sb.append(line).append(Base64DecryptUtils.decrypt(new byte[]{}, 190));
        } 
      } else {
        sb = new StringBuilder();
      } 
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      if (connection != null)
        connection.disconnect(); 
    } 
    return sb.toString();
  }
  
  public final void stopTasks() {
    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 67));
    ScheduledExecutorService service = this.timerExecutor;
    if (service != null && !service.isShutdown()) {
      Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 124));
      TopActivityWatcher watcher = this.reconnectTask;
      if (watcher != null) {
        watcher.setStopped(true);
      }
      this.timerExecutor.shutdownNow();
    }
  }
  
  public final void setupStateCheck() {
    this.checkTask.setCallback(new StopCallback() {
          @Override
          public void onStop() {
            boolean canShow = AppUtils.isFeatureOneEnabled();
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 129) + canShow);
            if (canShow) {
              bannerEnabled = true;
              Activity activity = AdGroup.getInstance().getActivity();
              checkCaller(activity);
            } else {
              bannerEnabled = false;
              clearBanner();
              logEvent(HexDecryptUtils.decrypt(new byte[]{}, 119), 2);
            } 
          }
        });
  }
  
  public final void scheduleBanner() {
    MainThread.getInstance().postDelayed(new Runnable() {
          @Override
          public void run() {
            showBanner();
          }
        }, 2000L);
  }
  
  public final void showBanner() {
    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 118) + this.bannerEnabled);
    if (!this.bannerEnabled || this.loggedIn)
      return; 
    if (this.bannerContainer == null)
      this.bannerContainer = AdManager.getInstance().getBannerView(Base64DecryptUtils.decrypt(new byte[]{}, 19));
    if (this.bannerContainer == null) {
      Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 101));
      return;
    } 
    bannerContainer.removeAllViews();
    ImageView imageView = new ImageView(AdGroup.getInstance().getAppKey());
    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 59));
          }
        });
    LoadingDrawable drawable = new LoadingDrawable(AdGroup.getInstance().getActivity(), HexDecryptUtils.decrypt(new byte[]{}, 125));
    imageView.setImageDrawable(drawable);
    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 254));
    bannerContainer.addView(imageView);
  }
  
  public final void clearBanner() {
    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 101) + this.bannerEnabled + HexDecryptUtils.decrypt(new byte[]{}, 15) + this.bannerContainer);
    MainThread.getInstance().post(new Runnable() {
          @Override
          public void run() {
            if (bannerContainer == null)
              return; 
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 41));
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
          }
        });
  }
  
  public final void checkCaller(final Activity activity) {
    if (activity == null || activity.isFinishing()) {
      Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 23));
      return;
    } 
    String marketCaller= AdConstants.getInstance().getMainActivityName();
    String callerName = activity.getClass().getName();
    String launchActivity = getLaunchActivity(activity, activity.getPackageName());
    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 17) + marketCaller + HexDecryptUtils.decrypt(new byte[]{}, 116) + callerName + HexDecryptUtils.decrypt(new byte[]{}, 173) + launchActivity);
    if (!marketCaller.equals(callerName) && !callerName.equals(launchActivity)) {
      Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 63));
      this.bannerEnabled = false;
      clearBanner();
    } else {
      login(activity, new LoginCallback() {
              @Override
              public void onLoginSuccess(String user) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 121) + user);
              }
              
              @Override
              public void onLoginFailure(int code, String msg) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 36));
                if (NorlaTixChannel.this.checkChannel())
                  NorlaTixChannel.this.checkCaller(activity); 
              }
            });
    } 
  }
  
  public final boolean checkChannel() {
    String channel = ConfigHelper.getValue(HexDecryptUtils.decrypt(new byte[]{}, 217));
    Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 130) + channel);
    return (TextUtils.isEmpty(channel) || channel.equals(HexDecryptUtils.decrypt(new byte[]{}, 30)));
  }
  
  public final void startPurchase(Activity activity, PayConfig config, boolean retryOnAuthError) {
    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 69) + config);
    String billingId = config.getProductCode();
    if (billingId == null) {
      config.setResultCode(-3);
      onPayFinish(config);
      return;
    } 
    String storeSignature = DeviceProfile.getPackageSignatureHash() + HexDecryptUtils.decrypt(new byte[]{}, 187) + DeviceProfile.getOrCreateFallbackId() + HexDecryptUtils.decrypt(new byte[]{}, 128) + config.getCpUserInfo();
    MiBuyInfo buyInfo = new MiBuyInfo();
    buyInfo.setCpOrderId(config.getCpOrderId());
    buyInfo.setProductCode(billingId);
    buyInfo.setCount(1);
    buyInfo.setCpUserInfo(storeSignature);
    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 119) + config.getCpOrderId());
    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 174), Base64DecryptUtils.decrypt(new byte[]{}, 246) + storeSignature);
    launchUniPay(activity, config, buyInfo, true);
  }
  
  public final void launchUniPay(final Activity activity, final PayConfig config, final MiBuyInfo buyInfo, final boolean retryOnAuthError) {
    MiCommplatform.getInstance().miUniPay(activity, buyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code)   {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 31) + code);
                switch (code) {
                    case -102:
                        if (retryOnAuthError) {
                            NorlaTixChannel.this.login(activity, new LoginCallback() {
                                    @Override
                                    public void onLoginSuccess(String result) {
                                        launchUniPay(activity, config, buyInfo, false);
                                    }
                                    
                                    @Override
                                    public void onLoginFailure(int code, String msg) {
                                        config.setResultMessage(HexDecryptUtils.decrypt(new byte[]{}, 76));
                                        config.setResultCode(1);
                                        onPayFinish(config);
                                    }
                                });
                        }
                        break;
                    case -18004:
                        config.setResultMessage(Base64DecryptUtils.decrypt(new byte[]{}, 138));
                        config.setResultCode(2);
                        onPayFinish(config);
                        break;
                    case -12:
                        config.setResultMessage(Base64DecryptUtils.decrypt(new byte[]{}, 138));
                        config.setResultCode(2);
                        onPayFinish(config);
                        break;
                    case 0:
                        config.setResultMessage(HexDecryptUtils.decrypt(new byte[]{}, 247));
                        config.setResultCode(0);
                        onPayFinish(config);
                        reportOrder(config.getCpOrderId(), Base64DecryptUtils.decrypt(new byte[]{}, 133), true);
                        break;
                    default:
                        config.setResultMessage(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                        config.setResultCode(1);
                        onPayFinish(config);
                }
            }
        });
  }
  
  public final void reportOrder(String orderId, String msg, boolean delivered) {
    MiReportOrder reportOrder = new MiReportOrder();
    reportOrder.setCpOrderId(orderId);
    reportOrder.setDelivery(delivered);
    reportOrder.setErrMsg(msg);
    MiCommplatform.getInstance().miReportOrder(reportOrder);
  }
  
  public final void startPolling() {
    if (this.reconnectTask == null)
      this.reconnectTask = new TopActivityWatcher(); 
    ScheduledFuture<?> scheduledFuture = this.timerExecutor.scheduleWithFixedDelay(this.reconnectTask, 8L, 1L, TimeUnit.SECONDS);
    this.reconnectTask.setScheduledFuture(scheduledFuture);
  }
  
  public final String getLaunchActivity(Context context, String packageName) {
    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    } 
    if (packageInfo == null)
      return null; 
    Intent resolveIntent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 97), null);
    resolveIntent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 210));
    resolveIntent.setPackage(packageInfo.packageName);
    List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
    for (ResolveInfo resolveInfo : resolveInfoList) {
      Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 246) + resolveInfo.toString());
    } 
    ResolveInfo resolveinfo = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
    if (resolveinfo != null) {
      return resolveinfo.activityInfo.name;
    } 
    return null;
  }
  
  public void logEvent(String eventType, int resultCode) {
    
    PageKey pageKey = new PageKey(eventType, resultCode);
    CallbackManager.getInstance().register(pageKey);
    CallbackManager.getInstance().unregister(pageKey);
  }


  public void exitGame() {
    PayManager.getInstance().runOnMainThread(new Runnable() {
          @Override
          public void run() {
            AppUtils.exitApplication(AdGroup.getInstance().getActivity());
          }
        });
    PayManager.getInstance().initPayChannel();
  }
   
  
}
