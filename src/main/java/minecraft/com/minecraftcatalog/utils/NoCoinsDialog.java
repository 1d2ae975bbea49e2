package minecraft.com.minecraftcatalog.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import minecraft.com.minecraftcatalog.R;

/**
 * Says that there are not enough coins, with a button that closes it.
 */
public class NoCoinsDialog {

    public static void showDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.no_coins_title)
                .setMessage(R.string.no_coins_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
