package minecraft.com.minecraftcatalog.activities;

import android.os.Bundle;
import android.webkit.WebView;

import minecraft.com.minecraftcatalog.R;

/**
 * The promo's landing page, opened when 50 coins are spent on the list's header.
 */
public class LandingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.landing_url));
    }
}
