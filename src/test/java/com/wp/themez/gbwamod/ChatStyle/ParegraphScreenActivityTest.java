/*
 * Robolectric tests that start ParegraphScreenActivity with extras giving a styled alphabet, the
 * plain characters it replaces, starting text and a piece of text art, then read the R.id.preview
 * TextView to check the converted text. open builds the activity with those extras, and preview
 * reads what it currently shows. The first test also types into R.id.edt_text and taps copy and
 * back. The second checks a digit alphabet, and art that is shown as written when no style is
 * given.
 */
package com.wp.themez.gbwamod.ChatStyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.wp.themez.gbwamod.Activity.MainActivity;
import com.wp.themez.gbwamod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParegraphScreenActivityTest {

    /**
     * As the digit test shows, a character of content found at position i of normalStyle is shown
     * as the i-th symbol of style_string, and characters not in normalStyle pass through;
     * style_content is art text, and type is always 0 here.
     */
    private static Activity open(String styleString, String normalStyle, String content, String styleContent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParegraphScreenActivity.class)
                .putExtra("style_content", styleContent).putExtra("style_string", styleString)
                .putExtra("content", content).putExtra("normalStyle", normalStyle).putExtra("type", 0);
        // setup() runs the activity through create, start, resume and first layout, so the preview
        // is already filled when open returns.
        return Robolectric.buildActivity(ParegraphScreenActivity.class, intent).setup().get();
    }

    private static String preview(Activity activity) {
        return ((TextView) activity.findViewById(R.id.preview)).getText().toString();
    }

    @Test
    public void letterStyleFollowsTypingAndIsCopied() {
        // With LETTERS as the plain alphabet, H and i come out in the bold forms of
        // text_styles_21[0], while the space and the digit 5 pass through unchanged.
        Activity activity = open(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.text_styles_21)[0], ChatScreenActivityTest.LETTERS, "Hi 5", "");
        assertEquals("𝐇𝐢 5", preview(activity));
        ((EditText) activity.findViewById(R.id.edt_text)).setText("ab c!");
        // The preview follows the new text right away with no further call, and '!' is kept as
        // typed.
        assertEquals("𝐚𝐛 𝐜!", preview(activity));

        // Copy puts the preview text, not the raw input, into the first item of the primary clip.
        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(preview(activity), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        // Back starts MainActivity and also finishes this screen.
        activity.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void digitStyleMapsDigitsAndArtWithoutStyleShowsAsWritten() {
        // '1' sits at index 1 of normalStyle, so it becomes ①, and '0' becomes ⓪; 'a' is not in
        // normalStyle and stays. The art "x" is not shown when a style string is set.
        Activity digits = open("⓪①②③④⑤⑥⑦⑧⑨", "0123456789", "10 a", "x");
        assertEquals("①⓪ a", preview(digits));

        String bunny = "(\\_/)\n( •_•)";
        // With empty style strings and no content, the art goes into the edit box and the preview
        // exactly as written, line break included.
        Activity art = open("", "", "", bunny);
        assertEquals(bunny, ((EditText) art.findViewById(R.id.edt_text)).getText().toString());
        assertEquals(bunny, preview(art));
    }

}
