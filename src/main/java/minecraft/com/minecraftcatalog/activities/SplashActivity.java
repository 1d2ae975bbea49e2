/*
 * Shows a full-screen splash while it parses the bundled json.json into page models and picks the
 * app name for the device language. A background thread then waits up to three seconds, or less
 * after a touch, and starts MainActivity with the page list and name as extras.
 */
package minecraft.com.minecraftcatalog.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import minecraft.com.minecraftcatalog.R;
import minecraft.com.minecraftcatalog.model.PagesModel;
import minecraft.com.minecraftcatalog.utils.Constants;
import minecraft.com.minecraftcatalog.utils.JsonParserSkinModel;
import minecraft.com.minecraftcatalog.utils.SharedPreferencesFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    protected boolean _isActive = true;
    /**
     * Total wait in milliseconds, counted in 100 ms steps.
     */
    protected int _splashTime = 3000;
    final String TAG = "SplashActivity";

    private List<PagesModel> modelsLists = new ArrayList<>();
    private String appName;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        SharedPreferencesFile.initSharedReferences(this);
        // The title and fullscreen window features are set before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        final String TAG_APP_NAME;
        String locale = Locale.getDefault().getLanguage();

        // Russian, Portuguese and Spanish get their own name key; any other language falls back to
        // "nameEn".
        switch (locale) {
            case "ru":
                TAG_APP_NAME = "nameRu";
                break;
            case "pt":
                TAG_APP_NAME = "namePt";
                break;
            case "es":
                TAG_APP_NAME = "nameEs";
                break;
            default:
                TAG_APP_NAME = "nameEn";
                break;
        }


        try {
            JSONObject obj = new JSONObject(loadJSONFromAsset("json.json"));
            appName = obj.getString(TAG_APP_NAME);

            JSONArray array = obj.getJSONArray("pages");

            for (int i = 0; i < array.length(); i++) {
                // Page i is parsed with the offset i times 15, so the pages get 0, 15, 30 and so
                // on.
                modelsLists.add(JsonParserSkinModel.parseJSON(array.getJSONObject(i), i * 15, locale));
            }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }


        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // At most 30 sleeps of 100 ms. A touch clears _isActive, so the loop stops at
                    // its next check and waited stops growing.
                    while (_isActive && (_splashTime > waited)) {
                        sleep(100);
                        if (_isActive) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    Log.d(TAG, e.getMessage());
                } finally {

                    // Runs in finally, so MainActivity starts even after an interruption, unless
                    // the user left the splash or a rotation replaced it; the list is copied into
                    // an ArrayList so it can be passed as a Serializable extra.
                    if (!isFinishing() && !isChangingConfigurations()) {
                        Intent mainActivity = new Intent(SplashActivity.this, MainActivity.class);
                        mainActivity.putExtra(Constants.PAGES_LIST, new ArrayList<>(modelsLists));
                        mainActivity.putExtra(Constants.APP_NAME, appName);
                        startActivity(mainActivity);
                        finish();
                    }


                }
            }
        };

        splashThread.start();

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger-down ends the wait early; every touch event is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            _isActive = false;
        }
        return true;
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; an
     * IOException returns null.
     */
    public String loadJSONFromAsset(String jsonName) {
        String json = null;
        try {
            InputStream is = getAssets().open(jsonName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
