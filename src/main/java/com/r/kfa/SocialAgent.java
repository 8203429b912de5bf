/*
 * Defines the contract that each third-party social platform adapter implements. Abstract methods
 * cover support and state checks, login, logout, sharing, user info and activity results. Optional
 * features such as invite, mini-program launch and customer service default to doing nothing.
 * Activity lifecycle hooks are empty methods, so an adapter overrides only the ones it needs and
 * receives the Activity that triggered each one.
 */
package com.r.kfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import com.sdk.service.ResultCallback;
import com.sdk.service.ResultHolder;
import app.lifecycle.hook.ContextProvider;

public abstract class SocialAgent {
    
    /**
     * 判断当前第三方平台是否支持
     */
    public abstract boolean isSupport();

    /**
     * 第三方是否已经初始化
     */
    public abstract boolean isInited();

    /**
     * 登录状态
     */
    public abstract boolean isLogined();
    /**
     * 当前类型
     */
    public abstract int getType();
    /**
     * 获取登录结果
     */
    public abstract ResultHolder getLoginResult();

    /**
     * 获取用户信息
     */
    public abstract ResultHolder getUserInfo();

    /**
     * 初始化配置
     */
    public void init(Context context, Runnable runnable) {
    }

    /**
     * 登录
     */
    public void login(int type, ResultCallback callback) {
    }

    /**
     * 登录
     */
    public abstract void login(ResultCallback callback);

    /**
     * 退出登录
     */
    public abstract void logout();

    /**
     * 邀请
     */
    public void invite(HashMap<String, String> config) {
    }

    /**
     * 邀请
     */
    public void invite(HashMap<String, String> config, ResultCallback callback) {
    }

    /**
     * 判断检查 是否能够邀请
     */
    public Boolean inviteEnable() {
        // Defaults to false, so an adapter that does not override it reports invites as
        // unavailable even if it overrides invite.
        return false;
    }

    /**
     * 分享
     */
    public abstract void share(HashMap<String, String> config, ResultCallback callback);

    /**
     * 回调
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);
    /**
     * 打开应用
     */
    public void openApplication() {
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(HashMap<String, String> config) {
    }

    /**
     * 拉取用户信息
     */
    public abstract void updateUserInfo(ResultCallback callback);

    /**
     * 拉取用户信息
     */
    public abstract void updateUserInfo(ResultCallback callback, int times);

    public void showText(String text) {
        // Uses the context from ContextProvider rather than an Activity, so it works without an
        // Activity reference; as with any Toast, it must be called on a thread that has a Looper.
        Toast.makeText(ContextProvider.getProvider().getContext(), text, Toast.LENGTH_SHORT).show();
    }
    public abstract void askPeopleForSomething(int scenario,String[] peoples, String title, String label, ResultCallback callback);


    /**
     * 客服
     */
    public void openWxCustomer(String url, String customerJson, ResultCallback callback) {
    }

    /**
     * 小程序跳转
     */
    public void launchMiniProgram(String name, String path) {
    }

    /**
     * appid
     */
    public String getAppid() {
        // Returns null unless overridden, so callers need to handle a missing app id.
        return null;
    }

    public HashMap<String, String> getBaseInfo() {
        // Also null by default rather than an empty map.
        return null;
    }


    /**
     * The lifecycle hooks below do nothing by default; an adapter that needs SDK lifecycle
     * callbacks overrides only the ones it uses.
     */
    public void onStart(Activity activity) {

    }

    public void onRestart(Activity activity) {
        
    }

    public void onResume(Activity activity) {
        
    }

    public void onPause(Activity activity) {
        
    }

    public void onStop(Activity activity) {
        
    }

    public void onDestroy(Activity activity) {
        
    }

    public void onNewIntent(Activity activity, Intent intent) {
        
    }

    public void onCreate(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
