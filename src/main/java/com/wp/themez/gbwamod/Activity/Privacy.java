/*
 * Reuses the shared text layout to show the disclaimer title and body from string resources. A
 * back arrow reopens MainActivity and finishes this screen.
 */
package com.wp.themez.gbwamod.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wp.themez.gbwamod.R;

/**
 * The app's disclaimer and privacy text.
 */
public class Privacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        ImageView back = findViewById(R.id.back);
        // Same back handling as the other text screens: a new MainActivity is started before this
        // one finishes.
        back.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        });

        ((TextView) findViewById(R.id.title)).setText(R.string.tile_disclaimer);
        ((TextView) findViewById(R.id.text)).setText(R.string.disclaimer_text);
    }
}
