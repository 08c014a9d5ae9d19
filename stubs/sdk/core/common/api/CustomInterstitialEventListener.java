// Stand-in for the mediation host's interstitial show-time listener for the Tapjoy adapter (not available here): the calls the adapters make on it.
package sdk.core.common.api;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.error.LoadResult;

public interface CustomInterstitialEventListener {
    void onInterstitialAdVideoStart(BaseAdAdapter adapter);

    void onInterstitialAdVideoError(BaseAdAdapter adapter, LoadResult error);

    void onInterstitialAdVideoEnd(BaseAdAdapter adapter);

    void onInterstitialAdShow(BaseAdAdapter adapter);

    void onInterstitialAdClose(BaseAdAdapter adapter);

    void onInterstitialAdClicked(BaseAdAdapter adapter);
}
