package cn.sd.singlewindow.repository.bean;

/**
 * One function of the menu. openType 1 opens a native screen chosen by type; other openTypes open
 * a mini-program at path. A blank auth needs no login.
 */
public class MenuItem {
	int type;
	String name;
	String auth;
	int openType;
	String path;
	String icon;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public int getOpenType() {
		return openType;
	}

	public void setOpenType(int openType) {
		this.openType = openType;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
