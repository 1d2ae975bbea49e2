package minecraft.com.minecraftcatalog.model;

import java.io.Serializable;

/**
 * One skin of a page: its icon and download addresses, file name, number, text and price in
 * coins. Serializable so it travels inside PagesModel.
 */
public class SkinModel implements Serializable {
    private String iconPath;
    private String linkUrl;
    private String imgName;
    private String numberSkin;
    private String itemText;
    private int price;

    public SkinModel(String iconPath, String linkUrl, String imgName, String numberSkin, String itemText, int price) {
        this.iconPath = iconPath;
        this.linkUrl = linkUrl;
        this.imgName = imgName;
        this.numberSkin = numberSkin;
        this.itemText = itemText;
        this.price = price;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImgName() {
        return imgName;
    }

    public String getItemText() {
        return itemText;
    }

    public int getPrice() {
        return price;
    }
}
