/*
 * Holds one entrust record as a flat set of private fields, each read and written through a plain
 * getter and setter with no checks, conversion or defaults beyond Java's own. Fields typed Object
 * accept any value and hand it back unchanged, so a caller has to test or cast it before use.
 * Fields typed long are primitives that read 0 until set and can never be null. No method reads
 * another field or calls another method, so the setters may be called in any order and the bean
 * keeps no rule tying one field to another.
 */
package com.belvolio.logistics.server.Entity;

/**
 * Declares no constructor, so Java supplies a public no-argument one and a fresh instance has
 * every reference field null and every long field 0. Nothing is synchronized, so an instance
 * shared across threads needs outside locking.
 */
public class EntrustCreatedBean {
    /**
     * 提单号
     */
    private String billNo;
    /**
     * 相关提单号
     */
    private String billNo2;
    /**
     * 品名
     */
    private String cargoName;
    /**
     * 委托代理服务商ID
     */
    private Object carrAgentId;
    /**
     * 委托代理公司名称
     */
    private Object carrAgentName;
    /**
     * Held as Object like the agent fields above it, so whatever value is set is stored as is,
     * null included.
     */
    private Object carrAgentOrgCode9;
    /**
     * 承运人ID
     */
    private String carrId;
    /**
     * 船公司名称
     */
    private String carrName;
    /**
     * Typed Object while carrId and carrName beside it are String, so a caller reading it gets an
     * Object and must turn it into text itself.
     */
    private Object carrOrgCode9;
    /**
     * 证件号
     */
    private Object certNo;
    /**
     * Kept as Object rather than a date or number type, so no time format or range is enforced for
     * it here.
     */
    private Object chTime;
    /**
     * 柜量
     */
    private Object cntrNum;
    private Object confTime;
    /**
     * 收货人名称
     */
    private String consigneeCName;
    /**
     * Object, unlike the String consigneeCName above, so the two name fields come back with
     * different static types.
     */
    private Object consigneeEName;
    /**
     * 收货人ID
     */
    private String consigneeId;
    /**
     * String here, although the carrier fields ending in OrgCode9 are Object, so code that handles
     * all of these fields together must allow for both types.
     */
    private String consigneeOrgCode9;
    /**
     * 合同号
     */
    private String contractNo;
    private String datasource;
    private String delivPlace;
    /**
     * 目的港
     */
    private String destPortCode;
    /**
     * Object while destPortCode is String, and nothing in this class keeps a code and its name
     * consistent with each other.
     */
    private Object destPortName;
    private String dischrgPlace;
    private String dischrgPortCode;
    private Object dischrgPortName;
    private String docType;
    /**
     * Primitive long, so an unset value reads as 0 and null cannot be stored; whatever unit or
     * epoch the number uses is not checked here.
     */
    private long entrustDate;
    private String entrustNo;
    /**
     * 委托状态
     */
    private Object entrustStatus;
    /**
     * Object, unlike the long entrustDate, so a value here may arrive in any form and is returned
     * untouched.
     */
    private Object etaDate;
    private String firstVsl;
    private String flag;
    private String flowStatus;
    private String forwarderId;
    /**
     * 委托单位名称
     */
    private String forwarderName;
    private String forwarderOrgCode9;
    private Object iccardId;
    private String id;
    private Object inTime;
    private String loadPortCode;
    private Object loadPortName;
    /**
     * 唛头
     */
    private String mark;
    /**
     * 运费
     */
    private Object oft;
    /**
     * Held apart from the amount in oft and typed Object; setting the amount leaves this field and
     * oftCurrency as they were, so the three are kept in step only by the caller.
     */
    private Object oftCurrName;
    private Object oftCurrency;
    /**
     * Text rather than a number, so a count of 12 is stored as the string 12 and no range or sign
     * is checked.
     */
    private String pieceNum;
    private String referenceNo;
    private Object senderId;
    private Object senderType;
    private Object techRemark;
    private String vesselCName;
    private String vesselEName;
    private String volNum;
    private String voyageNo;
    /**
     * 重量
     */
    private Object weight;
    /**
     * String paired with the Object weight above; the unit is stored on its own and is never
     * applied to or checked against the weight.
     */
    private String weightUnit;
    /**
     * This field and uDate are primitive long and read 0 until set, while the String fields beside
     * them read null until set.
     */
    private long cDate;
    private String cOrgId;
    private String cUserId;
    private String tclause;
    private long uDate;
    private String uOrgId;
    private String uUserId;

