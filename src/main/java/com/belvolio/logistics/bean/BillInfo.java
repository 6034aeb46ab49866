/*
 * Carries one bill record read from JSON: fastjson annotations tie each upper-case key to a
 * property, and the implicit no-argument constructor plus the setters let the parser fill it.
 * Being Serializable, the whole object can pass through Java serialization.
 */
package com.belvolio.logistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BillInfo implements Serializable{
    /**
     * Each upper-case key is named here on the field and again on one accessor, so renaming a key
     * means changing both places to keep parsing and output in step.
     */
    @JSONField(name = "BILL_NO")
    private String billNo;
    @JSONField(name = "MASTER_BILL_NO")
    private String masterBillNo;
    @JSONField(name = "VESSEL_E_NAME")
    private String vesselEName;
    @JSONField(name = "VOYAGE_NO")
    private String voyageNo;
    /**
     * group has no field annotation; its key comes only from the setter's annotation, which
     * matches the property name.
     */
    private String group;
    @JSONField(name = "text")
    private String text;

    public String getBillNo() {
        return billNo;
    }

    @JSONField(name = "BILL_NO")
    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    @JSONField(name = "MASTER_BILL_NO")
    public String getMasterBillNo() {
        return masterBillNo;
    }

    public void setMasterBillNo(String masterBillNo) {
        this.masterBillNo = masterBillNo;
    }
    @JSONField(name = "VESSEL_E_NAME")
    public String getVesselEName() {
        return vesselEName;
    }

    public void setVesselEName(String vesselEName) {
        this.vesselEName = vesselEName;
    }

    public String getVoyageNo() {
        return voyageNo;
    }

    @JSONField(name = "VOYAGE_NO")
    public void setVoyageNo(String voyageNo) {
        this.voyageNo = voyageNo;
    }

    public String getGroup() {
        return group;
    }

    @JSONField(name = "group")
    public void setGroup(String group) {
        this.group = group;
    }

    public String getText() {
        return text;
    }

    @JSONField(name = "text")
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Null fields print as the word null, since string concatenation turns a null reference into
     * that text.
     */
    @Override
    public String toString() {
        return "BillInfo{" +
                "billNo='" + billNo + '\'' +
                ", masterBillNo='" + masterBillNo + '\'' +
                ", vesselEName='" + vesselEName + '\'' +
                ", voyageNo='" + voyageNo + '\'' +
                ", group='" + group + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
