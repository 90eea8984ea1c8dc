/*
 * Orders GsonEntity.Data by getInDate strings in descending lexicographic order, which matches
 * newest-first only for fixed-width, year-first date text.
 */
package com.brasaro.yufuhui.util;

import com.brasaro.yufuhui.entity.GsonEntity;

import java.util.Comparator;

public class TimeSortUtil implements Comparator<GsonEntity.Data> {

    @Override
    public int compare(GsonEntity.Data lhs, GsonEntity.Data rhs) {
        String preDate = lhs.getInDate();
        String rhsDate = rhs.getInDate();
        return rhsDate.compareTo(preDate);
    }

}
