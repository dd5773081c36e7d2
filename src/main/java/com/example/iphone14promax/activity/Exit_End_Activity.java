/*
 * Shows the exit layout, then after three seconds closes this activity and every activity below it
 * in the same task.
 */
package com.example.iphone14promax.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.example.iphone14promax.R;

public class Exit_End_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit__end);
        // The no-argument Handler binds to the current thread's looper. Here that is the main
        // thread, because onCreate runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 3000);
    }

}
