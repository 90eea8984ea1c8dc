/*
 * Applies the same ordering to StickyHeadEntity wrappers: names compare with String.compareTo, "#"
 * sorts after all others, and two "#" names are equal.
 */
package com.brasaro.yufuhui.util;

import com.ixtaro.stickydemo.entitiy.StickyHeadEntity;
import com.brasaro.yufuhui.entity.bean.ConselorContactsBean;

import java.util.Comparator;

public class PinyinComparator2 implements Comparator<StickyHeadEntity<ConselorContactsBean>> {

    @Override
    public int compare(StickyHeadEntity<ConselorContactsBean> o1, StickyHeadEntity<ConselorContactsBean> o2) {

        if ("#".equals(o1.getStickyHeadName()) && "#".equals(o2.getStickyHeadName())) {
            return 0;
        } else if ("#".equals(o2.getStickyHeadName())) {
            return -1;
        } else if ("#".equals(o1.getStickyHeadName())) {
            return 1;
        } else {
            // This is reached only when neither name is "#"; for example, "B" against "A" gives a
            // positive result, so "A" comes first.
            return o1.getStickyHeadName().compareTo(o2.getStickyHeadName());

        }
    }

}
