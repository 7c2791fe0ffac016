/*
 * Static screen that shows the auto-renewal explanation with a fixed title; the back icon only
 * finishes the activity.
 */
package com.ralvotia.violin.currentActivity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvotia.violin.R;

/**
 * 自动续费说明
 */
public class AutoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);
        ((TextView) findViewById(R.id.tv_title)).setText("自动续费服务说明");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
