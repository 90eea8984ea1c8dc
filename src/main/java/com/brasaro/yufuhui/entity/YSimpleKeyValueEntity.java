/*
 * Holds a pair fixed by the constructor. With no setters, the name and value never change, and the
 * value stays a String even when it holds a number of seconds.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

/** A name and a value, such as one logistics step and its time in seconds. */
public class YSimpleKeyValueEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public YSimpleKeyValueEntity(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
