/*
 * Lists every sticker pack named in contents.json, which it reads through
 * StickerContentProvider.readContents. Each pack gets a row with its name, publisher, tray icon
 * and a strip of sticker previews, all decoded from assets under the pack's identifier folder.
 * Each row's add button sends WhatsApp an enable-pack intent carrying the provider authority, and
 * that provider serves the same packs by the same identifier. The back arrow returns to
 * MainActivity and closes this screen.
 */
package com.wp.themez.gbwamod.StickerApp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wp.themez.gbwamod.Activity.MainActivity;
import com.wp.themez.gbwamod.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

public class StickerActivity extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult with the enable-pack intent.
     */
    static final int ADD_PACK = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        ImageView back = findViewById(R.id.back);
        // Starts MainActivity and then finishes, so this screen leaves the back stack rather than
        // staying under home.
        back.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        });

        LinearLayout packsView = findViewById(R.id.packs);
        // Converts 72 dp to pixels. For example, at density 2.0 each preview is 144 px square.
        int previewSize = (int) (72 * getResources().getDisplayMetrics().density);
        // readContents throws IllegalStateException when contents.json can't be read or parsed, so
        // a broken asset fails onCreate. A missing sticker_packs array gives null, and the loop
        // then adds no rows.
        JSONArray packs = StickerContentProvider.readContents(this).optJSONArray("sticker_packs");
        for (int i = 0; packs != null && i < packs.length(); i++) {
            // Each entry is expected to be a JSON object, because optJSONObject gives null for
            // anything else and the next lines dereference it.
            JSONObject pack = packs.optJSONObject(i);
            String identifier = pack.optString("identifier");
            String name = pack.optString("name");
            // Inflated with attachToRoot false so that packsView's layout params apply. The row is
            // added only after it has been filled.
            View item = getLayoutInflater().inflate(R.layout.item_sticker_pack, packsView, false);
            ((TextView) item.findViewById(R.id.pack_name)).setText(name);
            ((TextView) item.findViewById(R.id.pack_publisher)).setText(pack.optString("publisher"));
            ((ImageView) item.findViewById(R.id.tray)).setImageBitmap(asset(identifier, pack.optString("tray_image_file")));
            LinearLayout previews = item.findViewById(R.id.previews);
            JSONArray stickers = pack.optJSONArray("stickers");
            for (int s = 0; stickers != null && s < stickers.length(); s++) {
                ImageView preview = new ImageView(this);
                // Uses the same assets/<identifier>/<image_file> path rule as the tray icon. An
                // unreadable file leaves that preview blank, because asset returns null.
                preview.setImageBitmap(asset(identifier, stickers.optJSONObject(s).optString("image_file")));
                previews.addView(preview, new ViewGroup.LayoutParams(previewSize, previewSize));
            }
            // identifier and name are fresh locals on each loop pass, so each button captures its
            // own pack.
            item.findViewById(R.id.add_pack).setOnClickListener(v -> addToWhatsApp(identifier, name));
            packsView.addView(item);
        }
    }

    private Bitmap asset(String identifier, String file) {
        try (InputStream in = getAssets().open(identifier + "/" + file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private void addToWhatsApp(String identifier, String name) {
        // The authority extra names StickerContentProvider, whose URIs are keyed by this same
        // identifier. The name is shown to the user alongside it.
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", StickerContentProvider.AUTHORITY);
        intent.putExtra("sticker_pack_name", name);
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }
}
