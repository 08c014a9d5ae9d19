/*
 * Places and drives the ad units of an Android app through the Mintegral SDK from one shared
 * manager. After init starts the SDK, the manager creates holders for each unit: banners, kept in
 * a list and found by an id the caller chooses, plus one holder each for interstitials,
 * interstitial videos and rewarded videos. Banner and full-screen holders create their SDK objects
 * and do their show, load and view work by posting it to the current activity's UI thread, and
 * they skip that work when no activity exists. Full-screen holders track loading, ready and
 * showing flags, load once when built, and reload lazily when isReady finds them idle. They pass
 * their outcomes to CommonFunction hooks only while the matching callback flag is on. init must
 * run first, because the add and init methods return silently until it has.
 */
package com.dorsatro.gameengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsatro.secretlove.SmartApplication;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.BannerSize;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGBannerView;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;
import com.mintegral.msdk.out.RewardVideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A singleton with no public constructor. Every holder field stays null until init or the matching
 * init method creates it, so each public method checks for null or for initialized before using
 * one.
 */
public class AdManager4 {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static AdManager4 instance = null;
    /**
     * Set once by init. It gates addBannerAd, initInterstitial, initRewardVideo and the loops over
     * the holder lists.
     */
    private boolean initialized = false;
    /**
     * Null until init. It holds banners in the order they were added. Lookups take the first
     * holder with a matching id, so a later holder with the same id can't be shown or hidden,
     * though release still reaches it.
     */
    private List<BannerAdHolder> bannerHolders;
    /**
     * Created empty by init and walked by pauseNativeAds and resumeNativeAds.
     */
    private List<NativeAdHolder> nativeHolders = null;
    /**
     * Set by initInterstitial only when a plain interstitial unit id is given. Later calls replace
     * it.
     */
    private InterstitialHolder interstitialHolder = null;
    /**
     * Set on every initInterstitial call; showInterstitial does nothing while it is null.
     */
    private InterstitialVideoHolder interstitialVideoHolder = null;
    /**
     * Set by initRewardVideo; the reward video methods return early while it is null.
     */
    private RewardVideoHolder rewardVideoHolder = null;

    private AdManager4() {
    }

    /**
     * synchronized so that two threads calling this at the same time for the first time still get
     * the same instance.
     */
    public static synchronized AdManager4 getInstance() {
        if (instance == null) {
            instance = new AdManager4();
        }
        return instance;
    }

    /**
     * One banner placement, positioned and sized in design coordinates and converted to screen
     * pixels. The constructor builds the view on the UI thread. show and hide then attach the
     * hidden container to the app's ads layout and detach it again.
     */
    private class BannerAdHolder implements BannerAdListener {

        /**
         * Chosen by the caller and matched by showBannerAd and hideBannerAd.
         */
        final private int id;
        final private String unitId;
        /**
         * The banner centre in design units. Horizontal position counts from the left and vertical
         * position counts up from the bottom, as createBanner maps them.
         */
        final private float x;
        final private float y;
        /**
         * Requested banner size in dp. It is also compared with 300 by 250 to pick the SDK banner
         * size type.
         */
        final private float width;
        final private float height;
        /**
         * The design resolution that x, y, width and height are given against.
         */
        final private float designWidth;
        final private float designHeight;
        /**
         * Real screen size in pixels; the banner is scaled so it covers the same share of it as it
         * does in the design.
         */
        final private float screenWidth;
        final private float screenHeight;
        private MTGBannerView bannerView;
        /**
         * Stays null until createBanner has run on the UI thread, so show and hide called before
         * then return without effect.
         */
        private FrameLayout container;
        /**
         * Holds the pixel size worked out in createBanner and is reused when the container is
         * added to the ads layout.
         */
        FrameLayout.LayoutParams layoutParams;
        /**
         * The requested visibility. show and hide flip it at once so repeated calls post UI work
         * only once.
         */
        private boolean shown;

