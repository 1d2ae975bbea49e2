/*
 * Shows one skin from the intent extras: its image, its name without the ".png" suffix and a
 * 300x250 ad that is shown only when it loads. The layout is chosen from the screen diagonal, so
 * screens of 6 inches or less get the small layout. The download button runs ImageDownloader on
 * linkUrl when the device is online; the other button opens a store listing.
 */
package minecraft.com.minecraftcatalog.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.inappertising.ads.views.BannerView;
import com.inappertising.ads.views.RectangleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import minecraft.com.minecraftcatalog.R;
import minecraft.com.minecraftcatalog.utils.BannerUtils;
import minecraft.com.minecraftcatalog.utils.CheckInternetConnection;
import minecraft.com.minecraftcatalog.utils.Constants;
import minecraft.com.minecraftcatalog.utils.ImageDownloader;

public final class SkinPreviewActivity extends BaseActivity implements View.OnClickListener {

    private String imageUrl;
    private String imageName;
    private String linkUrl;
    private int screenInch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the layout choice depends on screenInch.
        getScreenInch();
        if (screenInch <= 6){
            setContentView(R.layout.activity_skin_preview_small);
        }else {
            setContentView(R.layout.activity_skin_preview);
        }

        // The three extras name the image to show, the file to download and the name to display;
        // with no extras the activity goes back.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            imageUrl = args.getString("imageUrl");
            linkUrl = args.getString("linkUrl");
            imageName = args.getString("imageName");
        } else {
            onBackPressed();
        }
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                // When there is no connection, only a toast is shown and no download starts.
                if (CheckInternetConnection.internetEnabled(this)) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    ImageDownloader downloader = new ImageDownloader(this, linkUrl, imageName);
                    downloader.execute(linkUrl);
                } else {
                    Toast toastInetError = Toast.makeText(this, getString(R.string.internet_error), Toast.LENGTH_SHORT);
                    toastInetError.show();
                }
                break;
            case R.id.button_create_skin:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=skin.editor.minecraftpe"));
                startActivity(intent);
                break;
        }
    }


    private void initView() {
        // Uses the page title MainActivity stored when its pager last moved.
        setTitle(MainActivity.current);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.button_create_skin).setOnClickListener(this);
        ImageView skinImage = findViewById(R.id.skin_image);
        TextView skinName = findViewById(R.id.txt_skin_name);
        final RectangleView rectangleView = findViewById(R.id.rectangle_view);
        ImageLoader.getInstance().displayImage(imageUrl, skinImage, Constants.optionsCustomProgress);
        // For example, "steve.png" is shown as "steve".
        skinName.setText(imageName.replaceAll("(.png)", ""));
        findViewById(R.id.btn_download).setOnClickListener(this);
        init300x250(rectangleView);
    }

    /**
     * Keeps the rectangle visible only while an ad has loaded and hides it when loading fails.
     */
    private void init300x250(final RectangleView rectangleView) {
        if (rectangleView != null) {
            rectangleView.loadAd(BannerUtils.getAdParams300(this));
            rectangleView.setLoadingOnBackground(true);

            rectangleView.setListener(new BannerView.Listener() {
                @Override
                public void onAdLoaded() {
                    rectangleView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoadFailed() {
                    rectangleView.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Computes the screen diagonal in inches from the pixel counts and densities. A fraction of .5
     * or more rounds up, but only when the width exceeds 500 px; otherwise it is truncated. For
     * example, 1080x1920 at 400 dpi gives 2.7 and 4.8 inches, a diagonal of about 5.51, and
     * screenInch is 6.
     */
    public void getScreenInch(){
        screenInch = 4;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        if (( screenInches % 1 >= 0.5) && (dm.widthPixels > 500)){
            screenInch = ((int) screenInches) + 1;
        }else{
            screenInch = ((int) screenInches);
        }




    }
}
