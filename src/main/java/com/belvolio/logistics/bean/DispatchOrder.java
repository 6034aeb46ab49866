/*
 * A plain bean: fastjson maps the server's upper-case column names onto the fields through
 * JSONField, while spread and selected carry no JSONField name and start false. Every getter
 * returns its field as stored, and every setter stores its argument without checks. The rows
 * behind the dispatch screen live in these objects, so the selection and expanded flags change in
 * place.
 */
package com.belvolio.logistics.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One container row of the dispatch list (getDetailsList), plus the dispatch choices made on the
 * screen (selection, expanded state, appointment dates, origin return).
 */
public class DispatchOrder {
    @JSONField(name = "ID")
    private String id;
    @JSONField(name = "FK_RECEIPT_ID")
    private String fkReceiptId;
    @JSONField(name = "CNTR_NO")
    private String containerNo;
    @JSONField(name = "CNTR_TYPE")
    private String containerType;
    @JSONField(name = "FLOW_STATUS")
    private String status;
    /**
     * A boxed Long, so a missing DELIV_TIME stays null rather than 0.
     */
    @JSONField(name = "DELIV_TIME")
    private Long delivTime;
    @JSONField(name = "DELIV_PLACE_NAME")
    private String delivPlace;
    @JSONField(name = "ADDR")
    private String address;
    @JSONField(name = "RTN_PLACE_NAME")
    private String rtnPlace;
    /**
     * Both appointment times are kept as strings, unlike delivTime, so no date parsing happens in
     * this class.
     */
    @JSONField(name = "GET_APPOINT_TIME")
    private String appointTimeGet;
    @JSONField(name = "RTN_APPOINT_TIME")
    private String appointTimeRtn;
    /**
     * oriBack is free text; this bean places no limit on its values.
     */
    @JSONField(name = "ORI_BACK")
    private String oriBack;
    // 服务端未给出时视为可调度
    @JSONField(name = "CAN_DISPATCH")
    private boolean canDispatch = true;
    /**
     * Both flags default to false, so each newly parsed row starts not spread and not selected
     * until the screen sets them.
     */
    private boolean spread;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFkReceiptId() {
        return fkReceiptId;
    }

    public void setFkReceiptId(String fkReceiptId) {
        this.fkReceiptId = fkReceiptId;
    }

    public String getContainerNo() {
        return containerNo;
    }

    public void setContainerNo(String containerNo) {
        this.containerNo = containerNo;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the boxed value. Unboxing it into a long when DELIV_TIME was absent throws
     * NullPointerException.
     */
    public Long getDelivTime() {
        return delivTime;
    }

    public void setDelivTime(Long delivTime) {
        this.delivTime = delivTime;
    }

    public String getDelivPlace() {
        return delivPlace;
    }

    public void setDelivPlace(String delivPlace) {
        this.delivPlace = delivPlace;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRtnPlace() {
        return rtnPlace;
    }

    public void setRtnPlace(String rtnPlace) {
        this.rtnPlace = rtnPlace;
    }

    public String getAppointTimeGet() {
        return appointTimeGet;
    }

    public void setAppointTimeGet(String appointTimeGet) {
        this.appointTimeGet = appointTimeGet;
    }

    public String getAppointTimeRtn() {
        return appointTimeRtn;
    }

    public void setAppointTimeRtn(String appointTimeRtn) {
        this.appointTimeRtn = appointTimeRtn;
    }

    public String getOriBack() {
        return oriBack;
    }

    public void setOriBack(String oriBack) {
        this.oriBack = oriBack;
    }

    /**
     * True unless the server sent CAN_DISPATCH or setCanDispatch changed it, because of the
     * field's initial value.
     */
    public boolean isCanDispatch() {
        return canDispatch;
    }

    public void setCanDispatch(boolean canDispatch) {
        this.canDispatch = canDispatch;
    }

    public boolean isSpread() {
        return spread;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
