/*
 * Detail record for one auction item. It adds prices, times, an auction state, bid and viewer
 * counts, provider profile data and video data to the fields it inherits. parseJSON is the bulk
 * filler: it reads a server JSONObject through JSONUtil, writes both its own fields and inherited
 * ones, and turns the numeric AuctionStatus into the local aucState code. Fields parseJSON does
 * not touch are set only through setters or by direct assignment. These are fuduPrice, startPrice,
 * showTime, barcode, ensureMoney, videoPath, during, isVideoExistLocal, isRemind and the two time
 * strings.
 */
package com.brasaro.yufuhui.entity;

import com.brasaro.yufuhui.util.JSONUtil;

import org.json.JSONObject;

public class MicroAuctionDetailEntity extends MallDetailEntity {

    // current price for the item
    private String curPrice = "0";
    /**
     * Starts as the string "0" and is never written by parseJSON, so it stays "0" until
     * setFuduPrice is called.
     */
    private String fuduPrice = "0";
    /**
     * No initial value, so it is null until setStartPrice is called.
     */
    private String startPrice;

    /**
     * Public and not filled by parseJSON.
     */
    public String startTimeStr;
    public String endTimeStr;

    /**
     * Starts at 1 before parsing; after parseJSON it is always 1, 2 or 3, because the mapping
     * below covers every input.
     */
    public int aucState = 1;		// auction state

    // bid time
    private int bidTimes;

    // outlook viewer
    private int outlookNum;

    // if user have remind me
    private boolean isRemind;

    private String showTime;

    private String userId;             // provider user id
    private String userName;     // provider user name
    private String userIcon;     // provider user icon url

    private String videoId;			// video id
    /**
     * Never set by parseJSON; it changes only through setVideoExistLocal.
     */
    private boolean isVideoExistLocal;
    private String videoPath;		// local video path
    private String during;			// video during
    private boolean isHaveVideo;// true: have video  false: no video

    private String barcode;

    /**
     * Overrides the parent accessor to return this class's own ensureMoney field, which is
     * declared below these methods.
     */
    @Override
    public String getEnsureMoney() {
        return ensureMoney;
    }

    @Override
    public void setEnsureMoney(String ensureMoney) {
        this.ensureMoney = ensureMoney;
    }

    private String ensureMoney;        //保证金额

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /**
     * Raw values from UnixStartTime and UnixEndTime; 0L is the fallback passed when parsing.
     */
    private long startTime;
    private long endTime;

    public String getVideoId() {
        return videoId;
    }
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isVideoExistLocal() {
        return isVideoExistLocal;
    }
    public void setVideoExistLocal(boolean isVideoExistLocal) {
        this.isVideoExistLocal = isVideoExistLocal;
    }
    public String getVideoPath() {
        return videoPath;
    }

    public String getDuring() {
        return during;
    }

    public void setDuring(String during) {
        this.during = during;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
    public boolean isHaveVideo() {
        return isHaveVideo;
    }
    public void setHaveVideo(boolean b) {
        this.isHaveVideo = b;
    }

    public int getBidTimes() {
        return bidTimes;
    }

    public void setBidTimes(int bidTimes) {
        this.bidTimes = bidTimes;
    }

    public int getOutlookNum() {
        return outlookNum;
    }

    public void setOutlookNum(int outlookNum) {
        this.outlookNum = outlookNum;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public long getEndTime() {
        return endTime;
    }
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    public long getStartTime() {
        return startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getFuduPrice() {
        return fuduPrice;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    /**
     * Each read passes a fallback, null for strings and 0 or false otherwise. curPrice can
     * therefore become null here, replacing its "0" starting value.
     */
    public void parseJSON(JSONObject jsonObject) {
        curPrice = JSONUtil.getString(jsonObject, "CurrentPrice", null);
        prodId = JSONUtil.getString(jsonObject, "ProdId", null);
        prodName = JSONUtil.getString(jsonObject, "Name", null);
        imgUrl = JSONUtil.getString(jsonObject, "ProductImage", null);
        providerId = JSONUtil.getString(jsonObject, "ProviderId", null);
        providerUserId = JSONUtil.getString(jsonObject, "ProviderUserId", null);

        userName = JSONUtil.getString(jsonObject, "ProviderName", null);
        userIcon = JSONUtil.getString(jsonObject, "ProviderLogo", null);
        // userId and the inherited providerUserId are both read from the same ProviderUserId key.
        userId = JSONUtil.getString(jsonObject, "ProviderUserId", null);
        // A missing key yields the fallback 0, which takes the else branch below and becomes 3.
        aucState = JSONUtil.getInt(jsonObject, "AuctionStatus", 0);
        // map server status: 100 -> 2, 200 -> 1, anything else -> 3
        if (aucState == 100) {
            aucState = 2;
        } else if (aucState == 200) {
            aucState = 1;
        } else {
            aucState = 3;
        }

        startTime = JSONUtil.getLong(jsonObject, "UnixStartTime", 0L);
        endTime = JSONUtil.getLong(jsonObject, "UnixEndTime", 0L);
        isFollowed = JSONUtil.getBoolean(jsonObject, "IsCollected", false);
        bidTimes = JSONUtil.getInt(jsonObject, "BidCount", 0);
        likeCount = JSONUtil.getInt(jsonObject, "PraiseCount", 0);
        outlookNum = JSONUtil.getInt(jsonObject, "OnlookCount", 0);
        shareCount = JSONUtil.getInt(jsonObject, "ShareCount", 0);

        // Only the int value 1 means a video is present, so 0, 2 or a missing key all give false.
        isHaveVideo = JSONUtil.getInt(jsonObject, "IsHaveVideo", 0) == 1;
        videoId = JSONUtil.getString(jsonObject, "VideoId", null);
        // The cover URL is stored through the inherited setter, not through a field of this class.
        setCoverUrl(JSONUtil.getString(jsonObject, "VodCoverImg", null));
        // Liked only when ActionType equals 1; any other value, including a missing key, means not
        // liked.
        isLiked = (JSONUtil.getInt(jsonObject, "ActionType", 0) == 1);
    }

    /**
     * This setter is the only way to change fuduPrice from its "0" default.
     */
    public void setFuduPrice(String fuduPrice) {
        this.fuduPrice = fuduPrice;
    }
}
