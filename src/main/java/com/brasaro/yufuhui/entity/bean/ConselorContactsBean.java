/*
 * Mutable holder for one list item's fields, all public and set directly. Its constructors chain
 * from the no-argument form, so each one adds only its own fields.
 */
package com.brasaro.yufuhui.entity.bean;

public class ConselorContactsBean {
    public String stickyHeadName;
    public int itemType;
    public int contactId;
    public String showName;
    public String contactName;
    public String icon;
    public String baichuanId;
    public String customerId;
    public String customerName;
    public String remarkInfo;
    public boolean isRemarked;
    public boolean isChecked;
    public int showDate;
    public long sortTime;
    public ConselorContactsBean(){}
    public ConselorContactsBean(int type,String stickyHeadName){
        this();
        this.itemType=type;
        this.stickyHeadName=stickyHeadName;
    }
    /**
     * The url argument is stored in icon, after itemType and stickyHeadName are set by the
     * two-argument constructor.
     */
    public ConselorContactsBean(int type,String stickyHeadName,String showName,String url){
        this(type,stickyHeadName);
        this.showName=showName;
        this.icon=url;
    }
}
