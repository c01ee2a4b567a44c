/*
 * Serves as the app's home screen: it sends taps on nine cards to feature screens, fills the
 * layAds container with one banner, and now and then shows a full-screen interstitial during
 * navigation. onCreate sets up the ad SDKs, asks for storage permission, starts the in-app review
 * flow, builds the exit dialog and wires the cards. It then picks a banner provider from
 * Settings.SELECT_ADS and preloads interstitials. Banner and interstitial loads that fail fall
 * through chains steered by Settings.BACKUP_MODE, SELECT_BACKUP_ADS and BACKUP_ADS2. maininter
 * keeps a click count in the shared Settings.COUNTER and shows an ad once it reaches
 * Settings.INTERVAL. The back key opens the exit dialog, and onDestroy passes layAds to
 * BannerDestroyHelper.
 */
package com.wp.themez.gbwamod.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.wp.themez.gbwamod.ChatStyle.ChatScreenActivity;
import com.wp.themez.gbwamod.Config.Settings;
import com.wp.themez.gbwamod.Pinterest.PinterestWallpaper;
import com.wp.themez.gbwamod.R;
import com.wp.themez.gbwamod.StatusSaver.WhatsappActivity;
import com.wp.themez.gbwamod.StickerApp.StickerActivity;

/**
 * Each ad callback is an anonymous inner class, so it reaches this activity through
 * MainActivity.this and writes straight to the fields below.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Bound in onCreate after setContentView. Each card's click listener starts one screen. Every
     * card except disclaimer then calls maininter, so those taps count toward the next
     * interstitial.
     */
    CardView getgb,quicchat,chattext,status,wallpaper,sticker,whatsweb,disclaimer,about;
    /**
     * Created in Review and kept so the completion callback can launch the flow with the same
     * manager.
     */
    ReviewManager manager;
    /**
     * Filled only when the review request succeeds. Until then it stays null.
     */
    ReviewInfo reviewInfo;
    /**
     * Request code passed with the storage permission request. Both permission requests in
     * onCreate use this same value.
     */
    final int permitionwrite = 123;
    /**
     * Used by the Log.i calls in the AdMob interstitial callbacks. The other log calls in this
     * class pass literal tags instead.
     */
    private final String TAG = "MainActivity";
    /**
     * The layout and ad instances belong to this MainActivity; only the request is shared.
     */
    public RelativeLayout layAds;
    /**
     * Static, so the most recently built request is shared. AdmobBanner, the AdMob banner
     * fallbacks and interfb each replace it. onCreate builds one after choosing the banner, so
     * interadmob has a non-null request once onCreate has run.
     */
    public static AdRequest request;
    /**
     * AppLovin MAX interstitial. maininter and the fallback paths replace it with a fresh instance
     * each time, then call loadAd and showAd right after each other.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Audience Network interstitial. onCreate preloads one, and interfb or the AdMob fallback
     * later swap in a new instance before loading.
     */
    public InterstitialAd interstitialAdfb;
    /**
     * Set when an AdMob interstitial load succeeds and set back to null after a load fails.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Banner view created either by AdmobBanner or by the AdMob fallback branch inside FbBanner.
     */
    AdView AdmobView;
    /**
     * Built once by startExitDialog during onCreate. onBackPressed calls show on it, so it must
     * exist before the first back press.
     */
    AlertDialog exitDialog;
    /**
     * Nine decorative icons. Each gets its own rotate animation in onCreate.
     */
    ImageView rotatingIconA,rotatingIconB,rotatingIconC,rotatingIconD,rotatingIconE,rotatingIconF,rotatingIconG,rotatingIconH,rotatingIconI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Audience Network is set up before any Audience Network view or interstitial is created
        // further down. Its test mode comes from Settings.TESTMODE_FAN.
        AudienceNetworkInitializeHelper.initialize(this);
        AudienceNetworkAds.initialize(this);
        AdSettings.setTestMode(Settings.TESTMODE_FAN);
        // Integration errors from the Audience Network SDK are reported in its crash-in-debug
        // mode.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        // Must come before every findViewById below, because the cards, icons and layAds all come
        // from this layout.
        setContentView(R.layout.activity_main);

        // The completion listener is empty, so banner and interstitial loads later in onCreate do
        // not wait for this initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Asks for write access to external storage only when it has not already been granted. The
        // result arrives under the request code permitionwrite.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permitionwrite);
        }


        // Starts the asynchronous Play in-app review request. Its result arrives later through the
        // listeners set in Review, while onCreate carries on.
        Review();

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},permitionwrite);
        }

        // Built before any click wiring so that exitDialog is ready for the first back press.
        startExitDialog();


        getgb = findViewById(R.id.getgb);
        quicchat = findViewById(R.id.quickchatt);
        chattext = findViewById(R.id.chatstyle);
        status = findViewById(R.id.statussaver);
        wallpaper = findViewById(R.id.wallpaper);
        sticker = findViewById(R.id.sticker);
        whatsweb = findViewById(R.id.whatsweb);
        disclaimer = findViewById(R.id.disclaimer);
        about = findViewById(R.id.about);

        // In each card listener startActivity comes before maininter. The chosen screen is
        // therefore always launched, whether or not the counter triggers an interstitial on this
        // tap.
        quicchat.setOnClickListener(view -> {
            Intent ofb = new Intent(MainActivity.this, Quick.class);
            startActivity(ofb);
            maininter();
        });

        chattext.setOnClickListener(view -> {
            Intent ofb = new Intent(MainActivity.this, ChatScreenActivity.class);
            startActivity(ofb);
            maininter();
        });


        wallpaper.setOnClickListener(view -> {
            Intent ofb = new Intent(MainActivity.this,PinterestWallpaper.class);
            startActivity(ofb);
            maininter();

        });

        status.setOnClickListener(view -> {
            Intent ofb = new Intent(MainActivity.this, WhatsappActivity.class);
            startActivity(ofb);
            maininter();
        });

        sticker.setOnClickListener(view -> {
            Intent ofb = new Intent(MainActivity.this, StickerActivity.class);
            startActivity(ofb);
            maininter();
        });

        whatsweb.setOnClickListener(view -> {
            Intent ofb = new Intent(MainActivity.this, WhatScan.class);
            startActivity(ofb);
            maininter();
        });

        // When Settings.STATUS_APP is "1", this card opens Settings.LINK_REDIRECT in an external
        // viewer and finishes this activity. That path skips maininter. Any other value opens
        // WebInfo and counts toward the next interstitial.
        getgb.setOnClickListener(view -> {
            if (Settings.STATUS_APP.equals("1")) {
                String url = Settings.LINK_REDIRECT;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
                // finish removes the home screen from the back stack, so returning from the
                // browser does not come back to it.
                finish();
            }else {
                Intent ofb = new Intent(MainActivity.this, WebInfo.class);
                startActivity(ofb);
                maininter();
            }
        });



        about.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, AboutUs.class);
            startActivity(intent);
            maininter();
        });

        // The only card that does not call maininter, so opening Privacy never shows or counts
        // toward an interstitial.
        disclaimer.setOnClickListener(v -> {
            Intent ofb = new Intent(MainActivity.this, Privacy.class);
            startActivity(ofb);
        });

        // The nine icon ids are a to i in activity_main and are bound in order to the fields A to
        // I.
        rotatingIconA = findViewById(R.id.a);
        rotatingIconB = findViewById(R.id.b);
        rotatingIconC = findViewById(R.id.c);
        rotatingIconD = findViewById(R.id.d);
        rotatingIconE = findViewById(R.id.e);
        rotatingIconF = findViewById(R.id.f);
        rotatingIconG = findViewById(R.id.g);
        rotatingIconH = findViewById(R.id.h);
        rotatingIconI = findViewById(R.id.i);

        // Start a separately loaded rotate animation on each ImageView
        rotatingIconA.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
        rotatingIconB.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
        rotatingIconC.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
        rotatingIconD.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
        rotatingIconE.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
        rotatingIconF.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
        rotatingIconG.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
        rotatingIconH.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));
        rotatingIconI.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));


        // Must be found before the provider switch, because every banner path, fallbacks included,
        // adds its view into this container.
        layAds = findViewById(R.id.layAds);

        // Matches exact upper-case strings. Any other value of Settings.SELECT_ADS leaves layAds
        // empty, and no fallback chain runs for the banner.
        switch (Settings.SELECT_ADS){

            case "FACEBOOK":
                FbBanner();
                break;

            case "ADMOB":
                AdmobBanner();
                break;

            case "APPLOVIN":

                // For the AppLovin path, the Audience Network data-processing options are set to
                // an empty array, and MAX is set as the mediation provider before the banner is
                // built.
                AdSettings.setDataProcessingOptions( new String[] {} );
                AppLovinSdk.getInstance( this ).setMediationProvider( AppLovinMediationProvider.MAX );
                final AppLovinSdk applovinsdk = AppLovinSdk.getInstance( this );
                // Ads play muted.
                applovinsdk.getSettings().setMuted( true );

                MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, this );

                // Banner height is 90 dp on tablets and 50 dp on phones, turned into pixels. At
                // density 2.0 a phone gets 50 × 2 = 100 px and a tablet 180 px. The width fills
                // the parent.
                boolean isTablet = AppLovinSdkUtils.isTablet( this );
                int heightPx = AppLovinSdkUtils.dpToPx( this, isTablet ? 90 : 50 );
                adView.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, heightPx ) );
                layAds.addView(adView);
                adView.loadAd();

                break;

        }

        // Built after the switch, so interadmob has a request even when the chosen banner was not
        // AdMob. Both interstitial types are then preloaded, whichever provider SELECT_ADS names.
        request = new AdRequest.Builder().build();
        interstitialAdfb = new InterstitialAd(this, Settings.FAN_INTER);
        interstitialAdfb.loadAd();
        interstitialAd = new MaxInterstitialAd(Settings.APPLOVIN_INTER, this);
        interstitialAd.loadAd();

    }


    /**
     * Loads the Audience Network banner with Settings.FAN_BANNER. When that id is null, empty or
     * the literal text "null", it skips the load and goes straight to the fallback chosen by
     * SELECT_BACKUP_ADS.
     */
    public void FbBanner() {
        // The id is checked here for null first, so the isEmpty and equals calls never run on
        // null.
        if(Settings.FAN_BANNER != null && !Settings.FAN_BANNER.isEmpty() && !Settings.FAN_BANNER.equals("null")) {

            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Settings.FAN_BANNER, AdSize.BANNER_HEIGHT_50);
            // Each banner view in this class is added to layAds before it loads. A fallback
            // therefore adds a second view next to the one that failed instead of replacing it.
            layAds.addView(adView);

            AdListener adListener = new AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {

                    // Fallbacks run only when Settings.BACKUP_MODE is exactly "1". With any other
                    // value a failed banner simply leaves layAds without a filled ad.
                    if (Settings.BACKUP_MODE.equals("1")) {
                        switch (Settings.SELECT_BACKUP_ADS) {

                            // The FACEBOOK fallback walks Audience Network ids in order:
                            // FbBanner2, then FbBanner3, then an AppLovin banner if BACKUP_ADS2 is
                            // "1".
                            case "FACEBOOK":
                                FbBanner2();
                                break;

                            // Same steps as AdmobBanner, but with a second-level fallback: if
                            // AdMob also fails and BACKUP_ADS2 is "1", an AppLovin MAX banner is
                            // added.
                            case "ADMOB":
                                request = new AdRequest.Builder().build();
                                AdmobView = new AdView(MainActivity.this);
                                AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
                                layAds.addView(AdmobView);
                                // The adaptive size comes from the current screen width in dp, so
                                // the AdMob banner matches the device width.
                                com.google.android.gms.ads.AdSize adSize = getAdSize();
                                AdmobView.setAdSize(adSize);
                                AdmobView.loadAd(request);
                                AdmobView.setAdListener(new com.google.android.gms.ads.AdListener(){

                                    @Override
                                    public void onAdLoaded() {
                                        // Code to be executed when an ad finishes loading.
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {

                                        // Third tier of the chain. AppLovin is tried only when
                                        // Settings.BACKUP_ADS2 is "1". Otherwise the AdMob failure
                                        // ends the chain.
                                        if (Settings.BACKUP_ADS2.equals("1")) {
                                            AdSettings.setDataProcessingOptions( new String[] {} );
                                            AppLovinSdk.getInstance( MainActivity.this ).setMediationProvider( AppLovinMediationProvider.MAX );
                                            final AppLovinSdk applovinsdk = AppLovinSdk.getInstance( MainActivity.this );
                                            applovinsdk.getSettings().setMuted( true );

                                            MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, MainActivity.this );

                                            boolean isTablet = AppLovinSdkUtils.isTablet( MainActivity.this );
                                            int heightPx = AppLovinSdkUtils.dpToPx( MainActivity.this, isTablet ? 90 : 50 );
                                            adView.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, heightPx ) );
                                            layAds.addView(adView);
                                            adView.loadAd();
                                        }
                                    }

                                    @Override
                                    public void onAdOpened() {
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        // Code to be executed when the user clicks on an ad.
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        // Code to be executed when the user is about to return
                                        // to the app after tapping on an ad.
                                    }
                                });
                                break;

                            // An AppLovin fallback runs the same MAX setup as the primary AppLovin
                            // branch in onCreate: empty data-processing options, MAX mediation,
                            // muted, 50 or 90 dp high.
                            case "APPLOVIN":

                                AdSettings.setDataProcessingOptions( new String[] {} );
                                AppLovinSdk.getInstance( MainActivity.this ).setMediationProvider( AppLovinMediationProvider.MAX );
                                final AppLovinSdk applovinsdk = AppLovinSdk.getInstance( MainActivity.this );
                                applovinsdk.getSettings().setMuted( true );

                                MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, MainActivity.this );

                                boolean isTablet = AppLovinSdkUtils.isTablet( MainActivity.this );
                                int heightPx = AppLovinSdkUtils.dpToPx( MainActivity.this, isTablet ? 90 : 50 );
                                adView.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, heightPx ) );
                                layAds.addView(adView);
                                adView.loadAd();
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

            // The listener is attached through the load config. Errors reach onError above only
            // for loads started this way.
            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
            adView.loadAd(loadAdConfig);

        } else {
            // Reached when FAN_BANNER is missing or set to "null". It offers the same three
            // fallbacks as onError above, without first trying an Audience Network load.
            if (Settings.BACKUP_MODE.equals("1")) {
                switch (Settings.SELECT_BACKUP_ADS) {

                    case "FACEBOOK":
                        FbBanner2();
                        break;

                    // On this direct path the AdMob view is built with this activity as context.
                    // Its failure listener still falls through to AppLovin when BACKUP_ADS2 is
                    // "1".
                    case "ADMOB":
                        request = new AdRequest.Builder().build();
                        AdmobView = new AdView(this);
                        AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
                        layAds.addView(AdmobView);
                        com.google.android.gms.ads.AdSize adSize = getAdSize();
                        AdmobView.setAdSize(adSize);
                        AdmobView.loadAd(request);

                        AdmobView.setAdListener(new com.google.android.gms.ads.AdListener(){

                            @Override
                            public void onAdLoaded() {
                                // Code to be executed when an ad finishes loading.
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                if (Settings.BACKUP_ADS2.equals("1")) {

                                    AdSettings.setDataProcessingOptions( new String[] {} );
                                    AppLovinSdk.getInstance( MainActivity.this ).setMediationProvider( AppLovinMediationProvider.MAX );
                                    final AppLovinSdk applovinsdk = AppLovinSdk.getInstance( MainActivity.this );
                                    applovinsdk.getSettings().setMuted( true );

                                    MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, MainActivity.this );

                                    boolean isTablet = AppLovinSdkUtils.isTablet( MainActivity.this );
                                    int heightPx = AppLovinSdkUtils.dpToPx( MainActivity.this, isTablet ? 90 : 50 );
                                    adView.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, heightPx ) );
                                    layAds.addView(adView);
                                    adView.loadAd();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdClicked() {
                                // Code to be executed when the user clicks on an ad.
                            }

                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the user is about to return
                                // to the app after tapping on an ad.
                            }
                        });
                        break;

                    case "APPLOVIN":

                        AdSettings.setDataProcessingOptions( new String[] {} );
                        AppLovinSdk.getInstance( MainActivity.this ).setMediationProvider( AppLovinMediationProvider.MAX );
                        final AppLovinSdk applovinsdk = AppLovinSdk.getInstance( MainActivity.this );
                        applovinsdk.getSettings().setMuted( true );

                        MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, MainActivity.this );

                        boolean isTablet = AppLovinSdkUtils.isTablet( MainActivity.this );
                        int heightPx = AppLovinSdkUtils.dpToPx( MainActivity.this, isTablet ? 90 : 50 );
                        adView.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, heightPx ) );
                        layAds.addView(adView);
                        adView.loadAd();
                        break;
                }
            }
        }
    }

    /**
     * Second Audience Network tier, using Settings.FAN_BANNER2 without the null or "null" checks
     * FbBanner applies. An error passes control to FbBanner3.
     */
    public void FbBanner2() {

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Settings.FAN_BANNER2, AdSize.BANNER_HEIGHT_50);
        layAds.addView(adView);

        AdListener adListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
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

        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadAdConfig);
    }

    /**
     * Last Audience Network tier, using Settings.FAN_BANNER3. An error ends in an AppLovin MAX
     * banner, but only when BACKUP_ADS2 is "1".
     */
    public void FbBanner3() {

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Settings.FAN_BANNER3, AdSize.BANNER_HEIGHT_50);
        layAds.addView(adView);

        AdListener adListener = new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // This is the only exit from the Audience Network chain. With BACKUP_ADS2 set to
                // anything other than "1", a failure here leaves no new banner.
                if (Settings.BACKUP_ADS2.equals("1")) {

                    AdSettings.setDataProcessingOptions( new String[] {} );
                    AppLovinSdk.getInstance( MainActivity.this ).setMediationProvider( AppLovinMediationProvider.MAX );
                    final AppLovinSdk applovinsdk = AppLovinSdk.getInstance( MainActivity.this );
                    applovinsdk.getSettings().setMuted( true );

                    MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, MainActivity.this );

                    boolean isTablet = AppLovinSdkUtils.isTablet( MainActivity.this );
                    int heightPx = AppLovinSdkUtils.dpToPx( MainActivity.this, isTablet ? 90 : 50 );
                    adView.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, heightPx ) );
                    layAds.addView(adView);
                    adView.loadAd();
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

        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadAdConfig);
    }

    /**
     * Asks Play for review info. On success it launches the review flow at once, using this
     * activity as host. Both flow listeners are empty, so the outcome of the review flow is
     * ignored.
     */
    private void Review(){

        manager = ReviewManagerFactory.create(this);
        // This local Task shadows the static AdRequest field named request. It affects only this
        // method.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            // An unsuccessful completion does nothing here. Only the failure listener below shows
            // a message to the user.
            if(task.isSuccessful()){
                reviewInfo = task.getResult();
                Task<Void> flow =  manager.launchReviewFlow(MainActivity.this,reviewInfo);
                flow.addOnFailureListener(e -> {

                });
                flow.addOnCompleteListener(task1 -> {

                });
            }
        }).addOnFailureListener(e ->
                Toast.makeText(MainActivity.this,"In-App Request Failed", Toast.LENGTH_SHORT).show());
    }


    /**
     * Counts navigation taps and shows an interstitial for the provider in SELECT_ADS. With
     * INTERVAL 3 and COUNTER starting at 0, three taps raise COUNTER to 1, 2 and 3 without an ad.
     * The fourth tap sees 3 ≥ 3, shows an ad and resets COUNTER to 0.
     */
    private void maininter() {
        // COUNTER and INTERVAL live in Settings, so the count carries across activities. An
        // unknown SELECT_ADS value leaves the counter unchanged.
        switch (Settings.SELECT_ADS) {

            case "FACEBOOK":
                if (Settings.COUNTER >= Settings.INTERVAL) {
                    interfb();
                    // The counter resets as soon as the ad request starts. AdMob and Audience
                    // Network ads appear later from their load callbacks, so a failed load still
                    // uses up this turn.
                    Settings.COUNTER = 0;
                } else {
                    Settings.COUNTER++;
                }
                break;


            case "ADMOB":
                if (Settings.COUNTER >= Settings.INTERVAL) {
                    interadmob();
                    Settings.COUNTER = 0;
                } else {
                    Settings.COUNTER++;
                }
                break;

            case "APPLOVIN":
                if (Settings.COUNTER >= Settings.INTERVAL) {
                    // A new MAX instance is created on every trigger, and showAd is called right
                    // after loadAd instead of waiting for a load callback.
                    interstitialAd = new MaxInterstitialAd(Settings.APPLOVIN_INTER, this);
                    interstitialAd.loadAd();
                    interstitialAd.showAd();
                    Settings.COUNTER = 0;
                } else {
                    Settings.COUNTER++;
                }
                break;
        }
    }

    /**
     * Loads an AdMob interstitial with the shared static request and shows it from the load
     * callback. On failure with BACKUP_MODE "1", it tries Audience Network (then AppLovin if
     * BACKUP_ADS2 is "1") or AppLovin directly. There is no ADMOB case in this fallback switch.
     */
    private void interadmob() {
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, Settings.ADMOB_INTER, request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        // Show the ad if it's ready
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(MainActivity.this);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (Settings.BACKUP_MODE.equals("1")) {
                            switch (Settings.SELECT_BACKUP_ADS) {
                                case "FACEBOOK":
                                    interstitialAdfb = new InterstitialAd(MainActivity.this, Settings.FAN_INTER);
                                    interstitialAdfb.loadAd();
                                    // The Audience Network fallback shows its ad from onAdLoaded.
                                    // If it errors, it falls through to a MAX interstitial when
                                    // BACKUP_ADS2 is "1".
                                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                            if (Settings.BACKUP_ADS2.equals("1")) {
                                                interstitialAd = new MaxInterstitialAd(Settings.APPLOVIN_INTER, MainActivity.this);
                                                interstitialAd.loadAd();
                                                interstitialAd.showAd();
                                            }
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            Log.d("MainActivity", "Interstitial ad is loaded and ready to be displayed!");
                                            interstitialAdfb.show();
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {
                                            Log.d("MainActivity", "Interstitial ad clicked!");
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                            Log.d("MainActivity", "Interstitial ad impression logged!");
                                        }

                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {
                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            Log.e("MainActivity", "Interstitial ad dismissed.");
                                        }

                                    };
                                    // The listener is attached through this load config, so the
                                    // show and error callbacks above react only to this load.
                                    InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAdfb.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
                                    interstitialAdfb.loadAd(loadAdConfig);
                                    break;

                                case "APPLOVIN":
                                    interstitialAd = new MaxInterstitialAd(Settings.APPLOVIN_INTER, MainActivity.this);
                                    interstitialAd.loadAd();
                                    interstitialAd.showAd();
                                    break;
                            }
                        }
                        // Runs after any fallback has been started, leaving mInterstitialAd null
                        // whichever branch ran.
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * Creates a fresh Audience Network interstitial with Settings.FAN_INTER and shows it as soon
     * as it loads. On error with BACKUP_MODE "1", it falls back to AdMob (then AppLovin if
     * BACKUP_ADS2 is "1") or to AppLovin directly.
     */
    private void interfb() {

        interstitialAdfb = new InterstitialAd(MainActivity.this, Settings.FAN_INTER);
        interstitialAdfb.loadAd();
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (Settings.BACKUP_MODE.equals("1")) {
                    switch (Settings.SELECT_BACKUP_ADS) {
                        case "ADMOB":
                            // Replaces the shared static request before loading the AdMob
                            // interstitial, so later interadmob calls use this new request.
                            request = new AdRequest.Builder().build();
                            com.google.android.gms.ads.interstitial.InterstitialAd.load(MainActivity.this, Settings.ADMOB_INTER, request,
                                    new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                            // Only stores the loaded ad in mInterstitialAd. This
                                            // callback does not call show.
                                            mInterstitialAd = interstitialAd;
                                            Log.i(TAG, "onAdLoaded");
                                        }

                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            // Third tier. MAX is created, loaded and shown only
                                            // when BACKUP_ADS2 is "1". mInterstitialAd is cleared
                                            // either way.
                                            if (Settings.BACKUP_ADS2.equals("1")) {
                                                interstitialAd = new MaxInterstitialAd(Settings.APPLOVIN_INTER, MainActivity.this);
                                                interstitialAd.loadAd();
                                                interstitialAd.showAd();
                                            }
                                            mInterstitialAd = null;
                                        }
                                    });
                            break;
                        case "APPLOVIN":
                            interstitialAd = new MaxInterstitialAd(Settings.APPLOVIN_INTER, MainActivity.this);
                            interstitialAd.loadAd();
                            interstitialAd.showAd();
                            break;
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("MainActivity", "Interstitial ad is loaded and ready to be displayed!");
                // Shows the ad from the load callback, so it appears only after a successful load.
                interstitialAdfb.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("MainActivity", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("MainActivity", "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("MainActivity", "Interstitial ad dismissed.");
            }
        };
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAdfb.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
        interstitialAdfb.loadAd(loadAdConfig);
    }

    /**
     * Builds a fresh AdMob request and an anchored adaptive banner sized by getAdSize. If loading
     * fails with BACKUP_MODE "1", it adds a single Audience Network banner (FAN_BANNER) or an
     * AppLovin MAX banner, depending on SELECT_BACKUP_ADS.
     */
    private void AdmobBanner() {

        request = new AdRequest.Builder().build();
        AdmobView = new AdView(this);
        AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
        layAds.addView(AdmobView);
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        AdmobView.setAdSize(adSize);
        AdmobView.loadAd(request);

        AdmobView.setAdListener(new com.google.android.gms.ads.AdListener(){

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {

                // Unlike the FbBanner chain, these fallbacks go only one level deep. The Audience
                // Network listener here ignores errors, so nothing is tried after it.
                if (Settings.BACKUP_MODE.equals("1")) {
                    switch (Settings.SELECT_BACKUP_ADS) {
                        case "FACEBOOK":
                            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(MainActivity.this, Settings.FAN_BANNER, AdSize.BANNER_HEIGHT_50);
                            layAds.addView(adView);

                            AdListener adListener = new AdListener() {
                                @Override
                                public void onError(Ad ad, AdError adError) {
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

                            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
                            adView.loadAd(loadAdConfig);
                            break;

                        case "APPLOVIN":
                            // Here the MAX banner is built without the mediation-provider and mute
                            // setup that the other AppLovin banner paths run first.
                            MaxAdView adView2 = new MaxAdView( Settings.APPLOVIN_BANNER, MainActivity.this );

                            boolean isTablet = AppLovinSdkUtils.isTablet( MainActivity.this );
                            int heightPx = AppLovinSdkUtils.dpToPx( MainActivity.this, isTablet ? 90 : 50 );
                            adView2.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, heightPx ) );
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
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    // Determine the screen width (less decorations) to use for the ad width.
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Pixels are divided by density to get dp, which is what the adaptive size call expects. A
        // 1080 px wide screen at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Inflates dialog_home_exit once and wires its three controls. The rate button opens this
     * app's Play Store page, the exit button closes the app's task stack, and the dismiss icon
     * only hides the dialog.
     */
    private void startExitDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_home_exit, null);

        Button rate = view.findViewById(R.id.homeExitClose);
        Button exit = view.findViewById(R.id.exitapp);
        ImageView dismiss = view.findViewById(R.id.homeExitDismiss);

        rate.setOnClickListener(view1 -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The store page URL is built from this app's own package name, so it follows the
            // app's application id.
            i.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(i);
        });

        // finishAffinity finishes this activity and every activity under it in the current task
        // that shares its affinity.
        exit.setOnClickListener(view12 -> finishAffinity());

        dismiss.setOnClickListener(v -> exitDialog.dismiss());
        alertDialog.setView(view);
        // Cancelable, so the back key or a tap outside the dialog also closes it without exiting.
        alertDialog.setCancelable(true);
        exitDialog = alertDialog.create();
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back behaviour. Back never finishes this activity by itself;
        // leaving the app is done through the dialog's exit button.
        exitDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Passes the banner container to BannerDestroyHelper before the superclass teardown, while
        // the banner views it holds are still attached.
        BannerDestroyHelper.destroy(layAds);
        super.onDestroy();
    }
}
