/*
 * Carries three string fields with plain getters and setters; STATUS_TIME stays a string, so no
 * date parsing or format check happens here.
 */
package cn.sd.singlewindow.repository.bean;

public class EBusinessStatusBean {
	private String NO;
	private String STATUS_CODE;
	private String STATUS_TIME;
	
	public String getNO() {
		return NO;
	}
	public String getSTATUS_CODE() {
		return STATUS_CODE;
	}
	public String getSTATUS_TIME() {
		return STATUS_TIME;
	}
	
	public void setNO(String nO) {
		NO = nO;
	}
	public void setSTATUS_CODE(String sTATUS_CODE) {
		STATUS_CODE = sTATUS_CODE;
	}
	public void setSTATUS_TIME(String sTATUS_TIME) {
		STATUS_TIME = sTATUS_TIME;
	}
	
}
