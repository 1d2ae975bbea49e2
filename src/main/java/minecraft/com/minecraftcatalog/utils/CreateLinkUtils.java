/*
 * Keeps a process-wide list of strings and stores it as a JSON array through
 * SharedPreferencesFile. initMapCreatedLink reloads the list from storage, addArrayCreatedLink
 * appends in memory, and saveCreatedLink writes the whole list back. A new entry survives in
 * storage only if it is saved after being added.
 */
package minecraft.com.minecraftcatalog.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CreateLinkUtils {

    /**
     * Stays null until initMapCreatedLink or addArrayCreatedLink runs, and clearArrayCreatedLink
     * and getArrayCreatedLink depend on one of those having run first.
     */
    private static List<String> arrayCreatedLink;

    public static void initMapCreatedLink() {
        if (arrayCreatedLink == null) {
            arrayCreatedLink = new ArrayList<>();
        }
        // Clearing before reading makes a reload replace the in-memory entries instead of
        // appending copies of them.
        arrayCreatedLink.clear();
        String jsonStr = SharedPreferencesFile.getSaveCreatedLinkJson();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONArray jArray = new JSONArray(jsonStr);
                int keys = jArray.length();
                String key;
                for (int i = 0; i < keys; i++) {
                    try {
                        key = jArray.getString(i);
                    } catch (JSONException e) {
                        // An element that cannot be read as a string is kept as an empty entry, so
                        // positions still match the stored array.
                        key = "";
                    }
                    arrayCreatedLink.add(key);
                }
            } catch (JSONException e) {
                // A stored value that is not a JSON array leaves the list empty, because it was
                // cleared above.
                e.printStackTrace();
            }
        }
    }

    public static void clearArrayCreatedLink() {
        arrayCreatedLink.clear();
    }

    public static List getArrayCreatedLink() {
        return arrayCreatedLink;
    }

    public static void addArrayCreatedLink(String str) {
        if (arrayCreatedLink == null) {
            arrayCreatedLink = new ArrayList<>();
        }
        arrayCreatedLink.add(str);
    }

    // save the created link into Preferences
    public static void saveCreatedLink() {
        JSONArray json = new JSONArray(arrayCreatedLink);
        SharedPreferencesFile.setSaveCreatedLinksJson(json.toString());
    }
}
