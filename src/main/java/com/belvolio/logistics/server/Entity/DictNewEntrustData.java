/*
 * Bundles eight serializable lists of label/value dictionary entries, one list per category. Each
 * entry is a DictBean with a label, a value and three extra text fields. The outer class and
 * DictBean are plain holders with a getter and setter per field, and nothing fills, filters or
 * checks the lists here.
 */
package com.belvolio.logistics.server.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 新版本基础数据
 */

public class DictNewEntrustData implements Serializable {

    /**
     * Both classes fix this at 1L, so the serialized form is matched by this number rather than a
     * computed one. Change it only when old serialized data should be rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The field names start with capitals, yet the accessors are getBillType, setBillType and so
     * on. Serializing the outer object succeeds only if each assigned List implementation and its
     * entries are serializable.
     */
    private List<DictBean> BillType;
    private List<DictBean> CNPort;
    private List<DictBean> Carr;
    private List<DictBean> CntrSize;
    private List<DictBean> CntrType;
    private List<DictBean> Port;
    private List<DictBean> TClause;
    private List<DictBean> WeightUnit;


    public List<DictBean> getBillType() {
        return BillType;
    }


    public List<DictBean> getCNPort() {
        return CNPort;
    }

    public List<DictBean> getCarr() {
        return Carr;
    }

    public List<DictBean> getCntrSize() {
        return CntrSize;
    }

    public List<DictBean> getCntrType() {
        return CntrType;
    }

    public List<DictBean> getPort() {
        return Port;
    }



    public List<DictBean> getTClause() {
        return TClause;
    }



    public List<DictBean> getWeightUnit() {
        return WeightUnit;
    }




    public void setBillType(List<DictBean> BillType) {
        this.BillType = BillType;
    }


    public void setCNPort(List<DictBean> CNPort) {
        this.CNPort = CNPort;
    }

    public void setCarr(List<DictBean> Carr) {
        this.Carr = Carr;
    }

    public void setCntrSize(List<DictBean> CntrSize) {
        this.CntrSize = CntrSize;
    }

    public void setCntrType(List<DictBean> CntrType) {
        this.CntrType = CntrType;
    }

    public void setPort(List<DictBean> Port) {
        this.Port = Port;
    }



    public void setTClause(List<DictBean> TClause) {
        this.TClause = TClause;
    }



    public void setWeightUnit(List<DictBean> WeightUnit) {
        this.WeightUnit = WeightUnit;
    }


    public static class DictBean implements Serializable {


        private static final long serialVersionUID = 1L;

        private String add1;
        private String add2;
        private String add3;
        private String label;
        private String value;

        public String getAdd1() {
            return add1;
        }


        /**
         * Declared to return Object although the field and setter use String, so callers get the
         * String (or null) typed as Object and must cast it or call toString; getAdd3 behaves the
         * same way.
         */
        public Object getAdd2() {
            return add2;
        }


        public Object getAdd3() {
            return add3;
        }


        public String getLabel() {
            return label;
        }


        public String getValue() {
            return value;
        }

        public void setAdd1(String add1) {
            this.add1 = add1;
        }

        public void setAdd2(String add2) {
            this.add2 = add2;
        }

        public void setAdd3(String add3) {
            this.add3 = add3;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
