/*
 * Stores one container record as plain properties: each field is private, has exactly one getter
 * and one setter, and carries no key annotation. All but retrunTimeString are named in upper case
 * with underscores, like the keys the other beans map. No method computes, checks or converts
 * anything, so each getter returns what the last setter call stored, or null for the string fields
 * and 0 for the long and int fields if none was made. Unlike BillInfo and Container it does not
 * implement Serializable.
 */
package com.belvolio.logistics.bean;

public class ContainerInfo {
    /**
     * Several fields come in pairs, such as ACTUAL_REC_STATION with ACTUAL_REC_STATION_CODE and
     * DEPOSIT_CODE with DEPOSIT_NAME; each is a separate string and nothing here keeps the two of
     * a pair in step.
     */
    private String ACTUAL_REC_STATION;
    private String ACTUAL_REC_STATION_CODE;
    private String ALLOW_RTN_DEPOSIT_FLAG;
    private String ALLOW_RTN_DEPOSIT_REMARK;
    private String BAD_CONTAINER_REMARK;
    private String BAD_FLAG;
    /**
     * BILL_NO, MASTER_BILL_NO, VESSEL_E_NAME and VOYAGE_NO share names with the keys BillInfo maps
     * to billNo, masterBillNo, vesselEName and voyageNo.
     */
    private String BILL_NO;
    private String CARR_AGENT_NAME;
    private String CARR_AGENT_ORG_CODE_9;
    /**
     * CNTR_NO and RTN_PLACE_NAME share names with keys Container maps, but the size and type
     * fields here end in _CODE while Container reads CNTR_SIZE and CNTR_TYPE, so the two classes
     * do not hold the same keys for those.
     */
    private String CNTR_NO;
    private String CNTR_SIZE_CODE;
    private String CNTR_TYPE_CODE;
    /**
     * A primitive long: an unset value reads back as 0, not null, so within this class a stored 0
     * cannot be told apart from a missing one.
     */
    private long C_DATE;
    private String C_ORG_ID;
    private String C_USER_ID;
    private String DELIVERYID;
    private String DELIV_PLACE_CODE;
    private String DELIV_PLACE_NAME;
    private String DEPOSIT_CODE;
    private String DEPOSIT_NAME;
    private String ENTE_C_NAME;
    private String ENTE_ORG_CODE_9;
    private String FK_RECEIPT_ID;
    /**
     * FLAG and the other fields ending in _FLAG are raw strings; the class never parses or
     * compares them, so it puts no limit on their values.
     */
    private String FLAG;
    private String FLOW_STATUS;
    private String HOLD_ENTE_NAME;
    private String HOLD_ENTE_ORG_CODE9;
    private String ID;
    private String LCL_FLAG;
    private String MASTER_BILL_NO;
    private String RECEIPTID;
    private String RETURN_FLAG;
    private long RETURN_TIME;
    /**
     * ROWN is the only int field; unset, it reads 0.
     */
    private int ROWN;
    private String RTN_PLACE_CODE;
    private String RTN_PLACE_NAME;
    private String SEIZURE_FLAG;
    private String SETTLE_FLAG;
    private String SETTLE_FLAG_REMARK;
    private String STATION_CONTACT_INFO;
    private String STATION_CONTACT_PERSON;
    private String STATION_ENTE_CODE;
    private String STATION_ENTE_NAME;
    private long U_DATE;
    private String U_USER_ID;
    private String VESSEL_E_NAME;
    private String VOYAGE_NO;
    /**
     * retrunTimeString is the only camel-case field and is a String beside the long RETURN_TIME;
     * no code here derives one from the other, so setting RETURN_TIME leaves it unchanged.
     */
    private String retrunTimeString;


    /**
     * Getters hand back the stored reference or primitive directly, with no copy and no default
     * substituted.
     */
    public String getACTUAL_REC_STATION() {
        return ACTUAL_REC_STATION;
    }

    public String getACTUAL_REC_STATION_CODE() {
        return ACTUAL_REC_STATION_CODE;
    }

    public String getALLOW_RTN_DEPOSIT_FLAG() {
        return ALLOW_RTN_DEPOSIT_FLAG;
    }

