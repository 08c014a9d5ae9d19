// Stand-in for the Google Mobile Ads SDK (not available here): plain behaviour, only the members this project calls.
package com.google.android.gms.ads.reward;

/** The reward handed to onRewarded; carries nothing. */
public class RewardItem {
}
