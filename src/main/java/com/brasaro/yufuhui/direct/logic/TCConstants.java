/*
 * Shared constants for the chat and live screens: the user identity, a default avatar and group
 * ID, SDK settings, error and tip texts, and the type codes for live messages. USER_ID, USER_NAME,
 * USER_HEADPIC and GROUP_ID are static but not final, so any code can reassign them at runtime.
 */
package com.brasaro.yufuhui.direct.logic;

import com.brasaro.yufuhui.util.Constants;

public class TCConstants {

    public static final String ACTIVITY_RESULT = "activity_result";
    // 用户ID
    public static String USER_ID = Constants.IM_UserId;

    /**
     * Copied from Constants.UserName in the same way, once at class initialization.
     */
    public static String USER_NAME = Constants.UserName;

    public static String USER_HEADPIC = "http://img2.imgtn.bdimg.com/it/u=1564076129,2977414301&fm=214&gp=0.jpg";

    public static String GROUP_ID = "yushibaoFirstChatRoom";

    // 请填充你的推流地址
    public static final String PUBLISH_URL = "填充你的推流地址";


    // 请填充你的播放地址
    public static final String PLAY_URL = "填充你的播放地址";

    /*IMSDK*/
    public static final int IMSDK_ACCOUNT = 0;

    public static final int IMSDK_APPID = 0;

    //错误信息
    public static final String ERROR_RTMP_PLAY_FAILED           = "视频流播放失败，Error:";
    public static final String ERROR_MSG_JOIN_GROUP_FAILED      = "加入房间失败，Error:";
    public static final String ERROR_MSG_GROUP_NOT_EXIT         = "直播已结束，加入失败";
    public static final String ERROR_MSG_OPEN_FLASH_FAIL        = "打开闪光灯失败,当前可能为前置摄像头";
    public static final String ERROR_MSG_LIVE_STOPPED           = "直播已结束";
    public static final String ERROR_MSG_NOT_QCLOUD_LINK        = "非腾讯云链接，若要放开限制请联系腾讯云商务团队";
    public static final String ERROR_MSG_NET_BROKEN             = "网络断连, 已启动自动重连 ";
    public static final String ERROR_MSG_PERMISSION_FORBID      = "您已禁止该权限，需要重新开启。";
    public static final String ERROR_MSG_NET_DISCONNECTED       = "网络异常，请检查网络";
    public static final String ERROR_MSG_NET_BAD                = "网络状况不佳，上传受阻";
    public static final String TIPS_MSG_STOP_PUSH               = "当前正在直播，是否退出直播？";

    //直播消息类型
    public static final int TEXT_TYPE = 0;                      // 文本消息 ( 弹幕消息 )
    public static final int MEMBER_ENTER = 1;                   // 用户加入直播 ( 成员列表加人 )
    public static final int MEMBER_EXIT = 2;                    // 用户退出直播 ( 成员列表减人 )
    public static final int PRAISE = 3;                         // 点赞消息 ( 爱心 )
}
