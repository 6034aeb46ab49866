/*
 * Maps one page of a search reply: paging values, a list of RowsBean rows and a CountMapBean.
 * Every field has a plain getter and setter and nothing is converted, so page, records and total
 * stay strings that callers must parse before doing arithmetic.
 */
package cn.sd.singlewindow.repository.bean;

import java.util.List;

/**
 * @Package cn.sd.singlewindow.repository.bean
 * 台帐查询返回数据类
 */
public class ShipCustSearchResult {

	private CountMapBean countMap;
	/**
	 * isOk is a string, not a boolean, so any success test compares its text.
	 */
	private String isOk;
	private String page;
	private String records;
	/**
	 * Null until setRows runs; the list reference is kept as given.
	 */
	private List<RowsBean> rows;
	private String total;
	public CountMapBean getCountMap() {
		return countMap;
	}
	public String getIsOk() {
		return isOk;
	}
	public String getPage() {
		return page;
	}
	public String getRecords() {
		return records;
	}
	public List<RowsBean> getRows() {
		return rows;
	}
	public String getTotal() {
		return total;
	}
	public void setCountMap(CountMapBean countMap) {
		this.countMap = countMap;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public void setRecords(String records) {
		this.records = records;
	}
	public void setRows(List<RowsBean> rows) {
		this.rows = rows;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	/**
	 * Static so rows can be created without an enclosing ShipCustSearchResult instance.
	 */
	public static class RowsBean {
		private String custName;
		/**
		 * Date and time fields here are raw strings; no parsing or format check is done.
		 */
		private String dateArrival;
		/**
		 * decId and port are typed Object, so they take any value type and callers must check it
		 * before use.
		 */
		private Object decId;
		private String endTime;
		private String imo;
		private String impSailings;
		private String nameEn;
		private Object port;
		private String realDateArrival;
		private String startTime;
		public String getCustName() {
			return custName;
		}
		public String getDateArrival() {
			return dateArrival;
		}
		public Object getDecId() {
			return decId;
		}
		public String getEndTime() {
			return endTime;
		}
		public String getImo() {
			return imo;
		}
		public String getImpSailings() {
			return impSailings;
		}
		public String getNameEn() {
			return nameEn;
		}
		public Object getPort() {
			return port;
		}
		public String getRealDateArrival() {
			return realDateArrival;
		}
		public String getStartTime() {
			return startTime;
		}
		public void setCustName(String custName) {
			this.custName = custName;
		}
		public void setDateArrival(String dateArrival) {
			this.dateArrival = dateArrival;
		}
		public void setDecId(Object decId) {
			this.decId = decId;
		}
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
		public void setImo(String imo) {
			this.imo = imo;
		}
		public void setImpSailings(String impSailings) {
			this.impSailings = impSailings;
		}
		public void setNameEn(String nameEn) {
			this.nameEn = nameEn;
		}
		public void setPort(Object port) {
			this.port = port;
		}
		public void setRealDateArrival(String realDateArrival) {
			this.realDateArrival = realDateArrival;
		}
		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}
	}
	/**
	 * Has no fields or methods, so countMap carries no data beyond being null or an empty
	 * instance.
	 */
	public static class CountMapBean {
	}
}
