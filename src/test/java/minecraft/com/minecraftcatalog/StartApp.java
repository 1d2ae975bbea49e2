/*
 * Runs the whole app under Robolectric from its launcher entry and reports the resulting main
 * screen. It writes to stdout the action bar title, the coin count, each tab label (marking the
 * selected tab) and the visible text of each list row. It then renders the window's decor view
 * into a bitmap for the PNG.
 */
package minecraft.com.minecraftcatalog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import minecraft.com.minecraftcatalog.activities.MainActivity;

/**
 * The start (README): Robolectric hosts the app. Launches the manifest's launcher activity, lets the
 * splash hand over to the activity that it starts, waits for the tabs, prints the main screen and
 * saves it as target/screens/main.png. Left out of the plain test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity splash = start(launchIntent());
        // 10000 leaves far more room than the 3000 the splash test needs for the handover.
        MainActivity main = startMain(nextIntent(splash, 10000));

        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        System.out.println("Coins: " + text(main.getWindow().getDecorView(), R.id.coins_count));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        ViewGroup list = list(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            // Rows with no visible non-empty text, such as image-only rows, print nothing.
            if (!texts.isEmpty()) {
                System.out.println("Row: " + String.join(" | ", texts));
            }
        }

        View root = main.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view. If either side is 0, createBitmap
        // throws. The NATIVE graphics mode on the class is what lets draw paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory of the test run.
        File screen = new File("target/screens", "main.png");
        // The result of mkdirs is ignored: a folder that already exists is fine.
        screen.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(screen)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + screen.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first, in child order, so texts appear in layout order. A view
     * that isn't shown, because it or an ancestor is hidden, is dropped together with its subtree.
     * A TextView, buttons included, adds its text only if the text is non-empty. An empty TextView
     * adds nothing, since it is not a ViewGroup.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
