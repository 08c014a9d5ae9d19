// Stand-in for the Google Mobile Ads SDK (not available here): plain behaviour, only the members this project calls.
package com.google.ads.mediation.admob;

/** Only its class object is used, as the key of a request's network extras. */
public final class AdMobAdapter {
}
