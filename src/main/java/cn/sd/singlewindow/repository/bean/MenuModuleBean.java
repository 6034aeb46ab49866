/*
 * Describes a named module with a tip and its list of MenuItem functions; the no-argument
 * constructor leaves all three null for setters to fill, while the three-argument one sets them at
 * once.
 */
package cn.sd.singlewindow.repository.bean;

import java.util.List;

public class MenuModuleBean{
	String name;
	String tip;
	List<MenuItem> funcs;
	public MenuModuleBean(){}
	public List<MenuItem> getFuncs() {
		return funcs;
	}
	public String getName() {
		return name;
	}
	public String getTip() {
		return tip;
	}
	public void setFuncs(List<MenuItem> funcs) {
		this.funcs = funcs;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public MenuModuleBean(String name, String tip, List<MenuItem> funcs) {
		super();
		this.name = name;
		this.tip = tip;
		this.funcs = funcs;
	}
}
