/*
 * Declares only a serialVersionUID and holds no data of its own.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

/**
 * 物流信息的实体类
 */

public class ExpressInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
