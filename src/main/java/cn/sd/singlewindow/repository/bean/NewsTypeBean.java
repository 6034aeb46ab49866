package cn.sd.singlewindow.repository.bean;

import java.io.Serializable;

/**
 * A news category: one tab of the news page.
 */
public class NewsTypeBean implements Serializable {
	String id;
	String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
