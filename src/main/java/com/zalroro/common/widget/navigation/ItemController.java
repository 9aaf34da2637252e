package com.zalroro.common.widget.navigation;

import com.zalroro.common.widget.navigation.listener.OnTabItemSelectedListener;

/**
 * Tab bar control covering selection, titles, message counts and icons. Listeners get onSelected
 * for a new index and onRepeat for the current one.
 */
public interface ItemController {
    /**
     * _Item 选中状态的监听
     */
    void addTabItemSelectedListener(OnTabItemSelectedListener listener);


    /**
     * 获取选中下标
     */
    int getSelected();

    /**
     * 设置选中下标
     */
    void setSelect(int index);

    /**
     * 获取 Item 的数量
     */
    int getItemCount();

    /**
     * 获取 Item 标题
     *
     * @param index 下标
     */
    String getItemTitle(int index);

    /**
     * 设置消息个数
     *
     * @param index  下标
     * @param number 数量
     */
    void setMessageNumber(int index, int number);

    /**
     * 设置是否有新消息
     *
     * @param index      下标
     * @param hasMessage 是否有新未读消息
     */
    void setHasMessage(int index, boolean hasMessage);

    /**
     * 设置drawable
     */
    void setDrawale(int[] drawables);
}