    public String getALLOW_RTN_DEPOSIT_REMARK() {
        return ALLOW_RTN_DEPOSIT_REMARK;
    }

    public String getBAD_CONTAINER_REMARK() {
        return BAD_CONTAINER_REMARK;
    }

    public String getBAD_FLAG() {
        return BAD_FLAG;
    }

    public String getBILL_NO() {
        return BILL_NO;
    }

    public String getCARR_AGENT_NAME() {
        return CARR_AGENT_NAME;
    }

    public String getCARR_AGENT_ORG_CODE_9() {
        return CARR_AGENT_ORG_CODE_9;
    }

    public String getCNTR_NO() {
        return CNTR_NO;
    }

    public String getCNTR_SIZE_CODE() {
        return CNTR_SIZE_CODE;
    }

    public String getCNTR_TYPE_CODE() {
        return CNTR_TYPE_CODE;
    }

    public long getC_DATE() {
        return C_DATE;
    }

    public String getC_ORG_ID() {
        return C_ORG_ID;
    }

    public String getC_USER_ID() {
        return C_USER_ID;
    }

    public String getDELIVERYID() {
        return DELIVERYID;
    }

    public String getDELIV_PLACE_CODE() {
        return DELIV_PLACE_CODE;
    }

    public String getDELIV_PLACE_NAME() {
        return DELIV_PLACE_NAME;
    }

    public String getDEPOSIT_CODE() {
        return DEPOSIT_CODE;
    }

    public String getDEPOSIT_NAME() {
        return DEPOSIT_NAME;
    }

    public String getENTE_C_NAME() {
        return ENTE_C_NAME;
    }

    public String getENTE_ORG_CODE_9() {
        return ENTE_ORG_CODE_9;
    }

    public String getFK_RECEIPT_ID() {
        return FK_RECEIPT_ID;
    }

    public String getFLAG() {
        return FLAG;
    }

    public String getFLOW_STATUS() {
        return FLOW_STATUS;
    }

    public String getHOLD_ENTE_NAME() {
        return HOLD_ENTE_NAME;
    }

    public String getHOLD_ENTE_ORG_CODE9() {
        return HOLD_ENTE_ORG_CODE9;
    }

    public String getID() {
        return ID;
    }

    public String getLCL_FLAG() {
        return LCL_FLAG;
    }

    public String getMASTER_BILL_NO() {
        return MASTER_BILL_NO;
    }

    public String getRECEIPTID() {
        return RECEIPTID;
    }

    public String getRETURN_FLAG() {
        return RETURN_FLAG;
    }

    /**
     * Neither RETURN_TIME nor retrunTimeString consults the other when read, so a caller wanting
     * both forms must fetch each one.
     */
    public long getRETURN_TIME() {
        return RETURN_TIME;
    }

    public int getROWN() {
        return ROWN;
    }

    public String getRTN_PLACE_CODE() {
        return RTN_PLACE_CODE;
    }

    public String getRTN_PLACE_NAME() {
        return RTN_PLACE_NAME;
    }

    /**
     * Sits in alphabetical order among the upper-case getters; callers must use the name exactly
     * as spelled here.
     */
    public String getRetrunTimeString() {
        return retrunTimeString;
    }

    public String getSEIZURE_FLAG() {
        return SEIZURE_FLAG;
    }

    public String getSETTLE_FLAG() {
        return SETTLE_FLAG;
    }

    public String getSETTLE_FLAG_REMARK() {
        return SETTLE_FLAG_REMARK;
    }

    public String getSTATION_CONTACT_INFO() {
        return STATION_CONTACT_INFO;
    }

    public String getSTATION_CONTACT_PERSON() {
        return STATION_CONTACT_PERSON;
    }

    public String getSTATION_ENTE_CODE() {
        return STATION_ENTE_CODE;
    }

    public String getSTATION_ENTE_NAME() {
        return STATION_ENTE_NAME;
    }

    public long getU_DATE() {
        return U_DATE;
    }

    public String getU_USER_ID() {
        return U_USER_ID;
    }

