/*
 * Serializable record of one province, holding its id, its name, an is_open flag and its cities.
 * Each city is a CitysBean with an id, a name and a checked flag.
 */
package cn.sd.singlewindow.repository.bean;

import java.io.Serializable;
import java.util.List;

public class AreaBean implements Serializable {
    /**
     * Fixes the stream id of the outer class.
     */
    private static final long serialVersionUID = 1L;

    private boolean is_open;
    private String id;
    private String province;
    private List<CitysBean> citys;

    public List<CitysBean> getCitys() {
        return citys;
    }

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public boolean isIs_open() {
        return is_open;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_open(boolean is_open) {
        this.is_open = is_open;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Declares no serialVersionUID of its own, so Java computes its stream id from the class
     * shape, and that id changes when its fields change.
     */
    public static class CitysBean implements Serializable {

        private String id;
        private String city;
        private boolean checked;

        public String getCity() {
            return city;
        }

        public String getId() {
            return id;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
