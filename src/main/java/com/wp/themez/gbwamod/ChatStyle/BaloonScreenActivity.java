/*
 * Builds one list of letter styles from two string arrays, previews each by mapping a sample
 * sentence through StyleTools.apply, and shows them in a one-line FashionableAdapter. Tapping a
 * row stores its style_string in the BubbleChat preferences; the copy, WhatsApp and share buttons
 * act on that row's preview. Two more buttons open the accessibility settings and add a floating
 * bubble over other apps. Each tap on the bubble sends ChatService a start request with the
 * BALOON_FIGHT action.
 */
package com.wp.themez.gbwamod.ChatStyle;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wp.themez.gbwamod.Activity.MainActivity;
import com.wp.themez.gbwamod.ChatStyle.adapter.FashionableAdapter;
import com.wp.themez.gbwamod.ChatStyle.others.FixedStyles;
import com.wp.themez.gbwamod.ChatStyle.others.StyleTools;
import com.wp.themez.gbwamod.ChatStyle.others.Styler;
import com.wp.themez.gbwamod.ChatStyle.service.ChatService;
import com.wp.themez.gbwamod.R;

import java.util.ArrayList;

/**
 * Picks the letter style ChatService applies, opens the accessibility settings to turn the service
 * on, and shows the floating bubble whose tap asks ChatService to restyle the focused field.
 */
public class BaloonScreenActivity extends AppCompatActivity {

    /**
     * The overlay view after it is added, kept so that a second show request does not add another
     * bubble. It is null until then.
     */
    private View bubble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baloon_screen);
        findViewById(R.id.back).setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        });

        final ArrayList<Styler> stylers = new ArrayList<>();
        // Both arrays feed one list in this order, so the first array's entries come first. The
        // position handed to the listener indexes this combined list.
        for (int arrayId : new int[]{R.array.text_styles_21, R.array.text_styles}) {
            for (String style : getResources().getStringArray(arrayId)) {
                Styler styler = new Styler();
                styler.style_string = style;
                // The sample is mapped through the 52 Latin letters, lower then upper case, so
                // each style is read as 52 equal slices. Other sample chars, such as spaces, pass
                // through unchanged.
                styler.style_content = StyleTools.apply(getString(R.string.bubble_sample),
                        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", style);
                stylers.add(styler);
            }
        }
        // Type 0 keeps each preview to a single line.
        FashionableAdapter adapter = new FashionableAdapter(this, 0);
        adapter.setItems(stylers);
        adapter.setItemClickListener(new FashionableAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // apply writes the preference in the background. The stored value is the raw
                // style_string, not the sample preview.
                getSharedPreferences("BubbleChat", MODE_PRIVATE).edit()
                        .putString("style_string", stylers.get(position).style_string).apply();
                Toast.makeText(BaloonScreenActivity.this, "Bubble style saved", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCopyClick(int position) {
                StyleTools.copy(BaloonScreenActivity.this, stylers.get(position).style_content);
            }

            @Override
            public void onWhatsClick(int position) {
                StyleTools.shareWhatsApp(BaloonScreenActivity.this, stylers.get(position).style_content);
            }

            @Override
            public void onShareClick(int position) {
                StyleTools.share(BaloonScreenActivity.this, stylers.get(position).style_content);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.ri_stl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.accessibility).setOnClickListener(v ->
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)));
        findViewById(R.id.show_bubble).setOnClickListener(v -> showBubble());
    }

    /**
     * Without the draw-over-other-apps permission this opens its settings screen; with it, the
     * bubble is added once, not focusable so the other app's field keeps the focus.
     */
    private void showBubble() {
        // Below M there is no runtime overlay grant to check, so the code goes straight to adding
        // the view. From M on, a missing grant sends the user to this package's overlay settings
        // and nothing is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        if (bubble != null) return;
        // The application context is used for inflating, for the click and for the window manager,
        // so neither the bubble nor its listener holds this activity after it finishes.
        final Context app = getApplicationContext();
        bubble = LayoutInflater.from(app).inflate(R.layout.bubble, null);
        bubble.setOnClickListener(v ->
                app.startService(new Intent(app, ChatService.class).setAction(FixedStyles.BALOON_FIGHT)));
        // TYPE_APPLICATION_OVERLAY is used from O on and TYPE_PHONE before that. TRANSLUCENT lets
        // the bubble's transparent parts show the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the bubble to the top corner on the end side, which is the right side in
        // left-to-right layouts.
        params.gravity = Gravity.TOP | Gravity.END;
        ((WindowManager) app.getSystemService(WINDOW_SERVICE)).addView(bubble, params);
    }
}
