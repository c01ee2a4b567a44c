/*
 * Reads a phone number and a message, strips the number down to its digits, and opens a WhatsApp
 * send link built from both through ACTION_VIEW.
 */
package com.wp.themez.gbwamod.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wp.themez.gbwamod.R;

/**
 * Opens a WhatsApp chat with a number that is not saved as a contact, with the message filled in.
 */
public class Quick extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        });

        EditText number = findViewById(R.id.number);
        EditText message = findViewById(R.id.message);
        findViewById(R.id.send).setOnClickListener(v -> {
            // Keeping only digits turns "+1 (555) 010-2" into "15550102", so spaces, dashes,
            // brackets and the plus sign never reach the link; input with no digits stops at the
            // toast.
            String digits = number.getText().toString().replaceAll("[^0-9]", "");
            if (digits.isEmpty()) {
                Toast.makeText(Quick.this, R.string.quick_no_number, Toast.LENGTH_SHORT).show();
                return;
            }
            // The message is percent-encoded so that spaces, ampersands and line breaks stay
            // inside the text parameter. The digits need no encoding.
            Uri chat = Uri.parse("https://api.whatsapp.com/send?phone=" + digits + "&text=" + Uri.encode(message.getText().toString()));
            startActivity(new Intent(Intent.ACTION_VIEW, chat));
        });
    }
}
