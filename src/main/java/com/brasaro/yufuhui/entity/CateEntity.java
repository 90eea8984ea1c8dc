/*
 * Serializable category record carrying a name, an id, a pid number, an optional weight range kept
 * as text, an image link, a parent name, a brand id and two display flags. It is filled either
 * through its constructors and setters or by one of two parseJson overloads, which read different
 * JSON key sets into the same name, id and pid fields. Nothing is computed from stored values;
 * every getter returns the field as last written.
 */
package com.brasaro.yufuhui.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CateEntity implements Serializable
{
    /**
     * Fixed id that Java serialization compares when reading objects back; changing it makes
     * previously serialized CateEntity data fail to load.
     */
    private static final long serialVersionUID = -8578495778891806044L;
    private String name;
    private int id;
    private int pid;
    /**
     * Weight bounds are stored as the given strings; no number parsing or min-not-above-max check
     * happens in this class.
     */
    private String minWeight;
    private String maxWeight;
    private String imgUrl;
    private String pName;
    private boolean isSelect;
    /**
     * Starts as an empty string, so getChildSome returns "" rather than null until something
     * replaces it.
     */
    private String childSome = "";
    private int brandId;
    private boolean noIcon;

    public boolean isNoIcon()
    {
        return noIcon;
    }

    public void setNoIcon(boolean noIcon)
    {
        this.noIcon = noIcon;
    }

    public int getBrandId()
    {
        return brandId;
    }

    public void setBrandId(int brandId)
    {
        this.brandId = brandId;
    }

    public String getMinWeight()
    {
        return minWeight;
    }

    public void setMinWeight(String minWeight)
    {
        this.minWeight = minWeight;
    }

    public String getMaxWeight()
    {
        return maxWeight;
    }

    public void setMaxWeight(String maxWeight)
    {
        this.maxWeight = maxWeight;
    }

    public CateEntity() {}

    public CateEntity(String name, int id, int pid)
    {
        this.name = name;
        this.id = id;
        this.pid = pid;
    }

    /**
     * Leaves pid at 0 and pName null; the five-argument constructor below reuses this one and then
     * adds pName.
     */
    public CateEntity(String name, int id, String minWeight, String maxWeight)
    {
        this.name = name;
        this.id = id;
        this.minWeight = minWeight;
        this.maxWeight = maxWeight;
    }

    public CateEntity(String name, int id, String minWeight, String maxWeight, String pName)
    {
        this(name, id, minWeight, maxWeight);
        this.pName = pName;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getpName()
    {
        return pName;
    }

    public void setpName(String pName)
    {
        this.pName = pName;
    }

    public boolean isSelect()
    {
        return isSelect;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }

    public String getChildSome()
    {
        return childSome;
    }

    public void setChildSome(String childSome)
    {
        this.childSome = childSome;
    }

    /**
     * CategoryName and CategoryId are required, so getString and getInt throw JSONException when
     * they are missing or not convertible; Level is optional and optInt stores 0 in pid when it is
     * absent, e.g. {"CategoryName":"A","CategoryId":5} gives id 5 and pid 0.
     */
    public void parseJson(JSONObject jo) throws JSONException
    {
        name = jo.getString("CategoryName");
        id = jo.getInt("CategoryId");
        pid = jo.optInt("Level");
    }

    /**
     * Name and Id are required keys in the same way, while PId falls back to 0 when absent.
     */
    public void parseJson(JSONObject data, int group) throws JSONException
    {
        name = data.getString("Name");
        id = data.getInt("Id");
        pid = data.optInt("PId");
        childSome = data.optString("");
    }

    public String getName()
    {
        return name;
    }

    public int getId()
    {
        return id;
    }

    public int getPid()
    {
        return pid;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setPid(int pid)
    {
        this.pid = pid;
    }

}
