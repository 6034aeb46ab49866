/*
 * Wraps one city entry from the area info data in a holder whose reference is final and exposed
 * through a single getter.
 */
package cn.sd.singlewindow.holder;

import cn.sd.singlewindow.repository.bean.AreaInfoBean;

public class AreaCityHolder {
    private final AreaInfoBean.DataBeanX.AllCitysBean areaCity;

    public AreaCityHolder(AreaInfoBean.DataBeanX.AllCitysBean areaCity) {
        this.areaCity = areaCity;
    }

    public AreaInfoBean.DataBeanX.AllCitysBean getAreaCity() {
        return areaCity;
    }
}
