/*
 * Bit flags, combinable with OR; for example, HIDE_TEXT | CHANGE_BACKGROUND_COLOR gives 0x3.
 */
package com.zalroro.common.widget.navigation;

/**
 * Material设计效果的说明
 * CHANGE_BACKGROUND_COLOR： 改变Item的背景色
 * HIDE_TEXT：隐藏Item文字，只显示Icon
 */
public final class MaterialMode {

    public static final int HIDE_TEXT = 0x1;
    public static final int CHANGE_BACKGROUND_COLOR = 0x2;

}
