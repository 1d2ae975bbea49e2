/*
 * Feeds a RecyclerView list that mixes skin rows with a coin-priced header, a cross-promotion
 * slot, one 300x250 rectangle ad and native ad rows. getItemViewType picks a layout from the
 * position alone, onCreateViewHolder inflates it, and onBindViewHolder repeats similar position
 * tests to fill each row, using checkRealPosition to turn a row position into an index into
 * itemsList. Coin balances live in SharedPreferencesFile: buying spends coins there and refreshes
 * the counter shown by MainActivity. A single-skin purchase also adds the skin's image name to the
 * CreateLinkUtils list, and that list decides whether a row draws as unlocked.
 */
package minecraft.com.minecraftcatalog.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.inappertising.ads.tracking.ModernTracker;
import com.inappertising.ads.views.BannerView;
import com.inappertising.ads.views.RectangleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import minecraft.com.minecraftcatalog.R;
import minecraft.com.minecraftcatalog.activities.LandingActivity;
import minecraft.com.minecraftcatalog.activities.MainActivity;
import minecraft.com.minecraftcatalog.activities.SkinPreviewActivity;
import minecraft.com.minecraftcatalog.model.CrossPromoOfferModel;
import minecraft.com.minecraftcatalog.model.SkinModel;
import minecraft.com.minecraftcatalog.utils.BannerUtils;
import minecraft.com.minecraftcatalog.utils.Constants;
import minecraft.com.minecraftcatalog.utils.CreateLinkUtils;
import minecraft.com.minecraftcatalog.utils.Native;
import minecraft.com.minecraftcatalog.utils.NoCoinsDialog;
import minecraft.com.minecraftcatalog.utils.SharedPreferencesFile;
import minecraft.com.minecraftcatalog.utils.VideoAdsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unqualified names such as PRICE_FOR_ALL_CONTENT, SPENDING_COINS_PROMO and optionsCustomProgress
 * are not declared in this class and resolve through the implemented Constants interface.
 */
public class MainActivityFragmentAdapter extends RecyclerView.Adapter<MainActivityFragmentAdapter.ViewHolder> implements Constants {

    private List<SkinModel> itemsList;
    private OnClickListener onclick;
    private Context context;
    /**
     * View type codes; they only need to differ from each other and from 0, the default type that
     * skin rows get from super.getItemViewType.
     */
    private static final int ITEM_BUTTON_GET_ALL_SKINS = 8;
    private static final int ITEM_CROSSPROMO = 20;
    private static final int ITEM_300_250 = 18;
    private static final int ITEM_NATIVE = 14;
    /**
     * Every position that is a multiple of this is an ad row: 5 holds the rectangle ad, and 10, 15
     * and so on hold native ads.
     */
    private static final int EVERY_POSITIONS_NATIVE_SHOWS = 5;
    private List<CrossPromoOfferModel> mAppLinksList;
    private int displayWidth;
    private int displayHeight;
    /**
     * Counts preview openings across all rows for the adapter's lifetime; a video ad is shown on
     * every even count.
     */
    private int countDownloads;
    /**
     * A row can draw as unlocked only when this is true, even if the skin was bought.
     */
    private boolean isFirstFragment;

    /**
     * Raised on each bind of an ad or cross-promo slot, so a rebind of the same row counts again.
     */
    private int adsCount = 0;

    public MainActivityFragmentAdapter(Context context, OnClickListener onclick, boolean isFirstFragment, List<CrossPromoOfferModel> mAppLinksList) {
        this.onclick = onclick;
        itemsList = new ArrayList<>();
        this.context = context;
        this.isFirstFragment = isFirstFragment;
        this.mAppLinksList = mAppLinksList;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
    }

