package com.wp.themez.gbwamod.ChatStyle;

import androidx.appcompat.app.AppCompatActivity;

public class BaloonScreenActivity extends AppCompatActivity {
}
