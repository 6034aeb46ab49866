/*
 * A plain mutable bean nested three levels deep: StatusDetail holds DataBean entries, and each
 * DataBean holds its own ListHistoryBean entries. Every getter hands back the stored list itself.
 */
package cn.sd.singlewindow.repository.bean;

import java.util.List;

/**
 * 通关状态详情: one entry per customs node (name, endFlag) with that node's history.
 */
public class StatusDetail {
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public static class DataBean {
		private String name;
		/**
		 * endFlag is held as a String, so callers test it by comparing text rather than reading a
		 * boolean.
		 */
		private String endFlag;
		private List<ListHistoryBean> listHistory;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getEndFlag() {
			return endFlag;
		}

		public void setEndFlag(String endFlag) {
			this.endFlag = endFlag;
		}

		public List<ListHistoryBean> getListHistory() {
			return listHistory;
		}

		public void setListHistory(List<ListHistoryBean> listHistory) {
			this.listHistory = listHistory;
		}

		public static class ListHistoryBean {
			/**
			 * statusTime stays a String. Sorting the history or parsing its dates is left to
			 * whoever reads this bean.
			 */
			private String statusTime;
			private String statusMsg;

			public String getStatusTime() {
				return statusTime;
			}

			public void setStatusTime(String statusTime) {
				this.statusTime = statusTime;
			}

			public String getStatusMsg() {
				return statusMsg;
			}

			public void setStatusMsg(String statusMsg) {
				this.statusMsg = statusMsg;
			}
		}
	}
}
