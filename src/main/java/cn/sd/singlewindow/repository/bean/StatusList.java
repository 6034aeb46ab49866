/*
 * Holds one paged status reply: paging counters, a list of RecordListBean entries and two untyped
 * extras, countResultMap and userdata. RecordListBean carries one record's identifiers and several
 * parallel status groups, each split into code, flag, message and time, some with an id. Nothing
 * is computed, validated or cross-checked, so the paging numbers and the list may disagree and
 * callers must not assume they match. Int and long fields read 0 and object fields null until set.
 */
package cn.sd.singlewindow.repository.bean;

import java.util.List;

public class StatusList {
	
	/**
	 * beginPageIndex and endPageIndex are stored as given; nothing here bounds them by pageCount
	 * or orders them, so begin may exceed end if the source says so.
	 */
	private int beginPageIndex;
	/**
	 * Typed Object, so it holds whatever value is set, a map or anything else, and callers must
	 * cast after checking its type.
	 */
	private Object countResultMap;
	private int currentPage;
	private int endPageIndex;
	/**
	 * numPerPage, pageCount and totalCount are independent: with totalCount 45 and numPerPage 10
	 * the class does not derive pageCount 5, it keeps whatever was set, including 0 when nothing
	 * was.
	 */
	private int numPerPage;
	private int pageCount;
	/**
	 * Null until setRecordList runs; the setter stores the list reference as given, so later
	 * changes to that list show through getRecordList.
	 */
	private List<RecordListBean> recordList;
	private int totalCount;
	private Object userdata;
	public int getBeginPageIndex() {
		return beginPageIndex;
	}
	public Object getCountResultMap() {
		return countResultMap;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public int getEndPageIndex() {
		return endPageIndex;
	}
	public int getNumPerPage() {
		return numPerPage;
	}
	public int getPageCount() {
		return pageCount;
	}
	public List<RecordListBean> getRecordList() {
		return recordList;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public Object getUserdata() {
		return userdata;
	}
	public void setBeginPageIndex(int beginPageIndex) {
		this.beginPageIndex = beginPageIndex;
	}
	public void setCountResultMap(Object countResultMap) {
		this.countResultMap = countResultMap;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public void setEndPageIndex(int endPageIndex) {
		this.endPageIndex = endPageIndex;
	}
	public void setNumPerPage(int numPerPage) {
		this.numPerPage = numPerPage;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public void setRecordList(List<RecordListBean> recordList) {
		this.recordList = recordList;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public void setUserdata(Object userdata) {
		this.userdata = userdata;
	}
	/**
	 * Static so entries can be built without an enclosing StatusList; one instance is one element
	 * of recordList and holds only stored values.
	 */
	public static class RecordListBean {
		/**
		 * billNo, cusCiqNo, ieFlag, trafMode, trafName and voyNo share names, in camel case, with
		 * the upper-case fields of CustomsLogisticsBean; no code here copies values between the
		 * two classes.
		 */
		private String billNo;
		/**
		 * The cargoCheckStatus group has code, flag, id, message and time; the id is Object while
		 * code, flag and message are strings, and the time is a primitive long.
		 */
		private String cargoCheckStatusCode;
		private String cargoCheckStatusFlag;
		private Object cargoCheckStatusId;
		private String cargoCheckStatusMsg;
		/**
		 * As a primitive long, a missing time reads 0, so a real 0 cannot be told apart from an
		 * unset value; the same holds for every long field below.
		 */
		private long cargoCheckStatusTime;
		/**
		 * The cargoReleaseStatus group mirrors the cargoCheckStatus layout field for field,
		 * including the Object id and the long time.
		 */
		private String cargoReleaseStatusCode;
		private String cargoReleaseStatusFlag;
		private Object cargoReleaseStatusId;
		private String cargoReleaseStatusMsg;
		private long cargoReleaseStatusTime;
		/**
		 * The cargoStatus group has no id field, unlike the check and release groups: only code,
		 * flag, message and time.
		 */
		private String cargoStatusCode;
		private String cargoStatusFlag;
		private String cargoStatusMsg;
		private long cargoStatusTime;
		private String cusCiqNo;
		private String customPort;
		private String customPortCityId;
		/**
		 * JavaBeans introspection turns getDDate and setDDate into the property name DDate, since
		 * its first two letters are capitals; code that maps by property name sees that spelling.
		 */
		private long dDate;
		private String declNo;
		/**
		 * All five eciqStatus fields, time included, are typed Object, so they accept any value
		 * type and a missing value is null rather than 0.
		 */
		private Object eciqStatusCode;
		private Object eciqStatusFlag;
		private Object eciqStatusId;
		private Object eciqStatusMsg;
		private Object eciqStatusTime;
		private String id;
		private String ieFlag;
		private String preEntryId;
		/**
		 * The shipArriveStatus group, like cargoStatus, has no id and a long time; shipStatusId is
		 * a separate field after the shipLeaveStatus group.
		 */
		private String shipArriveStatusCode;
		private String shipArriveStatusFlag;
		private String shipArriveStatusMsg;
		private long shipArriveStatusTime;
		/**
		 * Unlike shipArriveStatus, all four shipLeaveStatus fields are Object, so a missing time
		 * is null here but 0 in the arrive group.
		 */
		private Object shipLeaveStatusCode;
		private Object shipLeaveStatusFlag;
		private Object shipLeaveStatusMsg;
		private Object shipLeaveStatusTime;
		/**
		 * shipStatusId is a string while the cargo check and release ids are Object, so comparing
		 * ids across groups needs a type check first.
		 */
		private String shipStatusId;
		private String trafMode;
		private String trafName;
		private String voyNo;
		public String getBillNo() {
			return billNo;
		}
		public String getCargoCheckStatusCode() {
			return cargoCheckStatusCode;
		}
		public String getCargoCheckStatusFlag() {
			return cargoCheckStatusFlag;
		}
		public Object getCargoCheckStatusId() {
			return cargoCheckStatusId;
		}
		public String getCargoCheckStatusMsg() {
			return cargoCheckStatusMsg;
		}
		public long getCargoCheckStatusTime() {
			return cargoCheckStatusTime;
		}
		public String getCargoReleaseStatusCode() {
			return cargoReleaseStatusCode;
		}
		public String getCargoReleaseStatusFlag() {
			return cargoReleaseStatusFlag;
		}
		public Object getCargoReleaseStatusId() {
			return cargoReleaseStatusId;
		}
		public String getCargoReleaseStatusMsg() {
			return cargoReleaseStatusMsg;
		}
		public long getCargoReleaseStatusTime() {
			return cargoReleaseStatusTime;
		}
		public String getCargoStatusCode() {
			return cargoStatusCode;
		}
		public String getCargoStatusFlag() {
			return cargoStatusFlag;
		}
		public String getCargoStatusMsg() {
			return cargoStatusMsg;
		}
		public long getCargoStatusTime() {
			return cargoStatusTime;
		}
		public String getCusCiqNo() {
			return cusCiqNo;
		}
		public String getCustomPort() {
			return customPort;
		}
		public String getCustomPortCityId() {
			return customPortCityId;
		}
		public long getDDate() {
			return dDate;
		}
		public String getDeclNo() {
			return declNo;
		}
		public Object getEciqStatusCode() {
			return eciqStatusCode;
		}
		public Object getEciqStatusFlag() {
			return eciqStatusFlag;
		}
		public Object getEciqStatusId() {
			return eciqStatusId;
		}
		public Object getEciqStatusMsg() {
			return eciqStatusMsg;
		}
		/**
		 * Returns Object; a caller wanting a number must check and cast, unlike
		 * getCargoStatusTime, which returns long.
		 */
		public Object getEciqStatusTime() {
			return eciqStatusTime;
		}
		public String getId() {
			return id;
		}
		public String getIeFlag() {
			return ieFlag;
		}
		public String getPreEntryId() {
			return preEntryId;
		}
		public String getShipArriveStatusCode() {
			return shipArriveStatusCode;
		}
		public String getShipArriveStatusFlag() {
			return shipArriveStatusFlag;
		}
		public String getShipArriveStatusMsg() {
			return shipArriveStatusMsg;
		}
		public long getShipArriveStatusTime() {
			return shipArriveStatusTime;
		}
		public Object getShipLeaveStatusCode() {
			return shipLeaveStatusCode;
		}
		public Object getShipLeaveStatusFlag() {
			return shipLeaveStatusFlag;
		}
		public Object getShipLeaveStatusMsg() {
			return shipLeaveStatusMsg;
		}
		public Object getShipLeaveStatusTime() {
			return shipLeaveStatusTime;
		}
		public String getShipStatusId() {
			return shipStatusId;
		}
		public String getTrafMode() {
			return trafMode;
		}
		public String getTrafName() {
			return trafName;
		}
		public String getVoyNo() {
			return voyNo;
		}
		public void setBillNo(String billNo) {
			this.billNo = billNo;
		}
		public void setCargoCheckStatusCode(String cargoCheckStatusCode) {
			this.cargoCheckStatusCode = cargoCheckStatusCode;
		}
		public void setCargoCheckStatusFlag(String cargoCheckStatusFlag) {
			this.cargoCheckStatusFlag = cargoCheckStatusFlag;
		}
		public void setCargoCheckStatusId(Object cargoCheckStatusId) {
			this.cargoCheckStatusId = cargoCheckStatusId;
		}
		public void setCargoCheckStatusMsg(String cargoCheckStatusMsg) {
			this.cargoCheckStatusMsg = cargoCheckStatusMsg;
		}
		public void setCargoCheckStatusTime(long cargoCheckStatusTime) {
			this.cargoCheckStatusTime = cargoCheckStatusTime;
		}
		public void setCargoReleaseStatusCode(String cargoReleaseStatusCode) {
			this.cargoReleaseStatusCode = cargoReleaseStatusCode;
		}
		public void setCargoReleaseStatusFlag(String cargoReleaseStatusFlag) {
			this.cargoReleaseStatusFlag = cargoReleaseStatusFlag;
		}
		public void setCargoReleaseStatusId(Object cargoReleaseStatusId) {
			this.cargoReleaseStatusId = cargoReleaseStatusId;
		}
		public void setCargoReleaseStatusMsg(String cargoReleaseStatusMsg) {
			this.cargoReleaseStatusMsg = cargoReleaseStatusMsg;
		}
		public void setCargoReleaseStatusTime(long cargoReleaseStatusTime) {
			this.cargoReleaseStatusTime = cargoReleaseStatusTime;
		}
		public void setCargoStatusCode(String cargoStatusCode) {
			this.cargoStatusCode = cargoStatusCode;
		}
		public void setCargoStatusFlag(String cargoStatusFlag) {
			this.cargoStatusFlag = cargoStatusFlag;
		}
		public void setCargoStatusMsg(String cargoStatusMsg) {
			this.cargoStatusMsg = cargoStatusMsg;
		}
		public void setCargoStatusTime(long cargoStatusTime) {
			this.cargoStatusTime = cargoStatusTime;
		}
		public void setCusCiqNo(String cusCiqNo) {
			this.cusCiqNo = cusCiqNo;
		}
		public void setCustomPort(String customPort) {
			this.customPort = customPort;
		}
		public void setCustomPortCityId(String customPortCityId) {
			this.customPortCityId = customPortCityId;
		}
		/**
		 * Takes a primitive long, so null can never be passed in; an absent value leaves the field
		 * at 0.
		 */
		public void setDDate(long dDate) {
			this.dDate = dDate;
		}
		public void setDeclNo(String declNo) {
			this.declNo = declNo;
		}
		public void setEciqStatusCode(Object eciqStatusCode) {
			this.eciqStatusCode = eciqStatusCode;
		}
		public void setEciqStatusFlag(Object eciqStatusFlag) {
			this.eciqStatusFlag = eciqStatusFlag;
		}
		public void setEciqStatusId(Object eciqStatusId) {
			this.eciqStatusId = eciqStatusId;
		}
		public void setEciqStatusMsg(Object eciqStatusMsg) {
			this.eciqStatusMsg = eciqStatusMsg;
		}
		public void setEciqStatusTime(Object eciqStatusTime) {
			this.eciqStatusTime = eciqStatusTime;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setIeFlag(String ieFlag) {
			this.ieFlag = ieFlag;
		}
		public void setPreEntryId(String preEntryId) {
			this.preEntryId = preEntryId;
		}
		public void setShipArriveStatusCode(String shipArriveStatusCode) {
			this.shipArriveStatusCode = shipArriveStatusCode;
		}
		public void setShipArriveStatusFlag(String shipArriveStatusFlag) {
			this.shipArriveStatusFlag = shipArriveStatusFlag;
		}
		public void setShipArriveStatusMsg(String shipArriveStatusMsg) {
			this.shipArriveStatusMsg = shipArriveStatusMsg;
		}
		public void setShipArriveStatusTime(long shipArriveStatusTime) {
			this.shipArriveStatusTime = shipArriveStatusTime;
		}
		public void setShipLeaveStatusCode(Object shipLeaveStatusCode) {
			this.shipLeaveStatusCode = shipLeaveStatusCode;
		}
		public void setShipLeaveStatusFlag(Object shipLeaveStatusFlag) {
			this.shipLeaveStatusFlag = shipLeaveStatusFlag;
		}
		public void setShipLeaveStatusMsg(Object shipLeaveStatusMsg) {
			this.shipLeaveStatusMsg = shipLeaveStatusMsg;
		}
		public void setShipLeaveStatusTime(Object shipLeaveStatusTime) {
			this.shipLeaveStatusTime = shipLeaveStatusTime;
		}
		public void setShipStatusId(String shipStatusId) {
			this.shipStatusId = shipStatusId;
		}
		public void setTrafMode(String trafMode) {
			this.trafMode = trafMode;
		}
		public void setTrafName(String trafName) {
			this.trafName = trafName;
		}
		public void setVoyNo(String voyNo) {
			this.voyNo = voyNo;
		}
	}
}
