/*
 * Typed form of an area reply: a code and a message around a data object. The data object holds
 * region groups in allCitys, a flat hot-city list, and registerCity with untyped elements. Each
 * type has only fields with getters and setters and no logic. AllCitysBean and DataBean implement
 * Serializable while the envelope, DataBeanX and HotCitysBean do not, so only region groups and
 * their cities can be passed as Serializable extras.
 */
package cn.sd.singlewindow.repository.bean;

import java.io.Serializable;
import java.util.List;

public class AreaInfoBean {

    /**
     * The reply code is kept as text, so callers compare it as a string.
     */
    private String code;
    /**
     * Has no initial value, so it stays null until something sets it.
     */
    private DataBeanX data;
    private String message;

    public String getCode() {
        return code;
    }

    /**
     * Returns the held object itself, so changes made through it show in this bean.
     */
    public DataBeanX getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBeanX {
        /**
         * Region groups, each with its heading and the cities under it.
         */
        private List<AllCitysBean> allCitys;
        /**
         * Hot cities as a flat list with no grouping; each entry carries its own regionName and
         * regionOrder.
         */
        private List<HotCitysBean> hotCitys;
        /**
         * Its element type is left open, so this returns whatever elements were stored, and
         * callers must check their type before use.
         */
        private List<?> registerCity;

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<AllCitysBean> getAllCitys() {
            return allCitys;
        }

        public List<HotCitysBean> getHotCitys() {
            return hotCitys;
        }

        public List<?> getRegisterCity() {
            return registerCity;
        }

        public void setAllCitys(List<AllCitysBean> allCitys) {
            this.allCitys = allCitys;
        }

        public void setHotCitys(List<HotCitysBean> hotCitys) {
            this.hotCitys = hotCitys;
        }

        public void setRegisterCity(List<?> registerCity) {
            this.registerCity = registerCity;
        }

        /**
         * City entry of the hot list, with the same fields as DataBean except url.
         */
        public static class HotCitysBean {

            private String cityAbbreviation;
            private String citySpelling;
            private String code;
            /**
             * Held as an int, so it reads 0 when nothing sets it.
             */
            private int disable;
            private String imgUrl;
            /**
             * Kept as a string rather than a boolean, so its values are compared as text.
             */
            private String isHotCity;
            private String name;
            private String parentCode;
            private String regionName;
            /**
             * Primitive int, so it reads 0 when nothing sets it.
             */
            private int regionOrder;

            public String getCityAbbreviation() {
                return cityAbbreviation;
            }

            public String getCitySpelling() {
                return citySpelling;
            }

            public String getCode() {
                return code;
            }

            public int getDisable() {
                return disable;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getIsHotCity() {
                return isHotCity;
            }

            public String getName() {
                return name;
            }

            public String getParentCode() {
                return parentCode;
            }

            public String getRegionName() {
                return regionName;
            }

            public int getRegionOrder() {
                return regionOrder;
            }

            public void setCityAbbreviation(String cityAbbreviation) {
                this.cityAbbreviation = cityAbbreviation;
            }

            public void setCitySpelling(String citySpelling) {
                this.citySpelling = citySpelling;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDisable(int disable) {
                this.disable = disable;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setIsHotCity(String isHotCity) {
                this.isHotCity = isHotCity;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParentCode(String parentCode) {
                this.parentCode = parentCode;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public void setRegionOrder(int regionOrder) {
                this.regionOrder = regionOrder;
            }
        }

        /**
         * One region group: its heading, sort order, optional url, and the cities under it in
         * data. The group and its DataBean entries are Serializable.
         */
        public static class AllCitysBean implements Serializable {

            private String regionName;
            /**
             * An int, so a group without a value reads 0 and cannot be told apart from one set to
             * 0.
             */
            private int regionOrder;
            private String url;
            /**
             * Has no initial value, so it stays null rather than empty when nothing sets it, and
             * callers check it before iterating.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public String getRegionName() {
                return regionName;
            }

            public int getRegionOrder() {
                return regionOrder;
            }

            public String getUrl() {
                return url;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public void setRegionOrder(int regionOrder) {
                this.regionOrder = regionOrder;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * One city inside a region group, with the same fields as HotCitysBean plus url. It
             * declares no serialVersionUID, so Java computes its stream id from the class shape.
             */
            public static class DataBean implements Serializable {
                private int regionOrder;
                private String citySpelling;
                private String cityAbbreviation;
                private String regionName;
                private String imgUrl;
                private String isHotCity;
                private String code;
                private String name;
                private String parentCode;
                /**
                 * The url field that HotCitysBean lacks.
                 */
                private String url;
                /**
                 * Primitive int, so it reads 0 when nothing sets it.
                 */
                private int disable;


                public String getCityAbbreviation() {
                    return cityAbbreviation;
                }

                public String getCitySpelling() {
                    return citySpelling;
                }

                public String getCode() {
                    return code;
                }

                public int getDisable() {
                    return disable;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public String getIsHotCity() {
                    return isHotCity;
                }

                public String getName() {
                    return name;
                }

                public String getParentCode() {
                    return parentCode;
                }

                public String getRegionName() {
                    return regionName;
                }

                public int getRegionOrder() {
                    return regionOrder;
                }

                /**
                 * Returns null unless setUrl or a binder filled it.
                 */
                public String getUrl() {
                    return url;
                }

                public void setCityAbbreviation(String cityAbbreviation) {
                    this.cityAbbreviation = cityAbbreviation;
                }

                public void setCitySpelling(String citySpelling) {
                    this.citySpelling = citySpelling;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setDisable(int disable) {
                    this.disable = disable;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public void setIsHotCity(String isHotCity) {
                    this.isHotCity = isHotCity;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setParentCode(String parentCode) {
                    this.parentCode = parentCode;
                }

                public void setRegionName(String regionName) {
                    this.regionName = regionName;
                }

                public void setRegionOrder(int regionOrder) {
                    this.regionOrder = regionOrder;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
