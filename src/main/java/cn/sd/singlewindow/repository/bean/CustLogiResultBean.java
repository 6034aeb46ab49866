package cn.sd.singlewindow.repository.bean;

/**
 * 通关物流查询结果: a ResultBean that also carries the token the status-detail query needs.
 */
public class CustLogiResultBean<T> extends ResultBean<T> {
	String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