    public String getBillNo() {
        return billNo;
    }

    public String getBillNo2() {
        return billNo2;
    }

    /**
     * Under the JavaBeans decapitalize rule the property named by getCDate and setCDate is CDate,
     * since its first two letters are upper case, so bean introspection reports that name rather
     * than the field name cDate.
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

    public String getCargoName() {
        return cargoName;
    }

    /**
     * Returns the stored Object as is; a caller wanting text needs a cast or String.valueOf, and
     * String.valueOf turns a null here into the text null.
     */
    public Object getCarrAgentId() {
        return carrAgentId;
    }

    public Object getCarrAgentName() {
        return carrAgentName;
    }

    public Object getCarrAgentOrgCode9() {
        return carrAgentOrgCode9;
    }

    public String getCarrId() {
        return carrId;
    }

    public String getCarrName() {
        return carrName;
    }

    public Object getCarrOrgCode9() {
        return carrOrgCode9;
    }

    public Object getCertNo() {
        return certNo;
    }

    public Object getChTime() {
        return chTime;
    }

    public Object getCntrNum() {
        return cntrNum;
    }

    public Object getConfTime() {
        return confTime;
    }

    public String getConsigneeCName() {
        return consigneeCName;
    }

    public Object getConsigneeEName() {
        return consigneeEName;
    }

    public String getConsigneeId() {
        return consigneeId;
    }

