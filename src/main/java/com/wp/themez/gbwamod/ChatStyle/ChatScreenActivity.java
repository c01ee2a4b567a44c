/*
 * Hosts a bottom-navigation screen that swaps five text-styling fragments into one container and
 * shows a banner ad below them. On create it sets up Audience Network, builds the navigation with
 * the font tab first, then picks a banner network from Settings.SELECT_ADS. When a banner fails,
 * its listener walks a backup chain steered by BACKUP_MODE, SELECT_BACKUP_ADS and BACKUP_ADS2. The
 * chain can try up to three Audience Network placements, an AdMob adaptive banner or an AppLovin
 * MAX banner. Every banner view goes into the shared layAds container, which onDestroy hands to
 * BannerDestroyHelper.
 */
package com.wp.themez.gbwamod.ChatStyle;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wp.themez.gbwamod.Activity.AudienceNetworkInitializeHelper;
import com.wp.themez.gbwamod.Activity.BannerDestroyHelper;
import com.wp.themez.gbwamod.Activity.MainActivity;
import com.wp.themez.gbwamod.ChatStyle.fragment.DrawingServicesFragment;
import com.wp.themez.gbwamod.ChatStyle.fragment.EmoticonFragment;
import com.wp.themez.gbwamod.ChatStyle.fragment.FashionManagementFragment;
import com.wp.themez.gbwamod.ChatStyle.fragment.FontServicesFragment;
import com.wp.themez.gbwamod.ChatStyle.fragment.PriceAlphabetFragement;
import com.wp.themez.gbwamod.Config.Settings;
import com.wp.themez.gbwamod.R;

public class ChatScreenActivity extends AppCompatActivity {

    /**
     * The fragment fields stay null until their tab is first picked, then hold that instance, so
     * switching back to a tab reuses the same fragment object instead of building a new one.
     */
    private DrawingServicesFragment artpics_fm;
    private FashionManagementFragment decoration_fm;
    private EmoticonFragment emoji_fm;
    private PriceAlphabetFragement number_fm;
    private FontServicesFragment textstyles_fm;


    private BottomNavigationView bottomNavigation;
    /**
     * Set in onCreate after initView; tapping it returns to MainActivity.
     */
    ImageView back;
    /**
     * Holds the most recent AdMob banner; both AdmobBanner and the AdMob fallback inside FbBanner
     * assign it, so a later assignment replaces the reference but not the view already added to
     * layAds.
     */
    AdView AdmobView;