        BannerAdHolder(int id, String unitId, float x, float y, float width, float height, float designWidth, float designHeight, float screenWidth, float screenHeight) {
            this.id = id;
            this.unitId = unitId;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.designWidth = designWidth;
            this.designHeight = designHeight;
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            shown = false;

            // Without an activity nothing is built: container and bannerView stay null and show,
            // hide and release return early.
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createBanner();
                }
            });
        }

        /**
         * Scales the banner so its share of the screen matches its share of the design, places its
         * centre, and starts loading while the container is still invisible and unattached.
         */
        private void createBanner() {
            Context context = SmartApplication.getInstance();

            container = new FrameLayout(context);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setVisibility(View.INVISIBLE);

            // The banner size in pixels at the device density, before design scaling.
            float logicalWidth = DensityUtils.dpToPx(context, (int) width);
            float logicalHeight = DensityUtils.dpToPx(context, (int) height);

            float factor;
            // Screens with a height to width ratio below 1.5 match the banner height to the
            // design, and taller ones match the width. For a 1080 by 1920 screen (ratio 1.78), a
            // 720 wide design and a 320 dp banner, the target width is 1080 * (640 / 720) = 960
            // px. factor is 960 divided by the logical width, and the height is scaled by the same
            // factor, which keeps the aspect ratio.
            if ((screenHeight / screenWidth) < 1.5f) {
                float bannerHeightInPixel = (screenHeight * (height * 2.0f / designHeight));
                factor = bannerHeightInPixel / logicalHeight;
            } else {
                float bannerWidthInPixel = (screenWidth * (width * 2.0f / designWidth));
                factor = bannerWidthInPixel / logicalWidth;
            }

            // Multiplying back by factor gives the target size, truncated to whole pixels.
            int bannerWidthInPixel = (int) (logicalWidth * factor);
            int bannerHeightInPixel = (int) (logicalHeight * factor);

            float density = context.getResources().getDisplayMetrics().density;
            // The ratio of the on-screen width in dp to the requested width. At 960 px and density
            // 3, that is 320 dp against 320, a scale of 1.0. It sizes the BannerSize passed to the
            // SDK.
            float scale = bannerWidthInPixel / density / width;

            bannerView = new MTGBannerView(context);
            BannerSize size;
            // The 300 by 250 size uses one BannerSize type value and every other size shares the
            // other, both scaled by scale.
            if (width == 300 && height == 250) {
                size = new BannerSize(2, (int) (width * scale), (int) (height * scale));
            } else {
                size = new BannerSize(4, (int) (width * scale), (int) (height * scale));
            }
            bannerView.init(size, unitId);
            bannerView.setAllowShowCloseBtn(true);
            // The refresh interval handed to the SDK; the SDK reloads the banner on its own from
            // then on.
            bannerView.setRefreshTime(60);
            // The holder is its own listener, but every banner callback below is empty.
            bannerView.setBannerAdListener(this);

            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = bannerWidthInPixel;
            layoutParams.height = bannerHeightInPixel;

            // Subtracting half the pixel width makes x the horizontal centre. With a 720 design
            // width on a 1080 px screen, x = 360 puts the centre at 540 px.
            container.setX((x / designWidth) * screenWidth - bannerWidthInPixel / 2.0f);
            // Flips the axis so design y counts up from the bottom and marks the banner centre.
            // With a 1280 design height on a 1920 px screen, y = 640 gives a top edge of 1920 -
            // 960 - h / 2 = 960 - h / 2.
            container.setY(screenHeight - bannerHeightInPixel / 2.0f - (y / designHeight) * screenHeight);

            container.addView(bannerView, layoutParams);

            // Loading starts now, but nothing appears until show attaches and reveals the
            // container.
            bannerView.load();
        }

        /**
         * Hides the container and removes it from the ads layout on the UI thread. The parent
         * check keeps a second removal from doing anything.
         */
        private void detachView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container.setVisibility(View.INVISIBLE);
                    FrameLayout layout = SmartApplication.getInstance().getAdsLayout();
                    if (layout != null) {
                        if (container.getParent() != null) {
                            layout.removeView(container);
                        }
                    }
                }
            });
        }

        /**
         * Adds the container to the ads layout if it has no parent yet, then makes it visible.
         * Android throws IllegalStateException on adding a view that already has a parent, and the
         * parent check avoids that.
         */
        private void attachView() {
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FrameLayout layout = SmartApplication.getInstance().getAdsLayout();
                    if (layout != null) {
                        if (container.getParent() == null) {
                            layout.addView(container, layoutParams);
                        }
                    }
                    // Runs even when the ads layout is null, so the container only becomes visible
                    // if it was attached earlier.
                    container.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Does nothing before the view exists or while already shown. The flag is set before the
         * posted attach runs, so a quick second call is ignored.
         */
        public void show() {
            if (container == null) {
                return;
            }
            if (shown) {
                return;
            }
            shown = true;
            attachView();
        }

        public int getId() {
            return id;
        }

        @Override
        public void closeFullScreen() {

        }

        /**
         * 点击广告回调
         */
        @Override
        public void onClick() {

        }

        /**
         * 关闭广告的回调
         */
        @Override
        public void onCloseBanner() {

        }

        /**
         * 加载广告失败
         */
        @Override
        public void onLoadFailed(String message) {

        }

        /**
         * 加载广告成功
         */
        @Override
        public void onLoadSuccessed() {

        }

        /**
         * 广告展示成功的回调
         */
        @Override
        public void onLogImpression() {

        }

        /**
         * 用户点击跳转到后台的回调
         */
        @Override
        public void onLeaveApp() {

        }

        @Override
        public void showFullScreen() {

        }

        /**
         * The mirror of show: it detaches only if show was called last.
         */
        public void hide() {
            if (container == null) {
                return;
            }
            if (!shown) {
                return;
            }
            shown = false;
            detachView();
        }

        /**
         * Frees the SDK banner on the UI thread. The container, the shown flag and the holder's
         * place in the manager's list are left unchanged.
         */
        public void release() {
            if (bannerView == null) {
                return;
            }
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerView.release();
                }
            });
        }
    }

    /**
     * Builds a native ad view by hand from the first campaign of each load and swaps it into
     * container. Two layouts exist: a compact one for 320 by 50 and a larger one for anything
     * else. With autoRefresh on, timers trigger further loads, and pause stops new timers from
     * being scheduled.
     */
    private class NativeAdHolder implements NativeListener.NativeAdListener {

        /**
         * Registers and unregisters ad views for a campaign, and its load is called when a refresh
         * timer fires.
         */
        private MtgNativeHandler nativeHandler;

        /**
         * The ad view currently on screen, rebuilt from scratch on every successful load.
         */
        private FrameLayout adView;
        private FrameLayout container;
        private FrameLayout.LayoutParams layoutParams;

        /**
         * When true, a new load is scheduled 60 s after a success and 30 s after an error.
         */
        private boolean autoRefresh = false;
        /**
         * Set while a refresh timer is pending so that at most one is scheduled.
         */
        private boolean reloadScheduled;
        /**
         * Stops new timers from being scheduled; a timer already counting down still fires its
         * load.
         */
        private boolean paused;

        /**
         * Multiplies every dp size in dpToPx and every text size in onAdLoaded.
         */
        private float scale;
        /**
         * The layout size in dp; exactly 320 by 50 selects the compact layout.
         */
        private float adWidth;
        private float adHeight;

        /**
         * The campaign registered with adView. It is needed to unregister that view before it is
         * replaced.
         */
        private Campaign campaign;

        /**
         * Clears paused and, with autoRefresh on, schedules a load in 60 s. reloadScheduled stops
         * this from adding a second timer.
         */
        public void resume() {
            paused = false;
            if (autoRefresh) {
                scheduleReload(60000);
            }
        }

        /**
         * Only sets the flag, so a pending timer is not cancelled.
         */
        public void pause() {
            paused = true;
        }

        /**
         * Expects a non-empty list and uses only its first campaign. The old view is first
         * unregistered and removed so the handler stops tracking it, then a new view tree is built
         * and registered.
         */
        @Override
        public void onAdLoaded(List<Campaign> campaigns, int template) {
            // Both must be set for teardown; on the first load there is nothing to remove.
            if (adView != null && campaign != null) {
                nativeHandler.unregisterView(adView, campaign);
                container.removeView(adView);
                adView.removeAllViews();
                adView = null;
                campaign = null;
            }

            final SmartApplication app = SmartApplication.getInstance();

            adView = new FrameLayout(app);
            adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            adView.setBackgroundColor(Color.rgb(238, 238, 238));

            campaign = campaigns.get(0);

            LinearLayout linearLayout = new LinearLayout(app);
            // The row takes the full ad size in scaled pixels, and every child is placed inside
            // it.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(app, (int) adWidth), dpToPx(app, (int) adHeight)));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            adView.addView(linearLayout);

            RelativeLayout relativeLayout = new RelativeLayout(app);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            linearLayout.addView(relativeLayout);

            // Compact layout: a 50 dp icon at the left, title and description 218 dp wide beside
            // it with a 2 dp margin, and a 50 dp button at the right, so 50 + 2 + 218 + 50 = 320
            // dp.
            if (adWidth == 320 && adHeight == 50) {
                final ImageView icon = new ImageView(app);
                icon.setId(View.generateViewId());
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(dpToPx(app, 50), dpToPx(app, 50));
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                icon.setLayoutParams(iconLayoutParams);
                relativeLayout.addView(icon);

                final String iconURL = campaign.getIconUrl();
                // The icon bitmap loads asynchronously. With an empty URL the icon stays blank.
                if (!TextUtils.isEmpty(iconURL)) {
                    BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(new BitmapLoadTask.BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            icon.setImageBitmap(bitmap);
                        }
                    });
                    bitmapLoadTask.execute(iconURL);
                }

                TextView title = new TextView(app);
                title.setId(View.generateViewId());
                // This default text stays when the campaign has no app name.
                title.setText("Title");
                title.setTextColor(Color.BLACK);
                // setTextSize takes sp, so the design size is multiplied by scale in the same way
                // as the dp sizes.
                title.setTextSize(11.f * scale);
                RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(dpToPx(app, 218), dpToPx(app, 14));
                titleLayoutParams.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
                titleLayoutParams.addRule(RelativeLayout.END_OF, icon.getId());
                titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
                titleLayoutParams.setMargins(dpToPx(app, 2), 0, 0, 0);
                title.setLayoutParams(titleLayoutParams);

                relativeLayout.addView(title);

                final String adTitle = campaign.getAppName();
                if (!TextUtils.isEmpty(adTitle)) {
                    // Limits the title to one ellipsized line so a long name can't grow past its
                    // 14 dp height.
                    limitLines(title, 1);
                    title.setText(adTitle);
                }

                TextView message = new TextView(app);
                message.setId(View.generateViewId());
                message.setText("Sponsored");
                message.setTextColor(Color.BLACK);
                message.setTextSize(10.f * scale);
                // The 36 dp description under the 14 dp title fills the 50 dp row height.
                RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(dpToPx(app, 218), dpToPx(app, 36));
                descLayoutParams.addRule(RelativeLayout.BELOW, title.getId());
                descLayoutParams.addRule(RelativeLayout.END_OF, icon.getId());
                descLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
                descLayoutParams.setMargins(dpToPx(app, 2), 0, 0, 0);
                message.setLayoutParams(descLayoutParams);

                relativeLayout.addView(message);

                final String adDescription = campaign.getAppDesc();
                if (!TextUtils.isEmpty(adDescription)) {
                    // Up to three ellipsized lines fit the 36 dp description height.
                    limitLines(message, 3);
                    message.setText(adDescription);
                }

                // Gets no id, because no other view is positioned relative to it.
                TextView button = new TextView(app);
                button.setTextColor(Color.BLACK);
                button.setTextSize(10.f * scale);
                RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(dpToPx(app, 50), dpToPx(app, 50));
                btnLayoutParams.addRule(RelativeLayout.END_OF, message.getId());
                btnLayoutParams.addRule(RelativeLayout.RIGHT_OF, message.getId());
                // addRule replaces any earlier rule of the same verb, so these two lines override
                // the message-based END_OF and RIGHT_OF rules, leaving the button placed after the
                // title.
                btnLayoutParams.addRule(RelativeLayout.END_OF, title.getId());
                btnLayoutParams.addRule(RelativeLayout.RIGHT_OF, title.getId());
                btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                button.setLayoutParams(btnLayoutParams);

                button.setTypeface(Typeface.DEFAULT_BOLD);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundColor(Color.rgb(103, 159, 56));
                relativeLayout.addView(button);

                final String callToAction = campaign.getAdCall();
                if (!TextUtils.isEmpty(callToAction)) {
                    button.setText(callToAction);
                }
            } else {
                // Large layout: an 82 dp icon at top left with the title beside it, a 126 dp
                // description under the icon, and a 26 dp button along the bottom. With their
                // margins the heights add up to 88 + 130 + 32 = 250 dp.
                final ImageView icon = new ImageView(app);
                icon.setId(View.generateViewId());
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(dpToPx(app, 82), dpToPx(app, 82));
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                iconLayoutParams.setMargins(dpToPx(app, 4), dpToPx(app, 4), dpToPx(app, 2), dpToPx(app, 2));
                icon.setLayoutParams(iconLayoutParams);
                relativeLayout.addView(icon);

                final String iconURL = campaign.getIconUrl();
                if (!TextUtils.isEmpty(iconURL)) {
                    BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(new BitmapLoadTask.BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            icon.setImageBitmap(bitmap);
                        }
                    });
                    bitmapLoadTask.execute(iconURL);
                }

                TextView title = new TextView(app);
                title.setId(View.generateViewId());
                title.setText("Title");
                title.setTextColor(Color.BLACK);
                title.setTextSize(18.f * scale);
                RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dpToPx(app, 82));
                titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                titleLayoutParams.addRule(RelativeLayout.END_OF, icon.getId());
                titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
                titleLayoutParams.setMargins(dpToPx(app, 2), dpToPx(app, 4), dpToPx(app, 4), dpToPx(app, 2));
                title.setLayoutParams(titleLayoutParams);

                relativeLayout.addView(title);

                final String adTitle = campaign.getAppName();
                if (!TextUtils.isEmpty(adTitle)) {
                    // The larger title allows two lines before it is cut with an ellipsis.
                    limitLines(title, 2);
                    title.setText(adTitle);
                }

                TextView text = new TextView(app);
                text.setId(View.generateViewId());
                text.setText("Sponsored");
                text.setTextColor(Color.BLACK);
                text.setTextSize(16.f * scale);
                RelativeLayout.LayoutParams descLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dpToPx(app, 126));
                descLayoutParams.addRule(RelativeLayout.BELOW, icon.getId());
                descLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                descLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                descLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                descLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                descLayoutParams.setMargins(dpToPx(app, 4), dpToPx(app, 2), dpToPx(app, 4), dpToPx(app, 2));
                text.setLayoutParams(descLayoutParams);

                relativeLayout.addView(text);

                final String adDescription = campaign.getAppDesc();
                if (!TextUtils.isEmpty(adDescription)) {
                    // Up to six ellipsized lines fit the 126 dp description area.
                    limitLines(text, 6);
                    text.setText(adDescription);
                }

                TextView button = new TextView(app);
                button.setTextColor(Color.BLACK);
                button.setTextSize(14.f * scale);
                RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dpToPx(app, 26));
                btnLayoutParams.addRule(RelativeLayout.BELOW, text.getId());
                // The button is pinned to the bottom and also placed below the description, so the
                // two stack without overlapping.
                btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                btnLayoutParams.setMargins(dpToPx(app, 4), dpToPx(app, 2), dpToPx(app, 4), dpToPx(app, 4));
                button.setLayoutParams(btnLayoutParams);

                button.setTypeface(Typeface.DEFAULT_BOLD);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundColor(Color.rgb(103, 159, 56));
                relativeLayout.addView(button);

                final String callToAction = campaign.getAdCall();
                if (!TextUtils.isEmpty(callToAction)) {
                    button.setText(callToAction);
                }
            }

            // Registers the whole ad view for this campaign; the next onAdLoaded undoes this
            // before replacing the view.
            nativeHandler.registerView(adView, campaign);
            container.addView(adView, layoutParams);

            // A success schedules the next refresh a full minute later.
            if (autoRefresh) {
                scheduleReload(60000);
            }
        }

        @Override
        public void onAdLoadError(String message) {
            // An error retries after 30 s, sooner than the 60 s used after a success.
            if (autoRefresh) {
                scheduleReload(30000);
            }
        }

        @Override
        public void onAdClick(Campaign campaign) {

        }

        @Override
        public void onLoggingImpression(int type) {

        }

        @Override
        public void onAdFramesLoaded(List<Frame> frames) {

        }

        /**
         * Starts one countdown unless paused or one is already pending. The flag is cleared before
         * load is called, so the load's own callback can schedule the next refresh.
         */
        private void scheduleReload(long delay) {
            if (paused) {
                return;
            }
            if (reloadScheduled) {
                return;
            }
            reloadScheduled = true;
            new CountDownTimer(delay, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    reloadScheduled = false;
                    nativeHandler.load();
                }
            }.start();
        }

        /**
         * Unlike a plain dp conversion, this also applies scale and rounds to the nearest pixel.
         * For example, 50 dp at scale 1.5 and density 2 gives 150 + 0.5, which is 150 px.
         */
        private int dpToPx(Context context, int dp) {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale * density + 0.5f);
        }

        /**
         * Turns off single-line mode and ellipsizes at the end once maxLines is reached.
         */
        private void limitLines(TextView view, int maxLines) {
            view.setSingleLine(false);
            view.setMaxLines(maxLines);
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Only the first call has any effect. The SDK is started on the UI thread after this returns,
     * and only if an activity exists. The lists and the flag are set either way, so a call made
     * without an activity still counts as the one init.
     */
    public synchronized void init(String appId, String appKey) {
        if (initialized) {
            return;
        }
        Activity activity = SmartApplication.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SmartApplication app = SmartApplication.getInstance();
                    MIntegralSDK mIntegralSDK = MIntegralSDKFactory.getMIntegralSDK();
                    Map<String, String> configMap = mIntegralSDK.getMTGConfigurationMap(appId, appKey);
                    mIntegralSDK.init(configMap, app);
                }
            });
        }
        bannerHolders = new ArrayList<>();
        nativeHolders = new ArrayList<>();
        initialized = true;
    }

    /**
     * Wraps one plain interstitial unit as a small state machine. loading covers an in-flight
     * preload, ready is set after a successful load until the ad shows, and showing runs from a
     * successful show until close. After a load failure, loading stays set for 60 s, which
     * throttles reloads.
     */
    private class InterstitialHolder implements InterstitialListener {

        private MTGInterstitialHandler handler;
        private boolean loading;
        private boolean ready;
        private boolean showing;
        private String unitId;
        /**
         * While true, ready and show-failure events are reported and a reward hook fires on close.
         * Each show call overwrites it, and a show failure clears it.
         */
        private boolean rewardOnClose;

        /**
         * The handler is created on the UI thread. Until that runs, isReady returns false and
         * reloads are skipped.
         */
        InterstitialHolder(String unitId, boolean rewardOnClose) {
            this.rewardOnClose = rewardOnClose;
            this.loading = false;
            this.ready = false;
            this.showing = false;
            this.unitId = unitId;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createAndLoad();
                }
            });
        }

        /**
         * Reports the reward before the close, releases the session lock set in show, and starts
         * the next preload.
         */
        @Override
        public void onInterstitialClosed() {
            if (rewardOnClose) {
                if (CommonFunction.getInstance().getInterstitialCallback()) {
                    CommonFunction.onAdsInterstitialReward();
                }
            }
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialClosed();
            }
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfIdle();
        }

        /**
         * Leaves loading true for 60 s, so reloadIfIdle does nothing in that time. A failure at 0
         * s followed by isReady at 30 s starts no load, while isReady at 61 s starts one.
         */
        @Override
        public void onInterstitialLoadFail(String message) {
            ready = false;
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    loading = false;
                }
            }.start();
        }

        @Override
        public void onInterstitialLoadSuccess() {
            // Clearing loading together with setting ready keeps reloadIfIdle idle until the ad is
            // shown or fails.
            loading = false;
            ready = true;
            if (rewardOnClose) {
                if (CommonFunction.getInstance().getInterstitialCallback()) {
                    CommonFunction.onAdsInterstitialReady();
                }
            }
        }

        @Override
        public void onInterstitialShowFail(String message) {
            if (rewardOnClose) {
                if (CommonFunction.getInstance().getInterstitialCallback()) {
                    CommonFunction.onAdsInterstitialFailed();
                }
            }
            // Clears ready so a new preload starts, and clears rewardOnClose, so ready reports
            // stop until a show asks for them again.
            ready = false;
            showing = false;
            rewardOnClose = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfIdle();
        }

        @Override
        public void onInterstitialShowSuccess() {
            // Moves from ready to showing; close or a show failure moves it back.
            ready = false;
            showing = true;
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialStarted();
            }
        }

        @Override
        public void onInterstitialAdClick() {

        }

        /**
         * Starts a preload only when no handler step is in progress. loading is set before
         * posting, so calls made before the post runs don't queue a second preload.
         */
        private void reloadIfIdle() {
            if (handler == null) {
                return;
            }
            if (loading) {
                return;
            }
            if (ready) {
                return;
            }
            if (showing) {
                return;
            }
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity == null) {
                return;
            }
            loading = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.preload();
                }
            });
        }

        private void createAndLoad() {
            SmartApplication app = SmartApplication.getInstance();
            Map<String, Object> videoMap = new HashMap<>();
            // The SDK reads the unit from this map under the unit_id key.
            videoMap.put("unit_id", unitId);
            handler = new MTGInterstitialHandler(app, videoMap);
            handler.setInterstitialListener(this);
            loading = true;
            handler.preload();
        }

        /**
         * Also has a side effect: calling it while idle starts a reload, so polling readiness is
         * what drives reloading after a failure or close.
         */
        public boolean isReady() {
            if (handler == null) {
                return false;
            }
            reloadIfIdle();
            if (!ready) {
                return false;
            }
            if (showing) {
                return false;
            }
            return true;
        }

        /**
         * Stores rewardOnClose before checking readiness. When not ready, a failure is reported
         * only for reward requests. The session lock is taken before the show is posted and
         * released by the close or show-failure callback.
         */
        public void show(boolean rewardOnClose) {
            this.rewardOnClose = rewardOnClose;
            if (isReady()) {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }
                CommonFunction.getInstance().setAppSessionLock(true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.show();
                    }
                });
            } else {
                if (rewardOnClose) {
                    if (CommonFunction.getInstance().getInterstitialCallback()) {
                        CommonFunction.onAdsInterstitialFailed();
                    }
                }
            }
        }
    }

    /**
     * The same loading, ready and showing cycle as the plain interstitial, for the video unit,
     * using load instead of preload. A show failure here is reported whatever rewardOnClose is,
     * and rewardOnClose is kept.
     */
    private class InterstitialVideoHolder implements InterstitialVideoListener {

        private MTGInterstitialVideoHandler handler;
        private boolean loading;
        private boolean ready;
        private boolean showing;
        private String unitId;
        private boolean rewardOnClose;

        InterstitialVideoHolder(String unitId, boolean rewardOnClose) {
            this.rewardOnClose = rewardOnClose;
            this.loading = false;
            this.ready = false;
            this.showing = false;
            this.unitId = unitId;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createAndLoad();
                }
            });
        }

        @Override
        public void onAdShow() {
            ready = false;
            showing = true;
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialStarted();
            }
        }

        @Override
        public void onAdClose(boolean rewarded) {
            if (rewardOnClose) {
                if (CommonFunction.getInstance().getInterstitialCallback()) {
                    CommonFunction.onAdsInterstitialReward();
                }
            }
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialClosed();
            }
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfIdle();
        }

        @Override
        public void onShowFail(String message) {
            if (CommonFunction.getInstance().getInterstitialCallback()) {
                CommonFunction.onAdsInterstitialFailed();
            }
            ready = false;
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfIdle();
        }

        @Override
        public void onLoadSuccess(String unitId) {
        }

        @Override
        public void onVideoLoadFail(String message) {
            // Like the plain interstitial, this holds loading for 60 s before reloadIfIdle may try
            // again.
            ready = false;
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    loading = false;
                }
            }.start();
        }

        @Override
        public void onVideoLoadSuccess(String unitId) {
            loading = false;
            ready = true;
            if (rewardOnClose) {
                if (CommonFunction.getInstance().getInterstitialCallback()) {
                    CommonFunction.onAdsInterstitialReady();
                }
            }
        }

        @Override
        public void onVideoAdClicked(String unitId) {
        }

        @Override
        public void onVideoComplete(String unitId) {
        }

        @Override
        public void onEndcardShow(String unitId) {
        }

        @Override
        public void onAdCloseWithIVReward(boolean rewarded, int reward) {
        }

        /**
         * Works like the plain holder's reloadIfIdle, but calls load on the video handler.
         */
        private void reloadIfIdle() {
            if (handler == null) {
                return;
            }
            if (loading) {
                return;
            }
            if (ready) {
                return;
            }
            if (showing) {
                return;
            }
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity == null) {
                return;
            }
            loading = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.load();
                }
            });
        }

        private void createAndLoad() {
            SmartApplication app = SmartApplication.getInstance();
            // The unit id is passed to the handler directly rather than in a map.
            handler = new MTGInterstitialVideoHandler(app, unitId);
            handler.setInterstitialVideoListener(this);
            loading = true;
            handler.load();
        }

        public boolean isReady() {
            if (handler == null) {
                return false;
            }
            reloadIfIdle();
            if (!ready) {
                return false;
            }
            if (showing) {
                return false;
            }
            return true;
        }

        /**
         * The same flow as the plain interstitial's show: the lock is taken only when a show is
         * actually posted.
         */
        public void show(boolean rewardOnClose) {
            this.rewardOnClose = rewardOnClose;
            if (isReady()) {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }
                CommonFunction.getInstance().setAppSessionLock(true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.show();
                    }
                });
            } else {
                if (rewardOnClose) {
                    if (CommonFunction.getInstance().getInterstitialCallback()) {
                        CommonFunction.onAdsInterstitialFailed();
                    }
                }
            }
        }
    }

    /**
     * Wraps the rewarded video unit with the same loading, ready and showing cycle. It reports
     * every event through the video hooks while getVideoCallback is true, not only when a reward
     * is requested.
     */
    private class RewardVideoHolder implements RewardVideoListener {

        private MTGRewardVideoHandler handler;
        private boolean loading;
        private boolean ready;
        private boolean showing;
        private String unitId;

        RewardVideoHolder(String unitId) {
            this.loading = false;
            this.ready = false;
            this.showing = false;
            this.unitId = unitId;
            Activity activity = SmartApplication.getInstance().getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createAndLoad();
                }
            });
        }

        @Override
        public void onAdShow() {
            ready = false;
            showing = true;
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoStarted();
            }
        }

        @Override
        public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
            if (isCompleteView) {
                if (CommonFunction.getInstance().getVideoCallback()) {
                    CommonFunction.onAdsVideoReward();
                }
            }
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoClosed();
            }
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfIdle();
        }

        @Override
        public void onShowFail(String message) {
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoFailed();
            }
            ready = false;
            showing = false;
            CommonFunction.getInstance().setAppSessionLock(false);
            reloadIfIdle();
        }

        @Override
        public void onLoadSuccess(String unitId) {
        }

        @Override
        public void onVideoLoadFail(String message) {
            // Holds loading for 60 s, as the interstitial holders do, before a new load can start.
            ready = false;
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    loading = false;
                }
            }.start();
        }

        @Override
        public void onVideoLoadSuccess(String unitId) {
            loading = false;
            ready = true;
            // Unlike the interstitials, ready is reported on every successful load.
            if (CommonFunction.getInstance().getVideoCallback()) {
                CommonFunction.onAdsVideoReady();
            }
        }

        @Override
        public void onVideoComplete(String unitId) {
        }

        @Override
        public void onVideoAdClicked(String unitId) {
        }

        @Override
        public void onEndcardShow(String unitId) {
        }

        private void reloadIfIdle() {
            if (handler == null) {
                return;
            }
            if (loading) {
                return;
            }
            if (ready) {
                return;
            }
            if (showing) {
                return;
            }
            final Activity activity = SmartApplication.getInstance().getActivity();
            if (activity == null) {
                return;
            }
            loading = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.load();
                }
            });
        }

        private void createAndLoad() {
            SmartApplication app = SmartApplication.getInstance();
            handler = new MTGRewardVideoHandler(app, unitId);
            handler.setRewardVideoListener(this);
            loading = true;
            handler.load();
        }

        public boolean isReady() {
            if (handler == null) {
                return false;
            }
            reloadIfIdle();
            if (!ready) {
                return false;
            }
            if (showing) {
                return false;
            }
            return true;
        }

        public void show() {
            // When not ready, a failure is reported at once. Otherwise the lock is taken and the
            // show is posted with the same fixed string on every call.
            if (isReady()) {
                Activity activity = SmartApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }
                CommonFunction.getInstance().setAppSessionLock(true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.show("1");
                    }
                });
            } else {
                if (CommonFunction.getInstance().getVideoCallback()) {
                    CommonFunction.onAdsVideoFailed();
                }
            }
        }

    }

    /**
     * Ignored before init. Ids are not checked for duplicates, and the holder starts building its
     * view in its constructor.
     */
    public void addBannerAd(int id, String unitId, float x, float y, float width, float height, float designWidth, float designHeight, float screenWidth, float screenHeight) {
        if (!initialized) {
            return;
        }
        BannerAdHolder bannerHolder = new BannerAdHolder(id, unitId, x, y, width, height, designWidth, designHeight, screenWidth, screenHeight);
        bannerHolders.add(bannerHolder);
    }

    /**
     * Shows the first holder whose id matches; unknown ids, or calls before init, do nothing.
     */
    public void showBannerAd(int id) {
        if (bannerHolders == null) {
            return;
        }
        for (BannerAdHolder bannerHolder : bannerHolders) {
            if (bannerHolder.getId() == id) {
                bannerHolder.show();
                return;
            }
        }
    }

    public void hideBannerAd(int id) {
        if (bannerHolders == null) {
            return;
        }
        for (BannerAdHolder bannerHolder : bannerHolders) {
            if (bannerHolder.getId() == id) {
                bannerHolder.hide();
                return;
            }
        }
    }

    /**
     * Releases every banner's SDK view, but the holders stay in the list, so their ids can still
     * be looked up.
     */
    public void releaseBannerAds() {
        if (!initialized) {
            return;
        }
        for (BannerAdHolder bannerHolder : bannerHolders) {
            bannerHolder.release();
        }
    }

    /**
     * Marks every native holder paused so none schedules a new refresh.
     */
    public void pauseNativeAds() {
        if (!initialized) {
            return;
        }
        for (NativeAdHolder nativeHolder : nativeHolders) {
            nativeHolder.pause();
        }
    }

    /**
     * Clears pause on each native holder, and those with autoRefresh schedule a load in 60 s.
     */
    public void resumeNativeAds() {
        if (!initialized) {
            return;
        }
        for (NativeAdHolder nativeHolder : nativeHolders) {
            nativeHolder.resume();
        }
    }

    public void showRewardVideo() {
        if (rewardVideoHolder == null) {
            return;
        }
        rewardVideoHolder.show();
    }

    /**
     * Calling isReady here can also start a reload when the holder is idle.
     */
    public boolean isRewardVideoReady() {
        if (rewardVideoHolder == null) {
            return false;
        }
        return rewardVideoHolder.isReady();
    }

    /**
     * Each call replaces the holders, and each new holder starts its first load at once.
     */
    public void initInterstitial(String videoUnitId, String unitId, boolean rewardOnClose) {
        if (!initialized) {
            return;
        }
        interstitialVideoHolder = new InterstitialVideoHolder(videoUnitId, rewardOnClose);
        // The plain interstitial is only a fallback when its unit is configured
        if (!TextUtils.isEmpty(unitId)) {
            interstitialHolder = new InterstitialHolder(unitId, rewardOnClose);
        }
    }

    /**
     * The video holder is checked first. Because of short-circuiting, the plain holder's isReady,
     * and the reload it may start, runs only when the video is not ready.
     */
    public boolean isInterstitialReady() {
        if (interstitialVideoHolder != null && interstitialVideoHolder.isReady()) {
            return true;
        }
        if (interstitialHolder != null && interstitialHolder.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * When both holders exist, the video plays if ready and the plain interstitial is tried
     * otherwise, and that holder reports the failure if it is not ready either. With only the
     * video holder, its show handles the not-ready case itself.
     */
    public void showInterstitial(boolean rewardOnClose) {
        if (interstitialVideoHolder == null) {
            return;
        }
        if (interstitialHolder != null) {
            if (interstitialVideoHolder.isReady()) {
                interstitialVideoHolder.show(rewardOnClose);
            } else {
                interstitialHolder.show(rewardOnClose);
            }
        } else {
            interstitialVideoHolder.show(rewardOnClose);
        }
    }

    /**
     * Replaces any earlier reward video holder and starts loading the new unit.
     */
    public void initRewardVideo(String unitId) {
        if (!initialized) {
            return;
        }
        rewardVideoHolder = new RewardVideoHolder(unitId);
    }

}
