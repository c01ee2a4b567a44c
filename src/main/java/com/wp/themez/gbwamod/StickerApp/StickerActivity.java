package com.wp.themez.gbwamod.StickerApp;

import androidx.appcompat.app.AppCompatActivity;

public class StickerActivity extends AppCompatActivity {
}
