package com.wp.themez.gbwamod.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class AboutUs extends AppCompatActivity {
}
