/*
 * Integer API levels that AbstractItemDao uses to choose how GET parameters are built.
 */
package com.jaldara.lib.datainterface.dao;

/**
 * 接口级别分0级。1级
 */
public interface APILevel{
    public final static int LEVEL_0=0;
    public final static int LEVEL_1=1;
}