    public String getVESSEL_E_NAME() {
        return VESSEL_E_NAME;
    }

    public String getVOYAGE_NO() {
        return VOYAGE_NO;
    }

    /**
     * Setters store the argument as given: null or empty strings are accepted and overwrite any
     * earlier value, and nothing is trimmed or checked.
     */
    public void setACTUAL_REC_STATION(String ACTUAL_REC_STATION) {
        this.ACTUAL_REC_STATION = ACTUAL_REC_STATION;
    }

    public void setACTUAL_REC_STATION_CODE(String ACTUAL_REC_STATION_CODE) {
        this.ACTUAL_REC_STATION_CODE = ACTUAL_REC_STATION_CODE;
    }

    public void setALLOW_RTN_DEPOSIT_FLAG(String ALLOW_RTN_DEPOSIT_FLAG) {
        this.ALLOW_RTN_DEPOSIT_FLAG = ALLOW_RTN_DEPOSIT_FLAG;
    }

    public void setALLOW_RTN_DEPOSIT_REMARK(String ALLOW_RTN_DEPOSIT_REMARK) {
        this.ALLOW_RTN_DEPOSIT_REMARK = ALLOW_RTN_DEPOSIT_REMARK;
    }

    public void setBAD_CONTAINER_REMARK(String BAD_CONTAINER_REMARK) {
        this.BAD_CONTAINER_REMARK = BAD_CONTAINER_REMARK;
    }

    public void setBAD_FLAG(String BAD_FLAG) {
        this.BAD_FLAG = BAD_FLAG;
    }

    public void setBILL_NO(String BILL_NO) {
        this.BILL_NO = BILL_NO;
    }

    public void setCARR_AGENT_NAME(String CARR_AGENT_NAME) {
        this.CARR_AGENT_NAME = CARR_AGENT_NAME;
    }

    public void setCARR_AGENT_ORG_CODE_9(String CARR_AGENT_ORG_CODE_9) {
        this.CARR_AGENT_ORG_CODE_9 = CARR_AGENT_ORG_CODE_9;
    }

    public void setCNTR_NO(String CNTR_NO) {
        this.CNTR_NO = CNTR_NO;
    }

    public void setCNTR_SIZE_CODE(String CNTR_SIZE_CODE) {
        this.CNTR_SIZE_CODE = CNTR_SIZE_CODE;
    }

    public void setCNTR_TYPE_CODE(String CNTR_TYPE_CODE) {
        this.CNTR_TYPE_CODE = CNTR_TYPE_CODE;
    }

    /**
     * Takes a primitive long, so a caller passing a null boxed Long unboxes it before the call and
     * gets a NullPointerException there.
     */
    public void setC_DATE(long C_DATE) {
        this.C_DATE = C_DATE;
    }

    public void setC_ORG_ID(String C_ORG_ID) {
        this.C_ORG_ID = C_ORG_ID;
    }

    public void setC_USER_ID(String C_USER_ID) {
        this.C_USER_ID = C_USER_ID;
    }

    public void setDELIVERYID(String DELIVERYID) {
        this.DELIVERYID = DELIVERYID;
    }

    public void setDELIV_PLACE_CODE(String DELIV_PLACE_CODE) {
        this.DELIV_PLACE_CODE = DELIV_PLACE_CODE;
    }

    public void setDELIV_PLACE_NAME(String DELIV_PLACE_NAME) {
        this.DELIV_PLACE_NAME = DELIV_PLACE_NAME;
    }

    public void setDEPOSIT_CODE(String DEPOSIT_CODE) {
        this.DEPOSIT_CODE = DEPOSIT_CODE;
    }

    public void setDEPOSIT_NAME(String DEPOSIT_NAME) {
        this.DEPOSIT_NAME = DEPOSIT_NAME;
    }

    public void setENTE_C_NAME(String ENTE_C_NAME) {
        this.ENTE_C_NAME = ENTE_C_NAME;
    }

    public void setENTE_ORG_CODE_9(String ENTE_ORG_CODE_9) {
        this.ENTE_ORG_CODE_9 = ENTE_ORG_CODE_9;
    }

