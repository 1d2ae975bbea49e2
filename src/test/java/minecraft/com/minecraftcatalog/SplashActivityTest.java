/*
 * Robolectric tests for the splash screen's handover to MainActivity. The first test checks the
 * timing and the extras carried to the main screen: the application name and the list of pages.
 * The second checks that a tap skips the wait. The third checks that names follow the default
 * locale, using the app's JSON parser with a hand-built page. The helpers for driving the activity
 * come from AppTest, and the default locale is reset after each test.
 */
package minecraft.com.minecraftcatalog;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Locale;

import minecraft.com.minecraftcatalog.activities.MainActivity;
import minecraft.com.minecraftcatalog.activities.SplashActivity;
import minecraft.com.minecraftcatalog.model.PagesModel;
import minecraft.com.minecraftcatalog.utils.CreateLinkUtils;
import minecraft.com.minecraftcatalog.utils.JsonParserSkinModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTest {

    /**
     * Locale.setDefault changes the default for the whole JVM, so the Russian locale set by the
     * third test would otherwise leak into every test that runs after it.
     */
    @After
    public void englishAgain() {
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void waitsThreeSecondsThenOpensTheMainScreenWithThePages() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With 2000 no activity may have been started yet, while 3000 must yield one: the handover
        // has to land in that window.
        assertNull(nextIntent(splash, 2000));
        Intent intent = nextIntent(splash, 3000);

        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Skins Catalog", intent.getStringExtra("application_name"));
        @SuppressWarnings("unchecked")
        List<PagesModel> pages = (List<PagesModel>) intent.getSerializableExtra("pages_list");
        assertEquals(4, pages.size());
        assertEquals("Main characters", pages.get(0).getPageName());
        assertEquals(6, pages.get(0).getSkinModelList().size());
        // Free items (price 0) are unlocked, priced ones are not.
        CreateLinkUtils.initMapCreatedLink();
        assertTrue(CreateLinkUtils.getArrayCreatedLink().contains("steve.png"));
        assertTrue(CreateLinkUtils.getArrayCreatedLink().contains("ninja.png"));
        assertFalse(CreateLinkUtils.getArrayCreatedLink().contains("herobrine.png"));
    }

    @Test
    public void aTapEndsTheSplashAtOnce() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A single touch-down at x 0, y 0 with down time, event time and meta state all 0.
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 1000 is below the 2000 at which the first test still expects nothing, so an intent here
        // shows the tap cut the wait short.
        assertNotNull(nextIntent(splash, 1000));
    }

    @Test
    public void namesFollowTheLocaleAndOtherLanguagesFallBackToEnglish() throws Exception {
        // This is set before the splash starts, so the name it reads is already the Russian one.
        Locale.setDefault(new Locale("ru"));
        Intent intent = splashIntent();
        assertEquals("Каталог скинов", intent.getStringExtra("application_name"));

        JSONObject page = new JSONObject("{\"pageNameEn\":\"Best\",\"pageNameRu\":\"Лучшие\",\"pageNamePt\":\"Melhores\",\"pageNameEs\":\"Mejores\","
                + "\"items\":[{\"imgName\":\"a.png\",\"itemTextEn\":\"King\",\"itemTextRu\":\"Король\",\"itemTextPt\":\"Rei\",\"itemTextEs\":\"Rey\",\"price\":5}]}");
        // Each row holds a language code, the expected page name and the expected item text. The
        // page has no German fields, so "de" must yield the English ones.
        String[][] expected = {{"ru", "Лучшие", "Король"}, {"pt", "Melhores", "Rei"}, {"es", "Mejores", "Rey"}, {"de", "Best", "King"}};
        for (String[] language : expected) {
            PagesModel parsed = JsonParserSkinModel.parseJSON(page, 15, language[0]);
            assertEquals(language[1], parsed.getPageName());
            assertEquals(language[2], parsed.getSkinModelList().get(0).getItemText());
        }
    }
}
