/*
 * Manages in-game ads from one shared instance: init prepares the image library and four empty
 * lists, then addAd, addInterstitial and loadRewardedVideo create ad objects that each build their
 * views or start their loads on the UI thread. Show, hide and readiness calls look ads up by
 * integer id or by placement string and forward to the matching object. Banner and native ads are
 * placed in a shared ads layout from coordinates given against a reference size, while
 * interstitial and rewarded objects keep loading and showing flags and report through
 * CommonFunction callbacks. init must run first; until it has, every other public method except
 * getInstance returns early or returns false, the rewarded-video ones because no video object can
 * exist before it.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.dorsatro.secretlove.SmartApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AdManager2
{

    /**
     * Created lazily by getInstance and never replaced, so every caller shares the lists below.
     */
    private static AdManager2 instance = null;
    private boolean initialized = false;
    /**
     * The four lists stay null until init creates them; the public methods test initialized rather
     * than the lists, which is why init must come first.
     */
    private List<BannerAd> bannerAds = null;
    private List<NativeBannerAd> nativeBannerAds = null;
    private List<NativeAd> nativeAds = null;
    private List<InterstitialAd> interstitialAds = null;

    /**
     * Holds at most one rewarded video; each loadRewardedVideo call replaces it with a new object,
     * whatever its placement.
     */
    private RewardedVideoAd rewardedVideoAd = null;

    private AdManager2() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized AdManager2 getInstance() {
        if (instance == null)
            instance = new AdManager2();
        return instance;
    }

    /**
     * Synchronized and guarded by initialized, so only the first call does any work and repeated
     * calls return at once.
     */
    public synchronized void init(final String appID, final String appKey) {
        if (initialized)
            return;
        // The two calls on e_2 are posted only when an activity exists; initialized is set below
        // either way, so a later init call returns without posting them.
        final Activity activity = SmartApplication.getInstance().getActivity();
        final Context context = SmartApplication.getInstance();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    a.b.b.b.e_2.a(context, appID, appKey);
                    a.b.b.b.e_2.a(true);
                }
            });
        }
        // Fresco has to be initialized before any SimpleDraweeView is created, as NativeAdRenderer
        // does when it binds an ad.
        Fresco.initialize(SmartApplication.getInstance());
        bannerAds = new ArrayList<BannerAd>();
        nativeBannerAds = new ArrayList<NativeBannerAd>();
        nativeAds = new ArrayList<NativeAd>();
        interstitialAds = new ArrayList<InterstitialAd>();
        initialized = true;
    }

    /**
     * Returns the readiness of the first interstitial whose placement matches, or false when none
     * matches. Each InterstitialAd.isReady call can also post a new load, so this query may start
     * loading as a side effect.
     */
    public boolean isReady(String placement) {
        if (initialized == false)
            return false;
        if (interstitialAds == null)
            return false;
        // An empty placement asks whether any interstitial is ready.
        if (placement.isEmpty()) {
            for (InterstitialAd iAd : interstitialAds) {
                if (iAd.isReady())
                    return true;
            }
            return false;
        }
        // addInterstitial does not reject repeated placements; only the first one added is ever
        // consulted here.
        for (InterstitialAd iAd : interstitialAds) {
            if (iAd.getPlacement().contentEquals(placement)) {
                return iAd.isReady();
            }
        }
        return false;
    }

    /**
     * Only native banners are searched, and unlike showAd the loop does not stop, so every native
     * banner with this id is shown.
     */
    public void showNativeAd(int id) {
        if (initialized == false)
            return;
        if (nativeBannerAds.size() <= 0)
            return;
        for (NativeBannerAd nAd : nativeBannerAds) {
            if (nAd.id == id) {
                nAd.show();
            }
        }
    }

    /**
     * Searches banners, then native banners, then 300 by 250 native ads, and shows only the first
     * match, so an id used in two lists reaches the earlier list only. An unknown id does nothing.
     */
    public void showAd(int id) {
        if (initialized == false)
            return;
        boolean bHandled = false;
        for (BannerAd bAd : bannerAds) {
            if (bAd.getId() == id) {
                bAd.show();
                bHandled = true;
                break;
            }
        }

        if (bHandled)
            return;
        for (NativeBannerAd nAd : nativeBannerAds) {
            if (nAd.getId() == id) {
                nAd.show();
                bHandled = true;
                break;
            }
        }

        if (bHandled)
            return;
        for (NativeAd nAd : nativeAds) {
            if (nAd.getId() == id) {
                nAd.show();
                bHandled = true;
                break;
            }
        }
    }

    /**
     * Forwards to the first interstitial with this placement. An unknown placement triggers no
     * callback at all, whereas a known but unready one reports failure in autoShow mode.
     */
    public void showInterstitial(String placement, boolean autoShow) {
        if (initialized == false)
            return;
        if (interstitialAds == null)
            return;
        for (InterstitialAd iAd : interstitialAds) {
            if (iAd.getPlacement().contentEquals(placement)) {
                iAd.showWhenReady(autoShow);
                return;
            }
        }
    }

    /**
     * Picks the ad kind from isNative and the exact size: native at 300 by 250 becomes a NativeAd,
     * native at 320 by 50 a NativeBannerAd, and any non-native size a BannerAd. Ids are not
     * checked for duplicates. phoneWidth and phoneHeight become each ad's reference size and
     * screenWidth and screenHeight its container size.
     */
    public void addAd(int id, String unitId, float x, float y, float width, float height, float phoneWidth, float phoneHeight,
                      float screenWidth, float screenHeight, boolean isNative) {
        if (initialized == false)
            return;
        if (isNative) {
            // Exact float comparison, so a native slot of 300.5 by 250 becomes a native banner.
            if ((width == 300.0f) && (height == 250.0f)) {
                NativeAd nAd = new NativeAd(id, unitId, x, y, width, height, phoneWidth, phoneHeight, screenWidth, screenHeight);
                nativeAds.add(nAd);

            }
            else {
                NativeBannerAd nAd = new NativeBannerAd(id, unitId, x, y, width, height, phoneWidth, phoneHeight, screenWidth,
                        screenHeight);
                nativeBannerAds.add(nAd);
            }
        }
        else {
            BannerAd bAd = new BannerAd(id, unitId, x, y, width, height, phoneWidth, phoneHeight, screenWidth, screenHeight);
            bannerAds.add(bAd);
        }
    }

    /**
     * Does nothing until loadRewardedVideo has created an object; RewardedVideoAd.show reports
     * failure itself when the video is not ready.
     */
    public void showRewardedVideo() {
        if (rewardedVideoAd == null)
            return;

        rewardedVideoAd.show();
    }

    /**
     * Always passes true for isNative, so the size alone picks NativeAd or NativeBannerAd.
     */
    public void addNativeAd(int id, String unitId, float x, float y, float width, float height, float phoneWidth, float phoneHeight,
                            float screenWidth, float screenHeight, boolean useApplovinNative) {
        addAd(id, unitId, x, y, width, height, phoneWidth, phoneHeight, screenWidth, screenHeight, true);
    }

    /**
     * Mirrors showNativeAd: native banners only, and every entry with this id is hidden.
     */
    public void hideNativeAd(int id) {
        if (initialized == false)
            return;

        if (nativeBannerAds.size() <= 0)
            return;

        for (NativeBannerAd nAd : nativeBannerAds) {
            if (nAd.id == id) {
                nAd.hide();
            }
        }
    }

    /**
     * Same lookup order and first-match rule as showAd.
     */
    public void hideAd(int id) {
        if (initialized == false)
            return;

        boolean bHandled = false;
        for (BannerAd bAd : bannerAds) {
            if (bAd.getId() == id) {
                bAd.hide();
                bHandled = true;
                break;
            }
        }
        if (bHandled)
            return;
        for (NativeBannerAd nAd : nativeBannerAds) {
            if (nAd.getId() == id) {
                nAd.hide();
                bHandled = true;
                break;
            }
        }

        if (bHandled)
            return;
        for (NativeAd nAd : nativeAds) {
            if (nAd.getId() == id) {
                nAd.hide();
                bHandled = true;
                break;
            }
        }
    }

    /**
     * Each call adds a new object that starts its own load, even when the placement already
     * exists; isReady and showInterstitial reach only the first.
     */
    public void addInterstitial(String placement, boolean autoShow) {
        if (initialized == false)
            return;
        InterstitialAd iAd = new InterstitialAd(placement, autoShow);
        interstitialAds.add(iAd);
    }

    /**
     * The previous object is replaced in the field, not reused.
     */
    public void loadRewardedVideo(String placement) {
        if (initialized == false)
            return;

        rewardedVideoAd = new RewardedVideoAd(placement);
    }

    /**
     * May post a reload as a side effect through RewardedVideoAd.isReady.
     */
    public boolean isRewardedVideoReady() {
        if (rewardedVideoAd == null)
            return false;

        return rewardedVideoAd.isReady();
    }

    /**
     * Only native banners keep a stored height for this, so banners and 300 by 250 native ads
     * ignore offsets.
     */
    public void setNativeAdOffset(int id, float offset) {
        if (initialized == false)
            return;

        if (nativeBannerAds.size() <= 0)
            return;

        for (NativeBannerAd nAd : nativeBannerAds) {
            if (nAd.id == id) {
                nAd.setOffset(offset);
            }
        }
    }

    /**
     * Tracks one placement with three flags: loading while a request is pending, loaded from c()
     * until b(info) starts a show, and showing from b(info) until a(info) or a(error). isReady is
     * true only when loaded and not showing, and reloadIfNeeded starts a request only when all
     * three flags are false.
     */
    private class InterstitialAd implements a.b.d.b.b_2
    {

        private String placement;
        private boolean autoShow;
        private boolean loading;
        private boolean loaded;
        private boolean showing;
        /**
         * Stays null until the posted loadAd has run; if no activity existed at construction it is
         * never created and every readiness check returns false.
         */
        private a.b.d.b.a_2 interstitialAd;

        InterstitialAd(String position, boolean showAutomatically) {
            autoShow = showAutomatically;
            loading = false;
            loaded = false;
            showing = false;
            placement = position;

            // The load is posted to the UI thread, so all flags read false until it runs.
            final Activity activity = SmartApplication.getInstance().getActivity();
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
         * This object is registered as listener and loading is set before a() is called, so
         * loading is already true when that call runs. The application context is used here, while
         * RewardedVideoAd uses the activity.
         */
        private void loadAd() {
            final SmartApplication smartApp = SmartApplication.getInstance();
            interstitialAd = new a.b.d.b.a_2(smartApp, placement);
            interstitialAd.a(this);
            loading = true;
            interstitialAd.a();
        }

        public String getPlacement() { return placement; }

        /**
         * Calling it can post a reload when the object is idle, for example once a failed load's
         * one-minute wait has cleared loading.
         */
        public boolean isReady() {
            if (interstitialAd == null)
                return false;

            reloadIfNeeded();
            return loaded && !showing;
        }

        /**
         * loading is set before the post rather than inside it, so repeated calls before the UI
         * thread runs post only one request. With no activity nothing is posted and loading stays
         * false, so the next call tries again.
         */
        private void reloadIfNeeded() {
            if (interstitialAd == null)
                return;
            if (loading || loaded || showing)
                return;

            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                loading = true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.a();
                    }
                });
            }
        }

        /**
         * autoShow is overwritten on every call, which changes how c(), a(error) and a(info)
         * report later. The session lock is taken before the show is posted and is released in
         * a(info), or in a(error) when playback fails. If the ad is not ready, failure is reported
         * at once in autoShow mode and nothing is reported otherwise.
         */
        public void showWhenReady(boolean autoShowWhenReady) {
            autoShow = autoShowWhenReady;
            if (isReady()) {
                final Activity activity = SmartApplication.getInstance().getActivity();
                // If the ad is ready but no activity exists, nothing is posted, the lock is not
                // taken and no callback fires.
                if (activity != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAd.b();
                        }
                    });
                }
            }
            else {
                if (autoShow) {
                    if (CommonFunction.getInstance().getInterstitialCallback())
                        CommonFunction.onAdsInterstitialFailed();
                }
            }
        }

        /**
         * loading stays true for the whole wait, which blocks reloadIfNeeded; when the timer
         * clears it nothing reloads by itself, and the next isReady call starts the request.
         */
        @Override
        public void b(final a.b.b.b.g adError) {
            loaded = false;
            // Allow loading again after one minute.
            new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) { }
                public void onFinish() { loading = false; }
            }.start();
        }

        /**
         * The ready callback goes out only in autoShow mode, and showWhenReady may have changed
         * that mode since construction.
         */
        @Override
        public void c() {
            loading = false;
            loaded = true;

            if (autoShow)
                if (CommonFunction.getInstance().getInterstitialCallback())
                    CommonFunction.onAdsInterstitialReady();
        }

        /**
         * Failure is reported only in autoShow mode. As with rewarded video, both flags are reset
         * and the lock is released before reloadIfNeeded.
         */
        @Override
        public void a(final a.b.b.b.g adError) {
            if (autoShow)
                if (CommonFunction.getInstance().getInterstitialCallback())
                    CommonFunction.onAdsInterstitialFailed();

            loaded = false;
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfNeeded();
        }

        /**
         * The callbacks with empty bodies leave all flags unchanged.
         */
        @Override
        public void a() { }

        @Override
        public void b() { }

        @Override
        public void c(final a.b.b.b.a_2 adInfo) { }

        /**
         * Clearing loaded and setting showing keeps isReady false for the whole show and keeps
         * reloadIfNeeded idle until a(info) or a(error) clears showing. The started callback goes
         * out whatever autoShow is.
         */
        @Override
        public void b(final a.b.b.b.a_2 adInfo) {
            loaded = false;
            showing = true;

            if (CommonFunction.getInstance().getInterstitialCallback())
                CommonFunction.onAdsInterstitialStarted();
        }

        /**
         * The reward callback depends on autoShow but the closed callback does not. loaded was
         * cleared in b(info), so once showing is cleared all three flags are false and
         * reloadIfNeeded starts the next load at once, given an activity.
         */
        @Override
        public void a(final a.b.b.b.a_2 adInfo) {
            if (autoShow)
                if (CommonFunction.getInstance().getInterstitialCallback())
                    CommonFunction.onAdsInterstitialReward();

            if (CommonFunction.getInstance().getInterstitialCallback())
                CommonFunction.onAdsInterstitialClosed();

            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfNeeded();
        }
    }

    /**
     * Same flag scheme as InterstitialAd, with rewarded in the place of showing: set in e(info),
     * cleared in a(info) and a(error, info). Its callbacks depend only on getVideoCallback, with
     * no autoShow mode.
     */
    private class RewardedVideoAd implements a.b.f.b.b_2
    {

        private String placement;
        private boolean loaded;
        private boolean loading;
        private boolean rewarded;
        private a.b.f.b.a_2 rewardedAd;

        RewardedVideoAd(String position){
            loading = false;
            loaded = false;
            rewarded = false;
            placement = position;

            final Activity activity = SmartApplication.getInstance().getActivity();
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
         * Needs an activity at the moment it runs; without one rewardedAd stays null, isReady
         * stays false and every show reports failure.
         */
        private void loadAd() {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                rewardedAd = new a.b.f.b.a_2(activity, placement);
                rewardedAd.a(this);
                loading = true;
                rewardedAd.a();
            }
        }

        /**
         * Same guard as the interstitial: loading is set before the post, and a request starts
         * only when loading, loaded and rewarded are all false.
         */
        private void reloadIfNeeded() {
            if (rewardedAd == null)
                return;
            if (loading || loaded || rewarded)
                return;

            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                loading = true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rewardedAd.a();
                    }
                });
            }
        }

        public boolean isReady() {
            if (rewardedAd == null)
                return false;
            reloadIfNeeded();
            return loaded && !rewarded;
        }

        /**
         * The session lock is taken before playback is posted and released in a(info) or a(error,
         * info). If the video is ready but no activity exists, nothing is posted and no callback
         * fires.
         */
        public void show() {
            if (isReady()) {

                final Activity activity = SmartApplication.getInstance().getActivity();
                if (activity != null) {
                    CommonFunction.getInstance().setAppSessionLock(true);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardedAd.b();
                        }
                    });
                }
            }
            else {
                if (CommonFunction.getInstance().getVideoCallback())
                    CommonFunction.onAdsVideoFailed();
            }
        }

        /**
         * Unlike the interstitial, the ready callback here is not tied to any autoShow setting.
         */
        @Override
        public void onRewardedVideoAdLoaded() {
            loading = false;
            loaded = true;
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoReady();
        }

        /**
         * As with the interstitial, loading stays true until the timer ends, and the next isReady
         * call starts the retry.
         */
        @Override
        public void a(final a.b.b.b.g adError) {
            loaded = false;
            // Allow loading again after one minute.
            new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) { }
                public void onFinish() { loading = false; }
            }.start();
        }

        /**
         * Makes isReady false until the video closes or fails, so a second show during playback
         * reports failure instead of posting again.
         */
        @Override
        public void e(final a.b.b.b.a_2 adInfo) {
            loaded = false;
            rewarded = true;
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoStarted();
        }

        @Override
        public void b(a.b.b.b.a_2 adInfo) { }

        /**
         * Both flags are reset and the lock released before reloadIfNeeded; loading is already
         * false from the earlier load, so the next request starts at once.
         */
        @Override
        public void a(final a.b.b.b.g adError, final a.b.b.b.a_2 adInfo) {
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoFailed();

            loaded = false;
            rewarded = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfNeeded();
        }

        /**
         * loaded was cleared in e(info), so once rewarded is cleared a new load starts right after
         * the close.
         */
        @Override
        public void a(final a.b.b.b.a_2 adInfo) {
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoClosed();

            rewarded = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfNeeded();
        }

        @Override
        public void d(a.b.b.b.a_2 adInfo) { }

        /**
         * Reports the reward only; readiness is left to e(info) and a(info).
         */
        @Override
        public void c(final a.b.b.b.a_2 adInfo) {
            if (CommonFunction.getInstance().getVideoCallback())
                CommonFunction.onAdsVideoReward();
        }
    }

    /**
     * Places one native banner in the shared ads layout. The constructor posts buildBanner to the
     * UI thread, and until it has run layout is null, so show and hide do nothing. visible records
     * the last requested state, so repeated show or hide calls post only once.
     */
    private class NativeBannerAd implements com.anythink.nativead.b.b.b_2 {
        private int id;
        private String unitId;
        private float x;
        private float y;
        private float width;
        private float height;
        private float containerWidth;
        private float containerHeight;

        /**
         * The reference size that x, y, width, height and offsets are measured against;
         * containerWidth and containerHeight are the pixel size they are mapped onto.
         */
        private float refWidth;
        private float refHeight;
        private com.anythink.nativead.b.b.d_2 bannerView;
        private boolean visible;
        private FrameLayout layout;
        private FrameLayout.LayoutParams layoutParams;

        NativeBannerAd(int _id, String _unitId, float _x, float _y, float _width, float _height, float _refWidth, float _refHeight, float _containerWidth, float _containerHeight) {
            id = _id;
            x = _x;
            y = _y;
            width = _width;
            height = _height;
            refWidth = _refWidth;
            refHeight = _refHeight;
            containerWidth = _containerWidth;
            containerHeight = _containerHeight;
            visible = false;
            unitId = _unitId;

            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buildBanner();
                    }
                });
            }
        }

        @Override
        public void onAdLoaded() {
        }

        /**
         * The timer calls reloadBanner, which repeats the a(null) call on the existing view; each
         * failure schedules one more attempt.
         */
        @Override
        public void b(String error) {
            // Retry after one minute.
            new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) { }
                public void onFinish() {
                    reloadBanner();
                }
            }.start();
        }

        /**
         * These callbacks are empty; only b(error) acts, by scheduling a retry.
         */
        @Override
        public void a() { }

        @Override
        public void a(a.b.b.b.a_2 entity) { }

        @Override
        public void a(String message) { }

        @Override
        public void b(a.b.b.b.a_2 entity) { }

        @Override
        public void c(a.b.b.b.a_2 entity) { }

        /**
         * The pixel height worked out in buildBanner, kept so setOffset can move the banner
         * vertically without rebuilding it.
         */
        private float bannerHeight;

        /**
         * Runs on the UI thread. The frame starts invisible and unattached; showLayout attaches it
         * later.
         */
        protected void buildBanner() {
            Context context = SmartApplication.getInstance();

            layout = new FrameLayout(context);
            layout.setBackgroundColor(Color.TRANSPARENT);
            layout.setVisibility(View.INVISIBLE);

            // A container 1920 high and 1080 wide gives 1920 / 1080 = 1.78 and takes the width
            // branch; one 1536 high and 2048 wide gives 0.75 and takes the height branch.
            float widthPx = DensityUtils.dpToPx(context, (int)width);
            float heightPx = DensityUtils.dpToPx(context, (int)(height));
            float scale = 1.0f;
            // Fit by height on wider screens, by width otherwise.
            if (containerHeight / containerWidth < 1.5f) {
                scale = (containerHeight * ((2.0f * height) / refHeight)) / heightPx;
            }
            else {
                scale = (containerWidth * ((2.0f * width) / refWidth)) / widthPx;
            }
            // In the width branch widthPx cancels out, so w = containerWidth * 2 * width /
            // refWidth. For example, 1080 * 2 * 320 / 640 = 1080. h keeps the ratio heightPx /
            // widthPx. In the height branch h = containerHeight * 2 * height / refHeight instead.
            // Both are truncated to whole pixels by the int cast.
            int w = (int)(widthPx * scale);
            // Height branch example: a 50-high banner against a reference height of 1136 in a
            // 1536-high container gives h = 1536 * 100 / 1136 = 135, and w follows from heightPx
            // and widthPx in the same proportion.
            int h = (int)(heightPx * scale);
            // Stored after truncation, so setOffset uses the same whole-pixel height as the
            // layout.
            bannerHeight = h;

            bannerView = new com.anythink.nativead.b.b.d_2(context);
            com.anythink.nativead.b.b.a_2 config = new com.anythink.nativead.b.b.a_2();
            config.h = com.anythink.nativead.b.b.c_2.BANNER_SIZE_AUTO;
            config.d = Color.BLACK;

            bannerView.setBannerConfig(config);
            bannerView.setUnitId(unitId);

            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = w;
            layoutParams.height = h;
            // x is the banner's center in reference units, so half of w is subtracted: x 320,
            // refWidth 640, containerWidth 1080 and w 1080 put the left edge at 540 - 540 = 0.
            layout.setX(((x / refWidth) * containerWidth) - (w / 2.0f));
            // y is measured up from the container's bottom to the banner's center: containerHeight
            // 1920, refHeight 1136, y 50 and h 168 give 1920 - 84 - 84.5, about 1751.5 for the
            // top.
            layout.setY(containerHeight - (h / 2.0f) - ((y / refHeight) * containerHeight));
            layout.addView(bannerView, layoutParams);

            // The listener is attached before the first a(null) call; reloadBanner repeats that
            // same call on retries.
            bannerView.setAdListener(this);

            bannerView.a(null);
        }

        /**
         * Reuses the view built in buildBanner rather than building a new one.
         */
        protected void reloadBanner() {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerView.a(null);
                    }
                });
            }
        }

        /**
         * Detaches the frame as well as hiding it, so showLayout adds it again with the same
         * layoutParams next time. If no ads layout exists only the visibility changes.
         */
        protected void hideLayout() {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layout.setVisibility(View.INVISIBLE);

                        FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                        if (adsLayout != null) {
                            if (layout.getParent() != null) {
                                adsLayout.removeView(layout);
                            }
                        }
                    }
                });
            }
        }

        /**
         * The parent check keeps the frame from being added twice when show runs again before a
         * hide.
         */
        protected void showLayout() {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                        if (adsLayout != null) {
                            if (layout.getParent() == null) {
                                adsLayout.addView(layout, layoutParams);
                            }
                        }

                        layout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        /**
         * Uses offset in place of y in the formula from buildBanner and leaves X alone:
         * containerHeight 1920, bannerHeight 168, refHeight 1136 and offset 100 give 1920 - 84 -
         * 169.0, about 1667.
         */
        public void setOffset(final float offset) {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (layout == null)
                            return;

                        layout.setY(containerHeight - (bannerHeight / 2.0f) - ((offset / refHeight) * containerHeight));

                        layout.requestLayout();
                    }
                });
            }
        }

        public int getId() {
            return id;
        }

        /**
         * visible changes at once while the view work is posted, so a show right after a hide
         * posts both, and they run in order.
         */
        public void hide() {
            if (layout == null)
                return;
            if (visible == false)
                return;

            visible = false;
            hideLayout();
        }

        /**
         * Returns early while layout is null, so a show asked for before the posted build has run
         * is dropped rather than queued.
         */
        public void show() {
            if (layout == null)
                return;
            if (visible)
                return;

            visible = true;
            showLayout();
        }
    }

    /**
     * Same build, placement and show and hide rules as NativeBannerAd, with a different banner
     * view, no banner config and no stored height, so offsets do not apply to it.
     */
    private class BannerAd implements a.b.a.b.a_2 {
        private int id;
        private String unitId;
        private float x;
        private float y;
        private float width;
        private float height;
        private float containerWidth;
        private float containerHeight;

        private float refWidth;
        private float refHeight;
        private a.b.a.b.b_2 bannerView;
        private boolean visible;
        private FrameLayout layout;
        private FrameLayout.LayoutParams layoutParams;

        BannerAd(int _id, String _unitId, float _x, float _y, float _width, float _height, float _refWidth, float _refHeight, float _containerWidth, float _containerHeight) {
            id = _id;
            x = _x;
            y = _y;
            width = _width;
            height = _height;
            refWidth = _refWidth;
            refHeight = _refHeight;
            containerWidth = _containerWidth;
            containerHeight = _containerHeight;
            visible = false;
            unitId = _unitId;

            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buildBanner();
                    }
                });
            }
        }

        @Override
        public void a() { }

        /**
         * Each failure schedules one reloadBanner call a minute later.
         */
        @Override
        public void b(a.b.b.b.g adError) {
            // Retry after one minute.
            new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) { }
                public void onFinish() {
                    reloadBanner();
                }
            }.start();
        }

        @Override
        public void a(a.b.b.b.a_2 entity) { }

        @Override
        public void b(a.b.b.b.a_2 entity) { }

        @Override
        public void c(a.b.b.b.a_2 entity) { }

        @Override
        public void b() { }

        /**
         * Left empty; only b(adError) schedules a retry.
         */
        @Override
        public void a(a.b.b.b.g adError) { }

        /**
         * Same sizing and placement as NativeBannerAd.buildBanner; the worked numbers there hold
         * here too.
         */
        protected void buildBanner() {
            Context context = SmartApplication.getInstance();

            layout = new FrameLayout(context);
            layout.setBackgroundColor(Color.TRANSPARENT);
            layout.setVisibility(View.INVISIBLE);

            float widthPx = DensityUtils.dpToPx(context, (int)width);
            float heightPx = DensityUtils.dpToPx(context, (int)(height));
            float scale = 1.0f;
            // Fit by height on wider screens, by width otherwise.
            if (containerHeight / containerWidth < 1.5f) {
                scale = (containerHeight * ((2.0f * height) / refHeight)) / heightPx;
            }
            else {
                scale = (containerWidth * ((2.0f * width) / refWidth)) / widthPx;
            }
            int w = (int)(widthPx * scale);
            int h = (int)(heightPx * scale);

            bannerView = new a.b.a.b.b_2(context);
            bannerView.setUnitId(unitId);

            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = w;
            layoutParams.height = h;
            layout.setX(((x / refWidth) * containerWidth) - (w / 2.0f));
            layout.setY(containerHeight - (h / 2.0f) - ((y / refHeight) * containerHeight));
            layout.addView(bannerView, layoutParams);

            // The listener is attached before a() is first called; reloadBanner repeats that call
            // on retries.
            bannerView.setBannerAdListener(this);

            bannerView.a();
        }

        protected void reloadBanner() {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerView.a();
                    }
                });
            }
        }

        /**
         * Same detach rule as NativeBannerAd.hideLayout: the frame is added again on the next
         * show.
         */
        protected void hideLayout() {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layout.setVisibility(View.INVISIBLE);

                        FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                        if (adsLayout != null) {
                            if (layout.getParent() != null) {
                                adsLayout.removeView(layout);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Same attach rule as NativeBannerAd.showLayout, guarded by the parent check.
         */
        protected void showLayout() {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                        if (adsLayout != null) {
                            if (layout.getParent() == null) {
                                adsLayout.addView(layout, layoutParams);
                            }
                        }

                        layout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        public int getId() {
            return id;
        }

        public void hide() {
            if (layout == null)
                return;
            if (visible == false)
                return;

            visible = false;
            hideLayout();
        }

        /**
         * Dropped while layout is null, as with the other banner types.
         */
        public void show() {
            if (layout == null)
                return;
            if (visible)
                return;

            visible = true;
            showLayout();
        }
    }

    /**
     * Used for 300 by 250 native slots. buildLayout creates the renderer, the ad view and the
     * loader in that order and calls c() on the loader; a() then takes the loaded object, if any,
     * and hands it the ad view and the renderer. Failures retry through loadNative a minute later.
     */
    private class NativeAd implements com.anythink.nativead.api.d_2, com.anythink.nativead.api.c_2
    {
        private int id;
        private String unitId;
        private float x;
        private float y;
        private float width;
        private float height;
        private float containerWidth;
        private float containerHeight;

        private float refWidth;
        private float refHeight;
        private ATNativeAdView adView;
        /**
         * Replaced by each non-null result of adLoader.a(); stays null until the first.
         */
        private com.anythink.nativead.api.f_2 nativeAd;
        private com.anythink.nativead.api.a_2 adLoader;
        private NativeAdRenderer renderer;
        private boolean visible;
        private FrameLayout layout;
        private FrameLayout.LayoutParams layoutParams;

        NativeAd(int _id, String _unitId, float _x, float _y, float _width, float _height, float _refWidth, float _refHeight, float _containerWidth, float _containerHeight) {
            id = _id;
            unitId = _unitId;
            x = _x;
            y = _y;
            width = _width;
            height = _height;
            refWidth = _refWidth;
            refHeight = _refHeight;
            containerWidth = _containerWidth;
            containerHeight = _containerHeight;
            visible = false;

            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buildLayout();
                    }
                });
            }
        }

        /**
         * A null result leaves the current nativeAd and the view as they were. This object is
         * registered on the new one before a(adView, renderer) and b(adView) are called with the
         * view built in buildLayout.
         */
        @Override
        public void a() {
            com.anythink.nativead.api.f_2 loadedAd = adLoader.a();
            if (loadedAd != null) {
                nativeAd = loadedAd;
                loadedAd.a(this);
                nativeAd.a(adView, renderer);
                nativeAd.b(adView);
            }
        }

        /**
         * Each failure schedules one loadNative call a minute later.
         */
        @Override
        public void a(a.b.b.b.g adError) {
            // Retry after one minute.
            new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) { }
                public void onFinish() {
                    loadNative();
                }
            }.start();
        }

        /**
         * These view callbacks are empty and change no state.
         */
        @Override
        public void a(ATNativeAdView view, a.b.b.b.a_2 entity) { }

        @Override
        public void b(ATNativeAdView view, a.b.b.b.a_2 entity) { }

        @Override
        public void a(ATNativeAdView view) { }

        @Override
        public void b(ATNativeAdView view) { }

        @Override
        public void a(ATNativeAdView view, final int progress) { }

        /**
         * Repeats the c() call buildLayout makes, on the loader created there.
         */
        private void loadNative() {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adLoader.c();
                    }
                });
            }
        }

        protected void hideLayout() {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layout.setVisibility(View.INVISIBLE);

                        FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                        if (adsLayout != null) {
                            if (layout.getParent() != null) {
                                adsLayout.removeView(layout);
                            }
                        }
                    }
                });
            }
        }

        protected void showLayout() {
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout adsLayout = SmartApplication.getInstance().getAdsLayout();
                        if (adsLayout != null) {
                            if (layout.getParent() == null) {
                                adsLayout.addView(layout, layoutParams);
                            }
                        }

                        layout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        /**
         * Same sizing and placement as the banner builders. renderer and adView are created before
         * the loader, so both exist when a() hands them on.
         */
        protected void buildLayout() {
            Context context = SmartApplication.getInstance();

            layout = new FrameLayout(context);
            layout.setBackgroundColor(Color.TRANSPARENT);
            layout.setVisibility(View.INVISIBLE);

            float widthPx = DensityUtils.dpToPx(context, (int)width);
            float heightPx = DensityUtils.dpToPx(context, (int)(height));
            float scale = 1.0f;
            // Fit by height on wider screens, by width otherwise.
            if (containerHeight / containerWidth < 1.5f) {
                scale = (containerHeight * ((2.0f * height) / refHeight)) / heightPx;
            }
            else {
                scale = (containerWidth * ((2.0f * width) / refWidth)) / widthPx;
            }
            int w = (int)(widthPx * scale);
            int h = (int)(heightPx * scale);

            renderer = new NativeAdRenderer(context);
            adView = new ATNativeAdView(context);

            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = w;
            layoutParams.height = h;
            layout.setX(((x / refWidth) * containerWidth) - (w / 2.0f));
            layout.setY(containerHeight - (h / 2.0f) - ((y / refHeight) * containerHeight));
            layout.addView(adView, layoutParams);

            // The loader gets this object as its listener, so a() and a(adError) above receive its
            // results.
            adLoader = new com.anythink.nativead.api.a_2(context, unitId, this);
            adLoader.c();
        }

        public int getId() {
            return id;
        }

        public void hide() {
            if (layout == null)
                return;
            if (visible == false)
                return;

            visible = false;
            hideLayout();
        }

        public void show() {
            if (layout == null)
                return;
            if (visible)
                return;

            visible = true;
            showLayout();
        }
    }

    /**
     * Fills the native_banner_template layout for NativeAd. One view is inflated on first use and
     * reused after that.
     */
    private class NativeAdRenderer implements com.anythink.nativead.api.b_2<com.anythink.nativead.c.b.a_2>
    {
        Context context;
        View adView;
        /**
         * Reset on each bind and afterwards holds only the call-to-action view.
         */
        List<View> adViews;

        public NativeAdRenderer(Context _context) {
            context = _context;
            adViews = new ArrayList<View>();
        }

        /**
         * layoutType is ignored. The single view is detached from any old parent before it is
         * returned, since Android does not let a view with a parent be added to another.
         */
        @Override
        public View a(Context context, int layoutType) {
            if (adView == null) {
                adView = LayoutInflater.from(context).inflate(R.layout.native_banner_template, null);
            }
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            return adView;
        }

        @Override
        public void a(View view, com.anythink.nativead.c.b.a_2 nativeAd) {
            TextView titleView = view.findViewById(R.id.native_ad_title);
            TextView textView = view.findViewById(R.id.native_ad_desc);
            TextView ctaView = view.findViewById(R.id.native_cta);
            TextView adFromView = view.findViewById(R.id.native_ad_store);
            FrameLayout mediaViewFrame = view.findViewById(R.id.middle_content);

            // The frame's current width is passed; before the frame has been laid out that width
            // is 0.
            View mediaView = nativeAd.getAdMediaView(mediaViewFrame, mediaViewFrame.getWidth());

            View adIconView = nativeAd.getAdIconView();
            FrameLayout iconContainer = view.findViewById(R.id.native_ad_icon);

            // A new SimpleDraweeView is made on every bind and the icon container is emptied
            // first, so rebinding never stacks icons.
            SimpleDraweeView iconView = new SimpleDraweeView(context);
            iconView.setImageDrawable(null);
            iconContainer.removeAllViews();

            // An icon view supplied by the ad takes precedence; the icon image URL is used only
            // when none is given.
            if (adIconView == null) {
                iconContainer.addView(iconView);
                iconView.setImageURI(nativeAd.getIconImageUrl());
            }
            else {
                iconContainer.addView(adIconView);
            }

            SimpleDraweeView adChoiceView = view.findViewById(R.id.native_ad_choice);
            // The choice icon is hidden when its URL is empty or null, since TextUtils.isEmpty
            // treats null as empty.
            if (!TextUtils.isEmpty(nativeAd.getAdChoiceIconUrl())) {
                adChoiceView.setVisibility(View.VISIBLE);
                adChoiceView.setImageURI(nativeAd.getAdChoiceIconUrl());
            }
            else {
                adChoiceView.setVisibility(View.GONE);
            }

            // The media frame is emptied first, so each bind leaves exactly one child in it.
            mediaViewFrame.removeAllViews();
            if (mediaView != null) {
                // In express mode the template's text, choice and icon views are hidden and the
                // media view fills the frame alone. iconView is the one made in this call, so an
                // icon view supplied by the ad is not hidden here.
                if (nativeAd.isNativeExpress()) {
                    titleView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    ctaView.setVisibility(View.GONE);
                    adChoiceView.setVisibility(View.GONE);
                    iconView.setVisibility(View.GONE);
                }
                mediaViewFrame.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            else {
                // Without a media view, the main image URL is shown in a new view that fills the
                // frame.
                SimpleDraweeView imageView = new SimpleDraweeView(context);
                imageView.setImageURI(nativeAd.getMainImageUrl());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                mediaViewFrame.addView(imageView, params);
            }

            titleView.setText(nativeAd.getTitle());
            textView.setText(nativeAd.getDescriptionText());
            ctaView.setText(nativeAd.getCallToActionText());

            // The store label is hidden when empty or null, since TextUtils.isEmpty treats null as
            // empty.
            if (!TextUtils.isEmpty(nativeAd.getAdFrom())) {
                adFromView.setText(nativeAd.getAdFrom() != null ? nativeAd.getAdFrom() : "");
                adFromView.setVisibility(View.VISIBLE);
            }
            else {
                adFromView.setVisibility(View.GONE);
            }

            // Cleared before adding, so repeated binds do not grow the list.
            adViews.clear();

            adViews.add(ctaView);
        }
    }
}
