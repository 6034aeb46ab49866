package cn.sd.singlewindow.repository.bean;

/**
 * One function tile: its label and the drawable shown above it.
 */
public class SinglewindowFuntionBean {
	String text;
	int imageId;

	public SinglewindowFuntionBean(String text, int imageId) {
		this.text = text;
		this.imageId = imageId;
	}

	public String getText() {
		return text;
	}

	public int getImageId() {
		return imageId;
	}
}
