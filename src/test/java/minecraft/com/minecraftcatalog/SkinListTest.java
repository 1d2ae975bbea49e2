package minecraft.com.minecraftcatalog;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import minecraft.com.minecraftcatalog.activities.LandingActivity;
import minecraft.com.minecraftcatalog.activities.MainActivity;
import minecraft.com.minecraftcatalog.model.CrossPromoOfferModel;
import minecraft.com.minecraftcatalog.model.PagesModel;
import minecraft.com.minecraftcatalog.model.SkinModel;
import minecraft.com.minecraftcatalog.utils.SharedPreferencesFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SkinListTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void rowsShowTheHeaderAndSkinsLockedOrUnlockedAndAreRedrawnEvery30Seconds() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, splashIntent()).setup();
        MainActivity main = screen.get();
        waitForTabs(main);
        RecyclerView list = list(main);

        assertText("50", row(list, 0), R.id.price);
        View steve = row(list, 1);
        assertText("Steve", steve, R.id.item_text);
        assertText("Download", steve, R.id.text_button);
        assertEquals(View.GONE, steve.findViewById(R.id.layout_lock).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.native_outer_view).getVisibility());
        View herobrine = row(list, 4);
        assertText("Herobrine", herobrine, R.id.item_text);
        assertText("Unlock 10", herobrine, R.id.text_button);
        assertEquals(View.VISIBLE, herobrine.findViewById(R.id.layout_lock).getVisibility());
        assertNotNull(row(list, 5).findViewById(R.id.rectangle_view));

        final int[] redraws = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(0, redraws[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, redraws[0]);

        // The promo request answers with an offer: the slot at position 2 shows it.
        Field offers = MainActivity.class.getDeclaredField("mAppLinksList");
        offers.setAccessible(true);
        ((List<CrossPromoOfferModel>) offers.get(main)).add(new CrossPromoOfferModel("Maps", "i", "market://details?id=maps.catalog"));
        list.getAdapter().notifyItemChanged(2);
        View promo = row(list, 2).findViewById(R.id.native_outer_view);
        assertEquals(View.VISIBLE, promo.getVisibility());
        promo.performClick();
        assertEquals("market://details?id=maps.catalog", shadowOf(main).getNextStartedActivity().getDataString());

        // Once the screen is left, the list is no longer redrawn.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, redraws[0]);
    }

    @Test
    public void everyBundledPageListsEachOfItsSkins() throws Exception {
        Intent intent = splashIntent();
        List<PagesModel> pages = pages(intent);
        MainActivity main = startMain(intent);
        for (int page = 0; page < pages.size(); page++) {
            ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(page);
            idle();
            RecyclerView list = list(main);
            List<String> shown = new ArrayList<>();
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                View row = row(list, position);
                if (row.findViewById(R.id.item_text) != null) {
                    shown.add(text(row, R.id.item_text));
                }
            }
            List<String> given = new ArrayList<>();
            for (SkinModel skin : pages.get(page).getSkinModelList()) {
                given.add(skin.getItemText());
            }
            assertEquals(given, shown);
        }
    }

    @Test
    public void tenSkinsTakeTheirPositionsAroundTheHeaderAndAdSlots() throws Exception {
        Intent intent = splashIntent();
        List<PagesModel> pages = pages(intent);
        List<SkinModel> skins = new ArrayList<>(pages.get(0).getSkinModelList());
        skins.addAll(pages.get(1).getSkinModelList().subList(0, 4));
        pages.set(0, new PagesModel("Ten", skins));
        intent.putExtra("pages_list", new ArrayList<>(pages));
        RecyclerView list = list(startMain(intent));
        RecyclerView.Adapter<?> adapter = list.getAdapter();

        assertEquals(15, adapter.getItemCount());
        int[] slots = {0, 2, 5, 10, 14};
        int[] types = {8, 20, 18, 14, 14};
        for (int i = 0; i < slots.length; i++) {
            assertEquals(types[i], adapter.getItemViewType(slots[i]));
        }
        int[] positions = {1, 3, 4, 6, 9, 11, 13};
        int[] indexes = {0, 1, 2, 3, 6, 7, 9};
        for (int i = 0; i < positions.length; i++) {
            assertText(skins.get(indexes[i]).getItemText(), row(list, positions[i]), R.id.item_text);
        }
        // The last row is a native slot, with no offers from the promo request as with them.
        assertEquals(View.GONE, row(list, 14).findViewById(R.id.native_outer_view).getVisibility());
    }

    @Test
    public void enoughCoinsUnlockASkinForGoodAndTooFewShowTheNoCoinsDialog() throws Exception {
        MainActivity main = startMain(splashIntent());
        SharedPreferencesFile.setCoinsCount(15);
        RecyclerView list = list(main);

        row(list, 4).findViewById(R.id.download_button).performClick();
        idle();
        assertEquals(5, SharedPreferencesFile.getCoinsCount());
        assertText("5", main.getWindow().getDecorView(), R.id.coins_count);
        assertText("Download", row(list, 4), R.id.text_button);
        assertTrue(logged("event SPENDING_COINS_LIST"));

        row(list, 7).findViewById(R.id.download_button).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, SharedPreferencesFile.getCoinsCount());
        assertText("Unlock 20", row(list, 7), R.id.text_button);

        freshProcess();
        assertText("Download", row(list(startMain(splashIntent())), 4), R.id.text_button);
    }

    @Test
    public void theHeaderTakes50CoinsAndOpensTheLandingPage() throws Exception {
        MainActivity main = startMain(splashIntent());
        SharedPreferencesFile.setCoinsCount(60);
        View header = row(list(main), 0);

        header.performClick();
        assertEquals(10, SharedPreferencesFile.getCoinsCount());
        LandingActivity landing = start(shadowOf(main).getNextStartedActivity());
        WebView page = (WebView) ((ViewGroup) landing.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://promo.example/promo/landing.html", shadowOf(page).getLastLoadedUrl());

        header.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(10, SharedPreferencesFile.getCoinsCount());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
