package minecraft.com.minecraftcatalog;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.inappertising.ads.SDKManager;
import com.inappertising.ads.ad.models.Ad;
import com.inappertising.ads.views.RectangleView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import minecraft.com.minecraftcatalog.model.PagesModel;
import minecraft.com.minecraftcatalog.model.SkinModel;
import minecraft.com.minecraftcatalog.utils.Native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTest {

    private static String ad(String title) {
        return "{\"title\":\"" + title + "\",\"description\":\"" + title + " text\",\"image\":\"i\","
                + "\"url\":\"https://ads.example/" + title + "\",\"beacons\":[\"https://ads.example/b\"]}";
    }

    /** The main screen with the first two pages' skins on one page, so native slots show. */
    private RecyclerView elevenSkins() throws Exception {
        Intent intent = splashIntent();
        List<PagesModel> pages = pages(intent);
        List<SkinModel> skins = new ArrayList<>(pages.get(0).getSkinModelList());
        skins.addAll(pages.get(1).getSkinModelList());
        pages.set(0, new PagesModel("Eleven", skins));
        intent.putExtra("pages_list", new ArrayList<>(pages));
        return list(startMain(intent));
    }

    @Test
    public void nativeAdsLoadOnceEachRotateAndTakeTheirPositions() throws Exception {
        SDKManager.setNativeAnswer("[" + ad("One") + "]", new Ad("net", Arrays.asList("k")));
        Native.refresh();
        assertTrue(Native.isInitialized());
        assertEquals(Arrays.asList(10), Native.positionsToShow(5));

        SDKManager.setNativeAnswer("[" + ad("One") + "," + ad("Two") + "," + ad("One") + "," + ad("Three") + "]", new Ad("net", Arrays.asList("k")));
        Native.refresh();
        assertEquals(3, Native.total());
        assertEquals(Arrays.asList(10, 15, 19), Native.positionsToShow(5));
        assertEquals(Arrays.asList(6, 12, 18), Native.adsPositions(5, false));
        assertEquals(Arrays.asList(7, 13, 19), Native.adsPositions(5, true));
        assertEquals("Two", Native.get().getString("title"));
        assertEquals("Three", Native.get().getString("title"));
        assertEquals("One", Native.get().getString("title"));

        SDKManager.setNativeAnswer(null, null);
        Native.refresh();
        assertFalse(Native.isInitialized());
    }

    @Test
    public void aNativeSlotShowsTheAdCountsItsImpressionAndOpensItsUrl() throws Exception {
        SDKManager.setNativeAnswer("[" + ad("One") + "," + ad("Two") + "]", new Ad("net", Arrays.asList("k1", "k2")));
        RecyclerView list = elevenSkins();

        View slot = row(list, 10);
        String shown = Native.ads.get(Native.current()).getString("title");
        assertEquals(View.VISIBLE, slot.findViewById(R.id.native_outer_view).getVisibility());
        assertText(shown, slot, R.id.native_title);
        assertText(shown + " text", slot, R.id.native_text);
        assertTrue(logged("loadPixels [https://ads.example/b]"));
        assertTrue(logged("event IMPRESSION"));

        slot.findViewById(R.id.native_cta).performClick();
        assertEquals("https://ads.example/" + shown,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertTrue(logged("event CLICK"));
        assertTrue(logged("track"));
    }

    @Test
    public void the300x250RowGrowsToItsAdOrShrinksWhenItFails() throws Exception {
        View row = row(elevenSkins(), 5);
        RectangleView ad = row.findViewById(R.id.rectangle_view);

        ShadowLog.clear();
        ad.getListener().onAdLoaded();
        idle();
        ad.getListener().onAdLoaded();
        assertEquals(255, row.getLayoutParams().height);
        ad.getListener().onAdLoadFailed();
        idle();
        assertEquals(1, row.getLayoutParams().height);
        // Each answer sizes the row in place; none asks for the ad again.
        assertFalse(logged("loadAd"));
    }
}
