package com.zalroro.common.widget.navigation.listener;

/**
 * _Item 被选中的监听
 */
public interface OnTabItemSelectedListener {

    /**
     * _Item 被选中
     *
     * @param index    当前选中的下标
     * @param oldIndex 上一个选中的下标
     */
    void onSelected(int index, int oldIndex);

    /**
     * 已经被选中
     */
    void onRepeat(int index);
}
