package minecraft.com.minecraftcatalog;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.inappertising.ads.SDKManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import minecraft.com.minecraftcatalog.activities.CrossreferActivity;
import minecraft.com.minecraftcatalog.activities.MainActivity;
import minecraft.com.minecraftcatalog.utils.SharedPreferencesFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void showsTheNameCoinsAndATabPerPageWithTheBannerHiddenOnTheLockedFourth() throws Exception {
        MainActivity main = startMain(splashIntent());

        assertEquals("Skins Catalog", main.getSupportActionBar().getTitle());
        assertText("0", main.getWindow().getDecorView(), R.id.coins_count);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        String[] titles = {"Main characters", "Unusual", "Popular", "Best"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        View banner = main.findViewById(R.id.banner_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void oneCatalogPageHidesTheTabStrip() throws Exception {
        Intent intent = splashIntent();
        intent.putExtra("pages_list", new ArrayList<>(pages(intent).subList(0, 1)));

        MainActivity main = startMain(intent);
        assertEquals(View.GONE, main.findViewById(R.id.tabLayout).getVisibility());
    }

    @Test
    public void theCoinCounterOpensTheAppWallAndAPaidOfferAddsItsPayout() throws Exception {
        MainActivity main = startMain(splashIntent());
        main.findViewById(R.id.layout_coins).performClick();
        assertTrue(logged("showIncentAppWall"));

        SDKManager.payReward(25);
        idle();
        assertEquals(25, SharedPreferencesFile.getCoinsCount());
        assertText("25", main.getWindow().getDecorView(), R.id.coins_count);
        assertEquals("25 coins added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDotsOpenMoreSkinsWithThePromoAnswer() throws Exception {
        MainActivity main = startMain(splashIntent());
        TextView dots = main.findViewById(R.id.action_dots);
        assertEquals("More", dots.getText().toString());
        dots.performClick();
        idle();
        ListView popup = popupList();
        assertEquals("More skins", popup.getAdapter().getItem(0).toString());
        popup.performItemClick(popup.getChildAt(0), 0, 0);

        CrossreferActivity moreSkins = start(shadowOf(main).getNextStartedActivity());
        // The promo request can't be answered here, so the screen gets the empty object.
        assertEquals(0, ((ListView) moreSkins.findViewById(R.id.offers_list)).getCount());
    }

    @Test
    public void moreSkinsListsOtherAppsOffersAndATapOpensOne() throws Exception {
        new CrossreferActivity(new JSONObject("{\"applications\":["
                + "{\"name\":\"Maps\",\"icon\":\"i\",\"url\":\"market://details?id=maps.catalog\"},"
                + "{\"name\":\"Self\",\"icon\":\"i\",\"url\":\"market://details?id=minecraft.com.minecraftcatalog\"}]}"));
        CrossreferActivity moreSkins = Robolectric.buildActivity(CrossreferActivity.class).setup().get();
        ListView offers = moreSkins.findViewById(R.id.offers_list);
        assertEquals(1, offers.getCount());
        assertEquals("Maps", offers.getItemAtPosition(0));

        offers.performItemClick(offers.getChildAt(0), 0, 0);
        assertEquals("market://details?id=maps.catalog", shadowOf(moreSkins).getNextStartedActivity().getDataString());
    }

    @Test
    public void oddRunsShowAnInterstitialAndEveryThirdRunSendsAConversion() throws Exception {
        Intent intent = splashIntent();
        boolean[][] expected = {{true, false}, {false, false}, {true, true}};
        for (boolean[] run : expected) {
            ShadowLog.clear();
            Robolectric.buildActivity(MainActivity.class, intent).setup();
            assertEquals(run[0], logged("preloadInterstitialAd"));
            assertEquals(run[1], logged("event CONVERSION"));
        }
    }

    private static ListView popupList() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            ListView list = findList(windows.getRootView(name));
            if (list != null) {
                return list;
            }
        }
        throw new AssertionError("no popup");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
