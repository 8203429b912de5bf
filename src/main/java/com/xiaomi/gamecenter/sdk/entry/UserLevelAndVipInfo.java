package com.xiaomi.gamecenter.sdk.entry;

/** The account's level and VIP state as the float ball shows them (cleared at each login). */
public class UserLevelAndVipInfo {
}
