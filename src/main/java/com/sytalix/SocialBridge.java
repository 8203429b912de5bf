/*
 * Exposes social features as static methods, most of which take a platform type and forward it
 * with the other arguments unchanged to the SocialManager singleton. Methods declared native have
 * no Java body; JNI binds them at runtime, and calling one before that throws
 * UnsatisfiedLinkError.
 */
package com.sytalix;

import com.belvilin.social.SocialManager;

import java.util.HashMap;

public final class SocialBridge {

    public static boolean isSupport(int type) {
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    /**
     * Argument order is kept: codeType first, loginType second.
     */
    public static void loginWithType(int codeType, int loginType) {
        SocialManager.getInstance().login(codeType, loginType);
    }

    /**
     * Native entry taking an int flag and a config map; its body is bound through JNI.
     */
    public static native void DNPJzTcJrrs(int success, HashMap<String, String> config);

    public static native void ZCJXwo(int success, HashMap<String, String> config);

    public static void logout2(int type) {
        SocialManager.getInstance().logout(type);
    }

    public static boolean isInited2(int type) {
        return SocialManager.getInstance().isInited(type);
    }

    public static boolean isLogined2(int type) {
        return SocialManager.getInstance().isLogined(type);
    }

    public static HashMap<String, String> getLoginResult2(int type) {
        return SocialManager.getInstance().getLoginResult(type);
    }

    public static void invite(HashMap<String, String> config) {
        SocialManager.getInstance().invite(config);
    }

    public static void login2(int type) {
        SocialManager.getInstance().login(type);
    }

    public static void share2(HashMap<String, String> config) {
        SocialManager.getInstance().share(config);
    }

    public static void openApplication2(int type) {
        SocialManager.getInstance().openApplication(type);
    }


    public static void setUserInfo2(int type, HashMap<String, String> config) {
        SocialManager.getInstance().setUserInfo(type, config);
    }

    public static HashMap<String, String> getUserInfo2(int type) {
        return SocialManager.getInstance().getUserInfo(type);
    }

    public static void updateUserInfo2(int type, int times) {
        SocialManager.getInstance().updateUserInfo(type, times);
    }

    public static native void dlplfm(int success, HashMap<String, String> config);

    public static native void fIvfUQ(int success, HashMap<String, String> config);

    /**
     * Takes an int index where SocialAgent.askPeopleForSomething takes a ResultCallback; the
     * manager receives the index as given.
     */
    public static void askPeopleForSomething2(int scenario,String[] peoples, String title, String label, int index) {
        SocialManager.getInstance().askPeopleForSomething(scenario, peoples, title, label, index);
    }

    public static native void GezlFUWHLrMMmRme(HashMap<String, String> config);

    public static native void LMClVNfpopFQhkjbs(HashMap<String, String> config);

    public static void launchPage2(int type, String name, String path) {
        SocialManager.getInstance().launchPage(type, name, path);
    }

    public static void launchMiniProgram2(int type, String username, String path) {
        SocialManager.getInstance().launchMiniProgram(type, username, path);
    }

    /**
     * 是否可以邀请
     */
    public static boolean checkInviteEnable(HashMap<String, String> config) {
        // Unlike most methods here, takes a config map instead of a platform type.
        return SocialManager.getInstance().inviteEnable(config);
    }

    /**
     * Empty body: calling it has no effect.
     */
    public static void doNothing() {
    }

    /**
     * Native method taking two ints; like the other native declarations, it has no Java
     * implementation.
     */
    public static native void lwAhIC(int type, int times);

    public static native void YSDQ(HashMap<String, String> config);
}
