// Stand-in for the mediation host's rewarded video show-time listener for the Tapjoy adapter (not available here): the calls the adapters make on it.
package sdk.core.common.api;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.error.LoadResult;

public interface CustomRewardedVideoEventListener {
    void onRewardedVideoAdPlayStart(BaseAdAdapter adapter);

    void onRewardedVideoAdPlayFailed(BaseAdAdapter adapter, LoadResult error);

    void onRewardedVideoAdPlayEnd(BaseAdAdapter adapter);

    void onReward(BaseAdAdapter adapter);

    void onRewardedVideoAdClosed(BaseAdAdapter adapter);

    void onRewardedVideoAdPlayClicked(BaseAdAdapter adapter);
}
