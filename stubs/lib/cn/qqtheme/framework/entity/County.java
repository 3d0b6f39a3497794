// Stand-in for cn.qqtheme.framework.entity.County of the AndroidPicker library (not served by a
// registry): a county with its id and name, as com.telmelio.app.utils.AddressPickTask hands it over.
package cn.qqtheme.framework.entity;

public class County {

    private String areaId;
    private String areaName;

    public County(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
