package minecraft.com.minecraftcatalog.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import minecraft.com.minecraftcatalog.R;
import minecraft.com.minecraftcatalog.model.CrossPromoOfferModel;
import minecraft.com.minecraftcatalog.utils.JsonParser;

import org.json.JSONObject;

/**
 * "More skins": lists the offers of the promo request's JSON; a tap opens the offer's url. The
 * JSON is handed on through the constructor to the instance that the system creates.
 */
public class CrossreferActivity extends BaseActivity {

    private static JSONObject jsonObject = new JSONObject();

    public CrossreferActivity() {
    }

    public CrossreferActivity(JSONObject jsonObject) {
        CrossreferActivity.jsonObject = jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crossrefer);
        final List<CrossPromoOfferModel> offers = JsonParser.parseLinkModel(jsonObject, this);
        List<String> names = new ArrayList<>();
        for (CrossPromoOfferModel offer : offers) {
            names.add(offer.getApplicationName());
        }
        ListView listView = findViewById(R.id.offers_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offers.get(position).getApplicationUrl())));
            }
        });
    }
}
