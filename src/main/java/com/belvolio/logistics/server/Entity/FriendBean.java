/*
 * Holds one partner relation record as private fields, each with a plain getter and setter and no
 * validation or derived values. Two fields, buildTime and cDate, are primitive long and read 0
 * until set; every other field is a String and reads null until set. No method touches more than
 * one field, so setters may run in any order.
 */
package com.belvolio.logistics.server.Entity;

public class FriendBean {

    private String id;
    private String partnerRole;
    private String sourceRole;
    private String partnerOrg9;
    private String contact;
    private String phone;
    /**
     * Primitive long while relieveTime below is a String, so the two times are set and read in
     * different forms.
     */
    private long buildTime;
    private String relieveTime;
    private String techRemark;
    private String sourceOrg9;
    private String partnerOrgId;
    private String sourceOrgId;
    private String partnerOrg18;
    private String enteName;
    private String flag;
    private String cUserId;
    /**
     * A long, while uDate a few fields below is a String, so code that compares the two must first
     * convert one of them.
     */
    private long cDate;
    private String cOrgId;
    private String uUserId;
    private String uDate;
    private String uOrgId;
    private String relStatus;
    private String inUse;

    public String getId() {
        return id;
    }

    public String getPartnerRole() {
        return partnerRole;
    }

    public String getSourceRole() {
        return sourceRole;
    }

    public String getPartnerOrg9() {
        return partnerOrg9;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public String getRelieveTime() {
        return relieveTime;
    }

    public String getTechRemark() {
        return techRemark;
    }

    public String getSourceOrg9() {
        return sourceOrg9;
    }

    public String getPartnerOrgId() {
        return partnerOrgId;
    }

    public String getSourceOrgId() {
        return sourceOrgId;
    }

    public String getPartnerOrg18() {
        return partnerOrg18;
    }

    public String getEnteName() {
        return enteName;
    }

    public String getFlag() {
        return flag;
    }

    public String getCUserId() {
        return cUserId;
    }

    /**
     * Bean introspection names this property CDate, since the part after get starts with two
     * capitals; the same holds for getCUserId, getCOrgId and the getters starting with U.
     */
    public long getCDate() {
        return cDate;
    }

    public String getCOrgId() {
        return cOrgId;
    }

    public String getUUserId() {
        return uUserId;
    }

    public String getUDate() {
        return uDate;
    }

    public String getUOrgId() {
        return uOrgId;
    }

    public String getRelStatus() {
        return relStatus;
    }

    public String getInUse() {
        return inUse;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPartnerRole(String partnerRole) {
        this.partnerRole = partnerRole;
    }

    public void setSourceRole(String sourceRole) {
        this.sourceRole = sourceRole;
    }

    public void setPartnerOrg9(String partnerOrg9) {
        this.partnerOrg9 = partnerOrg9;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Takes a long, so null cannot be passed; a caller with no value must pick a number such as 0,
     * which getBuildTime then returns.
     */
    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    public void setRelieveTime(String relieveTime) {
        this.relieveTime = relieveTime;
    }

    public void setTechRemark(String techRemark) {
        this.techRemark = techRemark;
    }

    public void setSourceOrg9(String sourceOrg9) {
        this.sourceOrg9 = sourceOrg9;
    }

    public void setPartnerOrgId(String partnerOrgId) {
        this.partnerOrgId = partnerOrgId;
    }

    public void setSourceOrgId(String sourceOrgId) {
        this.sourceOrgId = sourceOrgId;
    }

    public void setPartnerOrg18(String partnerOrg18) {
        this.partnerOrg18 = partnerOrg18;
    }

    public void setEnteName(String enteName) {
        this.enteName = enteName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setCUserId(String cUserId) {
        this.cUserId = cUserId;
    }

    public void setCDate(long cDate) {
        this.cDate = cDate;
    }

    public void setCOrgId(String cOrgId) {
        this.cOrgId = cOrgId;
    }

    public void setUUserId(String uUserId) {
        this.uUserId = uUserId;
    }

    public void setUDate(String uDate) {
        this.uDate = uDate;
    }

    public void setUOrgId(String uOrgId) {
        this.uOrgId = uOrgId;
    }

    /**
     * Stores any text, empty or null included; no list of allowed values is checked here or in
     * setInUse.
     */
    public void setRelStatus(String relStatus) {
        this.relStatus = relStatus;
    }

    public void setInUse(String inUse) {
        this.inUse = inUse;
    }
}
