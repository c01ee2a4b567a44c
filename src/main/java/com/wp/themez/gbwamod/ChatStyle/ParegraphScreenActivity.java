/*
 * Reads the chosen style_string and normalStyle from the launching intent, then rebuilds the
 * preview after every edit by mapping the input through StyleTools.apply. The input starts with
 * the "content" extra, or with "style_content" when content is empty. The copy, WhatsApp and share
 * buttons act on the preview text, not on the raw input.
 */
package com.wp.themez.gbwamod.ChatStyle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wp.themez.gbwamod.Activity.MainActivity;
import com.wp.themez.gbwamod.ChatStyle.others.StyleTools;
import com.wp.themez.gbwamod.R;

/**
 * Longer text in the style chosen on the chat style screen: each char of normalStyle typed is
 * shown as its slice of style_string; art and decorations come with no style and show as typed.
 */
public class ParegraphScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paragraph_screen);
        findViewById(R.id.back).setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        });

        Intent intent = getIntent();
        final String style_string = intent.getStringExtra("style_string");
        final String normalStyle = intent.getStringExtra("normalStyle");
        String content = intent.getStringExtra("content");
        final TextView preview = findViewById(R.id.preview);
        EditText input = findViewById(R.id.edt_text);
        // The watcher is attached before the first setText, so that first text also passes through
        // afterTextChanged and the preview is filled as soon as the screen opens.
        input.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Maps the whole text after each change, so the preview is rebuilt from scratch
                // rather than patched per keystroke.
                preview.setText(StyleTools.apply(s.toString(), normalStyle, style_string));
            }
        });
        input.setText(content.isEmpty() ? intent.getStringExtra("style_content") : content);

        findViewById(R.id.copy).setOnClickListener(v -> StyleTools.copy(this, preview.getText().toString()));
        findViewById(R.id.whats).setOnClickListener(v -> StyleTools.shareWhatsApp(this, preview.getText().toString()));
        findViewById(R.id.share).setOnClickListener(v -> StyleTools.share(this, preview.getText().toString()));
    }
}
