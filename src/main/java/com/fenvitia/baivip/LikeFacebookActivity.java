/*
 * Builds its layout in code: a vertical LinearLayout holds the Cancel button on top and a WebView
 * loading PAGE_URL beneath it; the like result is not read here.
 */
package com.fenvitia.baivip;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The fan page to like, with a Cancel button. MainActivity checks the like when it returns.
 */
public class LikeFacebookActivity extends Activity {

    static final String PAGE_URL = "https://m.facebook.com/000000000000000";

    Activity hostActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new CancelClickListener(this));
        layout.addView(cancel);
        WebView page = new WebView(this);
        page.loadUrl(PAGE_URL);
        // Height 0 with weight 1 lets the page take all the space the button leaves.
        layout.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        setContentView(layout);
    }
}
