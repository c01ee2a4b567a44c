/*
 * Checks BaloonScreenActivity's style list and bubble button under Robolectric. The field
 * initialiser builds a fresh activity for every test, because JUnit creates a new test instance
 * per method. Tapping a style row stores the chosen style in the BubbleChat preferences. The
 * bubble button first sends the user to the overlay permission page; once overlays are allowed, it
 * adds a floating view whose tap starts ChatService.
 */
package com.wp.themez.gbwamod.ChatStyle;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wp.themez.gbwamod.ChatStyle.others.FixedStyles;
import com.wp.themez.gbwamod.ChatStyle.service.ChatService;
import com.wp.themez.gbwamod.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaloonScreenActivityTest {

    private final BaloonScreenActivity activity = Robolectric.buildActivity(BaloonScreenActivity.class).setup().get();

    @Test
    public void rowTapSavesItsStyleForTheBubble() {
        // Position 1 is the second row. Its view holder exists because setup() has already laid
        // out the list; otherwise this lookup would return null.
        View row = ((RecyclerView) activity.findViewById(R.id.ri_stl)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("𝑩𝒖𝒃𝒃𝒍𝒆 𝑪𝒉𝒂𝒕",
                ((TextView) row.findViewById(R.id.style_content)).getText().toString());
        row.performClick();
        // The stored value is the raw style string at the same position in text_styles_21, saved
        // under key style_string.
        assertEquals(activity.getResources().getStringArray(R.array.text_styles_21)[1],
                activity.getSharedPreferences("BubbleChat", MODE_PRIVATE).getString("style_string", null));
        assertEquals("Bubble style saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bubbleNeedsOverlayPermissionThenItsTapStartsChatService() {
        activity.findViewById(R.id.accessibility).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With overlays denied, the button opens the overlay permission page for this app's own
        // package: URI.
        ShadowSettings.setCanDrawOverlays(false);
        activity.findViewById(R.id.show_bubble).performClick();
        Intent permission = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        assertEquals("package:" + activity.getPackageName(), permission.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.show_bubble).performClick();
        // The bubble is added through the application's WindowManager, so it is read from that
        // shadow's view list, and the last view added is taken as the bubble.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getApplicationContext().getSystemService(WindowManager.class));
        List<View> views = windows.getViews();
        views.get(views.size() - 1).performClick();
        // A service start is recorded on the application, not on the activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChatService.class.getName(), started.getComponent().getClassName());
        assertEquals(FixedStyles.BALOON_FIGHT, started.getAction());
    }
}
