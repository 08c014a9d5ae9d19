// Stand-in for the mediation host's load listener for the AdMob and Audience Network adapters (not available here): the calls the adapters make on it.
package sdk.core.common.api;

import sdk.core.common.adapter.BaseAdAdapter;
import sdk.core.common.error.LoadResult;

public interface AdLoadListener {
    void onAdLoaded(BaseAdAdapter adapter);

    void onAdLoadFailed(BaseAdAdapter adapter, LoadResult error);
}
