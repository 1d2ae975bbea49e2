/*
 * Serializable holder for one promoted application: its name, its icon URL and its store URL.
 * JsonParser builds these from the cross-promo JSON, and FirstFragment passes a list of them to
 * its adapter. The setters let each field be replaced after construction.
 */
package minecraft.com.minecraftcatalog.model;

import java.io.Serializable;

public class CrossPromoOfferModel implements Serializable {
    private String mApplicationName;
    private String mApplicationImagePath;
    private String mApplicationUrl;

    public CrossPromoOfferModel(String appName, String iconUrl, String appUrl) {
        mApplicationName = appName;
        mApplicationImagePath = iconUrl;
        mApplicationUrl = appUrl;
    }

    public String getApplicationUrl() {
        return mApplicationUrl;
    }

    public void setApplicationUrl(String mApplicationUrl) {
        this.mApplicationUrl = mApplicationUrl;
    }

    public String getApplicationImagePath() {
        return mApplicationImagePath;
    }

    public void setApplicationImagePath(String mApplicationImagePath) {
        this.mApplicationImagePath = mApplicationImagePath;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public void setApplicationName(String mApplicationName) {
        this.mApplicationName = mApplicationName;
    }

}
