/*
 * Holds the data for one entrust as text fields plus a list of container entries, each a
 * ListEntrustContasBean with cntrType, cntrSize and cntrNum strings. Every scalar field is a
 * String, so numeric values such as weight and oft and times such as inTime and etaDate are kept
 * exactly as given, with no parsing or range check. Each getter and setter reads or writes only
 * its own field. The container list is shared by reference between the setter, the getter and any
 * caller holding it.
 */
package com.belvolio.logistics.server.Entity;

import java.util.List;

/**
 * Has only the default constructor, so a fresh instance has every field null, listEntrustContas
 * included, until its setter is called.
 */
public class NewEntrustBean {

    private String id;
    private String entrustNo;
    private String flowStatus;
    private String billNo;
    private String referenceNo;
    private String pieceNum;
    /**
     * Text here, and the weightUnit beside it is stored separately; the two are never combined or
     * checked against each other in this class.
     */
    private String weight;
    private String weightUnit;
    private String volNum;
    private String cargoName;
    private String loadPortCode;
    private String destPortCode;
    private String delivPlace;
    private String dischrgPlace;
    private String mark;
    /**
     * Set on its own; nothing here keeps it in step with the cntrNum values of the entries in
     * listEntrustContas, so the totals and entries may hold different numbers.
     */
    private String cntrNum;
    private String docType;
    private String dischrgPortCode;
    private String datasource;
    private String tclause;
    private String oft;
    private String firstVsl;
    /**
     * Held as a String, so whatever date or time format the caller supplies, including an empty
     * string, is stored without parsing.
     */
    private String inTime;
    private String etaDate;
    private String contractNo;
    private String vesselCName;
    private String vesselEName;
    private String voyageNo;
    private String carrId;
    private String carrName;
    /**
     * Null until setListEntrustContas runs; an empty list and null are different values, and code
     * iterating it must handle both.
     */
    private List<ListEntrustContasBean> listEntrustContas;

    public String getId() {
        return id;
    }

    public String getEntrustNo() {
        return entrustNo;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getPieceNum() {
        return pieceNum;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public String getVolNum() {
        return volNum;
    }

    public String getCargoName() {
        return cargoName;
    }

    public String getLoadPortCode() {
        return loadPortCode;
    }

    public String getDestPortCode() {
        return destPortCode;
    }

    public String getDelivPlace() {
        return delivPlace;
    }

    public String getDischrgPlace() {
        return dischrgPlace;
    }

    public String getMark() {
        return mark;
    }

    public String getCntrNum() {
        return cntrNum;
    }

    public String getDocType() {
        return docType;
    }

    public String getDischrgPortCode() {
        return dischrgPortCode;
    }

    public String getDatasource() {
        return datasource;
    }

    public String getTclause() {
        return tclause;
    }

    public String getOft() {
        return oft;
    }

    public String getFirstVsl() {
        return firstVsl;
    }

    public String getInTime() {
        return inTime;
    }

    public String getEtaDate() {
        return etaDate;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getVesselCName() {
        return vesselCName;
    }

    public String getVesselEName() {
        return vesselEName;
    }

    public String getVoyageNo() {
        return voyageNo;
    }

    public String getCarrId() {
        return carrId;
    }

    public String getCarrName() {
        return carrName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's contents.
     */
    public List<ListEntrustContasBean> getListEntrustContas() {
        return listEntrustContas;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setPieceNum(String pieceNum) {
        this.pieceNum = pieceNum;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setVolNum(String volNum) {
        this.volNum = volNum;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public void setLoadPortCode(String loadPortCode) {
        this.loadPortCode = loadPortCode;
    }

    public void setDestPortCode(String destPortCode) {
        this.destPortCode = destPortCode;
    }

    public void setDelivPlace(String delivPlace) {
        this.delivPlace = delivPlace;
    }

    public void setDischrgPlace(String dischrgPlace) {
        this.dischrgPlace = dischrgPlace;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setCntrNum(String cntrNum) {
        this.cntrNum = cntrNum;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setDischrgPortCode(String dischrgPortCode) {
        this.dischrgPortCode = dischrgPortCode;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public void setTclause(String tclause) {
        this.tclause = tclause;
    }

    public void setOft(String oft) {
        this.oft = oft;
    }

    public void setFirstVsl(String firstVsl) {
        this.firstVsl = firstVsl;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setEtaDate(String etaDate) {
        this.etaDate = etaDate;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setVesselCName(String vesselCName) {
        this.vesselCName = vesselCName;
    }

    public void setVesselEName(String vesselEName) {
        this.vesselEName = vesselEName;
    }

    public void setVoyageNo(String voyageNo) {
        this.voyageNo = voyageNo;
    }

    public void setCarrId(String carrId) {
        this.carrId = carrId;
    }

    public void setCarrName(String carrName) {
        this.carrName = carrName;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getListEntrustContas; passing null clears the list.
     */
    public void setListEntrustContas(List<ListEntrustContasBean> listEntrustContas) {
        this.listEntrustContas = listEntrustContas;
    }

    /**
     * Static nested class, so entries can be made with new NewEntrustBean.ListEntrustContasBean()
     * without an outer instance; each entry holds three independent strings that are null until
     * set.
     */
    public static class ListEntrustContasBean {

        private String cntrType;
        private String cntrNum;
        private String cntrSize;

        public String getCntrType() {
            return cntrType;
        }

        public String getCntrNum() {
            return cntrNum;
        }

        public String getCntrSize() {
            return cntrSize;
        }

        public void setCntrType(String cntrType) {
            this.cntrType = cntrType;
        }

        public void setCntrNum(String cntrNum) {
            this.cntrNum = cntrNum;
        }

        public void setCntrSize(String cntrSize) {
            this.cntrSize = cntrSize;
        }
    }
}
