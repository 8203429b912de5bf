package com.xiaomi.gamecenter.sdk;

/** Stand-in for the SDK's OAuth sign-in provider (a sign-in service, not rebuilt here): only its type. */
public class MiOauthProvider {
}
