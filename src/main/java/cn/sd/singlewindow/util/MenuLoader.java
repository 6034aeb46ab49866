/*
 * Parses menus.json into Menu groups on first use and caches them in a static field. Both find
 * methods walk every group and item in file order and return the first match, or null.
 */
package cn.sd.singlewindow.util;

import android.content.Context;

import cn.sd.singlewindow.repository.bean.Menu;
import cn.sd.singlewindow.repository.bean.MenuItem;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The function menu, grouped, read once from the app's assets/menus.json.
 */
public class MenuLoader {
    /**
     * Stays null until a parse succeeds, including after an IOException, so the next call tries
     * the asset again.
     */
    private static List<Menu> menus;

    /**
     * synchronized so that two threads on first use cannot both parse the file and race on the
     * static field.
     */
    public static synchronized List<Menu> loadMenus(Context context) {
        if (menus == null) {
            try (InputStream in = context.getAssets().open("menus.json")) {
                // available() is taken as the whole asset length, and the loop keeps reading until
                // that many bytes are in the buffer.
                byte[] data = new byte[in.available()];
                int n = 0;
                while (n < data.length) {
                    n += in.read(data, n, data.length - n);
                }
                menus = JSON.parseArray(new String(data, StandardCharsets.UTF_8), Menu.class);
            } catch (IOException e) {
                e.printStackTrace();
                // Returns a new empty list without caching it, so this caller sees no menus and a
                // later call retries.
                return new ArrayList<>();
            }
        }
        return menus;
    }

    public static MenuItem findMenuByType(Context context, int type) {
        for (Menu menu : loadMenus(context)) {
            for (MenuItem item : menu.getMenus()) {
                if (item.getType() == type) {
                    return item;
                }
            }
        }
        return null;
    }

    public static MenuItem findMenuByName(Context context, String name) {
        for (Menu menu : loadMenus(context)) {
            for (MenuItem item : menu.getMenus()) {
                // The first item whose name matches wins, in file order; a later duplicate name is
                // never returned.
                if (item.getName().equals(name)) {
                    return item;
                }
            }
        }
        return null;
    }
}
