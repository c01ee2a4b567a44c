/*
 * Builds the about screen in the shared text layout: the app name, a version line filled from the
 * installed package's versionName, and the about body. A back arrow returns to MainActivity.
 */
package com.wp.themez.gbwamod.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wp.themez.gbwamod.R;

/**
 * The app's name, its version as the package reports it, and what it does.
 */
public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        ImageView back = findViewById(R.id.back);
        // Starts MainActivity and then finishes this screen, so this screen is not left under the
        // new MainActivity.
        back.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        });

        String version;
        try {
            // Flag 0 asks for no extra package details. A failed lookup leaves the version blank
            // instead of stopping the screen.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.title)).setText(R.string.tile_about);
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.app_name) + "\n"
                + getString(R.string.about_version, version) + "\n\n" + getString(R.string.about_text));
    }
}
