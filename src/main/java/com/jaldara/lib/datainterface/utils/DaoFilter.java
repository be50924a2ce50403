package com.jaldara.lib.datainterface.utils;

/**
 * Dao层过滤器
 */
public interface DaoFilter<T> {

    /**
     * 数据过滤
     * @param data
     * @return
     */
    public boolean filter(T data);
    
}
