/*
 * Drives ChatScreenActivity's bottom tabs, typing and row taps, and reads the list by walking the
 * fm_folders view tree for style_content texts. The tall 2000 dp screen lets more rows lay out, so
 * rows() can see them. Each style string is a 52-letter alphabet in LETTERS order with every
 * letter the same number of chars; one test checks that rule, and the first test relies on it to
 * predict rows by slicing. The helpers idle the main looper after each tab change or edit, so
 * posted list updates apply before anything is read.
 */
package com.wp.themez.gbwamod.ChatStyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.wp.themez.gbwamod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ChatScreenActivityTest {

    /**
     * Position k in a style string is the styled form of LETTERS.charAt(k). The activity passes
     * this alphabet on as normalStyle.
     */
    static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private final ChatScreenActivity activity = Robolectric.buildActivity(ChatScreenActivity.class).setup().get();
    private final Resources res = activity.getResources();

    private void tab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.scroll_down)).setSelectedItemId(id);
        ShadowLooper.idleMainLooper();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edt_text)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    private List<String> rows() {
        List<String> out = new ArrayList<>();
        collect(activity.findViewById(R.id.fm_folders), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only text views with id style_content are collected, in view-tree order.
        if (view.getId() == R.id.style_content) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * This is a child index among laid-out views, which equals the adapter position only while the
     * list sits at the top.
     */
    private View row(int position) {
        return ((ViewGroup) activity.findViewById(R.id.ri_stl)).getChildAt(position);
    }

    @Test
    public void textStylesTabMapsTypedTextCopiesAndOpensParagraph() {
        type("abc");
        List<String> styles = new ArrayList<>(Arrays.asList(res.getStringArray(R.array.text_styles_21)));
        styles.addAll(Arrays.asList(res.getStringArray(R.array.text_styles)));
        List<String> rows = rows();
        assertEquals(styles.size(), rows.size());
        for (int i = 0; i < rows.size(); i++) {
            // "abc" uses the first three letters, so each row is the style's first three letter
            // widths. For example, a 104-char style has width 104/52 = 2, and the slice ends at 6.
            assertEquals(styles.get(i).substring(0, styles.get(i).length() / 52 * 3), rows.get(i));
        }
        assertEquals("𝐚𝐛𝐜", rows.get(0));

        row(0).findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(rows.get(0), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        // A row tap passes the shown text, the raw style string, the typed text, the LETTERS
        // alphabet, and type 0 for text styles.
        row(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParegraphScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(rows.get(0), next.getStringExtra("style_content"));
        assertEquals(styles.get(0), next.getStringExtra("style_string"));
        assertEquals("abc", next.getStringExtra("content"));
        assertEquals(LETTERS, next.getStringExtra("normalStyle"));
        assertEquals(0, next.getIntExtra("type", -1));

        activity.findViewById(R.id.popupes).performClick();
        assertEquals(BaloonScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numbersTabMapsDigitsAndTextTabComesBackFilled() {
        tab(R.id.bottom_number);
        type("123");
        assertEquals("➊➋➌", rows().get(0));
        tab(R.id.bottom_textstyles);
        // 20 is the combined length of text_styles_21 and text_styles, the same list the first
        // test checks. Coming back to the tab shows rows again.
        assertEquals(20, rows().size());
    }

    @Test
    public void emojiTabPagesShowFirstAndLastCategoryAndSurviveLeavingTheTab() {
        tab(R.id.bottom_emoji);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // There are 23 category tabs, and the last one, at index 22, is Other.
        assertEquals(23, tabs.getTabCount());
        assertEquals("Other", tabs.getTabAt(22).getText().toString());
        assertTrue(rows().containsAll(Arrays.asList(res.getStringArray(R.array.emoticon_happy))));
        tabs.getTabAt(22).select();
        ShadowLooper.idleMainLooper();
        List<String> other = Arrays.asList(res.getStringArray(R.array.emoticon_other));
        assertTrue(rows().containsAll(other));
        // Leaving the tab and returning must keep the Other page's rows.
        tab(R.id.bottom_textstyles);
        tab(R.id.bottom_emoji);
        assertTrue(rows().containsAll(other));
    }

    @Test
    public void artRowOpensParagraphAsWrittenAndDecorationTabLists() {
        tab(R.id.bottom_artpics);
        row(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParegraphScreenActivity.class.getName(), next.getComponent().getClassName());
        // Art rows use type 3, and their content is passed as written, not mapped through a style.
        assertEquals(3, next.getIntExtra("type", -1));
        assertEquals(" /\\_/\\\n( o.o )\n > ^ <", next.getStringExtra("style_content"));
        tab(R.id.bottom_decoration);
        assertEquals("꧁༺ ♡ ༻꧂", rows().get(0));
    }

    @Test
    public void everyLetterStyleGivesEachLetterTheSameWidth() {
        for (int id : new int[]{R.array.text_styles_21, R.array.text_styles}) {
            for (String style : res.getStringArray(id)) {
                // A style must hold 52 letters of equal char width. For example, a 104-char style
                // gives width 2.
                assertEquals(style, 0, style.length() % 52);
                int width = style.length() / 52;
                for (int k = 0; k < 52; k++) {
                    String letter = style.substring(k * width, k * width + width);
                    int first = letter.codePointAt(0);
                    // A letter's first code point must be a letter or other symbol. Any chars
                    // after it must be non-spacing marks.
                    assertTrue(style + " " + k, Character.isLetter(first) || Character.getType(first) == Character.OTHER_SYMBOL);
                    // Starts after the first code point's chars. A supplementary first letter
                    // takes 2 chars, leaving width minus 2 for marks.
                    for (int j = Character.charCount(first); j < width; j++) {
                        assertEquals(style + " " + k, Character.NON_SPACING_MARK, Character.getType(letter.charAt(j)));
                    }
                }
            }
        }
    }

    @Test
    public void lateBannerFallbacksStayOnTheirOwnScreen() {
        // Only create() is run, then the looper is idled once, so both screens' banner fallbacks
        // run together. Each screen must end up with exactly its own three views.
        ChatScreenActivity first = Robolectric.buildActivity(ChatScreenActivity.class).create().get();
        ChatScreenActivity second = Robolectric.buildActivity(ChatScreenActivity.class).create().get();
        ShadowLooper.idleMainLooper();
        ViewGroup firstAds = first.findViewById(R.id.layAds);
        ViewGroup secondAds = second.findViewById(R.id.layAds);
        assertEquals(3, firstAds.getChildCount());
        assertEquals(3, secondAds.getChildCount());
    }
}
