/*
 * Robolectric tests for ChatService, an accessibility service that rewrites the text of an edit
 * field in a chosen style when it gets the bubble action. tapBubble makes one clickable EditText
 * node the root of the active window, sends the service an accessibility event and then a start
 * command with the FixedStyles.BALOON_FIGHT action, and returns the actions performed on that
 * node. assertSetText then requires exactly one ACTION_SET_TEXT carrying the expected text.
 */
package com.wp.themez.gbwamod.ChatStyle.service;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.wp.themez.gbwamod.ChatStyle.others.FixedStyles;
import com.wp.themez.gbwamod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    /**
     * saveBold stores text_styles_21[0] under style_string in the BubbleChat preferences before
     * the tap. Without it the service falls back to circled letters, as the first test shows.
     */
    private static List<Pair<Integer, Bundle>> tapBubble(boolean focused, boolean saveBold) {
        ChatService service = Robolectric.setupService(ChatService.class);
        if (saveBold) {
            // commit writes synchronously, so the style is stored before the service reads it.
            service.getSharedPreferences("BubbleChat", MODE_PRIVATE).edit().putString("style_string",
                    service.getResources().getStringArray(R.array.text_styles_21)[0]).commit();
        }
        AccessibilityNodeInfo field = AccessibilityNodeInfo.obtain();
        field.setClassName("android.widget.EditText");
        field.setClickable(true);
        field.setFocused(focused);
        field.setText("Hi there");
        shadowOf(service).setRootInActiveWindow(field);
        service.onAccessibilityEvent(AccessibilityEvent.obtain());
        // The trailing 0 and 1 are the flags and the start id passed to onStartCommand.
        service.onStartCommand(new Intent(service, ChatService.class).setAction(FixedStyles.BALOON_FIGHT), 0, 1);
        // The shadow records every performAction on the node together with its argument bundle,
        // and these records are what the assertions read.
        return shadowOf(field).getPerformedActionsWithArgs();
    }

    private static void assertSetText(String expected, List<Pair<Integer, Bundle>> actions) {
        // Exactly one action means the field is set once and nothing else is done to it.
        assertEquals(1, actions.size());
        assertEquals(AccessibilityNodeInfo.ACTION_SET_TEXT, (int) actions.get(0).first);
        assertEquals(expected, actions.get(0).second
                .getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString());
    }

    @Test
    public void bubbleRestylesFocusedFieldWithSavedOrCircledStyle() {
        // "Hi there" is mapped letter by letter, to circled letters with no saved style and to
        // bold with the saved one; the space is kept.
        assertSetText("Ⓗⓘ ⓣⓗⓔⓡⓔ", tapBubble(true, false));
        assertSetText("𝐇𝐢 𝐭𝐡𝐞𝐫𝐞", tapBubble(true, true));
    }

    @Test
    public void fieldWithoutFocusIsLeftAlone() {
        // An unfocused field gets no action even with a saved style, so only the focused field is
        // rewritten.
        assertTrue(tapBubble(false, true).isEmpty());
    }
}
