/*
 * Orders contact beans by stickyHeadName, placing "#" after every other name and comparing the
 * rest with plain String.compareTo.
 */
package com.brasaro.yufuhui.util;

import com.brasaro.yufuhui.entity.bean.ConselorContactsBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ConselorContactsBean> {

	@Override
	public int compare(ConselorContactsBean o1, ConselorContactsBean o2) {

		if ("#".equals(o2.stickyHeadName)) {
			return "#".equals(o1.stickyHeadName) ? 0 : -1;
		} else if ("#".equals(o1.stickyHeadName)) {
			return 1;
		} else {
			return o1.stickyHeadName.compareTo(o2.stickyHeadName);

		}
	}

}
