/*
 * Declares a paged-grid data source: a total item count and the number of columns for a given
 * page.
 */
package com.zentavio.adapter;

/**
 * 网格分页数据源接口
 * 
 */
public interface GridPageSource {
    int getCount();

    int getPageColumns(int currpage);

}
