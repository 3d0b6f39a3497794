// Stand-in for cn.qqtheme.framework.entity.City of the AndroidPicker library (not served by a
// registry): a city with its id and name, as com.telmelio.app.utils.AddressPickTask hands it over.
package cn.qqtheme.framework.entity;

public class City {

    private String areaId;
    private String areaName;

    public City(String areaId, String areaName) {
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