    public void setFK_RECEIPT_ID(String FK_RECEIPT_ID) {
        this.FK_RECEIPT_ID = FK_RECEIPT_ID;
    }

    public void setFLAG(String FLAG) {
        this.FLAG = FLAG;
    }

    public void setFLOW_STATUS(String FLOW_STATUS) {
        this.FLOW_STATUS = FLOW_STATUS;
    }

    public void setHOLD_ENTE_NAME(String HOLD_ENTE_NAME) {
        this.HOLD_ENTE_NAME = HOLD_ENTE_NAME;
    }

    public void setHOLD_ENTE_ORG_CODE9(String HOLD_ENTE_ORG_CODE9) {
        this.HOLD_ENTE_ORG_CODE9 = HOLD_ENTE_ORG_CODE9;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLCL_FLAG(String LCL_FLAG) {
        this.LCL_FLAG = LCL_FLAG;
    }

    public void setMASTER_BILL_NO(String MASTER_BILL_NO) {
        this.MASTER_BILL_NO = MASTER_BILL_NO;
    }

    public void setRECEIPTID(String RECEIPTID) {
        this.RECEIPTID = RECEIPTID;
    }

    public void setRETURN_FLAG(String RETURN_FLAG) {
        this.RETURN_FLAG = RETURN_FLAG;
    }

    /**
     * Storing RETURN_TIME does not update retrunTimeString; that one has to be set on its own.
     */
    public void setRETURN_TIME(long RETURN_TIME) {
        this.RETURN_TIME = RETURN_TIME;
    }

    /**
     * Any int is accepted, negatives included.
     */
    public void setROWN(int ROWN) {
        this.ROWN = ROWN;
    }

    public void setRTN_PLACE_CODE(String RTN_PLACE_CODE) {
        this.RTN_PLACE_CODE = RTN_PLACE_CODE;
    }

    public void setRTN_PLACE_NAME(String RTN_PLACE_NAME) {
        this.RTN_PLACE_NAME = RTN_PLACE_NAME;
    }

    /**
     * Accepts any text; the class does not check that it agrees with RETURN_TIME.
     */
    public void setRetrunTimeString(String retrunTimeString) {
        this.retrunTimeString = retrunTimeString;
    }

    public void setSEIZURE_FLAG(String SEIZURE_FLAG) {
        this.SEIZURE_FLAG = SEIZURE_FLAG;
    }

    public void setSETTLE_FLAG(String SETTLE_FLAG) {
        this.SETTLE_FLAG = SETTLE_FLAG;
    }

    public void setSETTLE_FLAG_REMARK(String SETTLE_FLAG_REMARK) {
        this.SETTLE_FLAG_REMARK = SETTLE_FLAG_REMARK;
    }

    public void setSTATION_CONTACT_INFO(String STATION_CONTACT_INFO) {
        this.STATION_CONTACT_INFO = STATION_CONTACT_INFO;
    }

    public void setSTATION_CONTACT_PERSON(String STATION_CONTACT_PERSON) {
        this.STATION_CONTACT_PERSON = STATION_CONTACT_PERSON;
    }

    public void setSTATION_ENTE_CODE(String STATION_ENTE_CODE) {
        this.STATION_ENTE_CODE = STATION_ENTE_CODE;
    }

    public void setSTATION_ENTE_NAME(String STATION_ENTE_NAME) {
        this.STATION_ENTE_NAME = STATION_ENTE_NAME;
    }

    /**
     * As with the other long setters, a 0 stored here reads back the same as a never-set value.
     */
    public void setU_DATE(long U_DATE) {
        this.U_DATE = U_DATE;
    }

    public void setU_USER_ID(String U_USER_ID) {
        this.U_USER_ID = U_USER_ID;
    }

    public void setVESSEL_E_NAME(String VESSEL_E_NAME) {
        this.VESSEL_E_NAME = VESSEL_E_NAME;
    }

    /**
     * The class declares no constructor, so the implicit no-argument one creates an instance with
     * every field at its default and these setters fill it in.
     */
    public void setVOYAGE_NO(String VOYAGE_NO) {
        this.VOYAGE_NO = VOYAGE_NO;
    }
}
