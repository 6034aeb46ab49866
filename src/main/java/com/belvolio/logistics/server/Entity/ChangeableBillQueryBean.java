/*
 * Holds one page of query results: a list of RowsBean records and a separate total count. Each
 * RowsBean is a flat set of bill fields, almost all Strings plus two longs, with a getter and
 * setter per field and no logic between them. The count and the list are set independently, so
 * total need not equal rows.size(). Nothing here fills, sorts or checks either of them.
 */
package com.belvolio.logistics.server.Entity;

import java.util.List;

public class ChangeableBillQueryBean {

    /**
     * Null until setRows is called, so code that loops over getRows() must handle null as well as
     * an empty list.
     */
    private List<RowsBean> rows;
    /**
     * Stays 0 until set, and no code compares it with the size of rows, so the two can differ.
     */
    private int total;

    public List<RowsBean> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A static nested class, so instances are created without an outer ChangeableBillQueryBean and
     * can be passed around alone. Every field is read and written only through its own getter and
     * setter, with no derived values.
     */
    public static class RowsBean {

        private String acceptDepositCoCode;
        private String acceptDepositCoName;
        private String arrivalDateTime;
        private String billNo;
        /**
         * This is one of only two primitive fields here, both long. Unlike the String fields, they
         * read as 0 rather than null when never set, so a missing value and an explicit 0 look the
         * same.
         */
        private long cDate;
        private String cOrgId;
        private String cUserId;
        private String cargoDesc;
        private String carrAgentId;
        private String carrAgentName;
        private String carrAgentOrgCode9;
        private String carrier;
        private String contactAddress;
        private String contactInfo;
        /**
         * Port codes and names are separate fields for both load and destination, and no code
         * keeps a code and its name in step.
         */
        private String destPortCode;
        private String destPortName;
        private String docType;
        private String flag;
        /**
         * Weight, package count and volume are stored as text and never parsed here, so any format
         * the setter receives is kept. The fee bean's getDoubleAmount shows the
         * parse-with-fallback pattern if a number is needed.
         */
        private String grossWeight;
        private String id;
        private String loadPortCode;
        private String loadPortName;
        private String packageNum;
        private String remark;
        private String senderId;
        private String senderType;
        private String status;
        private String techRemark;
        private long uDate;
        private String uOrgId;
        private String uUserId;
        /**
         * The two vessel name fields are set separately, so either can be null while the other has
         * a value.
         */
        private String vesselCName;
        private String vesselEName;
        private String volume;
        private String voyageNo;

        public String getAcceptDepositCoCode() {
            return acceptDepositCoCode;
        }

        public String getAcceptDepositCoName() {
            return acceptDepositCoName;
        }

        public String getArrivalDateTime() {
            return arrivalDateTime;
        }

        public String getBillNo() {
            return billNo;
        }

        /**
         * The getter capitalises the letter after the leading lowercase one, so JavaBeans
         * introspection reports the property as CDate rather than cDate. Renaming the field alone
         * does not change this accessor.
         */
        public long getCDate() {
            return cDate;
        }

        public String getCOrgId() {
            return cOrgId;
        }

        public String getCUserId() {
            return cUserId;
        }

        public String getCargoDesc() {
            return cargoDesc;
        }

        public String getCarrAgentId() {
            return carrAgentId;
        }

        public String getCarrAgentName() {
            return carrAgentName;
        }

        public String getCarrAgentOrgCode9() {
            return carrAgentOrgCode9;
        }

        public String getCarrier() {
            return carrier;
        }

        public String getContactAddress() {
            return contactAddress;
        }

        public String getContactInfo() {
            return contactInfo;
        }

        public String getDestPortCode() {
            return destPortCode;
        }

        public String getDestPortName() {
            return destPortName;
        }

        public String getDocType() {
            return docType;
        }

        public String getFlag() {
            return flag;
        }

        public String getGrossWeight() {
            return grossWeight;
        }

