/*
 * Shows the WhatsApp Web page in a WebView set up to look like a desktop browser, and fills a
 * banner container with an ad from AdMob, Audience Network or AppLovin MAX. onCreate initialises
 * the ad SDKs, wires the back button, configures and loads the WebView, then uses
 * Settings.SELECT_ADS to pick the first banner network. When a banner fails to load, its listener
 * callback starts the next network, guided by Settings.BACKUP_MODE, SELECT_BACKUP_ADS and
 * BACKUP_ADS2. Every path adds its view to the shared layAds container, which onDestroy hands to
 * BannerDestroyHelper.
 */
package com.wp.themez.gbwamod.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.wp.themez.gbwamod.Config.Settings;
import com.wp.themez.gbwamod.R;

/**
 * Only the WebView is set up here; everything else in the activity chooses and loads banners
 * through chained failure callbacks.
 */
public class WhatScan extends AppCompatActivity {

    /**
     * Static, so it outlives this activity instance; each AdMob path overwrites it with a new,
     * empty request before loading.
     */
    public static AdRequest request;
    ImageView back;
    /**
     * Reassigned by each AdMob path, so it refers only to the most recently created AdMob banner.
     */
    AdView AdmobView;
    /**
     * All banner paths, including the async fallback callbacks, add their views here.
     */
    public RelativeLayout layAds;
    String newUA= "Mozilla/5.0 (Windows NT 10.0; WOW64; rv:47.0) Gecko/20100101 Firefox/68.0";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both Audience Network setup calls run before any banner path, because FbBanner,
        // FbBanner2 and FbBanner3 may create Audience Network views later in this method or from
        // callbacks.
        AudienceNetworkInitializeHelper.initialize(this);
        AudienceNetworkAds.initialize(this);
        // In this mode the Audience Network SDK crashes a debug build on an integration error
        // instead of only logging it.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        // Settings.TESTMODE_FAN turns Audience Network test ads on or off for the whole process.
        AdSettings.setTestMode(Settings.TESTMODE_FAN);

        setContentView(R.layout.activity_whatsweb);

