/*
 * Gates IronSource loads on a single SDK start and routes load results back to adapters. init
 * queues callbacks while the first start is pending and runs them all once AdSdkBridge reports
 * completion; after that, init runs its callback at once. Each load first registers its adapter
 * under a prefixed key, then starts the SDK load with a Relay. The Relay looks the adapter up
 * again by prefix plus the key the SDK reports.
 */
package com.anythink.network.ironsource;

import sdk.core.common.api.ErrorCode;
import sdk.core.common.error.LoadResult;
import sdk.mediation.wrapper.AdSdkBridge;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the IronSource SDK once and runs each init callback when it has started. Loads through
 * the SDK report to the adapter registered under the instance key ("inter_" or "rv_" plus the key).
 */
public class IronsourceATInitManager {
    private static final IronsourceATInitManager instance = new IronsourceATInitManager();
    /**
     * Holds one adapter per prefixed key. Registering a newer adapter for the same key replaces
     * the older one, so results go to the last one registered.
     */
    private final Map<String, Object> adapters = new HashMap<>();
    /**
     * Holds callbacks that are waiting for the start. It is non-empty only between the first init
     * call and the SDK's completion.
     */
    private final List<InitCallback> pending = new ArrayList<>();
    private boolean initDone;

    public interface InitCallback {
        void onFinish();
    }

    public static IronsourceATInitManager getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, InitCallback callback) {
        // Once started, the callback runs synchronously inside init.
        if (this.initDone) {
            callback.onFinish();
            return;
        }
        this.pending.add(callback);
        // Only the call that makes the list one long starts the SDK. For example, with three init
        // calls before completion, the first starts it, the next two only queue, and all three run
        // on completion. The later calls' context and app key are not used.
        if (this.pending.size() == 1) {
            AdSdkBridge.init(context, appKey, () -> {
                this.initDone = true;
                // The list is copied and cleared before any callback runs, so it is empty when
                // callbacks execute. Looping over the copy keeps a callback that touches pending
                // from disturbing the loop.
                List<InitCallback> callbacks = new ArrayList<>(this.pending);
                this.pending.clear();
                for (InitCallback c : callbacks) {
                    c.onFinish();
                }
            });
        }
    }

    public void putAdapter(String key, Object adapter) {
        this.adapters.put(key, adapter);
    }

    public void loadInterstitial(String key, IronsourceATInterstitialAdapter adapter) {
        // The adapter is registered before the load starts, so the result finds it when it
        // arrives.
        putAdapter("inter_" + key, adapter);
        // The Relay holds only the prefix; the adapter is looked up when the result arrives, using
        // the key the SDK passes back.
        AdSdkBridge.loadInterstitial(key, new Relay("inter_"));
    }

    public void loadRewardedVideo(String key, IronsourceATRewardedVideoAdapter adapter) {
        putAdapter("rv_" + key, adapter);
        AdSdkBridge.loadRewardedVideo(key, new Relay("rv_"));
    }

    /** Passes a load result to the adapter now registered under the prefixed key. */
    private final class Relay implements AdSdkBridge.LoadCallback {
        private final String prefix;

        Relay(String prefix) {
            this.prefix = prefix;
        }

        public void onAdReady(String key) {
            // If no adapter is registered under the key, get returns null, neither instanceof test
            // matches, and report does nothing.
            report(adapters.get(this.prefix + key), null);
        }

        public void onAdLoadFailed(String key, String code, String msg) {
            // A failure becomes a LoadResult built from "4001" plus the SDK's own code and
            // message.
            report(adapters.get(this.prefix + key), ErrorCode.getError("4001", code, msg));
        }

        private void report(Object adapter, LoadResult error) {
            // The adapter's type picks which listener methods are called. A null error means
            // success, and any other value reports a failure.
            if (adapter instanceof IronsourceATInterstitialAdapter) {
                IronsourceATInterstitialAdapter a = (IronsourceATInterstitialAdapter) adapter;
                if (error == null) {
                    a.loadListener.onInterstitialAdLoaded(a);
                } else {
                    a.loadListener.onInterstitialAdLoadFail(a, error);
                }
            } else if (adapter instanceof IronsourceATRewardedVideoAdapter) {
                IronsourceATRewardedVideoAdapter a = (IronsourceATRewardedVideoAdapter) adapter;
                if (error == null) {
                    a.loadListener.onRewardedVideoAdLoaded(a);
                } else {
                    a.loadListener.onRewardedVideoAdFailed(a, error);
                }
            }
        }
    }
}
