/*
 * Recursive theme tree: each node holds a theme name and a list of child ThemeBean nodes, which
 * may be null.
 */
package com.zallario.peanut.bean;

import java.io.Serializable;
import java.util.List;

public class ThemeBean implements Serializable {
    public String theme;
    public List<ThemeBean> sub_theme_list;
}
