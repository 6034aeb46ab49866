/*
 * Plain data holder for one menu entry: four string fields with matching getters and setters and
 * no checks, so each field stays null until its setter is called.
 */
package com.belvolio.logistics.bean;

/**
 * One entry of the motorcade menu (getMenu): its index, parent index, name and tag.
 */
public class LogMenu {
    private String index;
    private String pid;
    private String menuName;
    private String menuTag;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuTag() {
        return menuTag;
    }

    public void setMenuTag(String menuTag) {
        this.menuTag = menuTag;
    }
}
