/*
 * Shows the catalog's pages as swipeable tabs, using the page list and app name that
 * SplashActivity puts in the intent extras, and keeps a coin balance that the ad SDK's reward wall
 * adds to. The tabs are built only after the cross-promo request calls back, because each page
 * fragment gets the parsed offer list. A second request fills the JSON used by the overflow popup.
 * On each launch, the SDK's launch count chooses between a 300x250 placement and an interstitial.
 * Static fields expose the current page title, page number, coin view and adapter to other classes
 * until onDestroy clears the references.
 */
package minecraft.com.minecraftcatalog.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.inappertising.ads.ExternalAnalyticsManager;
import com.inappertising.ads.Interstitial;
import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.AdParametersBuilder;
import com.inappertising.ads.ad.models.Ad;
import com.inappertising.ads.appwall.utils.AppwallRewardListener;
import com.inappertising.ads.tracking.ModernTracker;
import com.inappertising.ads.views.BannerView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import minecraft.com.minecraftcatalog.R;
import minecraft.com.minecraftcatalog.fragments.FirstFragment;
import minecraft.com.minecraftcatalog.model.CrossPromoOfferModel;
import minecraft.com.minecraftcatalog.model.PagesModel;
import minecraft.com.minecraftcatalog.utils.Ads300x250;
import minecraft.com.minecraftcatalog.utils.BannerUtils;
import minecraft.com.minecraftcatalog.utils.Constants;
import minecraft.com.minecraftcatalog.utils.CreateLinkUtils;
import minecraft.com.minecraftcatalog.utils.JsonParser;
import minecraft.com.minecraftcatalog.utils.Native;
import minecraft.com.minecraftcatalog.utils.SharedPreferencesFile;
import minecraft.com.minecraftcatalog.utils.VideoAdsUtils;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements Constants {

    private LinearLayout bannerLayout;
    private TabLayout tabLayout;
    private List<PagesModel> pagesModelList;
    private String appName;
    private FrameLayout appBarLayout;
    /**
     * Starts as an empty object and is replaced only when the request in onCreate returns a
     * non-null object, so the popup uses whichever value is held when it is clicked.
     */
    private JSONObject jsonObject = new JSONObject();
    /**
     * Static and null until setParams runs in onCreate; getAnalyticsParams returns whatever is
     * held at that moment.
     */
    private static HashMap<String, String> analyticsParams;
    private String locale;
    /**
     * One-based number of the page last scrolled or selected: position 0 gives 1.
     */
    public static int fragmentNumber;
    /**
     * Title of the page last scrolled or selected; SkinPreviewActivity uses it as its toolbar
     * title.
     */
    public static String current;
    /**
     * Static so the reward listener can update the balance; cleared in onDestroy.
     */
    public static TextView coinsCount;
    public static TabFragmentPagerAdapter adapter;
    private List<CrossPromoOfferModel> mAppLinksList;
    private ViewPager pager;
    private BannerView bannerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Preferences must be initialised before getCoinsCount below reads the stored balance.
        SharedPreferencesFile.initSharedReferences(this);
        VideoAdsUtils.preload(MainActivity.this);
        locale = Locale.getDefault().getLanguage();
        tabLayout = findViewById(R.id.tabLayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        Native.setActivity(this);
        Native.refresh();
        AQuery aqCollection = new AQuery(this);
        // Asynchronous; a failed or late response leaves the empty default object in place.
        aqCollection.ajax("https://promo.example/promo/cros.json", JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                if (object != null) {
                    jsonObject = object;
                }
            }
        });

        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        // Fills the analytics map before the reward listener is registered, because that listener
        // sends it with each coin event.
        setParams();
        coinsCount = findViewById(R.id.coins_count);
        coinsCount.setText(String.valueOf(SharedPreferencesFile.getCoinsCount()));
        Bundle bundle = getIntent().getExtras();
        // The listener is assigned in its field initializer, so it is registered here; onDestroy
        // removes it.
        if (rewardListener != null) {
            SDKManager.addRewardListener(rewardListener);
        }
        if (bundle != null) {
            // Page list and title come from the extras that SplashActivity sets.
            pagesModelList = (List<PagesModel>) bundle.getSerializable(PAGES_LIST);
            appName = bundle.getString(APP_NAME);
        }
        getSupportActionBar().setTitle(appName);
        // The pager gets its adapter only in this request's callback, so the tabs stay empty until
        // it answers.
        loadCrossPromo("https://apps.example/crosspromo_catalog.json", MainActivity.this);
        findViewById(R.id.layout_coins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reward wall; the coins it grants arrive through rewardListener.
                SDKManager.showIncentAppWall(MainActivity.this, false, "Get free coins", false, "COIN", 1);
            }
        });
        // Chooses and starts this launch's full-screen or 300x250 ad.
        sendConversion();
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) appBarLayout.getLayoutParams();
        // With one page or none the tab strip is hidden and the bar only collapses; with more, the
        // bar scrolls away and comes back on any upward scroll.
        if (pagesModelList.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
        appBarLayout.setLayoutParams(layoutParams);
        bannerView = findViewById(R.id.banner_view);
        bannerLayout = findViewById(R.id.banner_layout);
        // Runs after bannerView is looked up, because initBanner does nothing when the view is
        // null.
        initBanner();
    }

    public static HashMap<String, String> getAnalyticsParams() {
        return analyticsParams;
    }


    /**
     * Collects five string resources into the static map sent with analytics events.
     */
    public void setParams() {
        analyticsParams = new HashMap<>();
        analyticsParams.put("aff", getString(R.string.aff_id));
        analyticsParams.put("pub", getString(R.string.user_id));
        analyticsParams.put("app", getString(R.string.app_key));
        analyticsParams.put("market", getString(R.string.market));
        analyticsParams.put("created_date", getString(R.string.created_date));

    }


    /**
     * Parses whatever object the request hands back into the offer list that all pages share, then
     * builds the tabs.
     */
    private void loadCrossPromo(String link, final Context context) {
        AQuery aQuery = new AQuery(this);
        aQuery.ajax(link, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {

                mAppLinksList = JsonParser.parseLinkModel(object, context);
                createAdapter();
            }
        });
    }

    /**
     * Each call builds a new adapter and adds another page-change listener to the pager.
     */
    private void createAdapter() {
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one alive.
        pager.setOffscreenPageLimit(3);
        tabLayout = findViewById(R.id.tabLayout);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                // While the user drags, position is the leftmost visible page, so the title and
                // banner state follow that page.
                fragmentNumber = position + 1;
                current = adapter.getTitlePage(position);
                // Position 3 is the fourth page; while it is locked the banner is hidden, and
                // otherwise it is shown. Both branches set the same background colour.
                if ((position == 3) && (!SharedPreferencesFile.isFourthFragmentUnlocked())) {
                    bannerLayout.setBackgroundColor(getResources().getColor(R.color.color_background));
                    bannerView.setVisibility(View.GONE);
                } else {
                    bannerLayout.setBackgroundColor(getResources().getColor(R.color.color_background));
                    bannerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                fragmentNumber = position + 1;
                current = adapter.getTitlePage(position);
                if ((position == 3) && (!SharedPreferencesFile.isFourthFragmentUnlocked())) {
                    bannerView.setVisibility(View.GONE);
                    bannerLayout.setBackgroundColor(getResources().getColor(R.color.color_background));
                } else {
                    bannerLayout.setBackgroundColor(getResources().getColor(R.color.color_background));
                    bannerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The tab labels come from getPageTitle, one tab per page.
        tabLayout.setupWithViewPager(pager);
    }


    /**
     * Maps the pages one to one onto pagesModelList. Page i is a FirstFragment built from page i's
     * skins, the shared offer list and i.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {


        TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return new FirstFragment(pagesModelList.get(position).getSkinModelList(), mAppLinksList, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTitlePage(position);
        }

        public String getTitlePage(int position) {
            return pagesModelList.get(position).getPageName();
        }

        @Override
        public int getCount() {
            return pagesModelList.size();
        }

        /**
         * Returning POSITION_NONE makes the pager rebuild every page whenever the data set is
         * reported as changed.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_dots:
                showPopup();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Anchors the popup to the toolbar's dots item; only the "more skins" entry is handled.
     */
    public void showPopup() {

        View menuItemView = findViewById(R.id.action_dots);
        PopupMenu popupMenu = new PopupMenu(MainActivity.this, menuItemView);
        Menu menu = popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(R.menu.popup, menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.more_skins:

                        // The instance is used only for getClass(); the intent starts that
                        // activity with no extras.
                        CrossreferActivity activity = new CrossreferActivity(jsonObject);
                        Intent intent = new Intent(MainActivity.this, activity.getClass());
                        startActivity(intent);
                        return true;

                    default:
                        return false;
                }
            }
        });


        popupMenu.show();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reinitialises preferences on every start, in addition to the call in onCreate.
        SharedPreferencesFile.initSharedReferences(this);
        CreateLinkUtils.initMapCreatedLink();
    }

    /**
     * Adds each install payout to the stored balance on the UI thread. For example, a stored
     * balance of 10 and a payout of 5 store and show 15. Before that it sends the coin event and
     * shows a toast with the payout.
     */
    public AppwallRewardListener rewardListener = new AppwallRewardListener() {

        @Override
        public void onInstallOffer(final int payout) {
            MainActivity.this.runOnUiThread(new Runnable() {
                @SuppressLint("StringFormatMatches")
                @Override
                public void run() {
                    ModernTracker.getInstance(MainActivity.this).sendEvent(GETTING_COINS, getAnalyticsParams());
                    Toast.makeText(MainActivity.this, String.format(getString(R.string.added_coins), payout), Toast.LENGTH_SHORT).show();
                    SharedPreferencesFile.setCoinsCount(SharedPreferencesFile.getCoinsCount() + payout);
                    coinsCount.setText(String.valueOf(SharedPreferencesFile.getCoinsCount()));
                }
            });
        }
    };


    /**
     * Releases the ads, unregisters the listener and nulls the static view and adapter references,
     * so nothing static keeps this activity's views after it is gone.
     */
    @Override
    public void onDestroy() {
        bannerDestroy();
        bannerView = null;
        coinsCount = null;
        adapter = null;
        SDKManager.removeRewardListener(rewardListener);
        SDKManager.destroyVideoAd();
        SDKManager.destroyInterstitialAd();
        ExternalAnalyticsManager.stopAllMetrics(this);
        super.onDestroy();
    }

    /**
     * Starts loading the banner with the shared ad parameters; the listener callbacks are empty,
     * so the view stays visible whether loading succeeds or fails.
     */
    private void initBanner() {
        if (bannerView != null) {
            bannerView.loadAd(BannerUtils.getAdParams(this));
            bannerView.setLoadingOnBackground(true);

            bannerView.setListener(new BannerView.Listener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdLoadFailed() {
                }
            });
        }
    }

    private void bannerDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Uses the SDK launch count. An even count shows the 300x250 ad and an odd count shows the
     * interstitial; a multiple of 3 also sends a conversion event. For example, 3 gives
     * interstitial plus event, 4 gives 300x250 only, and 6 gives 300x250 plus event.
     */
    private void sendConversion() {
        int analyticsCount = SDKManager.getCountRunning(this);
        if (analyticsCount % 2 == 0) {
            Ads300x250.from(this);
        } else {
            showFullScreen();
        }

        if (analyticsCount % 3 == 0) {
            ModernTracker.getInstance(getApplicationContext()).sendEvent(ModernTracker.TrackEvent.CONVERSION, AdParametersBuilder.createTypicalBuilder(MainActivity.this).build().toMap());
        }
    }

    /**
     * If creating the interstitial throws IllegalStateException, the existing one is destroyed and
     * creation is tried once more. The listener shows the ad as soon as it is ready, and the
     * preload call starts the load.
     */
    private void showFullScreen() {

        try {
            SDKManager.createInterstitialAd(this, BannerUtils.getFSParams(this));
        } catch (IllegalStateException e) {
            SDKManager.destroyInterstitialAd();
            SDKManager.createInterstitialAd(this, BannerUtils.getFSParams(this));
            e.printStackTrace();
        }

        SDKManager.setInterstitialListener(new Interstitial.InterstitialListener() {
            @Override
            public void onOptLoadFailed(Interstitial.ErrorCode errorCode) {
            }

            @Override
            public void onAdReady(Ad ad) {
                SDKManager.showInterstitialAd();
            }

            @Override
            public void onAdReadyFailed(Interstitial.ErrorCode errorCode) {
            }

            @Override
            public void onAdShow(Ad ad) {
            }

            @Override
            public void onAdClick(Ad ad) {
            }

            @Override
            public void onDismiss(Ad ad) {
            }
        });
        SDKManager.preloadInterstitialAd();
    }
}
