/*
 * Wraps the Google Mobile Ads SDK in one process-wide singleton that the game engine drives by
 * banner id or ad unit id. Banners are placed in design coordinates and scaled to the real screen,
 * while interstitials and a single rewarded video are preloaded and report back through
 * CommonFunction callbacks. initialize must run first, because until then the add methods do
 * nothing and the slot lists stay null. View work is posted to the current activity's UI thread
 * through SmartApplication and is skipped when there is no activity. Full-screen ads hold the app
 * session lock from show until close, and a failed load blocks reloads for 60 seconds.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dorsatro.secretlove.SmartApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    /**
     * Created lazily by getInstance under the class lock and never reset.
     */
    private static AdManager instance;
    /**
     * Set once by initialize and never cleared, so destroyAll leaves the manager able to take new
     * slots.
     */
    private boolean initialized = false;
    /**
     * Stays null until initialize, so showBanner and hideBanner check for null instead of reading
     * initialized.
     */
    private List<BannerSlot> banners = null;
    private List<InterstitialSlot> interstitials = null;
    /**
     * Only one rewarded slot is kept, and a later addRewardedVideo replaces it.
     */
    private RewardedVideoSlot rewardedVideo = null;

    private AdManager() {
    }

    /**
     * Every load and reload builds a fresh request, so consent is read again each time and a
     * change applies to the next load.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Add test devices
        builder.addTestDevice("EBB079FA3BECF22592944B7E6B270503");
        builder.addTestDevice("BC8D34616F58E0A69537904BCFBA0593");
        builder.addTestDevice("88999AF20CF8D2B59BA4798B6969C8A6");
        builder.addTestDevice("074AB24603BA700ED1F5354A60325735");
        builder.addTestDevice("386CF00D81F3384215CC71E6526DBD7C");
        builder.addTestDevice("CD9F6980F208E39CE271BCC0FA3089BA");
        if(!ConsentManager.getInstance().hasConsent()){
            Bundle extras = new Bundle();
            extras.putString("npa", "1");            // Use only non-personalized ads.
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }


    /**
     * synchronized keeps two threads from each creating their own instance on the first call.
     */
    public static synchronized AdManager getInstance() {
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }
        return AdManager.instance;
    }

    /**
     * The completion listener is empty, so nothing waits for SDK start-up: the lists are created
     * and the flag set at once, and repeat calls return immediately.
     */
    public synchronized void initialize(String appId) {
        if (this.initialized) return;

        MobileAds.initialize(SmartApplication.getInstance(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        banners = new ArrayList<>();
        interstitials = new ArrayList<>();
        this.initialized = true;

    }

    /**
     * Only banners take lifecycle pause and resume; interstitial and rewarded slots keep no paused
     * state here.
     */
    public void pauseAll() {
        if (!this.initialized) return;

        for (BannerSlot banner : banners) {
            banner.pause();
        }
    }

    public void resumeAll() {
        if (!this.initialized) return;

        for (BannerSlot banner : banners) {
            banner.resume();
        }
    }

    /**
     * Holds one AdView inside its own transparent container, which stays detached from the ads
     * layout until show. The ad therefore loads while off-screen.
     */
    private class BannerSlot extends AdListener {
        private int id;
        private AdView adView;
        private String adUnitId;
        private FrameLayout container;
        /**
         * Package-private pixel size of the scaled box (adWidth by adHeight). It sizes the AdView
         * in its container and the container in the ads layout.
         */
        FrameLayout.LayoutParams layoutParams;
        /**
         * posX and posY are in design units, and designWidth/designHeight against
         * screenWidth/screenHeight give the mapping to pixels.
         */
        private float posX;
        private float posY;
        private float baseWidth;
        private float baseHeight;
        private float designWidth;
        private float designHeight;
        private float screenWidth;
        private float screenHeight;
        /**
         * Updated at once on the caller's thread, so repeated show or hide calls are dropped even
         * before the posted UI work runs.
         */
        private boolean shown;


        /**
         * createView is posted to the UI thread, so container and adView stay null until it runs;
         * show, hide, pause and resume are no-ops until then. With no activity the view is never
         * built and the slot stays inert.
         */
        BannerSlot(final int id, String adUnitId, float posX, float posY, float baseWidth, float baseHeight, float designWidth, float designHeight, float screenWidth, float screenHeight) {
            this.id = id;
            this.adUnitId = adUnitId;
            this.posX = posX;
            this.posY = posY;
            this.baseWidth = baseWidth;
            this.baseHeight = baseHeight;
            this.designWidth = designWidth;
            this.designHeight = designHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.shown = false;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createView();
                    }
                });
            }
        }

        private void createView() {
            Context context = SmartApplication.getInstance();

            container = new FrameLayout(context);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.INVISIBLE);


            // The base size is taken as dp and truncated to an int before conversion, so 320 dp at
            // density 3 gives 960 px.
            int adWidth = DensityUtils.dpToPx(context, (int) baseWidth);
            int adHeight = DensityUtils.dpToPx(context, (int) baseHeight);
            float scaleX = 1.0f;
            float scaleY = 1.0f;
            // Scale by height on wide screens, by width otherwise
            if (screenHeight / screenWidth < 1.5f) {
                // Here the banner box covers baseHeight * 2 / designHeight of the screen height,
                // and the width follows by the same factor to keep the aspect ratio.
                scaleY = screenHeight * (baseHeight * 2.0f / designHeight) / adHeight;
                scaleX = scaleY;
            } else {
                // Example: screen 1080x1920 gives a ratio of 1.78, so this branch runs; with
                // baseWidth 320 and designWidth 720 the box covers 1080 * 640 / 720 = 960 px, and
                // at 960 base px scaleX is 1.0.
                scaleX = screenWidth * (baseWidth * 2.0f / designWidth) / adWidth;
                scaleY = scaleX;
            }
            // Both axes use one factor, so the box keeps the base aspect ratio; the int cast drops
            // fractional pixels.
            adWidth = (int) (adWidth * scaleX);
            adHeight = (int) (adHeight * scaleY);

            float density = context.getResources().getDisplayMetrics().density;
            // Factor that stretches the fixed-size AdView to fill the scaled box. With adWidth 1280
            // and density 3: (1280 / 3) / 320 = 1.333.
            float adScaleFactor = adWidth / density / baseWidth;

            adView = new AdView(context);
            adView.setAdUnitId(adUnitId);

            // Any other size falls back to the standard banner, but the scaling above still uses
            // the passed base dimensions.
            if (baseWidth == 300 && baseHeight == 250) { // MEDIUM_RECTANGLE 사이즈
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            } else {
                adView.setAdSize(AdSize.BANNER);
            }

            // setScale is a draw-time transform, so layout bounds stay adWidth by adHeight while
            // the fixed-size ad is drawn larger.
            adView.setScaleX(adScaleFactor);
            adView.setScaleY(adScaleFactor);
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = adWidth;
            layoutParams.height = adHeight;
            // Centers the box horizontally on posX; with posX 360 of a 720 design, a 1080 px
            // screen and adWidth 960, x = 540 - 480 = 60.
            container.setX(posX / designWidth * screenWidth - adWidth / 2.0f);
            // posY counts up from the bottom of the design area. With posY 0 the top edge sits
            // adHeight / 2 above the bottom, so half the banner is below the screen.
            container.setY(screenHeight - adHeight / 2.0f - posY / designHeight * screenHeight);
            container.addView(adView, layoutParams);
            // The listener and load start while the container is still invisible and detached, so
            // a later show can display an ad that has already loaded.
            adView.setAdListener(this);
            adView.loadAd(buildAdRequest());
        }

        /**
         * Makes the container invisible and then detaches it; the parent check lets this run when
         * the container was never attached.
         */
        private void hideView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.setVisibility(View.INVISIBLE);
                        FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                        if (adsLayout != null && container.getParent() != null) {
                            adsLayout.removeView(container);
                        }
                    }
                });
            }
        }

        /**
         * Attaches only when the container has no parent, so repeated shows never add it twice; if
         * the ads layout is null the container is marked visible but stays unattached.
         */
        private void showView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                        if (adsLayout != null && container.getParent() == null) {
                            adsLayout.addView(container, layoutParams);
                        }
                        container.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
        /**
         * pause and resume do nothing before createView has built adView.
         */
        public void pause() {
            if (adView == null) return;

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.pause();
                    }
                });
            }
        }

        public void resume() {
            if (adView == null) return;

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.resume();
                    }
                });
            }
        }

        /**
         * show and hide flip shown on the caller's thread and hand the view change to the UI
         * thread, so the last call decides the final visibility.
         */
        public void show() {
            if (container == null || shown) return;
            shown = true;
            showView();
        }

        public int getId() {
            return id;
        }

        public void hide() {
            if (container == null || !shown) return;
            shown = false;
            hideView();
        }

        /**
         * hide runs first so its removal is queued before adView.destroy. The slot stays in the
         * banners list; only destroyAll clears it.
         */
        public void destroy() {
            if (adView == null) return;
            hide();

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.destroy();
                    }
                });
            }
        }
    }

    /**
     * Keeps one InterstitialAd per ad unit, loaded on construction and reloaded after close or
     * when isReady is polled. loading covers a request in flight and the 60-second cooldown after
     * a failure; loaded and shown track the current ad.
     */
    private class InterstitialSlot extends AdListener {
        private InterstitialAd interstitialAd;
        private String adUnitId;
        /**
         * Each showAd call overwrites this, and it decides whether the ready, reward and failed
         * callbacks fire.
         */
        private boolean autoShow;
        private boolean loaded;
        private boolean shown;
        private boolean loading;

        InterstitialSlot(String adUnitId, boolean autoShow) {
            this.autoShow = autoShow;
            this.loading = false;
            this.loaded = false;
            this.shown = false;
            this.adUnitId = adUnitId;

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });
            }
        }

        /**
         * Creates the ad object once, on the UI thread. Later loads reuse it through reloadAd.
         */
        private void loadAd() {
            Context context = SmartApplication.getInstance();
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.setAdListener(this);
            loading = true;
            interstitialAd.loadAd(buildAdRequest());
        }

        /**
         * Skips while a request or cooldown is under way, while an ad is waiting, or while one is
         * on screen. loading is set before posting so a second poll cannot queue another request.
         */
        private void reloadAd() {
            if (interstitialAd == null || loading || loaded || shown) return;

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                loading = true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd(buildAdRequest());
                    }
                });
            }
        }

        /**
         * In autoShow mode a close counts as the reward, reported before the close notice. shown
         * must be cleared before reloadAd, which returns early while shown is true.
         */
        @Override
        public void onAdClosed() {
            if (autoShow && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReward();
            }
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialClosed();
            }
            shown = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadAd();
        }

        /**
         * loading stays true for 60 s, so isReady cannot start a new request until the timer ends;
         * the next poll after that reloads.
         */
        @Override
        public void onAdFailedToLoad(int error) {
            loaded = false;
            new CountDownTimer(60000, 1000) {
                public void onFinish() {
                    loading = false;  //fire when time ends
                }

                public void onTick(long ml) {   // called every interval of 1s

                }
            }.start();
        }

        /**
         * The ready callback fires only in autoShow mode; otherwise the engine learns of the ad by
         * polling isReady.
         */
        @Override
        public void onAdLoaded() {
            loading = false;
            loaded = true;
            if (autoShow && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialReady();
            }
        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdClicked() {

        }

        /**
         * Clearing loaded stops the same ad being shown twice, and shown blocks reloads until
         * onAdClosed.
         */
        @Override
        public void onAdOpened() {
            loaded = false;
            shown = true;
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialStarted();
            }
        }

        /**
         * Polling doubles as the reload trigger, since each call may start a load when the slot is
         * idle. It returns true only for a loaded ad that is not on screen.
         */
        public boolean isReady() {
            if (interstitialAd == null) return false;

            reloadAd();
            return loaded && !shown;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        /**
         * The session lock is taken before show is posted. If there is no activity nothing happens
         * and no callback fires, and failure is reported only in autoShow mode.
         */
        public void showAd(boolean autoShow) {
            this.autoShow = autoShow;
            if (this.isReady()) {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.show();
                        }
                    });
                }
            } else if (this.autoShow && CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialFailed();
            }
        }
    }

    /**
     * Unlike the interstitial slot, each load builds a new RewardedAd. loadAd returns early while
     * loading, rewardReady or showing is set.
     */
    private class RewardedVideoSlot extends RewardedAdCallback {
        private RewardedAd rewardedAd;
        private String adUnitId;
        private boolean loading = false;
        private boolean rewardReady = false;
        private boolean showing = false;

        RewardedVideoSlot(String adUnitId) {
            this.adUnitId = adUnitId;
            this.loadAd();
        }

        /**
         * Must run on the UI thread; the slot itself receives the show callbacks.
         */
        private void presentAd() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                rewardedAd.show(activity, this);
            }
        }

        /**
         * showing is cleared before loadAd, which returns early while it is true.
         */
        @Override
        public void onRewardedAdClosed() {
            if (CommonFunction.getInstance().getVideoCallback()){
                CommonFunction.onAdsVideoClosed();
            }
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            this.loadAd();
        }

        /**
         * Clearing rewardReady drops the ad that failed to show, so loadAd fetches a new one.
         */
        @Override
        public void onRewardedAdFailedToShow(int error) {
            if (CommonFunction.getInstance().getVideoCallback()){
                CommonFunction.onAdsVideoFailed();
            }
            rewardReady = false;
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            this.loadAd();
        }

        /**
         * Clearing rewardReady here makes isReady report false during playback.
         */
        @Override
        public void onRewardedAdOpened() {
            rewardReady = false;
            showing = true;
            if (CommonFunction.getInstance().getVideoCallback()){
                CommonFunction.onAdsVideoStarted();
            }
        }

        /**
         * The reward callback is separate from the close callback, so the engine can get a reward
         * and a close for the same video.
         */
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            if (CommonFunction.getInstance().getVideoCallback()){
                CommonFunction.onAdsVideoReward();
            }
        }

        /**
         * loading is set on the caller's thread before posting. With no activity it stays false,
         * so the next isReady tries again.
         */
        private void loadAd() {
            if (loading || rewardReady || showing) return;

            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                this.loading = true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Context context = SmartApplication.getInstance();
                        rewardedAd = new RewardedAd(context, adUnitId);
                        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                            @Override
                            public void onRewardedAdLoaded() {
                                loading = false;
                                rewardReady = true;
                                if (CommonFunction.getInstance().getVideoCallback()){
                                    CommonFunction.onAdsVideoReady();
                                }
                            }

                            @Override
                            public void onRewardedAdFailedToLoad(int errorCode) {
                                rewardReady = false;
                                new CountDownTimer(60000, 1000) {
                                    public void onFinish() {
                                        loading = false;  //fire when time ends
                                    }

                                    public void onTick(long ml) {   // called every interval of 1s

                                    }
                                }.start();
                            }
                        };

                        rewardedAd.loadAd(buildAdRequest(), adLoadCallback);
                    }
                });
            }
        }

        /**
         * The session lock is taken before presentAd is posted, and onRewardedAdClosed or
         * onRewardedAdFailedToShow releases it.
         */
        public void show() {
            if (this.isReady()) {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            presentAd();
                        }
                    });
                }
            } else if (CommonFunction.getInstance().getVideoCallback()){
                CommonFunction.onAdsVideoFailed();
            }
        }

        /**
         * Each poll can start a load when the slot is idle, and it reports true only when an ad is
         * loaded and not playing.
         */
        public boolean isReady() {
            this.loadAd();
            return rewardReady && !showing;
        }
    }

    /**
     * Only banners get destroy; interstitial and rewarded slots are just dropped from the manager.
     */
    public void destroyAll() {
        if (!this.initialized) return;

        for (BannerSlot banner : banners) {
            banner.destroy();
        }
        banners.clear();
        interstitials.clear();
        rewardedVideo = null;
    }

    /**
     * Duplicate ids are accepted, and showBanner and hideBanner act on the first match only.
     */
    public void addBanner( int id, String adUnitId, float posX, float posY, float baseWidth, float baseHeight, float designWidth, float designHeight, float screenWidth, float screenHeight ) {
        if (!this.initialized) return;

        BannerSlot banner = new BannerSlot(id, adUnitId, posX, posY, baseWidth, baseHeight, designWidth, designHeight, screenWidth, screenHeight);
        banners.add(banner);
    }

    /**
     * An unknown id does nothing.
     */
    public void showBanner( int id ) {
        if (banners == null) return;

        for (BannerSlot banner : banners) {
            if (banner.getId() == id) {
                banner.show();
                break;
            }
        }
    }

    public void hideBanner( int id ) {
        if (banners == null) return;

        for (BannerSlot banner : banners) {
            if (banner.getId() == id) {
                banner.hide();
                break;
            }
        }
    }

    /**
     * The same ad unit id can be added twice, and lookups act on the first match.
     */
    public void addInterstitial( String adUnitId, boolean autoShow ) {
        if (!this.initialized) return;

        InterstitialSlot slot = new InterstitialSlot(adUnitId, autoShow);
        interstitials.add(slot);
    }

    /**
     * An empty id means any slot: slots are polled in order until one is ready, and each poll may
     * start a reload. A named id checks only the first match and gives false when none matches.
     */
    public boolean isInterstitialReady( String adUnitId ) {
        if (interstitials == null) return false;
        boolean result = false;
        if (adUnitId.isEmpty()) {
            for (InterstitialSlot slot : interstitials) {
                if (slot.isReady() == false) continue;
                result = true;
                break;
            }
        } else {
            for (InterstitialSlot slot : interstitials) {
                if (slot.getAdUnitId().contentEquals(adUnitId) == false) continue;
                result = slot.isReady();
                break;
            }
        }
        return result;
    }

    /**
     * Unlike isInterstitialReady, an empty id has no wildcard meaning here. An unknown id shows
     * nothing and fires no failed callback.
     */
    public void showInterstitial( String adUnitId, boolean autoShow ) {
        if (interstitials == null) return;

        for (InterstitialSlot slot : interstitials) {
            if (slot.getAdUnitId().contentEquals(adUnitId) == false) continue;
            slot.showAd(autoShow);
            break;
        }
    }

    /**
     * Loading starts as soon as the slot is built.
     */
    public void addRewardedVideo( String adUnitId ) {
        if (!this.initialized) return;

        rewardedVideo = new RewardedVideoSlot(adUnitId);
    }

    /**
     * Does nothing before addRewardedVideo, and then fires no failed callback.
     */
    public void showRewardedVideo() {
        if (rewardedVideo == null) return;

        rewardedVideo.show();
    }

    /**
     * Gives false before addRewardedVideo; after that, each call may also start a load.
     */
    public boolean isRewardedVideoReady() {
        if (rewardedVideo == null) return false;

        return rewardedVideo.isReady();
    }
}
