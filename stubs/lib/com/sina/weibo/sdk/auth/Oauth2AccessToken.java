// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.Oauth2AccessToken), not the real library.
// The token a successful sign-in would give; this build never produces one.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String token;
    private final String uid;

    public Oauth2AccessToken(String token, String uid) {
        this.token = token;
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
