// Stand-in for the mediation host's interstitial load listener for the IronSource and Tapjoy adapters (not available here): the calls the adapters make on it.
package sdk.core.common.api;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.error.LoadResult;

public interface CustomInterstitialListener {
    void onInterstitialAdLoaded(BaseAdAdapter adapter);

    void onInterstitialAdDataLoaded(BaseAdAdapter adapter);

    void onInterstitialAdLoadFail(BaseAdAdapter adapter, LoadResult error);
}