    /**
     * request is static and shared by every instance; layAds is this activity's own container, to
     * which every banner path adds.
     */
    public static AdRequest request;
    public RelativeLayout layAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Audience Network setup runs before setContentView so that whichever banner path runs
        // later can load; test mode follows Settings.TESTMODE_FAN, and integration errors are set
        // to crash in debug mode.
        AudienceNetworkInitializeHelper.initialize(ChatScreenActivity.this);
        AudienceNetworkAds.initialize(this);
        AdSettings.setTestMode(Settings.TESTMODE_FAN);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);

        setContentView(R.layout.chat_style_screen);

        // Commits the font-style fragment as the first visible tab before the rest of the screen
        // is wired.
        initView();
        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                // finish removes this screen from the back stack, so pressing back from the new
                // MainActivity does not return here.
                finish();

            }
        });

        // Must be looked up before the switch below, because every banner path and every fallback
        // adds its view to this container.
        layAds = findViewById(R.id.layAds);

        // A SELECT_ADS value other than the three labels matches no case, so no banner and no
        // backup is tried.
        switch (Settings.SELECT_ADS) {
            case "ADMOB":
                AdmobBanner();
                break;
            case "FACEBOOK":
                FbBanner();
                break;
            case "APPLOVIN":
                // Passes an empty option list to Audience Network's data processing settings
                // before AppLovin is configured for MAX mediation.
                AdSettings.setDataProcessingOptions(new String[]{});
                AppLovinSdk.getInstance( this ).setMediationProvider( AppLovinMediationProvider.MAX );
                AppLovinSdk appLovinSdk = AppLovinSdk.getInstance( this );
                // Ads play muted.
                appLovinSdk.getSettings().setMuted( true );

                MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, this );


                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Height is 90 dp on tablets and 50 dp otherwise, converted to pixels; on a phone
                // with density 2.0 that gives 100 px, while the width fills the parent.
                int heightPx = AppLovinSdkUtils.dpToPx( this, AppLovinSdkUtils.isTablet( this ) ? 90 : 50 );
                adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                layAds.addView( adView );
                // This direct AppLovin path attaches no listener, so a failed load here starts no
                // backup.
                adView.loadAd();
                break;

        }
    }


    /**
     * Starts ParegraphScreenActivity without finishing this one, so back returns here; the five
     * arguments travel as extras under keys equal to the parameter names.
     */
    public void changeActivity(String style_content, String style_string, String content, String normalStyle, int type) {
        Intent intent = new Intent(ChatScreenActivity.this, ParegraphScreenActivity.class);
        intent.putExtra("style_content", style_content);
        intent.putExtra("style_string", style_string);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        intent.putExtra("normalStyle", normalStyle);
        startActivity(intent);
    }

    /**
     * The text-style fragment is created here and kept in textstyles_fm, so selecting that tab
     * later reuses this instance rather than creating a new one.
     */
    private void initView() {
        bottomNavigation = findViewById(R.id.scroll_down);
        bottomNavigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        bottomNavigation.setItemIconTintList(null);
        textstyles_fm = new FontServicesFragment();
        loadFragment(textstyles_fm);
    }

    /**
     * Replaces whatever fragment sits in fm_folders; no back-stack entry is added, so the back
     * button leaves the screen rather than stepping through earlier tabs.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        ft.replace(R.id.fm_folders, fragment);

        // commit is asynchronous, so the new fragment is attached on a later main-thread pass, not
        // before this method returns.
        ft.commit();
    }

    /**
     * Returning true marks the tapped item as selected; an unknown id falls through to false and
     * the highlighted item stays unchanged.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Pick the fragment by the selected item's id.
            int itemId = item.getItemId();
            if (itemId == R.id.bottom_artpics) {
                if (artpics_fm == null) {
                    artpics_fm = new DrawingServicesFragment();
                }
                loadFragment(artpics_fm);//图
                return true;
            } else if (itemId == R.id.bottom_textstyles) {
                // textstyles_fm is already set by initView, so this branch normally reuses that
                // first instance.
                if (textstyles_fm == null) {
                    textstyles_fm = new FontServicesFragment();
                }
                loadFragment(textstyles_fm);//字
                return true;
            } else if (itemId == R.id.bottom_emoji) {
                if (emoji_fm == null) {
                    emoji_fm = new EmoticonFragment();
                }
                loadFragment(emoji_fm);//表情
                return true;
            } else if (itemId == R.id.bottom_decoration) {
                if (decoration_fm == null) {
                    decoration_fm = new FashionManagementFragment();

                }
                loadFragment(decoration_fm);//装饰
                return true;
            } else if (itemId == R.id.bottom_number) {
                if (number_fm == null) {
                    number_fm = new PriceAlphabetFragement();
                }
                loadFragment(number_fm);//数字
                return true;
            }

            return false;
        }
    };

    /**
     * Builds the request into the static field, adds the view to layAds before sizing it, starts
     * the load, then registers the listener that drives the fallback.
     */
    private void AdmobBanner() {

        request = new AdRequest.Builder().build();
        AdmobView = new AdView(ChatScreenActivity.this);
        AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
        layAds.addView(AdmobView);
        // The adaptive size is computed from the current screen width, so it matches the
        // orientation at the moment this runs.
        AdSize adSize = getAdSize();
        AdmobView.setAdSize(adSize);
        AdmobView.loadAd(request);
        AdmobView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Fallback runs only when BACKUP_MODE is exactly "1"; the failed AdmobView is not
                // removed, and the backup view is added to layAds next to it.
                if (Settings.BACKUP_MODE.equals("1")) {
                    // This switch has no ADMOB case, so choosing AdMob as its own backup leaves no
                    // banner after the failure.
                    switch (Settings.SELECT_BACKUP_ADS) {
                        case "FACEBOOK":
                            // Uses the primary FAN_BANNER placement at a fixed 50 dp height; if it
                            // errors, FbBanner2 tries the second placement.
                            com.facebook.ads.AdView adViewfb = new com.facebook.ads.AdView(ChatScreenActivity.this, Settings.FAN_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                            layAds.addView(adViewfb);
                            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                                @Override
                                public void onError(Ad ad, AdError adError) {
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

                            // Request an ad
                            adViewfb.loadAd(adViewfb.buildLoadAdConfig().withAdListener(adListener).build());
                            break;
                        case "APPLOVIN":
                            // Same AppLovin sizing as in onCreate, but the mediation provider and
                            // mute settings are only applied if the APPLOVIN branch of onCreate or
                            // FbBanner3's fallback ran earlier.
                            MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, ChatScreenActivity.this );


                            int width = ViewGroup.LayoutParams.MATCH_PARENT;
                            int heightPx = AppLovinSdkUtils.dpToPx(ChatScreenActivity.this, AppLovinSdkUtils.isTablet( ChatScreenActivity.this ) ? 90 : 50 );
                            adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                            layAds.addView( adView );
                            adView.loadAd();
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
     * Converts the screen width from pixels to dp and truncates it; for example 1080 px at density
     * 2.75 gives 392.7, cast to 392 dp, which is passed to the anchored adaptive size for the
     * current orientation.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                ChatScreenActivity.this, adWidth);
    }


    /**
     * Loads the primary Audience Network banner only when FAN_BANNER is non-null, non-empty and
     * not the literal text "null"; otherwise it goes straight to the backup chain, if BACKUP_MODE
     * is "1".
     */
    public void FbBanner() {
        if (Settings.FAN_BANNER != null && !Settings.FAN_BANNER.isEmpty() && !Settings.FAN_BANNER.equals("null")) {
            com.facebook.ads.AdView adViewfb = new com.facebook.ads.AdView(ChatScreenActivity.this, Settings.FAN_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layAds.addView(adViewfb);
            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On error the backup is picked by SELECT_BACKUP_ADS: ADMOB loads an adaptive
                    // AdMob banner, FACEBOOK moves on to FbBanner2, and APPLOVIN loads a MAX
                    // banner.
                    if (Settings.BACKUP_MODE.equals("1")) {
                        switch (Settings.SELECT_BACKUP_ADS) {
                            case "ADMOB":

                                request = new AdRequest.Builder().build();
                                AdmobView = new AdView(ChatScreenActivity.this);
                                AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
                                layAds.addView(AdmobView);
                                AdSize adSize = getAdSize();
                                AdmobView.setAdSize(adSize);
                                AdmobView.loadAd(request);
                                AdmobView.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdLoaded() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        // A second-level backup: only when BACKUP_ADS2 is "1" does
                                        // a failed AdMob fallback load an AppLovin banner;
                                        // otherwise the chain stops with no banner.
                                        if (Settings.BACKUP_ADS2.equals("1")) {
                                            MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, ChatScreenActivity.this );


                                            int width = ViewGroup.LayoutParams.MATCH_PARENT;
                                            boolean isTablet = AppLovinSdkUtils.isTablet( ChatScreenActivity.this );
                                            int heightPx = AppLovinSdkUtils.dpToPx( ChatScreenActivity.this, isTablet ? 90 : 50 );
                                            adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                                            layAds.addView( adView );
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
                                });
                                break;
                            case "FACEBOOK":
                                // With FACEBOOK chosen as backup the chain can go FAN_BANNER, then
                                // FAN_BANNER2, then FAN_BANNER3, then AppLovin if BACKUP_ADS2 is
                                // "1", adding up to four views to layAds.
                                FbBanner2();
                                break;
                            case "APPLOVIN":
                                MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, ChatScreenActivity.this );


                                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                                boolean isTablet = AppLovinSdkUtils.isTablet( ChatScreenActivity.this );
                                int heightPx = AppLovinSdkUtils.dpToPx( ChatScreenActivity.this, isTablet ? 90 : 50 );
                                adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                                layAds.addView( adView );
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

            // Request an ad
            adViewfb.loadAd(adViewfb.buildLoadAdConfig().withAdListener(adListener).build());
        } else if (Settings.BACKUP_MODE.equals("1")) {
            // Runs when the primary placement is unusable; it offers the same three backups as the
            // error path above, so both routes reach the same AdMob, FbBanner2 or AppLovin setups.
            switch (Settings.SELECT_BACKUP_ADS) {
                case "ADMOB":

                    request = new AdRequest.Builder().build();
                    AdmobView = new AdView(ChatScreenActivity.this);
                    AdmobView.setAdUnitId(Settings.ADMOB_BANNER);
                    layAds.addView(AdmobView);
                    AdSize adSize = getAdSize();
                    AdmobView.setAdSize(adSize);
                    AdmobView.loadAd(request);
                    AdmobView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // As in the error path, AppLovin is tried after an AdMob failure only
                            // when BACKUP_ADS2 is "1".
                            if (Settings.BACKUP_ADS2.equals("1")) {
                                MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, ChatScreenActivity.this );


                                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                                boolean isTablet = AppLovinSdkUtils.isTablet( ChatScreenActivity.this );
                                int heightPx = AppLovinSdkUtils.dpToPx( ChatScreenActivity.this, isTablet ? 90 : 50 );
                                adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                                layAds.addView( adView );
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
                    });
                    break;
                case "FACEBOOK":
                    FbBanner2();
                    break;
                case "APPLOVIN":
                    MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, ChatScreenActivity.this );


                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                    int heightPx = AppLovinSdkUtils.dpToPx( ChatScreenActivity.this, AppLovinSdkUtils.isTablet( ChatScreenActivity.this ) ? 90 : 50 );
                    adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                    layAds.addView( adView );
                    adView.loadAd();
                    break;
            }
        }


    }

    /**
     * Loads the second Audience Network placement, FAN_BANNER2, without the validity check
     * FbBanner applies to FAN_BANNER; an error moves on to FbBanner3.
     */
    public void FbBanner2() {
        com.facebook.ads.AdView adViewfb = new com.facebook.ads.AdView(ChatScreenActivity.this, Settings.FAN_BANNER2, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        layAds.addView(adViewfb);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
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

        // Request an ad
        adViewfb.loadAd(adViewfb.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Last Audience Network placement in the chain; on error the only remaining step is an
     * AppLovin banner, and only when BACKUP_ADS2 is "1".
     */
    public void FbBanner3() {
        com.facebook.ads.AdView adViewfb = new com.facebook.ads.AdView(ChatScreenActivity.this, Settings.FAN_BANNER3, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        layAds.addView(adViewfb);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // When BACKUP_ADS2 is anything other than "1", the chain ends here with no banner
                // shown.
                if (Settings.BACKUP_ADS2.equals("1")) {

                    // This repeats the AppLovin setup from onCreate, including muting.
                    AdSettings.setDataProcessingOptions(new String[]{});
                    AppLovinSdk.getInstance( ChatScreenActivity.this ).setMediationProvider( AppLovinMediationProvider.MAX );
                    AppLovinSdk appLovinSdk = AppLovinSdk.getInstance( ChatScreenActivity.this );
                    appLovinSdk.getSettings().setMuted( true );

                    MaxAdView adView = new MaxAdView( Settings.APPLOVIN_BANNER, ChatScreenActivity.this );


                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                    boolean isTablet = AppLovinSdkUtils.isTablet( ChatScreenActivity.this );
                    int heightPx = AppLovinSdkUtils.dpToPx( ChatScreenActivity.this, isTablet ? 90 : 50 );
                    adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
                    layAds.addView( adView );
                    // No listener is attached to this AppLovin view, so a failure here ends the
                    // chain.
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

        // Request an ad
        adViewfb.loadAd(adViewfb.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    protected void onDestroy() {
        // Receives layAds, which holds every banner view added by any path or fallback, before
        // super.onDestroy tears the activity down.
        BannerDestroyHelper.destroy(layAds);
        super.onDestroy();
    }
}
