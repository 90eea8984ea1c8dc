/*
 * Sizes an ExpandableListView to its full content height. It measures a freshly built view for
 * every group and for every child, whether or not the group is expanded, and writes the sum into
 * the layout params.
 */
package com.brasaro.yufuhui.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class ListViewUtility {

    public static void setListViewHeightBasedOnChildren(ExpandableListView listView) {  

            ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();  

            if (listAdapter == null) {  
             return;  
            }  

            int totalHeight = 0;  
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {  
             View listgroupItem = listAdapter.getGroupView(i, true, null, listView);  
             // measure(0, 0) passes an UNSPECIFIED spec in both dimensions, so each view reports
             // its natural size.
             listgroupItem.measure(0, 0);  
             totalHeight += listgroupItem.getMeasuredHeight();  

             System.out.println("height : group" + i + "次" + totalHeight);  

             for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {  
            	 View listchildItem = listAdapter.getChildView(i, j, false, null, listView);  
            	 listchildItem.measure(0, 0);  
            	 totalHeight += listchildItem.getMeasuredHeight();  

                 System.out.println("height :" + "group:" + i + " child:" + j + "次" + totalHeight);  
             }  
            }  

            ViewGroup.LayoutParams params = listView.getLayoutParams();  

            // Dividers are counted only for the gaps between groups. Three 50 px groups, each with
            // two 40 px children, and a 2 px divider give 390 + 2 × 2 = 394.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));  
            listView.setLayoutParams(params);  
    }
}