    public String getConsigneeOrgCode9() {
        return consigneeOrgCode9;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getDatasource() {
        return datasource;
    }

    public String getDelivPlace() {
        return delivPlace;
    }

    public String getDestPortCode() {
        return destPortCode;
    }

    public Object getDestPortName() {
        return destPortName;
    }

    public String getDischrgPlace() {
        return dischrgPlace;
    }

    public String getDischrgPortCode() {
        return dischrgPortCode;
    }

    public Object getDischrgPortName() {
        return dischrgPortName;
    }

    public String getDocType() {
        return docType;
    }

    /**
     * Returns 0 when setEntrustDate was never called, so an unset date cannot be told apart from a
     * value of 0 that was set on purpose.
     */
    public long getEntrustDate() {
        return entrustDate;
    }

    public String getEntrustNo() {
        return entrustNo;
    }

    public Object getEntrustStatus() {
        return entrustStatus;
    }

    public Object getEtaDate() {
        return etaDate;
    }

    public String getFirstVsl() {
        return firstVsl;
    }

    public String getFlag() {
        return flag;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public String getForwarderId() {
        return forwarderId;
    }

    public String getForwarderName() {
        return forwarderName;
    }

    public String getForwarderOrgCode9() {
        return forwarderOrgCode9;
    }

    public Object getIccardId() {
        return iccardId;
    }

    public String getId() {
        return id;
    }

    public Object getInTime() {
        return inTime;
    }

    public String getLoadPortCode() {
        return loadPortCode;
    }

    public Object getLoadPortName() {
        return loadPortName;
    }

    public String getMark() {
        return mark;
    }

    public Object getOft() {
        return oft;
    }

    public Object getOftCurrName() {
        return oftCurrName;
    }

    public Object getOftCurrency() {
        return oftCurrency;
    }

    public String getPieceNum() {
        return pieceNum;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public Object getSenderId() {
        return senderId;
    }

    public Object getSenderType() {
        return senderType;
    }

    public String getTclause() {
        return tclause;
    }

    public Object getTechRemark() {
        return techRemark;
    }

    /**
     * Same naming case as getCDate: bean introspection sees a property called UDate, and the same
     * holds for getUOrgId and getUUserId.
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

    public String getVolNum() {
        return volNum;
    }

    public String getVoyageNo() {
        return voyageNo;
    }

    public Object getWeight() {
        return weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBillNo2(String billNo2) {
        this.billNo2 = billNo2;
    }

    public void setCDate(long cDate) {
        this.cDate = cDate;
    }

    public void setCOrgId(String cOrgId) {
        this.cOrgId = cOrgId;
    }

    public void setCUserId(String cUserId) {
        this.cUserId = cUserId;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    /**
     * Accepts any object, including null, without a type check; a value of the wrong kind is only
     * noticed where a caller later casts the result of getCarrAgentId.
     */
    public void setCarrAgentId(Object carrAgentId) {
        this.carrAgentId = carrAgentId;
    }

    public void setCarrAgentName(Object carrAgentName) {
        this.carrAgentName = carrAgentName;
    }

    public void setCarrAgentOrgCode9(Object carrAgentOrgCode9) {
        this.carrAgentOrgCode9 = carrAgentOrgCode9;
    }

    public void setCarrId(String carrId) {
        this.carrId = carrId;
    }

    public void setCarrName(String carrName) {
        this.carrName = carrName;
    }

    public void setCarrOrgCode9(Object carrOrgCode9) {
        this.carrOrgCode9 = carrOrgCode9;
    }

    public void setCertNo(Object certNo) {
        this.certNo = certNo;
    }

    public void setChTime(Object chTime) {
        this.chTime = chTime;
    }

    public void setCntrNum(Object cntrNum) {
        this.cntrNum = cntrNum;
    }

    public void setConfTime(Object confTime) {
        this.confTime = confTime;
    }

    public void setConsigneeCName(String consigneeCName) {
        this.consigneeCName = consigneeCName;
    }

    public void setConsigneeEName(Object consigneeEName) {
        this.consigneeEName = consigneeEName;
    }

    public void setConsigneeId(String consigneeId) {
        this.consigneeId = consigneeId;
    }

    public void setConsigneeOrgCode9(String consigneeOrgCode9) {
        this.consigneeOrgCode9 = consigneeOrgCode9;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public void setDelivPlace(String delivPlace) {
        this.delivPlace = delivPlace;
    }

    public void setDestPortCode(String destPortCode) {
        this.destPortCode = destPortCode;
    }

    public void setDestPortName(Object destPortName) {
        this.destPortName = destPortName;
    }

    public void setDischrgPlace(String dischrgPlace) {
        this.dischrgPlace = dischrgPlace;
    }

    public void setDischrgPortCode(String dischrgPortCode) {
        this.dischrgPortCode = dischrgPortCode;
    }

    public void setDischrgPortName(Object dischrgPortName) {
        this.dischrgPortName = dischrgPortName;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    /**
     * Takes a primitive long, so a caller holding a boxed Long that is null gets a
     * NullPointerException during unboxing before this method runs.
     */
    public void setEntrustDate(long entrustDate) {
        this.entrustDate = entrustDate;
    }

    public void setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
    }

    public void setEntrustStatus(Object entrustStatus) {
        this.entrustStatus = entrustStatus;
    }

    public void setEtaDate(Object etaDate) {
        this.etaDate = etaDate;
    }

    public void setFirstVsl(String firstVsl) {
        this.firstVsl = firstVsl;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public void setForwarderId(String forwarderId) {
        this.forwarderId = forwarderId;
    }

    public void setForwarderName(String forwarderName) {
        this.forwarderName = forwarderName;
    }

    public void setForwarderOrgCode9(String forwarderOrgCode9) {
        this.forwarderOrgCode9 = forwarderOrgCode9;
    }

    public void setIccardId(Object iccardId) {
        this.iccardId = iccardId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInTime(Object inTime) {
        this.inTime = inTime;
    }

    public void setLoadPortCode(String loadPortCode) {
        this.loadPortCode = loadPortCode;
    }

    public void setLoadPortName(Object loadPortName) {
        this.loadPortName = loadPortName;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setOft(Object oft) {
        this.oft = oft;
    }

    public void setOftCurrName(Object oftCurrName) {
        this.oftCurrName = oftCurrName;
    }

    public void setOftCurrency(Object oftCurrency) {
        this.oftCurrency = oftCurrency;
    }

    public void setPieceNum(String pieceNum) {
        this.pieceNum = pieceNum;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setSenderId(Object senderId) {
        this.senderId = senderId;
    }

    public void setSenderType(Object senderType) {
        this.senderType = senderType;
    }

    public void setTclause(String tclause) {
        this.tclause = tclause;
    }

    public void setTechRemark(Object techRemark) {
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

    public void setVolNum(String volNum) {
        this.volNum = volNum;
    }

    public void setVoyageNo(String voyageNo) {
        this.voyageNo = voyageNo;
    }

    /**
     * Stores any object and leaves weightUnit alone, so changing the weight without also calling
     * setWeightUnit keeps the earlier unit next to the new value.
     */
    public void setWeight(Object weight) {
        this.weight = weight;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

}
