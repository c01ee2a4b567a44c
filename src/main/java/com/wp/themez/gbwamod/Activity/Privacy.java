package com.wp.themez.gbwamod.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class Privacy extends AppCompatActivity {
}
