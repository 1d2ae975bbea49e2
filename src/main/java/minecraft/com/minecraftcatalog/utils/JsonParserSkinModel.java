/*
 * Builds one PagesModel from a page JSON object that has an items array, choosing the text fields
 * by language. Each item becomes a SkinModel numbered from level. Free items are also recorded
 * through CreateLinkUtils, so parsing writes to stored preferences as a side effect.
 */
package minecraft.com.minecraftcatalog.utils;

import java.util.ArrayList;
import java.util.List;

import minecraft.com.minecraftcatalog.model.PagesModel;
import minecraft.com.minecraftcatalog.model.SkinModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserSkinModel {

    public static PagesModel parseJSON(JSONObject jsonObject, int level, String lang) throws JSONException {
        // from the response take values for different languages
        String TAG_PAGE_NAME;
        String TAG_ITEM_TEXT;
        // Any code not listed, including "en", falls back to the English tags.
        switch (lang) {
            case "ru":
                TAG_PAGE_NAME = "pageNameRu";
                TAG_ITEM_TEXT = "itemTextRu";
                break;
            case "pt":
                TAG_PAGE_NAME = "pageNamePt";
                TAG_ITEM_TEXT = "itemTextPt";
                break;
            case "es":
                TAG_PAGE_NAME = "pageNameEs";
                TAG_ITEM_TEXT = "itemTextEs";
                break;
            default:
                TAG_PAGE_NAME = "pageNameEn";
                TAG_ITEM_TEXT = "itemTextEn";
                break;
        }

        String iconPath, linkUrl, imgName, numberSkin, itemText;
        int price;

        PagesModel pagesModel = new PagesModel();
        List<SkinModel> skinModelList = new ArrayList<>();
        JSONArray responseArray = jsonObject.getJSONArray("items");

        for (int i = 0; i < responseArray.length(); i++) {
            JSONObject responseObject = responseArray.getJSONObject(i);

            iconPath = getElementStringJson(responseObject, "iconPath");
            linkUrl = getElementStringJson(responseObject, "linkUrl");
            imgName = getElementStringJson(responseObject, "imgName");
            itemText = getElementStringJson(responseObject, TAG_ITEM_TEXT);
            // The price is required: a missing or non-numeric value throws out of parseJSON, while
            // missing text fields become empty strings.
            price = responseObject.getInt("price");

            if (price == 0) {
                // free items are added to the saved created links list
                CreateLinkUtils.initMapCreatedLink();
                CreateLinkUtils.addArrayCreatedLink(imgName);
                CreateLinkUtils.saveCreatedLink();
            }
            // Numbers continue from level; for example, level 20 gives "20", "21" and "22" for
            // three items.
            numberSkin = String.valueOf(level + i);
            skinModelList.add(new SkinModel(iconPath, linkUrl, imgName, numberSkin, itemText, price));
        }
        // This is read after the items loop, so a missing page name throws only after any free
        // items have already been saved.
        pagesModel.setPageName(jsonObject.getString(TAG_PAGE_NAME));
        pagesModel.setSkinModelList(skinModelList);

        return pagesModel;
    }

    /**
     * Returns an empty string instead of throwing when the tag is missing.
     */
    private static String getElementStringJson(JSONObject jsonObject, String tag) {
        String strMap = "";
        try {
            strMap = jsonObject.getString(tag);
        } catch (JSONException ignored) {
        }
        return strMap;
    }
}
