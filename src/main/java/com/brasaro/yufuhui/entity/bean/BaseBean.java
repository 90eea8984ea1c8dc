/*
 * Empty Serializable base type that fixes serialVersionUID at 1 for Java serialization.
 */
package com.brasaro.yufuhui.entity.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
