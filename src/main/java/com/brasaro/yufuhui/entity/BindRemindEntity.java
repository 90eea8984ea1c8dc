/*
 * Pairs a String status code with a list of string-to-string maps, reached through getData and
 * setData although the field is named DataList. It does not implement Serializable.
 */
package com.brasaro.yufuhui.entity;

import java.util.List;
import java.util.Map;

public class BindRemindEntity {

    private String code;
    private List<Map<String, String>> DataList;


    public List<Map<String, String>> getData() {
        return DataList;
    }

    public void setData(List<Map<String, String>> data) {
        this.DataList = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
