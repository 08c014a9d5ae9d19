// Stand-in for the mediation host's rewarded video show-time listener for the AdMob and Audience Network adapters (not available here): the calls the adapters make on it.
package sdk.core.common.api;

import sdk.core.common.adapter.BaseAdAdapter;

public interface RewardedVideoEventListener {
    void onVideoPlayStart(BaseAdAdapter adapter);

    void onVideoPlayEnd(BaseAdAdapter adapter);

    void onReward(BaseAdAdapter adapter);

    void onAdClosed(BaseAdAdapter adapter);

    void onAdClicked(BaseAdAdapter adapter);
}
