/*
 * Holds the filter and paging values for a cargo query as plain mutable state. The constructor
 * fills only page number, page size, bill number and type. The other eight String filters start as
 * null and are filled later through their setters. Nothing validates or links the values, so
 * start/end pairs and paging numbers are read back exactly as stored.
 */
package com.belvolio.logistics.server.Entity;

public class CargoEntrustQueryBean {

    private String processTimeEnd;
    private String processTimeStart;
    private String processType;
    private String recvEnteName;
    private String sendOptTimeEnd;
    private String sendOptTimeStart;
    private String vesselName;
    private String voyageNo;
    /**
     * Stored as given with no range check, so a zero or negative page number or page size is kept
     * unchanged.
     */
    private int pageNum;
    private int pageSize;
    private String billNo;
    private String type;

    /**
     * This is the only constructor, so every instance must be created with these four values;
     * since the class declares no no-argument constructor, none exists.
     */
    public CargoEntrustQueryBean(int pageNum, int pageSize, String billNo, String type) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.billNo = billNo;
        this.type = type;
    }

    public String getBillNo() {
        return billNo;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getProcessTimeEnd() {
        return processTimeEnd;
    }

    public String getProcessTimeStart() {
        return processTimeStart;
    }

    public String getProcessType() {
        return processType;
    }

    public String getRecvEnteName() {
        return recvEnteName;
    }

    public String getSendOptTimeEnd() {
        return sendOptTimeEnd;
    }

    public String getSendOptTimeStart() {
        return sendOptTimeStart;
    }

    public String getType() {
        return type;
    }

    public String getVesselName() {
        return vesselName;
    }

    public String getVoyageNo() {
        return voyageNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Sets only the end bound; the start bound is a separate field, and no check keeps the end
     * after the start.
     */
    public void setProcessTimeEnd(String processTimeEnd) {
        this.processTimeEnd = processTimeEnd;
    }

    public void setProcessTimeStart(String processTimeStart) {
        this.processTimeStart = processTimeStart;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void setRecvEnteName(String recvEnteName) {
        this.recvEnteName = recvEnteName;
    }

    public void setSendOptTimeEnd(String sendOptTimeEnd) {
        this.sendOptTimeEnd = sendOptTimeEnd;
    }

    public void setSendOptTimeStart(String sendOptTimeStart) {
        this.sendOptTimeStart = sendOptTimeStart;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVesselName(String vesselName) {
        this.vesselName = vesselName;
    }

    public void setVoyageNo(String voyageNo) {
        this.voyageNo = voyageNo;
    }

}
