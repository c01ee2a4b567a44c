/*
 * Shows one web page, whose address comes from Settings.BLOGGER, inside an embedded WebView, with
 * a banner ad strip below it and buttons to go back, send an email or open the same page in an
 * external browser. onCreate sets up the ad SDKs, the WebView and the buttons, then picks the
 * first banner network from Settings.SELECT_ADS. When a banner fails to load, its listener can
 * start another network, as set by BACKUP_MODE, SELECT_BACKUP_ADS and BACKUP_ADS2. AdmobBanner,
 * FbBanner, FbBanner2 and FbBanner3 form these chains. Each attempt adds its own view to layAds
 * without removing earlier ones, and onDestroy hands that container to BannerDestroyHelper.
 */
package com.wp.themez.gbwamod.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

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
 * All banner code runs from onCreate or from ad callbacks on this activity, and every banner path
 * writes into the one layAds container.
 */
public class WebInfo extends AppCompatActivity{
    /**
     * Reassigned by each AdMob attempt, whether from AdmobBanner or from the fallbacks in
     * FbBanner, so it refers only to the most recently created AdMob view.
     */
    AdView AdmobView;
    ImageView back;
    WebView webv;
    CardView visitweb;
    //Banner
    public RelativeLayout layAds;
    /**
     * Static, so it is shared by every instance of this activity; each AdMob attempt builds a
     * fresh request into it just before loading.
     */
    public static AdRequest request;
    public static Bundle extras;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both Audience Network initialisation calls run before setContentView and before any
        // Audience Network banner is created in FbBanner or the fallbacks.
        AudienceNetworkInitializeHelper.initialize(this);
        AudienceNetworkAds.initialize(this);
        // In debug builds, this mode makes Audience Network integration errors crash the app
        // instead of only being logged.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        AdSettings.setTestMode(Settings.TESTMODE_FAN);
        setContentView(R.layout.activity_webview);
        back = findViewById(R.id.back);
        // Starts MainActivity with a plain intent and then finishes this activity, so this screen
        // does not stay on the back stack below it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The completion callback is empty and nothing waits on it, so AdmobBanner may build and
        // load its view before initialisation has finished.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        webv = findViewById(R.id.webview);
        String urlAddress = Settings.BLOGGER;
        webv.loadUrl(urlAddress);
        // Without this client, links tapped in the page could open outside the app; MyWebLaunch
        // keeps them in this WebView.
        webv.setWebViewClient(new MyWebLaunch());
        WebSettings webSettings = webv.getSettings();
        webSettings.setSupportZoom(false);
        // DOM storage and JavaScript are both enabled for the loaded page; JavaScript may also
        // open windows without a user gesture because of the setting below.
        webSettings.setDomStorageEnabled(true);
        webv.getSettings().setJavaScriptEnabled(true);
        webv.getSettings().setDisplayZoomControls(true);
        // Overview mode together with the wide viewport lays the page out at its declared width
        // and then scales it down to fit the screen.
        webv.getSettings().setLoadWithOverviewMode(true);
        webv.getSettings().setUseWideViewPort(true);
        webv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Pages loaded from file URLs may read neither other file URLs nor content from other
        // origins.
        webv.getSettings().setAllowFileAccessFromFileURLs(false);
        webv.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webv.getSettings().setGeolocationEnabled(true);
        layAds = findViewById(R.id.layAds);
        // A switch on a String throws NullPointerException if SELECT_ADS is null. A value that
        // matches no case leaves layAds empty, and no fallback runs. The APPLOVIN case has no
        // listener, so a failed MAX load here starts no backup.
        switch (Settings.SELECT_ADS) {
            case "ADMOB":
                AdmobBanner();
                break;
            case "FACEBOOK":
                FbBanner();
                break;
            case "APPLOVIN":
                // Passes an empty data-processing options array to Audience Network before the
                // AppLovin SDK is set up.
                AdSettings.setDataProcessingOptions(new String[]{});
                // The MAX mediation provider is set on the SDK instance before the MaxAdView
                // below is built.
                AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
                AppLovinSdk appLovinSdk = AppLovinSdk.getInstance( this);
                appLovinSdk.getSettings().setMuted( true );

                MaxAdView adView = new MaxAdView(Settings.APPLOVIN_BANNER, this);

                // Stretch to the width of the screen for banners to be fully functional
                int width = ViewGroup.LayoutParams.MATCH_PARENT;

                // Get the adaptive banner height.
                int heightDp = AppLovinSdkUtils.isTablet( this ) ? 90 : 50;
                int heightPx = AppLovinSdkUtils.dpToPx( this, heightDp );

                adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx) );

                layAds.addView( adView );
                // The load runs asynchronously. The view is already attached to layAds, so it
                // shows as soon as an ad arrives.
                adView.loadAd();
                break;
        }

        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps. If no app can handle
        // it, a toast says so.
        CardView email = findViewById(R.id.email);
        email.setOnClickListener(v -> {
           final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
           emailIntent.setData(Uri.parse("mailto:" + getString(R.string.mail_id)));
           try {
               startActivity(emailIntent);
           } catch (ActivityNotFoundException e) {
               Toast.makeText(getApplicationContext(), "E-mail app not Installed", Toast.LENGTH_SHORT).show();
           }
        });
        visitweb = findViewById(R.id.visitweb);
        visitweb.setOnClickListener(v -> {
            // Opens the same Settings.BLOGGER address that the WebView shows, but through
            // ACTION_VIEW, so the system picks the external app.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Settings.BLOGGER));
            startActivity(browserIntent);
        });
    }

    /**
     * Builds an adaptive AdMob banner as wide as the screen, then loads it. Only onAdFailedToLoad
     * does any work: when backups are enabled, it starts the next network. For example, with
     * SELECT_BACKUP_ADS "FACEBOOK" and BACKUP_ADS2 "1", a full failure runs AdMob, then
     * FAN_BANNER, FAN_BANNER2 and FAN_BANNER3, and finally MAX, leaving five views in layAds.
     */
    private void AdmobBanner() {
        //Backup ADS On Failled to load Start
        request = new AdRequest.Builder().build();
        AdmobView=new AdView(this);
        AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
        // The view is added before its size is set and before loading, so it holds a place in
        // layAds even if the load later fails.
        layAds.addView(AdmobView);
        AdSize adSize = getAdSize();
        AdmobView.setAdSize(adSize);
        AdmobView.loadAd(request);
        AdmobView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Backups run only when BACKUP_MODE is exactly "1". SELECT_BACKUP_ADS has no ADMOB
                // case here, so that value, like any other unmatched value, ends the chain.
                if(Settings.BACKUP_MODE.equals("1")) {
                    switch (Settings.SELECT_BACKUP_ADS) {
                        case "FACEBOOK":
                            // Unlike FbBanner, this path uses FAN_BANNER without checking for
                            // null, empty or "null" first.
                            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(WebInfo.this, Settings.FAN_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                            layAds.addView(adView);
                            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // A failure of the first Audience Network placement moves on
                                    // to the second placement, and from there possibly to the
                                    // third and to MAX.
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
                            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
                            break;
                        case "APPLOVIN":
                            AdSettings.setDataProcessingOptions(new String[]{});
                            // Repeats the AppLovin setup from onCreate, because this callback can
                            // run when SELECT_ADS was ADMOB and the SDK has not yet been given MAX
                            // as its mediation provider.
                            AppLovinSdk.getInstance(WebInfo.this).setMediationProvider( AppLovinMediationProvider.MAX );
                            AppLovinSdk appLovinSdk = AppLovinSdk.getInstance( WebInfo.this );
                            appLovinSdk.getSettings().setMuted( true );

                            MaxAdView adView2 = new MaxAdView(Settings.APPLOVIN_BANNER, WebInfo.this);

                            // Stretch to the width of the screen for banners to be fully functional
                            int width = ViewGroup.LayoutParams.MATCH_PARENT;

                            // Get the adaptive banner height.
                            int heightDp = AppLovinSdkUtils.isTablet( WebInfo.this ) ? 90 : 50;
                            int heightPx = AppLovinSdkUtils.dpToPx( WebInfo.this, heightDp );

                            adView2.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx) );

                            layAds.addView( adView2 );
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

            @Override
            public void onAdLoaded() {
            }
        });
        //Backup ADS On Failled to Load End
    }

    /**
     * Turns the screen width into density-independent pixels and asks AdMob for an anchored
     * adaptive size in the current orientation. For example, 1080 px at density 2.75 gives 392.7,
     * which the int cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics on the default display gives the app's usable width, which excludes system
        // decorations such as a side navigation bar.
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Starts the chain at Audience Network placement FAN_BANNER if that id is usable. Otherwise it
     * goes straight to the backup network without trying Audience Network at all. Both branches
     * use the same switch on SELECT_BACKUP_ADS; one runs it after a load error and the other runs
     * it at once.
     */
    public void FbBanner() {
        // Treats null, the empty string and the literal text "null" all as "no placement
        // configured".
        if (Settings.FAN_BANNER != null && !Settings.FAN_BANNER.isEmpty() && !Settings.FAN_BANNER.equals("null")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, Settings.FAN_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layAds.addView(adView);
            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Runs only after the FAN_BANNER load reports an error. The FACEBOOK case then
                    // tries the second placement, not the same one again.
                    if (Settings.BACKUP_MODE.equals("1")) {
                        switch (Settings.SELECT_BACKUP_ADS) {
                            case "ADMOB":
                                request = new AdRequest.Builder().build();
                                AdmobView = new AdView(WebInfo.this);
                                AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
                                layAds.addView(AdmobView);
                                AdSize adSize = getAdSize();
                                AdmobView.setAdSize(adSize);
                                AdmobView.loadAd(request);
                                AdmobView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        // After Audience Network and then AdMob have both failed,
                                        // BACKUP_ADS2 "1" allows one last attempt with an AppLovin
                                        // MAX banner.
                                        if (Settings.BACKUP_ADS2.equals("1")) {
                                            MaxAdView adView = new MaxAdView(Settings.APPLOVIN_BANNER,WebInfo.this);
                                            // Stretch to the width of the screen for banners to be fully functional
                                            int width = ViewGroup.LayoutParams.MATCH_PARENT;
                                            // Get the adaptive banner height.
                                            int heightDp = AppLovinSdkUtils.isTablet(WebInfo.this) ? 90 : 50;
                                            int heightPx = AppLovinSdkUtils.dpToPx(WebInfo.this, heightDp);
                                            adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
                                            layAds.addView(adView);
                                            adView.loadAd();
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

                                    @Override
                                    public void onAdLoaded() {
                                    }
                                });
                                break;
                            case "FACEBOOK":
                                // FbBanner2 continues the chain with FAN_BANNER2, and if that
                                // fails, FbBanner3 tries FAN_BANNER3.
                                FbBanner2();
                                break;
                            case "APPLOVIN":
                                AdSettings.setDataProcessingOptions(new String[]{});
                                AppLovinSdk.getInstance(WebInfo.this).setMediationProvider(AppLovinMediationProvider.MAX);
                                AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(WebInfo.this);
                                appLovinSdk.getSettings().setMuted(true);
                                MaxAdView adView2 = new MaxAdView(Settings.APPLOVIN_BANNER, WebInfo.this);
                                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                                int heightDp = AppLovinSdkUtils.isTablet(WebInfo.this) ? 90 : 50;
                                int heightPx = AppLovinSdkUtils.dpToPx(WebInfo.this, heightDp);
                                adView2.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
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
                    // The listener travels inside the load config, so errors from this request
                    // reach the onError fallback above.
                    adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        } else {
            //If FAN_BANNER is null or empty Start
            if (Settings.BACKUP_MODE.equals("1")) {
                switch (Settings.SELECT_BACKUP_ADS) {
                    case "ADMOB":
                        request = new AdRequest.Builder().build();
                        AdmobView=new AdView(this);
                        AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
                        layAds.addView(AdmobView);
                        AdSize adSize = getAdSize();
                        AdmobView.setAdSize(adSize);
                        AdmobView.loadAd(request);
                            AdmobView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // Same final MAX step as in the error path above: it runs only
                                    // when BACKUP_ADS2 is "1", and a failure here ends the chain.
                                    if(Settings.BACKUP_ADS2.equals("1")){
                                        MaxAdView adView = new MaxAdView(Settings.APPLOVIN_BANNER,WebInfo.this);
                                        // Stretch to the width of the screen for banners to be fully functional
                                        int width = ViewGroup.LayoutParams.MATCH_PARENT;
                                        // Get the adaptive banner height.
                                        int heightDp = AppLovinSdkUtils.isTablet(WebInfo.this) ? 90 : 50;
                                        int heightPx = AppLovinSdkUtils.dpToPx(WebInfo.this, heightDp);
                                        adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
                                        layAds.addView(adView);
                                        adView.loadAd();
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

                                @Override
                                public void onAdLoaded() {
                                }
                            });
                        break;
                    case "FACEBOOK":
                        FbBanner2();
                        break;
                    case "APPLOVIN":
                        AdSettings.setDataProcessingOptions(new String[]{});
                        // Inside onCreate's call path, not inside a listener, so this refers to
                        // the activity itself.
                        AppLovinSdk.getInstance( this ).setMediationProvider( AppLovinMediationProvider.MAX );
                        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance( this );
                        appLovinSdk.getSettings().setMuted( true );

                        MaxAdView adView = new MaxAdView(Settings.APPLOVIN_BANNER, this );

                        int width = ViewGroup.LayoutParams.MATCH_PARENT;

                        int heightDp = AppLovinSdkUtils.isTablet( this ) ? 90 : 50;
                        int heightPx = AppLovinSdkUtils.dpToPx( this, heightDp );

                        adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );

                        layAds.addView( adView );
                        adView.loadAd();
                        break;
                }
            }
        }
    }

    /**
     * Loads Audience Network placement FAN_BANNER2 with no check on the id. Its only fallback is
     * FbBanner3, which runs whatever the backup settings are, since callers reach here only when a
     * backup is already underway.
     */
    public void FbBanner2() {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(WebInfo.this, Settings.FAN_BANNER2, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                layAds.addView(adView);
                com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // The error listener for the second placement starts the third placement.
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
     * Last Audience Network placement in the chain. On error it adds an AppLovin MAX banner only
     * if BACKUP_ADS2 is "1"; otherwise nothing further is tried and the failed views stay in
     * layAds.
     */
    public void FbBanner3() {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(WebInfo.this, Settings.FAN_BANNER3, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        layAds.addView(adView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                    if(Settings.BACKUP_ADS2.equals("1")){
                        // Does the full AppLovin setup, because this can be the first AppLovin use
                        // in this run when the primary network was AdMob or Audience Network.
                        AdSettings.setDataProcessingOptions(new String[]{});
                        AppLovinSdk.getInstance(WebInfo.this).setMediationProvider(AppLovinMediationProvider.MAX);
                        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(WebInfo.this);
                        appLovinSdk.getSettings().setMuted(true);
                        MaxAdView adView = new MaxAdView(Settings.APPLOVIN_BANNER, WebInfo.this);
                        int width = ViewGroup.LayoutParams.MATCH_PARENT;
                        int heightDp = AppLovinSdkUtils.isTablet(WebInfo.this) ? 90 : 50;
                        int heightPx = AppLovinSdkUtils.dpToPx(WebInfo.this, heightDp);
                        adView.setLayoutParams(new FrameLayout.LayoutParams(width, heightPx));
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
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Static nested class, so the client keeps no reference to the activity. Every requested URL
     * is loaded into the same WebView, and returning true tells the WebView that the navigation
     * has been handled.
     */
    private static class MyWebLaunch extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // layAds holds every banner view added by any path, including failed ones, so it is passed
        // whole before the activity's own teardown in super.onDestroy.
        BannerDestroyHelper.destroy(layAds);
        super.onDestroy();
    }
}
