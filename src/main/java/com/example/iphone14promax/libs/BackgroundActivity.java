package com.example.iphone14promax.libs;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's screens that share BaseActivity.
 */
public abstract class BackgroundActivity extends AppCompatActivity {
}
