package com.brasaro.yufuhui.entity;

/**
 * Gson bean of the answer listing my live sessions (LivePromotionListRequest); it has the fields
 * of a live-auction list answer.
 */
public class MineDirectLive extends AuctionListBean {
}
