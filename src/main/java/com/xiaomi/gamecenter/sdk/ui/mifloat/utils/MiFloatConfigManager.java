/*
 * One shared instance holds the float settings text, the login result, the level and VIP info and
 * the account props. Each setter replaces its field, so the latest call wins and a null argument
 * clears that value.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

/** What the float ball shows: the server's float settings, the last login and the account's level and props. */
public class MiFloatConfigManager {
    /**
     * Created when the class loads, so getInstance returns this same object every time.
     */
    private static final MiFloatConfigManager INSTANCE = new MiFloatConfigManager();

    private String config;
    private LoginResult loginResult;
    private UserLevelAndVipInfo userLevelAndVipInfo;
    private MilinkAccountProps milinkAccountProps;

    public static MiFloatConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
        this.userLevelAndVipInfo = info;
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
        this.milinkAccountProps = props;
    }
}
