package com.brasaro.yufuhui.entity;

/**
 * Plain holder with public fields; nothing here fills or checks them.
 */
public class MessageEntity {

    public int messageType;//消息类型

    public String imageUrl;//图片

    public String title;//标题

    public long time;//时间

    public String message;//内容

    public boolean isNeedLogin;// 点击是否需要登录

    public int jumpType;//跳转页面类型

    public int relateType;// 关联类型

    public String skipPath;//跳转的页面路径
}
