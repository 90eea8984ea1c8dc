/*
 * Serializable wrapper around one list of strings; the getter and setter hand over the list
 * reference itself, with no copying.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageUrl implements Serializable {

    private ArrayList<String> lsit;

    public ImageUrl(ArrayList<String> lsit) {
        this.lsit = lsit;
    }

    public ArrayList<String> getLsit() {
        return lsit;
    }

    public void setLsit(ArrayList<String> lsit) {
        this.lsit = lsit;
    }
}
