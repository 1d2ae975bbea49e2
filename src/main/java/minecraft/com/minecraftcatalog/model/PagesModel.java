/*
 * Serializable catalog page holding a page name and the skins shown on that page.
 * JsonParserSkinModel.parseJSON fills one through the no-argument constructor and the two setters.
 */
package minecraft.com.minecraftcatalog.model;

import java.io.Serializable;
import java.util.List;

public class PagesModel implements Serializable {

    private String pageName;
    private List<SkinModel> skinModelList;

    public PagesModel() {
    }

    public PagesModel(String pageName, List<SkinModel> skinModelList) {
        this.pageName = pageName;
        this.skinModelList = skinModelList;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public List<SkinModel> getSkinModelList() {
        return skinModelList;
    }

    public void setSkinModelList(List<SkinModel> skinModelList) {
        this.skinModelList = skinModelList;
    }
}
