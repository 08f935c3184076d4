package com.belrebex.component.search;

/**
 * 搜索结果的游标：moveToNext 前进到下一条命中，getId 取当前命中的 id。
 */
public interface IdCursor {

    boolean moveToNext();

    long getId();
}