    /**
     * Appends rather than replaces, ignores null, and does not notify the RecyclerView of the
     * change.
     */
    public void setLists(List<SkinModel> items) {
        if (items != null) {
            itemsList.addAll(items);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        ViewHolder(View v) {
            super(v);
            view = v;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == ITEM_BUTTON_GET_ALL_SKINS) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_get_all_skins, parent, false);
        } else if (viewType == ITEM_300_250) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_300_250_ads, parent, false);
        } else if (viewType == ITEM_NATIVE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_native, parent, false);
        } else if (viewType == ITEM_CROSSPROMO) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crosspromo, parent, false);
        } else {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.skin_item_list, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final View view = holder.view;

        // The header sells all content at once: if the balance covers PRICE_FOR_ALL_CONTENT, the
        // price is deducted, the shared coin label and tracker are updated, and LandingActivity
        // opens; otherwise the no-coins dialog is shown.
        if (position == 0) {
            TextView text = view.findViewById(R.id.price);
            text.setText(String.valueOf(PRICE_FOR_ALL_CONTENT));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedPreferencesFile.getCoinsCount() >= PRICE_FOR_ALL_CONTENT) {
                        SharedPreferencesFile.setCoinsCount(SharedPreferencesFile.getCoinsCount() - PRICE_FOR_ALL_CONTENT);
                        MainActivity.coinsCount.setText(String.valueOf(SharedPreferencesFile.getCoinsCount()));
                        ModernTracker.getInstance(view.getContext()).sendEvent(SPENDING_COINS_PROMO, MainActivity.getAnalyticsParams());
                        startActivity(v.getContext(), LandingActivity.class);
                    } else {
                        NoCoinsDialog.showDialog(view.getContext());
                    }
                }
            });
        } else if (position % EVERY_POSITIONS_NATIVE_SHOWS != 0 && !(position == (itemsList.size() + 2 + (int) Math.ceil(itemsList.size() / EVERY_POSITIONS_NATIVE_SHOWS))) && (mAppLinksList != null || position != (itemsList.size() + 1 + (int) Math.ceil(itemsList.size() / EVERY_POSITIONS_NATIVE_SHOWS)))) {
            // Position 2 is the cross-promo slot and never maps into itemsList. A random offer is
            // picked on each bind; the click handler captures i, so it opens the same offer whose
            // image was loaded.
            if(position==2){
                adsCount++;
                if (mAppLinksList != null && mAppLinksList.size() > 0) {

                    ImageView mainImageViewNative = holder.itemView.findViewById(R.id.native_main_image);

                    final int i= new Random().nextInt(mAppLinksList.size());
                    Picasso.with(context)
                            .load(mAppLinksList.get(i).getApplicationImagePath())
                            .into(mainImageViewNative);

                    view.findViewById(R.id.native_outer_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAppLinksList.get(i).getApplicationUrl()));
                            context.startActivity(myIntent);
                        }
                    });
                    view.findViewById(R.id.native_outer_view).setVisibility(View.VISIBLE);
                } else {
                    // With a null or empty offer list the slot stays in the list but is hidden.
                    view.findViewById(R.id.native_outer_view).setVisibility(View.GONE);
                }
            } else {
                final ImageView mainIcon = view.findViewById(R.id.icon_game_main);

                final LinearLayout downloadButton = view.findViewById(R.id.download_button);
                final TextView textDownload = view.findViewById(R.id.text_button);

                // The unlocked look needs both the image name in the created-link list and
                // isFirstFragment; every other case gets the lock overlay, faded icon and price
                // label.
                if (CreateLinkUtils.getArrayCreatedLink().contains(itemsList.get(checkRealPosition(position)).getImgName()) && isFirstFragment) {
                    view.findViewById(R.id.layout_lock).setVisibility(View.GONE);
                    mainIcon.setAlpha(1f);
                    textDownload.setText(R.string.download);
                    downloadButton.setBackground(view.getResources().getDrawable(R.drawable.layout_bg_radius));
                    view.findViewById(R.id.icon_coin_download).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.layout_lock).setVisibility(View.VISIBLE);
                    mainIcon.setAlpha(0.5f);
                    downloadButton.setBackground(view.getResources().getDrawable(R.drawable.get_coins_bg));
                    // Locked label is the unlock text, a space, then the item's price, for example
                    // "Unlock 30" if the string reads "Unlock" and the price is 30.
                    textDownload.setText(context.getResources().getString(R.string.text_unlock) + " " + itemsList.get(checkRealPosition(position)).getPrice());
                    view.findViewById(R.id.icon_coin_download).setVisibility(View.VISIBLE);
                }

                TextView itemText = view.findViewById(R.id.item_text);
                String text = itemsList.get(checkRealPosition(position)).getItemText();
                // An empty item text hides the label, so the row does not keep space for it.
                if (!text.isEmpty()) {
                    itemText.setVisibility(View.VISIBLE);
                    itemText.setText(text);
                } else {
                    itemText.setVisibility(View.GONE);
                }

                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action is chosen from the label set during binding: any label other
                        // than the download string starts a purchase, the download label opens the
                        // preview.
                        if (!textDownload.getText().toString().equals(v.getResources().getString(R.string.download))) {
                            buySkin(position, v);
                        } else {
                            // The preview gets the icon path, link URL and image name of the same
                            // mapped item under the keys imageUrl, linkUrl and imageName.
                            Intent previewIntent = new Intent(context, SkinPreviewActivity.class);
                            previewIntent.putExtra("imageUrl", itemsList.get(checkRealPosition(position)).getIconPath());
                            previewIntent.putExtra("linkUrl", itemsList.get(checkRealPosition(position)).getLinkUrl());
                            previewIntent.putExtra("imageName", itemsList.get(checkRealPosition(position)).getImgName());
                            context.startActivity(previewIntent);
                            countDownloads++;
                            // The first opening shows no ad, the second does, then every second
                            // one after that.
                            if (countDownloads % 2 == 0) {
                                VideoAdsUtils.show();
                            }

                        }
                    }
                });

                ImageLoader.getInstance().displayImage(itemsList.get(checkRealPosition(position)).getIconPath(), mainIcon, optionsCustomProgress);
            }
        } else if (position == EVERY_POSITIONS_NATIVE_SHOWS) {
            adsCount++;
            RectangleView rectangleView = view.findViewById(R.id.rectangle_view);
            init300x250(rectangleView, view);
        } else {
            // Native rows fill only when Native lists this position, holds non-empty, non-"{}"
            // data and is initialized; otherwise the row is hidden and Native.refresh is called,
            // so a later bind may find data.
            JSONObject result = Native.get();
            if (Native.positionsToShow(EVERY_POSITIONS_NATIVE_SHOWS).contains(position) && !result.toString().isEmpty() && Native.isInitialized() && !result.toString().equals("{}")) {
                adsCount++;
                view.findViewById(R.id.native_outer_view).setVisibility(View.VISIBLE);
                TextView nativeTitle = view.findViewById(R.id.native_title);
                TextView nativeText = view.findViewById(R.id.native_text);
                ImageView nativeMainImage = view.findViewById(R.id.native_main_image);
                Button ctaButton = view.findViewById(R.id.native_cta);

                Native.itVisible(Native.current());
                try {
                    nativeTitle.setText(result.get("title").toString());
                    nativeText.setText(result.get("description").toString());
                    Picasso.with(context)
                            .load(result.get("image").toString())
                            .into(nativeMainImage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The call-to-action button and the main image both report a click through
                // Native.click.
                ctaButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Native.click();
                    }
                });
                nativeMainImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Native.click();
                    }
                });
            } else {
                view.findViewById(R.id.native_outer_view).setVisibility(View.GONE);
                Native.refresh();
            }

        }
    }

    // Maps an adapter position to an index in itemsList, skipping the header and ad slots
    private int checkRealPosition(int position) {
        // Position 1 sits before the cross-promo slot, so only the header is subtracted; later
        // rows subtract the header and the cross-promo slot plus one for each multiple of 5
        // passed. For example, 1 gives 0, 3 gives 1, 6 gives 6 - 1 - 2 = 3 and 11 gives 11 - 2 - 2
        // = 7.
        int decrement;
        if (position == 1) {
            decrement = 1;
        } else {
            decrement = 2;
        }

        return position - position / EVERY_POSITIONS_NATIVE_SHOWS - decrement;
    }

    /**
     * Buys the single skin shown at this row, using the price of the mapped item.
     */
    private void buySkin(final int position, View view) {
        int price = itemsList.get(checkRealPosition(position)).getPrice();

        if (SharedPreferencesFile.getCoinsCount() >= price) {
            // Adding the image name makes the next bind of this row take the unlocked branch.
            CreateLinkUtils.addArrayCreatedLink(itemsList.get(checkRealPosition(position)).getImgName());
            SharedPreferencesFile.setCoinsCount(SharedPreferencesFile.getCoinsCount() - price);
            ModernTracker.getInstance(view.getContext()).sendEvent(SPENDING_COINS_LIST, MainActivity.getAnalyticsParams());
            MainActivity.coinsCount.setText(String.valueOf(SharedPreferencesFile.getCoinsCount()));
            // Rebinds every row so the bought skin redraws as unlocked; ad rows are rebound too.
            notifyDataSetChanged();
            // The in-memory list is changed first and stored afterwards.
            CreateLinkUtils.saveCreatedLink();
        } else {
            NoCoinsDialog.showDialog(view.getContext());
        }

    }

    private void init300x250(final RectangleView rectangleView, final View view) {
        if (rectangleView != null) {
            rectangleView.loadAd(BannerUtils.getAdParams300(view.getContext()));
            rectangleView.setLoadingOnBackground(true);
            rectangleView.setListener(new BannerView.Listener() {
                @Override
                public void onAdLoaded() {
                    // The stored ad height only ever grows, keeping the largest ad height seen
                    // across loads.
                    if (SharedPreferencesFile.getAdsHeight() < rectangleView.getLayoutParams().height) {
                        SharedPreferencesFile.setAdsHeight(rectangleView.getLayoutParams().height);
                    }
                    // The row is resized to the largest known ad height plus 5 pixels. Only this
                    // row is laid out again: a rebind would load the ad once more.
                    view.getLayoutParams().height = SharedPreferencesFile.getAdsHeight() + 5;
                    view.requestLayout();
                }

                @Override
                public void onAdLoadFailed() {
                    if (SharedPreferencesFile.getAdsHeight() < rectangleView.getLayoutParams().height) {
                        SharedPreferencesFile.setAdsHeight(rectangleView.getLayoutParams().height);
                    }
                    // A failed load still records the view height but collapses the row to 1
                    // pixel, hiding the empty ad slot.
                    view.getLayoutParams().height = 1;
                    view.requestLayout();
                }
            });
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that may not be an Activity.
     */
    private static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public interface OnClickListener {
        void onClick(SkinModel item);
    }

    /**
     * Ids are positions, so an id follows the slot, not the skin it shows.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // Below 5 items the count is size + 2; from 5 items on it is size + 3 + size / 5. With 12
        // items that gives 12 + 3 + 2 = 17 rows, positions 0 to 16; a null list gives 0.
        return itemsList!=null?(itemsList.size()<EVERY_POSITIONS_NATIVE_SHOWS?itemsList.size()+ 1 + (int) Math.ceil(itemsList.size() / EVERY_POSITIONS_NATIVE_SHOWS)+1:itemsList.size() + 1 + (int) Math.ceil(itemsList.size() / EVERY_POSITIONS_NATIVE_SHOWS)+1+1):0;

    }

    @Override
    public int getItemViewType(int position) {
        // The order of the tests matters: multiples of 5 are checked before position 2 and the
        // last row, so a last row that lands on 5 gets the rectangle layout. With 12 items the
        // last row is 12 + 2 + 2 = 16 and gets the native layout.
        if (position == 0) {
            return ITEM_BUTTON_GET_ALL_SKINS;
        } else if (position % EVERY_POSITIONS_NATIVE_SHOWS == 0) {
            return position == EVERY_POSITIONS_NATIVE_SHOWS ? ITEM_300_250 : ITEM_NATIVE;
        } else if (position == 2) {
            return ITEM_CROSSPROMO;
        } else if (position == itemsList.size() + 2 + (int) Math.ceil(itemsList.size() / EVERY_POSITIONS_NATIVE_SHOWS)) {
            return ITEM_NATIVE;
        } else {
            // Returns the default type 0, which onCreateViewHolder inflates as a skin row.
            return super.getItemViewType(position);
        }
    }
}
