/*
 * Holds seven string values with one plain getter and setter each, and implements Serializable so
 * instances can go through Java serialization; no value is checked, trimmed or defaulted, so each
 * reads null until its setter runs.
 */
package cn.sd.singlewindow.repository.bean;

import java.io.Serializable;

/**
 * 实体类
 */
public class CustomsLogisticsBean implements Serializable {
	/**
	 * Kept at 1L; Java serialization compares this value between writer and reader, so changing it
	 * makes instances serialized earlier fail to deserialize.
	 */
	private static final long	serialVersionUID	= 1L;
	/**
	 * Accessor names repeat the upper-case field names exactly, so renaming a field without its
	 * getter and setter changes the property name that reflection-based mapping sees.
	 */
	private String				BILL_NO;
	private String				CITY_ID;
	private String				CUS_CIQ_NO;
	private String				IE_FLAG;
	private String				TRAF_MODE;
	private String				TRAF_NAME;
	private String				VOY_NO;
	
	public String getBILL_NO() {
		return BILL_NO;
	}
	public String getCITY_ID() {
		return CITY_ID;
	}
	public String getCUS_CIQ_NO() {
		return CUS_CIQ_NO;
	}
	public String getIE_FLAG() {
		return IE_FLAG;
	}
	public String getTRAF_MODE() {
		return TRAF_MODE;
	}
	public String getTRAF_NAME() {
		return TRAF_NAME;
	}
	public String getVOY_NO() {
		return VOY_NO;
	}  
	
	public void setBILL_NO(String bILL_NO) {
		BILL_NO = bILL_NO;
	}
	public void setCITY_ID(String cITY_ID) {
		CITY_ID = cITY_ID;
	}
	public void setCUS_CIQ_NO(String cUS_CIQ_NO) {
		CUS_CIQ_NO = cUS_CIQ_NO;
	}
	public void setIE_FLAG(String iE_FLAG) {
		IE_FLAG = iE_FLAG;
	}
	public void setTRAF_MODE(String tRAF_MODE) {
		TRAF_MODE = tRAF_MODE;
	}
	public void setTRAF_NAME(String tRAF_NAME) {
		TRAF_NAME = tRAF_NAME;
	}
	public void setVOY_NO(String vOY_NO) {
		VOY_NO = vOY_NO;
	}
	 
}
