/*
 * Wraps calls to y behind a lazily created singleton that manages one interstitial listener, one
 * rewarded-video listener and a list of banners looked up by id. initialize must run before
 * addBanner, initInterstitial or initRewardedVideo have any effect, and the ready and show queries
 * return false or do nothing until the matching init call has built its listener. Each listener
 * keeps its own flags, sets them from its overridden callbacks, and forwards events to
 * CommonFunction only when the matching callback switch is on. Work that touches views or y is
 * posted to the current activity's UI thread. Showing an interstitial or video locks the app
 * session through CommonFunction until a close or failure callback unlocks it.
 */
package com.dorsatro.gameengine;

import a.f.c.s;
import a.f.c.u0.b_2;
import a.f.c.w0.l;
import a.f.c.x0.a_2;
import a.f.c.x0.k;
import a.f.c.x0.t;
import a.f.c.y;
import a.f.c.z;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;

import com.dorsatro.secretlove.SmartApplication;

import java.util.ArrayList;
import java.util.List;

public class AdManager3 {
  /**
   * Tracks one interstitial with loading, ready and playing flags. load() starts a request only
   * when none of those flags is set, and both close callbacks call load() again so the next
   * interstitial is requested right away.
   */
  private class InterstitialListener implements k {
    /**
     * Set on each show call. When true, a close fires the reward callback and a show that cannot
     * start fires the failed callback.
     */
    private boolean rewardOnClose = false;
    private boolean loading = false;
    private boolean ready = false;
    private boolean playing = false;
    private boolean initialized = false;
    /**
     * Marks loading before calling y.b(), so load() returns early until a() or the failure timer
     * clears the flag.
     */
    private void initialize() {
      initialized = true;
      y.a(this);
      loading = true;
      y.b();
    }
    /**
     * Without an activity the listener stays uninitialized, so isReady() stays false and every
     * show call takes its not-ready branch.
     */
    InterstitialListener() {
      final Activity activity = SmartApplication.getInstance().getActivity();
      if (activity == null) return;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          initialize();
        }
      });
    }
    @Override
    public void a() {
      loading = false;
      ready = true;
      if (CommonFunction.getInstance().getInterstitialCallback())
        CommonFunction.onAdsInterstitialReady();
    }
    @Override
    public void a(b_2 error) {
      // loading stays true here, so load() keeps returning early until the timer below clears it.
      // For example, isReady() polled 10 s after this does not retry, but one polled after 60 s
      // does.
      ready = false;
      // Block further load attempts for a minute after a failed load
      new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {}
        @Override
        public void onFinish() {
          loading = false;
        }
      }.start();
    }
    @Override
    public void b(b_2 error) {
      // The failed callback fires only when the last show asked for a reward. The lock taken in
      // showInterstitial is then released and load() requests the next interstitial.
      if (rewardOnClose && CommonFunction.getInstance().getInterstitialCallback())
        CommonFunction.onAdsInterstitialFailed();
      ready = false;
      playing = false;
      CommonFunction.getInstance().setAppSessionLock(false);
      load();
    }
    @Override
    public void c() {}
    @Override
    public void d() {
      // ready is cleared here rather than in showInterstitial, so isReady() can still return true
      // for the same interstitial until this runs.
      ready = false;
      playing = true;
      if (CommonFunction.getInstance().getInterstitialCallback())
        CommonFunction.onAdsInterstitialStarted();
    }
    @Override
    public void e() {}
    @Override
    public void b() {
      // The reward callback fires before closed; without rewardOnClose only closed fires.
      if (rewardOnClose && CommonFunction.getInstance().getInterstitialCallback())
        CommonFunction.onAdsInterstitialReward();
      if (CommonFunction.getInstance().getInterstitialCallback())
        CommonFunction.onAdsInterstitialClosed();
      playing = false;
      CommonFunction.getInstance().setAppSessionLock(false);
      load();
    }
    public boolean isReady() {
      if (!initialized) return false;
      // load() runs as a side effect, so polling readiness is what retries after a close or after
      // the 60 s failure block ends.
      load();
      return ready && !playing;
    }
    public void load() {
      // Each flag blocks a new request: initialize() has not run, a request is outstanding, one is
      // waiting, or one is showing.
      if (!initialized || loading || ready || playing) return;
      final Activity activity = SmartApplication.getInstance().getActivity();
      if (activity == null) return;
      // Set on the calling thread before posting, so repeated load() calls made before the UI
      // thread runs y.b() return early.
      loading = true;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          y.b();
        }
      });
    }
    public void showInterstitial(final String placement, boolean rewardOnClose) {
      this.rewardOnClose = rewardOnClose;
      // The load() inside isReady() returns early when ready is set, so it leaves a ready
      // interstitial alone.
      if (isReady()) {
        final Activity activity = SmartApplication.getInstance().getActivity();
        // Without an activity this returns with no callback, even when rewardOnClose asked for
        // one.
        if (activity == null) return;
        // Locked before posting. b() and b(b_2) are the callbacks here that release the lock.
        CommonFunction.getInstance().setAppSessionLock(true);
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            y.i(placement);
          }
        });
      } else {
        // A not-ready show stays silent unless a reward was requested.
        if (this.rewardOnClose && CommonFunction.getInstance().getInterstitialCallback())
          CommonFunction.onAdsInterstitialFailed();
      }
    }
  }
  /**
   * Unlike the interstitial listener, this one never requests loads itself. Availability comes
   * only from a(boolean), and playing comes only from the opened, closed and c(b_2) callbacks.
   */
  private class RewardedVideoListener implements t {
    private boolean available = false;
    private boolean playing = false;
    private boolean initialized = false;
    /**
     * Only sets the flag and passes itself to y.a; no load call is made.
     */
    private void initialize() {
      initialized = true;
      y.a(this);
    }
    RewardedVideoListener() {
      final Activity activity = SmartApplication.getInstance().getActivity();
      if (activity == null) return;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          initialize();
        }
      });
    }
    @Override
    public void a(boolean value) {
      // A false value clears availability without any callback.
      if (value) {
        available = true;
        if (CommonFunction.getInstance().getVideoCallback())
          CommonFunction.onAdsVideoReady();
      } else {
        available = false;
      }
    }
    @Override
    public void onRewardedVideoAdOpened() {
      playing = true;
      if (CommonFunction.getInstance().getVideoCallback())
        CommonFunction.onAdsVideoStarted();
    }
    @Override
    public void onRewardedVideoAdClosed() {
      if (CommonFunction.getInstance().getVideoCallback())
        CommonFunction.onAdsVideoClosed();
      playing = false;
      CommonFunction.getInstance().setAppSessionLock(false);
    }
    /**
     * Fires the reward callback on its own and leaves playing and the session lock to
     * onRewardedVideoAdClosed.
     */
    @Override
    public void a(l placement) {
      if (CommonFunction.getInstance().getVideoCallback())
        CommonFunction.onAdsVideoReward();
    }
    @Override
    public void b(l placement) {}
    @Override
    public void c(b_2 error) {
      // Clears playing and releases the lock taken by showVideo, the same as a close, but reports
      // failure instead of closed.
      if (CommonFunction.getInstance().getVideoCallback())
        CommonFunction.onAdsVideoFailed();
      playing = false;
      CommonFunction.getInstance().setAppSessionLock(false);
    }
    public boolean isAvailable() {
      if (!initialized) return false;
      return available && !playing;
    }
    public void showVideo(final String placement) {
      if (isAvailable()) {
        final Activity activity = SmartApplication.getInstance().getActivity();
        if (activity == null) return;
        CommonFunction.getInstance().setAppSessionLock(true);
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            y.j(placement);
          }
        });
      } else {
        // Unlike the interstitial, a not-ready video always reports failure when the video
        // callback is enabled.
        if (CommonFunction.getInstance().getVideoCallback())
          CommonFunction.onAdsVideoFailed();
      }
    }
  }
  /**
   * One banner whose position and size are given in a baseWidth by baseHeight space and mapped to
   * the screen size passed in. The visible flag and bannerView together keep show and hide from
   * doubling up.
   */
  private class BannerAd implements a_2 {
    private int id;
    private String placement;
    private float posX;
    private float posY;
    private float width;
    private float height;
    private float baseWidth;
    private float baseHeight;
    private float screenWidth;
    private float screenHeight;
    /**
     * Ratio of the banner's on-screen width in dp to its nominal width. It is applied to the
     * banner view so the view fills the container.
     */
    private float scale;
    private s adSize;
    private z bannerView;
    private FrameLayout container;
    private FrameLayout.LayoutParams layoutParams;
    private boolean visible;
    private void createLayout() {
      final Context context = SmartApplication.getInstance();
      container = new FrameLayout(context);
      container.setBackgroundColor(Color.TRANSPARENT);
      container.setVisibility(View.INVISIBLE);
      float widthPx = DensityUtils.dpToPx(context, (int)width);
      float heightPx = DensityUtils.dpToPx(context, (int)height);
      // Sizes the banner at twice its base-space extent, matching height when the screen's
      // height/width ratio is below 1.5 and width otherwise. For example, a 1080x1920 screen
      // (ratio 1.78) with width 320 and baseWidth 640 takes the width branch: bannerWidth =
      // 1080*320*2/640 = 1080, and bannerHeight = 1080*heightPx/widthPx.
      float factor = screenHeight / screenWidth < 1.5f ? screenHeight * (height * 2.0f / baseHeight) / heightPx : screenWidth * (width * 2.0f / baseWidth) / widthPx;
      // The int casts truncate, so both sizes round down to whole pixels.
      int bannerWidth = (int)(factor * widthPx);
      int bannerHeight = (int)(factor * heightPx);
      // posX is the banner's centre, measured in base units from the left. With posX 320 of 640, a
      // 1080 screen and bannerWidth 1080, X = 540 - 540 = 0.
      container.setX(posX / baseWidth * screenWidth - bannerWidth / 2.0f);
      // posY counts up from the bottom edge, so it is flipped against screenHeight before the
      // banner is centred on it.
      container.setY(screenHeight - bannerHeight / 2.0f - posY / baseHeight * screenHeight);
      layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.width = bannerWidth;
      layoutParams.height = bannerHeight;
      // For example, with a display density of 3, bannerWidth 1080 and width 320, scale =
      // 1080/3/320 = 1.125.
      scale = bannerWidth / context.getResources().getDisplayMetrics().density / width;
    }
    private void createBanner() {
      final Activity activity = SmartApplication.getInstance().getActivity();
      if (activity == null) return;
      // A new view is built on every show because hide() destroys the previous one.
      bannerView = y.a(activity, adSize);
      bannerView.setScaleX(scale);
      bannerView.setScaleY(scale);
      bannerView.setBannerListener(this);
      container.addView(bannerView, layoutParams);
      y.a(bannerView, placement);
    }
    private void destroyBanner() {
      // Dropping the reference after y.a lets the next show() pass its bannerView check.
      container.removeView(bannerView);
      y.a(bannerView);
      bannerView = null;
    }
    /**
     * Only stores values and queues createLayout on the UI thread, ahead of any show or hide work
     * queued later. The banner view itself is built in show().
     */
    BannerAd(int _id, String _placement, float _posX, float _posY, float _width, float _height, float _baseWidth, float _baseHeight, float _screenWidth, float _screenHeight) {
      id = _id;
      placement = _placement;
      posX = _posX;
      posY = _posY;
      width = _width;
      height = _height;
      baseWidth = _baseWidth;
      baseHeight = _baseHeight;
      screenWidth = _screenWidth;
      screenHeight = _screenHeight;
      visible = false;
      // Picks one of two s constants depending on whether height is exactly 50.
      adSize = height == 50 ? s.d : s.e;
      scale = 1;
      final Activity activity = SmartApplication.getInstance().getActivity();
      if (activity == null) return;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          createLayout();
        }
      });
    }
    @Override
    public void a() {}
    @Override
    public void a(b_2 error) {
      hide();
    }
    @Override
    public void b() {}
    public int getId() {
      return id;
    }
    public void hide() {
      // visible is set synchronously by show, so a hide queued behind its banner creation still runs.
      if (!visible) return;
      visible = false;
      Activity activity = SmartApplication.getInstance().getActivity();
      if (activity == null) return;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          destroyBanner();
          container.setVisibility(View.INVISIBLE);
          FrameLayout layout = SmartApplication.getInstance().getAdsLayout();
          if (layout != null && container.getParent() != null)
            layout.removeView(container);
        }
      });
    }
    public void show() {
      // Both checks are needed. visible blocks a second show made before createBanner runs, and
      // bannerView blocks a show made after hide() cleared visible but before its destroyBanner
      // ran.
      if (bannerView != null || visible) return;
      visible = true;
      Activity activity = SmartApplication.getInstance().getActivity();
      // Without an activity visible stays true, so later show() calls return early until hide()
      // resets the flag.
      if (activity == null) return;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          createBanner();
          FrameLayout layout = SmartApplication.getInstance().getAdsLayout();
          // The container is attached once and reused until hide() detaches it.
          if (layout != null && container.getParent() == null)
            layout.addView(container, layoutParams);
          container.setVisibility(View.VISIBLE);
        }
      });
    }
  }
  private static AdManager3 instance = null;
  private boolean initialized = false;
  private List<BannerAd> banners = null;
  private InterstitialListener interstitial = null;
  private RewardedVideoListener rewardedVideo = null;
  /**
   * Synchronized so that concurrent first calls create only one instance.
   */
  public synchronized static AdManager3 getInstance() {
    if (instance == null) {
      instance = new AdManager3();
    }
    return instance;
  }
  private AdManager3() {}
  /**
   * When no activity exists, y.a is skipped but initialized is still set, so a second call returns
   * early without calling it.
   */
  public synchronized void initialize(String key) {
    if (initialized) return;
    final Activity activity = SmartApplication.getInstance().getActivity();
    if (activity != null)
      y.a(activity, key);
    banners = new ArrayList<BannerAd>();
    initialized = true;
  }
  public void addBanner(final int id, final String placement, final float posX, final float posY, final float width, final float height, final float baseWidth, final float baseHeight, final float screenWidth, final float screenHeight) {
    if (!initialized) return;
    // Ids are not checked for duplicates; showBanner and hideBanner act only on the first banner
    // with a given id.
    BannerAd banner = new BannerAd(id, placement, posX, posY, width, height, baseWidth, baseHeight, screenWidth, screenHeight);
    banners.add(banner);
  }
  /**
   * Passes the current activity to y.a on resume and to y.b on pause. Both methods do nothing
   * before initialize().
   */
  public void onResume() {
    if (!initialized) return;
    Activity activity = SmartApplication.getInstance().getActivity();
    if (activity == null) return;
    y.a(activity);
  }
  public void onPause() {
    if (!initialized) return;
    Activity activity = SmartApplication.getInstance().getActivity();
    if (activity == null) return;
    y.b(activity);
  }
  public void initInterstitial() {
    if (!initialized) return;
    // Each call builds a new listener and replaces the previous one.
    interstitial = new InterstitialListener();
  }
  public boolean isInterstitialReady() {
    if (interstitial == null) return false;
    return interstitial.isReady();
  }
  public void showInterstitial(final String placement, final boolean rewardOnClose) {
    if (interstitial == null) return;
    interstitial.showInterstitial(placement, rewardOnClose);
  }
  public void initRewardedVideo() {
    if (!initialized) return;
    rewardedVideo = new RewardedVideoListener();
  }
  public boolean isRewardedVideoReady() {
    if (rewardedVideo == null) return false;
    return rewardedVideo.isAvailable();
  }
  public void showRewardedVideo(final String placement) {
    if (rewardedVideo == null) return;
    rewardedVideo.showVideo(placement);
  }
  public void showBanner(int id) {
    if (banners == null) return;
    // Stops at the first matching id; an unknown id does nothing.
    for (BannerAd banner : banners) {
      if (banner.getId() == id) {
        banner.show();
        break;
      }
    }
  }
  public void hideBanner(int id) {
    if (banners == null) return;
    for (BannerAd banner : banners) {
      if (banner.getId() == id) {
        banner.hide();
        break;
      }
    }
  }
}
