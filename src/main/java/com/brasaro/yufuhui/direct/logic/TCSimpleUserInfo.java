/*
 * Plain holder for a user's ID, nickname and avatar, filled in that order by the constructor; its
 * fields are public and mutable.
 */
package com.brasaro.yufuhui.direct.logic;

public class TCSimpleUserInfo {

    public String  userId;        //用户ID
    public String  userName;      //用户昵称
    public String  headPic;       //用户头像

    public TCSimpleUserInfo(String userid, String nickname, String headpic) {
        userId = userid;
        userName = nickname;
        headPic = headpic;
    }
}
