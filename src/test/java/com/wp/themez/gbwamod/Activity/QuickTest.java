/*
 * Checks that Quick's send button turns the typed number and message into a WhatsApp chat link, or
 * shows a toast when the number is empty. Also checks the text on the AboutUs and Privacy screens.
 */
package com.wp.themez.gbwamod.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.wp.themez.gbwamod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickTest {

    @Test
    public void sendOpensTheChatLinkWithDigitsAndEncodedMessage() {
        Quick activity = Robolectric.buildActivity(Quick.class).setup().get();
        ((EditText) activity.findViewById(R.id.number)).setText("+91 98765-43210");
        ((EditText) activity.findViewById(R.id.message)).setText("Hi there & bye");
        activity.findViewById(R.id.send).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Worked example: "+91 98765-43210" keeps only its digits, 919876543210. "Hi there & bye"
        // is percent-encoded, with each space as %20 and & as %26.
        assertEquals("https://api.whatsapp.com/send?phone=919876543210&text=Hi%20there%20%26%20bye", started.getDataString());
    }

    @Test
    public void sendWithoutNumberOpensNothing() {
        Quick activity = Robolectric.buildActivity(Quick.class).setup().get();
        ((EditText) activity.findViewById(R.id.message)).setText("Hello");
        activity.findViewById(R.id.send).performClick();
        // With no number nothing is started, and the toast carries the quick_no_number string
        // instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.quick_no_number), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsThePackageVersionAndPrivacyItsText() throws Exception {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // The expected version is read from the package manager, so the test never hard-codes it.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(((TextView) about.findViewById(R.id.text)).getText().toString().contains("Version " + version));

        Privacy privacy = Robolectric.buildActivity(Privacy.class).setup().get();
        assertEquals(privacy.getString(R.string.disclaimer_text), ((TextView) privacy.findViewById(R.id.text)).getText().toString());
    }
}
