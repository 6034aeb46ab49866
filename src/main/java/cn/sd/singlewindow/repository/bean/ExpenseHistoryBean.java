/*
 * Holds one history record of six fields with getters and setters; each setter carries a fastjson
 * @JSONField whose name equals the Java property, pinning the JSON key fastjson reads into it.
 * Only createDate is a Date, so its conversion from JSON is left to fastjson, and the rest stay
 * strings.
 */
package cn.sd.singlewindow.repository.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable but declares no serialVersionUID, so the JVM computes one from the class
 * shape and any change to its members breaks reading older serialized instances.
 */
public class ExpenseHistoryBean implements Serializable {
	private String	billNo;
	private Date	createDate;
	private String	deviceToken;
	private String	id;
	private String	pushFlag;
	private String	status;
	public String getBillNo() {
		return billNo;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public String getDeviceToken() {
		return deviceToken;
	}
	public String getId() {
		return id;
	}
	public String getPushFlag() {
		return pushFlag;
	}
	public String getStatus() {
		return status;
	}
	@JSONField(name = "billNo")
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	@JSONField(name = "createDate")
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	@JSONField(name = "deviceToken")
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	@JSONField(name = "id")
	public void setId(String id) {
		this.id = id;
	}
	@JSONField(name = "pushFlag")
	public void setPushFlag(String pushFlag) {
		this.pushFlag = pushFlag;
	}
	@JSONField(name = "status")
	public void setStatus(String status) {
		this.status = status;
	} 
}
