// Stand-in for the mediation host's rewarded video load listener for the IronSource and Tapjoy adapters (not available here): the calls the adapters make on it.
package sdk.core.common.api;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.error.LoadResult;

public interface CustomRewardedVideoListener {
    void onRewardedVideoAdLoaded(BaseAdAdapter adapter);

    void onRewardedVideoAdDataLoaded(BaseAdAdapter adapter);

    void onRewardedVideoAdFailed(BaseAdAdapter adapter, LoadResult error);
}
