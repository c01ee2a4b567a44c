package com.wp.themez.gbwamod.StatusSaver;

import androidx.appcompat.app.AppCompatActivity;

public class WhatsappActivity extends AppCompatActivity {
}
