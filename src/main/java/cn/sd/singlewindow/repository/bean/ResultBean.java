/*
 * Generic result wrapper pairing a success flag with a payload of type T or a failure reason;
 * nothing enforces which is set, so success starts false and both others null.
 */
package cn.sd.singlewindow.repository.bean;

public class ResultBean<T> {
	 T data;
	 String failReason;
	 boolean success;
	public T getData() {
		return data;
	}
	public String getFailReason() {
		return failReason;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setData(T data) {
		this.data = data;
	}
	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	/**
	 * Prints success, the quoted failReason and data's own toString, e.g.
	 * ResultBean{success=false, failReason='null', data=null} when nothing was set.
	 */
	@Override
	public String toString() {
		return "ResultBean{" +
				"success=" + success +
				", failReason='" + failReason + '\'' +
				", data=" + data +
				'}';
	}
}
