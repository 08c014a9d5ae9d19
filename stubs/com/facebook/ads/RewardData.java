// Stand-in for the Facebook Audience Network SDK (not available here): plain behaviour, only the members this project calls.
package com.facebook.ads;

/** The user id and reward data a rewarded load passes on. */
public class RewardData {
    private final String userId;
    private final String data;

    public RewardData(String userId, String data) {
        this.userId = userId;
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public String getData() {
        return data;
    }
}
