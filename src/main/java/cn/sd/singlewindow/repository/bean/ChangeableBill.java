/*
 * Plain holder for one bill record: vessel, voyage, carrier and agent names, cargo figures,
 * contact details, and created and updated stamps. Every field is read and written through a
 * getter and setter with no checks or conversion, and the class is not Serializable. Several
 * fields are typed Object, so their runtime type is whatever the code that set them put there.
 */
package cn.sd.singlewindow.repository.bean;

public class ChangeableBill {
    private String acceptDepositCoCode;
    private String acceptDepositCoName;
    //到港时间
    private String arrivalDateTime;
    /**
     * The bill number, kept as text.
     */
    private String billNo;
    /**
     * Created stamp held as an unparsed string, as is uDate for the last update; nothing here
     * turns them into dates.
     */
    private String cDate;
    /**
     * Typed Object, like cUserId, uOrgId and uUserId, so callers check the runtime type before
     * casting.
     */
    private Object cOrgId;
    private Object cUserId;
    private String cargoDesc;
    private String carrAgentId;
    private String carrAgentName;
    private String carrAgentOrgCode9;
    private String carrier;
    private String contactAddress;
    private String contactInfo;
    /**
     * The port codes and names on both ends are Object rather than String, so a cast to String
     * fails when something else was stored.
     */
    private Object destPortCode;
    private Object destPortName;
    private String docType;
    /**
     * Object-typed; no numeric type is assumed here.
     */
    private Object expense;
    private String flag;
    /**
     * Weight, package count and volume are strings, so arithmetic needs parsing first. A blank or
     * non-numeric value then throws at that point rather than here.
     */
    private String grossWeight;
    private String id;
    private Object loadPortCode;
    private Object loadPortName;
    private String packageNum;
    private String remark;
    private String senderId;
    private String senderType;
    /**
     * Status, flag, docType and senderType are free strings, and no allowed values are checked
     * here.
     */
    private String status;
    private Object techRemark;
    private String uDate;
    private Object uOrgId;
    private Object uUserId;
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
     * Under JavaBeans naming, these capitalized accessors give the property names CDate, COrgId
     * and CUserId; the u-prefixed accessors follow the same pattern.
     */
    public String getCDate() {
        return cDate;
    }

    public Object getCOrgId() {
        return cOrgId;
    }

    public Object getCUserId() {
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

    public Object getDestPortCode() {
        return destPortCode;
    }

    public Object getDestPortName() {
        return destPortName;
    }

    public String getDocType() {
        return docType;
    }

    /**
     * Returns the stored object as is, with no copy or conversion.
     */
    public Object getExpense() {
        return expense;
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

    public Object getLoadPortCode() {
        return loadPortCode;
    }

    public Object getLoadPortName() {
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

    public String getStatus() {
        return status;
    }

    public Object getTechRemark() {
        return techRemark;
    }

    public String getUDate() {
        return uDate;
    }

    public Object getUOrgId() {
        return uOrgId;
    }

    public Object getUUserId() {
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
     * Setters store the argument as given, and null is accepted for every field.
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

    public void setCDate(String cDate) {
        this.cDate = cDate;
    }

    public void setCOrgId(Object cOrgId) {
        this.cOrgId = cOrgId;
    }

    public void setCUserId(Object cUserId) {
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

    public void setDestPortCode(Object destPortCode) {
        this.destPortCode = destPortCode;
    }

    public void setDestPortName(Object destPortName) {
        this.destPortName = destPortName;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    /**
     * Accepts any object, which then comes back unchanged from getExpense.
     */
    public void setExpense(Object expense) {
        this.expense = expense;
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

    public void setLoadPortCode(Object loadPortCode) {
        this.loadPortCode = loadPortCode;
    }

    public void setLoadPortName(Object loadPortName) {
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

    /**
     * Accepts any object, like the other Object-typed setters.
     */
    public void setTechRemark(Object techRemark) {
        this.techRemark = techRemark;
    }

    public void setUDate(String uDate) {
        this.uDate = uDate;
    }

    public void setUOrgId(Object uOrgId) {
        this.uOrgId = uOrgId;
    }

    public void setUUserId(Object uUserId) {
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

    /**
     * Stores the voyage number as text with no format check.
     */
    public void setVoyageNo(String voyageNo) {
        this.voyageNo = voyageNo;
    }
}