        public String getId() {
            return id;
        }

        public String getLoadPortCode() {
            return loadPortCode;
        }

        public String getLoadPortName() {
            return loadPortName;
        }

        public String getPackageNum() {
            return packageNum;
        }

        public String getRemark() {
            return remark;
        }

        public String getSenderId() {
            return senderId;
        }

        public String getSenderType() {
            return senderType;
        }

        /**
         * Returned exactly as stored; this class enforces no set of allowed status values.
         */
        public String getStatus() {
            return status;
        }

        public String getTechRemark() {
            return techRemark;
        }

        /**
         * Follows the same naming as getCDate: the long defaults to 0, and JavaBeans introspection
         * reports the property as UDate.
         */
        public long getUDate() {
            return uDate;
        }

        public String getUOrgId() {
            return uOrgId;
        }

        public String getUUserId() {
            return uUserId;
        }

        public String getVesselCName() {
            return vesselCName;
        }

        public String getVesselEName() {
            return vesselEName;
        }

        public String getVolume() {
            return volume;
        }

        public String getVoyageNo() {
            return voyageNo;
        }

        /**
         * Setters store the reference passed in unchanged, with no trimming, null check or
         * copying, so passing null clears a field.
         */
        public void setAcceptDepositCoCode(String acceptDepositCoCode) {
            this.acceptDepositCoCode = acceptDepositCoCode;
        }

        public void setAcceptDepositCoName(String acceptDepositCoName) {
            this.acceptDepositCoName = acceptDepositCoName;
        }

        public void setArrivalDateTime(String arrivalDateTime) {
            this.arrivalDateTime = arrivalDateTime;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        /**
         * Stores any long, including 0 or negative values, with no conversion or check.
         */
        public void setCDate(long cDate) {
            this.cDate = cDate;
        }

        public void setCOrgId(String cOrgId) {
            this.cOrgId = cOrgId;
        }

        public void setCUserId(String cUserId) {
            this.cUserId = cUserId;
        }

        public void setCargoDesc(String cargoDesc) {
            this.cargoDesc = cargoDesc;
        }

        public void setCarrAgentId(String carrAgentId) {
            this.carrAgentId = carrAgentId;
        }

        public void setCarrAgentName(String carrAgentName) {
            this.carrAgentName = carrAgentName;
        }

        public void setCarrAgentOrgCode9(String carrAgentOrgCode9) {
            this.carrAgentOrgCode9 = carrAgentOrgCode9;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public void setContactAddress(String contactAddress) {
            this.contactAddress = contactAddress;
        }

        public void setContactInfo(String contactInfo) {
            this.contactInfo = contactInfo;
        }

        public void setDestPortCode(String destPortCode) {
            this.destPortCode = destPortCode;
        }

        public void setDestPortName(String destPortName) {
            this.destPortName = destPortName;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setGrossWeight(String grossWeight) {
            this.grossWeight = grossWeight;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLoadPortCode(String loadPortCode) {
            this.loadPortCode = loadPortCode;
        }

        public void setLoadPortName(String loadPortName) {
            this.loadPortName = loadPortName;
        }

        public void setPackageNum(String packageNum) {
            this.packageNum = packageNum;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public void setSenderType(String senderType) {
            this.senderType = senderType;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTechRemark(String techRemark) {
            this.techRemark = techRemark;
        }

        public void setUDate(long uDate) {
            this.uDate = uDate;
        }

        public void setUOrgId(String uOrgId) {
            this.uOrgId = uOrgId;
        }

        public void setUUserId(String uUserId) {
            this.uUserId = uUserId;
        }

        public void setVesselCName(String vesselCName) {
            this.vesselCName = vesselCName;
        }

        public void setVesselEName(String vesselEName) {
            this.vesselEName = vesselEName;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public void setVoyageNo(String voyageNo) {
            this.voyageNo = voyageNo;
        }
    }
}
