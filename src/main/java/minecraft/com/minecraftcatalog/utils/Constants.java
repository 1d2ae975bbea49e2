/*
 * Holds values shared across the app: the download folder name, string keys, block titles, the
 * cross-promo JSON address, item type numbers and prices. optionsCustomProgress is a single image
 * loader configuration that every caller shares.
 */
package minecraft.com.minecraftcatalog.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public interface Constants {

    /**
     * ImageDownloader saves its files in a folder of this name under external storage.
     */
    String DOWNLOAD_DIR_WALLPAPER = "Minecraft";

    String APP_NAME = "application_name";

    /**
     * Caches images in memory and on disk, fades them in over 1500 ms, follows EXIF orientation,
     * and decodes them as RGB_565, which uses two bytes per pixel and has no alpha.
     */
    DisplayImageOptions optionsCustomProgress = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheInMemory()
            .displayer(new FadeInBitmapDisplayer(1500, true, true, false))
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    String PAGES_LIST = "pages_list";

    String[] HOME_BLOCK_LIST = new String[]{"Main characters", "Unusual", "Popular", "Best"};

    String[] HOME_BLOCK_LIST_RU = new String[]{"Главные герои", "Необычные", "Популярные", "Лучшие"};

    String JSON_CROSS_PROMO_LINK = "http://crosspromo.example/crosspromo_catalog.json";

    int ITEM_NATIVE = 12;

    int ITEM_BUTTON_GET_ALL_SKINS = 8;

    String SPENDING_COINS_LIST = "SPENDING_COINS_LIST";

    String SPENDING_COINS_PAGES = "SPENDING_COINS_PAGES";

    String SPENDING_COINS_PROMO = "SPENDING_COINS_PROMO";

    String GETTING_COINS = "GETTING_COINS";

    int PRICE_FOR_ALL_CONTENT = 50;

    int PRICE_FOR_SKINS = 10;

    int PRICE_FOR_MODS = 40;

    int PRICE_FOR_MAPS = 30;
}
