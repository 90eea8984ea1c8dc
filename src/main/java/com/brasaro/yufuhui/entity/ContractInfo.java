/*
 * Plain holder for one address-book contact: its display name and phone number, a source string,
 * whether it matches a platform user and whether that user is followed, plus the matched user's
 * id, name and icon. Values are only stored and returned; nothing is checked or derived, and any
 * field not set stays null or false.
 */
package com.brasaro.yufuhui.entity;

public class ContractInfo{
    /** 联系人名称 */
    private String name;
    /** 联系人号码 */
    private String phoneNumber;
    /**
     * Free-form origin text, not interpreted anywhere in this class.
     */
    private String from;

    /** 是否是昱福惠用户 */
    private boolean isZpUser;
    /** 是否昱福惠用户，并且已关注 */
    private boolean isCared;
    /**
     * Account id of the matched user, kept as a string and null until set.
     */
    private String zpUserId;

    public ContractInfo() {}

    public String getZpUserId()
    {
        return zpUserId;
    }

    public void setZpUserId(String zpUserId)
    {
        this.zpUserId = zpUserId;
    }

    public boolean isZpUser()
    {
        return isZpUser;
    }

    public void setZpUser(boolean zpUser)
    {
        isZpUser = zpUser;
    }

    public boolean isCared()
    {
        return isCared;
    }

    public void setCared(boolean cared)
    {
        isCared = cared;
    }

    /**
     * Name and icon of the matched platform account, kept apart from the contact's own name; both
     * are null until set.
     */
    private String zpName;
    private String zpIcon;

    public String getZpName()
    {
        return zpName;
    }

    public void setZpName(String zpName)
    {
        this.zpName = zpName;
    }

    public String getZpIcon()
    {
        return zpIcon;
    }

    public void setZpIcon(String zpIcon)
    {
        this.zpIcon = zpIcon;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String from)
    {
        this.from = from;
    }
}
