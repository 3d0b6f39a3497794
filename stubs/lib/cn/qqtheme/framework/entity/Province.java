// Stand-in for cn.qqtheme.framework.entity.Province of the AndroidPicker library (not served by a
// registry): a province with its id and name, as com.telmelio.app.utils.AddressPickTask hands it over.
package cn.qqtheme.framework.entity;

public class Province {

    private String areaId;
    private String areaName;

    public Province(String areaId, String areaName) {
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
