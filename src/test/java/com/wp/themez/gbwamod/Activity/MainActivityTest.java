/*
 * Drives MainActivity and several of its screens under Robolectric. It checks which activity or
 * intent each tap starts, when the interstitial shows, how the banner falls back, and what the
 * exit dialog and web screens do. setUp resets the static Settings fields before every test,
 * because the tap counter and ad choices would otherwise carry over between tests. tearDown clears
 * AudienceNetworkAds.fill so that a fill forced in one test doesn't reach the next.
 */
package com.wp.themez.gbwamod.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.wp.themez.gbwamod.ChatStyle.BaloonScreenActivity;
import com.wp.themez.gbwamod.ChatStyle.ChatScreenActivity;
import com.wp.themez.gbwamod.Config.Settings;
import com.wp.themez.gbwamod.Pinterest.PinterestWallpaper;
import com.wp.themez.gbwamod.R;
import com.wp.themez.gbwamod.StatusSaver.WhatsappActivity;
import com.wp.themez.gbwamod.StickerApp.StickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Facebook is the primary ad network and AdMob the backup, with backup mode on. STATUS_APP
        // "0" keeps the get tile inside the app, and INTERVAL 2 sets how many counted taps pass
        // before the interstitial.
        Settings.SELECT_ADS = "FACEBOOK";
        Settings.SELECT_BACKUP_ADS = "ADMOB";
        Settings.BACKUP_MODE = "1";
        Settings.BACKUP_ADS2 = "1";
        Settings.STATUS_APP = "0";
        Settings.COUNTER = 0;
        Settings.INTERVAL = 2;
    }

    @After
    public void tearDown() {
        AudienceNetworkAds.fill = false;
    }

    private MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible, so the layout and
        // its click listeners are in place.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles the main looper so that work posted by the click runs before the intent is read.
     * Returns null when nothing was started, and callers dereference the result.
     */
    private Intent tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeAsksForStorageAndEachOfItsNineTilesOpensItsScreen() {
        MainActivity activity = launch();
        // Only the first permission of the most recent request is checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNotNull(activity.findViewById(R.id.i).getAnimation());
        // Pairs each tile's view id with the activity class its tap must start. Order doesn't
        // matter, because each tap's intent is read right after that tap.
        Object[][] tiles = {{R.id.getgb, WebInfo.class}, {R.id.quickchatt, Quick.class},
                {R.id.chatstyle, ChatScreenActivity.class}, {R.id.statussaver, WhatsappActivity.class},
                {R.id.wallpaper, PinterestWallpaper.class}, {R.id.sticker, StickerActivity.class},
                {R.id.whatsweb, WhatScan.class}, {R.id.disclaimer, Privacy.class}, {R.id.about, AboutUs.class}};
        for (Object[] tile : tiles) {
            Intent started = tap(activity, (Integer) tile[0]);
            // Compares class names, because the intent's component holds a name and not a Class.
            assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void interstitialShowsAfterIntervalCountedTapsAndDisclaimerDoesNotCount() {
        AudienceNetworkAds.fill = true;
        MainActivity activity = launch();
        // Counting: about is tap 1, disclaimer isn't counted, and quickchatt is tap 2. The counter
        // now equals INTERVAL but the ad hasn't shown yet.
        tap(activity, R.id.about);
        tap(activity, R.id.disclaimer);
        tap(activity, R.id.quickchatt);
        assertEquals(2, Settings.COUNTER);
        assertFalse(activity.interstitialAdfb.shown);

        // The next counted tap finds the counter at the interval, shows the interstitial and
        // resets the counter to 0.
        tap(activity, R.id.about);
        assertEquals(0, Settings.COUNTER);
        assertTrue(activity.interstitialAdfb.shown);
    }

    @Test
    public void failedFacebookBannerFallsBackToAdmobThenAppLovin() {
        MainActivity activity = launch();
        // With no fill, the Facebook banner fails, then AdMob, then AppLovin is added. All three
        // views stay in layAds in that order.
        assertEquals(3, activity.layAds.getChildCount());
        assertTrue(activity.layAds.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(activity.layAds.getChildAt(1) instanceof AdView);
        assertTrue(activity.layAds.getChildAt(2) instanceof MaxAdView);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backShowsExitDialogWhoseButtonsRateAndExit() {
        MainActivity activity = launch();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The same dialog object is reused for the later clicks, so its other buttons are still
        // reachable after it is dismissed.
        dialog.findViewById(R.id.homeExitDismiss).performClick();
        assertFalse(dialog.isShowing());

        dialog.findViewById(R.id.homeExitClose).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.wp.themez.gbwamod",
                shadowOf(activity).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.exitapp).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void getTileRedirectsOutsideWhenStatusAppIsOne() {
        // Set before launch. With "1", the get tile opens LINK_REDIRECT in an outside app,
        // finishes home, and leaves the tap uncounted.
        Settings.STATUS_APP = "1";
        MainActivity activity = launch();
        Intent started = tap(activity, R.id.getgb);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Settings.LINK_REDIRECT, started.getDataString());
        assertTrue(activity.isFinishing());
        assertEquals(0, Settings.COUNTER);
    }

    @Test
    public void webInfoShowsBloggerPageAndMailsTheSupportAddress() {
        WebInfo activity = Robolectric.buildActivity(WebInfo.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(Settings.BLOGGER, shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.email).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.mail_id), mail.getDataString());

        activity.findViewById(R.id.visitweb).performClick();
        assertEquals(Settings.BLOGGER, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(webView.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(webView.getSettings().getAllowUniversalAccessFromFileURLs());

        // Makes startActivity throw ActivityNotFoundException for intents that no activity
        // resolves, so the second e-mail tap takes the toast path.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.email).performClick();
        assertEquals("E-mail app not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whatScanLoadsWhatsAppWebAsADesktopBrowser() {
        WhatScan activity = Robolectric.buildActivity(WhatScan.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://web.whatsapp.com/"));
        // A desktop Windows user agent together with a wide viewport asks the site for its desktop
        // layout.
        assertTrue(webView.getSettings().getUserAgentString().contains("Windows NT 10.0"));
        assertTrue(webView.getSettings().getUseWideViewPort());
        assertFalse(webView.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(webView.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void everyScreensBackArrowReturnsHome() {
        Class<?>[] screens = {WebInfo.class, WhatScan.class, Quick.class, AboutUs.class, Privacy.class,
                ChatScreenActivity.class, BaloonScreenActivity.class,
                PinterestWallpaper.class, WhatsappActivity.class, StickerActivity.class};
        for (Class<?> screen : screens) {
            // The cast is needed because buildActivity requires a Class of an Activity subtype,
            // while the array holds Class<?>.
            @SuppressWarnings("unchecked")
            android.app.Activity activity = Robolectric.buildActivity((Class<android.app.Activity>) screen).setup().get();
            activity.findViewById(R.id.back).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
