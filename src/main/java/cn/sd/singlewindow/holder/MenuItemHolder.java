/*
 * Wraps one MenuItem behind a getter; its field is package-visible and not final.
 */
package cn.sd.singlewindow.holder;

import cn.sd.singlewindow.repository.bean.MenuItem;

public class MenuItemHolder {
    MenuItem menuItem;

    public MenuItemHolder(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }
}
