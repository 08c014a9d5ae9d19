/*
 * Loads GDT native ads with several parameter sets through one shared recorder. It checks that
 * each load reports either one batch of wrapped ads or one failure. A click on an express ad's
 * view must reach the listener set on its wrapper. Because the recorder is shared, the final
 * assertion checks every load's outcome in call order.
 */
package com.anythink.network.gdt;

import static com.anythink.network.HostEvents.idle;
import static com.anythink.network.HostEvents.params;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.anythink.nativead.adapter.NativeAdLoadListener;
import com.anythink.network.HostEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import sdk.core.common.api.CustomNativeEventListener;

@RunWith(RobolectricTestRunner.class)
public class GDTATAdapterTest {
    private final HostEvents host = new HostEvents();

    /**
     * Each call uses a new adapter but the same recorder. It returns the second argument of the
     * latest listener call, which is the ad list when the load succeeded.
     */
    private Object load(String... params) {
        new GDTATAdapter().loadNativeAd(RuntimeEnvironment.getApplication(), host.listener(NativeAdLoadListener.class), params(params), null);
        idle();
        return host.lastArgs[1];
    }

    @Test
    public void eachApiReportsOneBatchOfWrappedAdsOrAFailureAndExpressClicksReachTheWrapper() {
        // With unit_type "express" and ad_num 2, the list has two wrappers. Its first wrapper's
        // getAdObject() is a View, and clicking that View must fire onAdClicked on the wrapper's
        // listener.
        GDTATNativeAd express = (GDTATNativeAd) ((List<?>) load("unit_id", "pos", "unit_type", "express", "ad_num", "2")).get(0);
        HostEvents clicks = new HostEvents();
        express.setNativeEventListener(clicks.listener(CustomNativeEventListener.class));
        ((View) express.getAdObject()).performClick();
        assertEquals(List.of("onAdClicked"), clicks.events);

        load("unit_id", "pos", "unit_type", "media", "ad_num", "3");
        // ShadowLog keeps entries across loads, so this count of 3 is for the "media" load alone.
        // There is one entry per requested ad.
        assertEquals(3, ShadowLog.getLogsForTag("GDTATAdapter").stream().filter(l -> l.msg.equals("onNativeMediaVideoLoaded")).count());
        // With no unit_type or ad_num, the expected batch is one ad.
        load("unit_id", "pos");
        // ad_num "0" gives a failure with an empty code and "Ad list is empty" rather than an
        // empty batch.
        load("unit_id", "pos", "ad_num", "0");
        load("unit_id", "", "unit_type", "express");
        assertEquals(List.of("onNativeAdsLoaded 2", "onNativeAdsLoaded 3", "onNativeAdsLoaded 1",
                "onNativeAdLoadFail |Ad list is empty", "onNativeAdLoadFail 1|empty placement id"), host.events);
    }
}