        back = findViewById(R.id.back);
        // Starts MainActivity and then finishes this activity, so the system back stack does not
        // return to the web page.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(mainIntent);
                finish();
            }
        });

        // The completion listener is empty; banner loading below does not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        WebView myWebView = findViewById(R.id.webview);
        // The load starts before the settings below are applied, and setDesktopMode then calls
        // reload, so the page is fetched again with the desktop settings in place.
        myWebView.loadUrl("https://web.whatsapp.com/%F0%9F%8C%90/en");
        setDesktopMode(myWebView, true);
        // Set after setDesktopMode, so only navigations after that reload go through MyWebLaunch.
        myWebView.setWebViewClient(new MyWebLaunch());
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        myWebView.getSettings().setUserAgentString(newUA);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDisplayZoomControls(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Pages loaded from file URLs may not read other file URLs or content from any other
        // origin.
        myWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        myWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        // Must be looked up before the switch, because every banner path and each later fallback
        // callback adds views to this container.
        layAds = findViewById(R.id.layAds);

        // A value that matches none of the three cases leaves the container empty and starts no
        // fallback.
        switch (Settings.SELECT_ADS) {
            case "ADMOB":
                AdmobBanner();
                break;
            case "FACEBOOK":
                FbBanner();
                break;
            case "APPLOVIN":

                // An empty option list is passed to the Audience Network data processing settings
                // before the AppLovin banner is made.
                String[] strArray = new String[0];
                AdSettings.setDataProcessingOptions(strArray);

                // MAX must be set as the mediation provider before the MaxAdView is created.
                AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
                AppLovinSdk sdk = AppLovinSdk.getInstance(this);

                sdk.getSettings().setMuted(true);

                MaxAdView adView = new MaxAdView(Settings.APPLOVIN_BANNER, this);

                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                // dpToPx scales by screen density; for example, at density 3.0 a phone gets 150 px
                // and a tablet 270 px.
                int heightPx = AppLovinSdkUtils.dpToPx(this, 50);

                if (AppLovinSdkUtils.isTablet(this))
                {
                    heightPx = AppLovinSdkUtils.dpToPx(this, 90);
                }

                // Banner height on phones and tablets is 50 and 90, respectively

                FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(width, heightPx);
                adView.setLayoutParams(layParams);
                layAds.addView(adView);
                adView.loadAd();

                break;
        }
    }

    /**
     * When enabled, rewrites the first parenthesised platform block of the current user agent and
     * turns on wide viewport and overview mode; when disabled, both are turned off and the user
     * agent is reset. The page is reloaded in both cases.
     */
    public void setDesktopMode(WebView webView, boolean enabled) {
        // Starts as the current user agent, so a failure in the try block leaves the user agent
        // unchanged.
        String newUserAgent = webView.getSettings().getUserAgentString();
        if (enabled) {
            try {
                String ua = webView.getSettings().getUserAgentString();
                // Takes the text from the first "(" through the first ")" inclusive. If "(" is
                // missing, indexOf returns -1 and substring throws; if ")" is missing, the end
                // index becomes 0 and substring also throws. Both are caught below.
                String androidOSString = webView.getSettings().getUserAgentString().substring(ua.indexOf("("), ua.indexOf(")") + 1);
                // Example: "Mozilla/5.0 (Linux; Android; wv) AppleWebKit" becomes "Mozilla/5.0
                // (X11; Linux x86_64) AppleWebKit". String.replace changes every copy of that
                // block, not only the first.
                newUserAgent = webView.getSettings().getUserAgentString().replace(androidOSString, "(X11; Linux x86_64)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // WebSettings treats a null user agent as a request to restore the system default.
            newUserAgent = null;
        }

        webView.getSettings().setUserAgentString(newUserAgent);
        webView.getSettings().setUseWideViewPort(enabled);
        webView.getSettings().setLoadWithOverviewMode(enabled);
        // A reload is needed because the new user agent and viewport settings only take effect on
        // the next request.
        webView.reload();
    }

    /**
     * Static nested class, so it holds no reference to the activity.
     */
    private static class MyWebLaunch extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Loads every link in this same WebView and returns true so the system does not hand
            // the URL to another app.
            webView.loadUrl(url);
            return true;
        }
    }

    /**
     * This is the primary path when SELECT_ADS is "ADMOB". On failure it may fall back to Audience
     * Network (FAN_BANNER, then FbBanner2 and FbBanner3) or to AppLovin.
     */
    private void AdmobBanner() {
        // Builds a plain request with no targeting and stores it in the shared static field.
        request = new AdRequest.Builder().build();
        AdmobView = new AdView(this);
        AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
        layAds.addView(AdmobView);

        // An AdView needs both its ad unit id and its size set before loadAd, or loading fails.
        AdSize adsize = getAdSize();
        AdmobView.setAdSize(adsize);
        // Load the adView.
        AdmobView.loadAd(request);
        // The listener is set after loadAd is called. Only onAdFailedToLoad does anything.
        AdmobView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                // Only the exact string "1" enables a backup; any other value leaves the failed
                // AdMob view as the only banner.
                if (Settings.BACKUP_MODE.equals("1")) {
                    switch (Settings.SELECT_BACKUP_ADS) {
                        case "FACEBOOK":
                            // The failed AdMob view is not removed, so this banner is added to the
                            // container alongside it.
                            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(WhatScan.this, Settings.FAN_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                            layAds.addView(adView);

                            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // A failure here moves on to the second Audience Network
                                    // placement, which in turn falls through to FbBanner3.
                                    FbBanner2();
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {

                                }

                                @Override
                                public void onAdClicked(Ad ad) {

                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                }
                            };

                            // Attaching the listener through the load config is what routes the
                            // error callback to FbBanner2.
                            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

                            break;
                        // The AppLovin fallback here matches the primary AppLovin path in
                        // onCreate, with the same mediation setup and height rule.
                        case "APPLOVIN":
                            String[] strArray = new String[0];
                            AdSettings.setDataProcessingOptions(strArray);

                            AppLovinSdk.getInstance(WhatScan.this).setMediationProvider(AppLovinMediationProvider.MAX);
                            AppLovinSdk sdk = AppLovinSdk.getInstance(WhatScan.this);

                            sdk.getSettings().setMuted(true);

                            MaxAdView adView2 = new MaxAdView(Settings.APPLOVIN_BANNER, WhatScan.this);

                            int width = ViewGroup.LayoutParams.MATCH_PARENT;
                            int heightPx = AppLovinSdkUtils.dpToPx(WhatScan.this, 50);

                            if (AppLovinSdkUtils.isTablet(WhatScan.this))
                            {
                                heightPx = AppLovinSdkUtils.dpToPx(WhatScan.this, 90);
                            }

                            // Banner height on phones and tablets is 50 and 90, respectively

                            FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(width, heightPx);
                            adView2.setLayoutParams(layParams);
                            layAds.addView(adView2);
                            adView2.loadAd();
                             break;
                    }
                }
            }

            @Override
            public void onAdOpened() {
               }
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Returns an anchored adaptive banner size for the current orientation, using the screen width
     * in dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Divides pixel width by density and truncates the result; for example, 1080 px at density
        // 2.75 gives 392.7, which becomes 392 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * This is the primary path when SELECT_ADS is "FACEBOOK", and it also serves as a backup
     * target. It tries Audience Network FAN_BANNER, or, if that id is absent, goes straight to the
     * backup network.
     */
    @SuppressLint("ResourceType")
    public void FbBanner() {

        // Treats null, an empty string and the literal text "null" as no placement configured, so
        // no Audience Network request is made for FAN_BANNER.
        if ((null == Settings.FAN_BANNER || Settings.FAN_BANNER.isEmpty() || Settings.FAN_BANNER.equals("null"))) {
            // With no FAN_BANNER and BACKUP_MODE not "1", no banner is added at all.
            if (Settings.BACKUP_MODE.equals("1")) {
                switch (Settings.SELECT_BACKUP_ADS) {
                    case "ADMOB":
                        request = new AdRequest.Builder().build();
                        AdmobView = new AdView(this);
                        AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
                        layAds.addView(AdmobView);

                        AdSize adsize = getAdSize();
                        AdmobView.setAdSize(adsize);
                        // Load the adView.
                        AdmobView.loadAd(request);
                        AdmobView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {

                                // Inside this nested AdMob fallback, the second backup is always
                                // AppLovin and depends on BACKUP_ADS2, not on SELECT_BACKUP_ADS.
                                if (Settings.BACKUP_ADS2.equals("1")) {

                                    MaxAdView adView2 = new MaxAdView(Settings.APPLOVIN_BANNER, WhatScan.this);

                                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    int heightPx = AppLovinSdkUtils.dpToPx(WhatScan.this, 50);

                                    if (AppLovinSdkUtils.isTablet(WhatScan.this))
                                    {
                                        heightPx = AppLovinSdkUtils.dpToPx(WhatScan.this, 90);
                                    }

                                    // Banner height on phones and tablets is 50 and 90, respectively

                                    FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(width, heightPx);
                                    adView2.setLayoutParams(layParams);
                                    layAds.addView(adView2);
                                    adView2.loadAd();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdClosed() {
                            }
                        });
                        break;
                    case "FACEBOOK":
                        // This skips the missing FAN_BANNER and goes straight to the second
                        // Audience Network placement.
                        FbBanner2();
                        break;
                    case "APPLOVIN":

                        String[] strArray = new String[0];
                        AdSettings.setDataProcessingOptions(strArray);

                        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
                        AppLovinSdk sdk = AppLovinSdk.getInstance(this);

                        sdk.getSettings().setMuted(true);

                        MaxAdView adView2 = new MaxAdView(Settings.APPLOVIN_BANNER, WhatScan.this);

                        int width = ViewGroup.LayoutParams.MATCH_PARENT;
                        int heightPx = AppLovinSdkUtils.dpToPx(WhatScan.this, 50);

                        if (AppLovinSdkUtils.isTablet(WhatScan.this))
                        {
                            heightPx = AppLovinSdkUtils.dpToPx(WhatScan.this, 90);
                        }

                        // Banner height on phones and tablets is 50 and 90, respectively

                        FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(width, heightPx);
                        adView2.setLayoutParams(layParams);
                        layAds.addView(adView2);
                        adView2.loadAd();
                        break;
                }
            }
        } else {
            // A configured FAN_BANNER is tried first. The listener below picks the backup only
            // after Audience Network reports an error.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Settings.FAN_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layAds.addView(adView);

            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // The backup choice here mirrors the missing-id branch above, but it runs
                    // asynchronously from the error callback, so the failed Audience Network view
                    // is still in the container.
                    if (Settings.BACKUP_MODE.equals("1")) {
                        switch (Settings.SELECT_BACKUP_ADS) {
                            case "ADMOB":
                                request = new AdRequest.Builder().build();
                                AdmobView = new AdView(WhatScan.this);
                                AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
                                layAds.addView(AdmobView);

                                AdSize adsize = getAdSize();
                                AdmobView.setAdSize(adsize);
                                // Load the adView.
                                AdmobView.loadAd(request);
                                AdmobView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {

                                        // This third tier is reached only after Audience Network
                                        // and AdMob have both failed.
                                        if (Settings.BACKUP_ADS2.equals("1")) {
                                            MaxAdView adView2 = new MaxAdView(Settings.APPLOVIN_BANNER, WhatScan.this);

                                            int width = ViewGroup.LayoutParams.MATCH_PARENT;
                                            int heightPx = AppLovinSdkUtils.dpToPx(WhatScan.this, 50);

                                            if (AppLovinSdkUtils.isTablet(WhatScan.this))
                                            {
                                                heightPx = AppLovinSdkUtils.dpToPx(WhatScan.this, 90);
                                            }

                                            // Banner height on phones and tablets is 50 and 90, respectively

                                            FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(width, heightPx);
                                            adView2.setLayoutParams(layParams);
                                            layAds.addView(adView2);
                                            adView2.loadAd();
                                        }
                                    }

                                    @Override
                                    public void onAdOpened() {
                                    }

                                    @Override
                                    public void onAdClicked() {
                                    }

                                    @Override
                                    public void onAdClosed() {
                                    }
                                });
                                break;
                            case "FACEBOOK":
                                FbBanner2();
                                break;
                            case "APPLOVIN":

                                String[] strArray = new String[0];
                                AdSettings.setDataProcessingOptions(strArray);

                                AppLovinSdk.getInstance(WhatScan.this).setMediationProvider(AppLovinMediationProvider.MAX);
                                AppLovinSdk sdk = AppLovinSdk.getInstance(WhatScan.this);

                                sdk.getSettings().setMuted(true);

                                MaxAdView adView2 = new MaxAdView(Settings.APPLOVIN_BANNER, WhatScan.this);

                                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                                int heightPx = AppLovinSdkUtils.dpToPx(WhatScan.this, 50);

                                if (AppLovinSdkUtils.isTablet(WhatScan.this))
                                {
                                    heightPx = AppLovinSdkUtils.dpToPx(WhatScan.this, 90);
                                }

                                // Banner height on phones and tablets is 50 and 90, respectively

                                FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(width, heightPx);
                                adView2.setLayoutParams(layParams);
                                layAds.addView(adView2);
                                adView2.loadAd();
                                break;
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }

    /**
     * This is the second Audience Network placement in the chain, reached from the primary
     * Audience Network failure or from a "FACEBOOK" backup choice. On error it hands off to
     * FbBanner3.
     */
    public void FbBanner2() {

        // FAN_BANNER2 is used as given, with no null or "null" check like the one FbBanner applies
        // to FAN_BANNER.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Settings.FAN_BANNER2, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        layAds.addView(adView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Each failure adds one more view, so after three Audience Network errors the
                // container holds three views.
                FbBanner3();
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * This is the last Audience Network placement. Its error handler is the chain's final step,
     * with an optional AppLovin banner.
     */
    public void FbBanner3() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Settings.FAN_BANNER3, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        layAds.addView(adView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // Unlike the other fallbacks, this one checks only BACKUP_ADS2, not BACKUP_MODE or
                // SELECT_BACKUP_ADS.
                if (Settings.BACKUP_ADS2.equals("1")) {

                    String[] strArray = new String[0];
                    AdSettings.setDataProcessingOptions(strArray);

                    AppLovinSdk.getInstance(WhatScan.this).setMediationProvider(AppLovinMediationProvider.MAX);
                    AppLovinSdk sdk = AppLovinSdk.getInstance(WhatScan.this);

                    sdk.getSettings().setMuted(true);

                    MaxAdView adView2 = new MaxAdView(Settings.APPLOVIN_BANNER, WhatScan.this);

                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                    int heightPx = AppLovinSdkUtils.dpToPx(WhatScan.this, 50);

                    if (AppLovinSdkUtils.isTablet(WhatScan.this))
                    {
                        heightPx = AppLovinSdkUtils.dpToPx(WhatScan.this, 90);
                    }

                    // Banner height on phones and tablets is 50 and 90, respectively

                    FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(width, heightPx);
                    adView2.setLayoutParams(layParams);
                    layAds.addView(adView2);
                    adView2.loadAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy, while layAds still holds every banner view added by
        // the primary and fallback paths.
        BannerDestroyHelper.destroy(layAds);
        super.onDestroy();
    }
}
