/*
 * Groups a list of MenuItem entries under an id and a name; setMenus stores the list reference as
 * given, so caller and bean share one list.
 */
package cn.sd.singlewindow.repository.bean;

import java.util.List;

/**
 * 分组菜单
 * */
public class Menu {	
	String id;
	List<MenuItem> menus;
	String name;
	public String getId() {
		return id;
	}
	public List<MenuItem> getMenus() {
		return menus;
	}
	public String getName() {
		return name;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMenus(List<MenuItem> menus) {
		this.menus = menus;
	}
	public void setName(String name) {
		this.name = name;
	}	
}
