package minecraft.com.minecraftcatalog;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.inappertising.ads.SDKManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import minecraft.com.minecraftcatalog.activities.MainActivity;
import minecraft.com.minecraftcatalog.model.PagesModel;
import minecraft.com.minecraftcatalog.utils.Native;
import minecraft.com.minecraftcatalog.utils.SharedPreferencesFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as it joins itself: the launcher's splash, a tap, then the activities that the app
 * starts. The app's static state is cleared before each test, as a fresh process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        staticField(SharedPreferencesFile.class, "sPref").set(null, null);
        for (String list : new String[]{"ads", "adRegs", "names"}) {
            ((List<?>) staticField(Native.class, list).get(null)).clear();
        }
        Native.state = -1;
        Native.currentPosition = 0;
        ((List<?>) staticField(SDKManager.class, "rewardListeners").get(null)).clear();
        SDKManager.setNativeAnswer(null, null);
    }

    /** Whether the ad SDK stand-in logged a line that starts so. */
    static boolean logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SDKManager.TAG)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /** The pages that the splash hands on. */
    @SuppressWarnings("unchecked")
    static List<PagesModel> pages(Intent intent) {
        return (List<PagesModel>) intent.getSerializableExtra("pages_list");
    }

    static Field staticField(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The launcher activity, tapped so that it hands over at once; returns the intent it sends. */
    static Intent splashIntent() throws Exception {
        Activity splash = start(launchIntent());
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        return nextIntent(splash, 1000);
    }

    static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    static Intent nextIntent(Activity from, int timeoutMillis) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        for (int waited = 0; next == null && waited < timeoutMillis; waited += 50) {
            Thread.sleep(50);
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        assertNotNull("no activity started", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The main screen as the splash opens it, once its tabs are there. */
    static MainActivity startMain(Intent intent) throws Exception {
        MainActivity main = start(intent);
        waitForTabs(main);
        return main;
    }

    static void waitForTabs(MainActivity main) throws InterruptedException {
        ViewPager pager = main.findViewById(R.id.pager);
        for (int waited = 0; pager.getAdapter() == null && waited < 30000; waited += 50) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull("no tabs", pager.getAdapter());
        idle();
    }

    static RecyclerView list(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        return (RecyclerView) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem()).getView();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void assertText(String expected, View view, int id) {
        assertEquals(expected, text(view, id));
    }
}
