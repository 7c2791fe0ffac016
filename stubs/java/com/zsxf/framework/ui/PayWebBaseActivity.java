package com.zsxf.framework.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** H5 pay page stand-in for the maker's framework: shows the pay URL; no payment is ever made. */
public class PayWebBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("url"));
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
