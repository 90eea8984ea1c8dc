/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the servicekeys of the live rooms.
 * A live session is a row of "lives" (its anchor, chat group, play URL, replays and Unix start and
 * end); its lots are rows of "lots" whose SpecialID is the session's PromotionId. Bids made in a
 * room go to "liveBids", highest last; the deposit a lot asks for is the one the trade keys keep in
 * "deposits". The viewers of a chat group are counted in "liveGroups", a guest's temporary IM
 * identity is a row of "liveGuests", and a mute set by the anchor a row of "liveMutes".
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class LiveKeys {
    private static final String PROMOTION = "Art.Service.Promotion.Dto.";
    private static final String IM = "Art.Service.IM.Dto.Request.";

    private LiveKeys() {
    }

    static void register(final BackendServer server) {
        // The key is shared with the mall's special lists: a SpecialId that names no live session
        // goes on to the handler registered before this one.
        final BackendServer.Handler[] before = new BackendServer.Handler[1];
        before[0] = server.on(PROMOTION + "SpecialProductRequest", call -> {
            JsonObject live = call.store.find("lives", "PromotionId", call.str("SpecialId"));
            if (live == null) {
                if (before[0] == null) {
                    throw new BackendServer.Refusal(400, "专场不存在");
                }
                return before[0].handle(call);
            }
            return room(call, live);
        });
        // Without a Status (the auction tab's grid) the sessions of every state are listed.
        server.on(PROMOTION + "GetLiveAuctionListRequest", call -> {
            long now = now();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject live : call.store.table("lives")) {
                if (Store.same(live.get("PromotionType"), call.str("PromotionType"))
                        && (call.num("Status", 0) == 0 || status(live, now) == call.num("Status", 0))) {
                    rows.add(live);
                }
            }
            return Tables.page(call, rows);
        });
        server.on(PROMOTION + "LivePromotionListRequest", call -> {
            long now = now();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject live : call.store.table("lives")) {
                boolean ended = status(live, now) == 300;
                if (Store.same(live.get("CustomerId"), call.str("CustomerId")) && ended == (call.num("Type", 1) == 2)) {
                    rows.add(live);
                }
            }
            return Tables.page(call, rows);
        });
        server.on(PROMOTION + "LivePromotionDeleteRequest", call -> {
            JsonObject live = own(call);
            call.store.table("lives").remove(live);
            return new JsonPrimitive("删除成功");
        });
        server.on(PROMOTION + "LivePromotionCreateRequest", call -> {
            JsonObject customer = call.store.find("customers", "CustomerId", call.str("CustomerId"));
            if (customer == null) {
                throw new BackendServer.Refusal(401, "请先登录");
            }
            long id = Math.max(call.store.nextId("lives", "PromotionId"), 601);
            JsonObject live = new JsonObject();
            live.addProperty("PromotionId", id);
            live.addProperty("PromotionType", 25);
            live.add("CustomerId", customer.get("CustomerId"));
            live.add("AnchorName", customer.get("UserName"));
            live.addProperty("AnchorRoleName", "主播");
            live.add("AnchorImageName", customer.get("ImageUrl"));
            live.add("AnchorBaichuanUserId", customer.get("BaiChuanUserId"));
            live.addProperty("ChatGroupId", "live" + id);
            live.addProperty("PlayUrl", "");
            live.add("ReplayVideos", new JsonArray());
            describe(call, live);
            call.store.table("lives").add(live);
            return new JsonPrimitive("创建成功");
        });
        server.on(PROMOTION + "LivePromotionEditRequest", call -> {
            describe(call, own(call));
            return new JsonPrimitive("修改成功");
        });
        server.on("Art.Service.Product.Dto.Api.ProductInfoRequest", call -> {
            JsonObject data = new JsonObject();
            data.add("Entity", lot(call, call.str("ProdId")).deepCopy());
            data.addProperty("Status", 200);
            return data;
        });
        server.on("Art.Service.Order.Dto.Request.api.BidinfTopRequest", call -> {
            List<JsonObject> bids = bids(call, call.str("Prodid"));
            long top = call.num("TopNum", 0);
            JsonArray detail = new JsonArray();
            for (int i = bids.size() - 1; i >= 0 && (top < 1 || detail.size() < top); i--) {
                detail.add(bids.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.addProperty("Status", 200);
            data.add("BidDetail", detail);
            return data;
        });
        server.on("Art.Service.Order.Dto.Request.RobotBidRequest", LiveKeys::bid);
        // A viewer's bid comes under the key of the other auctions' bids: a Prodid that names no
        // lot of a live room goes on to the handler registered before this one.
        final BackendServer.Handler[] otherBids = new BackendServer.Handler[1];
        otherBids[0] = server.on("Art.Service.Order.Dto.Request.SetBidRequest", call -> {
            if (call.store.find("lots", "ProdId", call.str("Prodid")) == null && otherBids[0] != null) {
                return otherBids[0].handle(call);
            }
            return bid(call);
        });
        server.on("Art.Service.Product.Dto.Request.AuctionBidInfoRequest", call -> {
            JsonObject lot = lot(call, call.str("ProdId"));
            List<JsonObject> bids = bids(call, call.str("ProdId"));
            JsonObject data = new JsonObject();
            data.add("PromotionId", lot.get("SpecialID"));
            data.add("ProdId", lot.get("ProdId"));
            data.add("ProdName", lot.get("ProdName"));
            data.add("ProductImageName", lot.get("ProdImagUrl"));
            if (!bids.isEmpty()) {
                JsonObject winner = bids.get(bids.size() - 1);
                data.add("CustomerId", winner.get("CustomerId"));
                data.add("LoginName", winner.get("CustomerName"));
                data.add("ImageName", winner.get("HeadPortrait"));
            }
            return data;
        });
        server.on(IM + "TencentGroupOnlineNumRequest", call -> {
            JsonObject group = call.store.find("liveGroups", "GroupId", call.str("GroupId"));
            if (group == null) {
                group = new JsonObject();
                group.addProperty("GroupId", call.str("GroupId"));
                group.addProperty("OnlineMemberNum", 0);
                call.store.table("liveGroups").add(group);
            }
            long count = group.get("OnlineMemberNum").getAsLong();
            long type = call.num("Type", 0);
            group.addProperty("OnlineMemberNum", type == 1 ? count + 1 : type == 2 ? Math.max(0, count - 1) : count);
            JsonObject data = new JsonObject();
            data.add("OnlineMemberNum", group.get("OnlineMemberNum"));
            data.addProperty("Status", 200);
            return data;
        });
        server.on(IM + "TencentGetMemberRequest", call -> {
            long id = call.store.nextId("liveGuests", "Number");
            JsonObject guest = new JsonObject();
            guest.addProperty("Number", id);
            guest.addProperty("GroupId", call.str("GroupId"));
            guest.addProperty("MemberId", "guest" + id);
            guest.addProperty("NameCard", "游客" + id);
            guest.addProperty("IMUserSig", "sig-guest" + id);
            guest.addProperty("Status", 200);
            call.store.table("liveGuests").add(guest);
            return guest.deepCopy();
        });
        server.on(IM + "TencentUnlockMemberRequest", call -> {
            JsonObject guest = call.store.find("liveGuests", "GroupId", call.str("GroupId"), "MemberId", call.str("MemberId"));
            if (guest == null) {
                throw new BackendServer.Refusal(400, "成员不存在");
            }
            call.store.table("liveGuests").remove(guest);
            return new JsonPrimitive("已退出");
        });
        server.on("Art.Service.Customer.Dto.Request.ForbidSendRequest", call -> {
            String[] key = {"GroupId", call.str("GroupId"), "AccountId", call.str("AccountId")};
            JsonObject mute = call.store.find("liveMutes", key);
            boolean forbid = call.num("Type", 0) == 0;
            if (forbid && mute == null) {
                mute = new JsonObject();
                mute.addProperty("GroupId", key[1]);
                mute.addProperty("AccountId", key[3]);
                call.store.table("liveMutes").add(mute);
            } else if (!forbid && mute != null) {
                call.store.table("liveMutes").remove(mute);
            }
            JsonObject data = new JsonObject();
            data.addProperty("Status", 200);
            data.addProperty("ResponseMessage", forbid ? "禁言成功" : "解禁成功");
            return data;
        });
    }

    /** The room of a live session: its anchor, chat group, player and lots. */
    private static JsonObject room(BackendServer.Call call, JsonObject live) {
        List<JsonObject> lots = new ArrayList<>();
        for (JsonObject lot : call.store.table("lots")) {
            if (Store.same(lot.get("SpecialID"), Store.text(live.get("PromotionId")))) {
                JsonObject row = lot.deepCopy();
                List<JsonObject> bids = bids(call, Store.text(lot.get("ProdId")));
                row.addProperty("CurrentPrice", bids.isEmpty() ? lot.get("StartPrice").getAsLong()
                        : bids.get(bids.size() - 1).get("Bid").getAsLong());
                row.addProperty("BidCount", bids.size());
                lots.add(row);
            }
        }
        JsonObject data = Tables.page(call, lots);
        data.addProperty("Status", 200);
        data.add("SpecialIDSingle", live.get("PromotionId"));
        data.add("SpecialNameSingle", live.get("Name"));
        for (String field : new String[]{"AnchorName", "AnchorRoleName", "AnchorImageName", "AnchorBaichuanUserId",
                "ChatGroupId", "PlayUrl", "ReplayVideos"}) {
            data.add(field, live.get(field));
        }
        return data;
    }

    /**
     * A bid in a room (Bidtype 1 a viewer, under SetBidRequest; 3 the anchor, under RobotBidRequest): the lot must be on auction, the price at
     * least the start price or the top bid and one step, and a viewer must have paid the lot's
     * deposit. CheckStatus 60 tells that it is taken.
     */
    private static JsonObject bid(BackendServer.Call call) {
        JsonObject customer = call.customer();
        String customerId = Store.text(customer.get("CustomerId"));
        JsonObject lot = lot(call, call.str("Prodid"));
        List<JsonObject> bids = bids(call, call.str("Prodid"));
        long price = call.num("BidPrice", 0);
        long lowest = bids.isEmpty() ? lot.get("StartPrice").getAsLong()
                : bids.get(bids.size() - 1).get("Bid").getAsLong() + lot.get("IncreaseRange").getAsLong();
        long now = now();
        String refusal = null;
        if (now < lot.get("AuctionStartDate").getAsLong()) {
            refusal = "拍卖尚未开始";
        } else if (now >= lot.get("AuctionEndDate").getAsLong()) {
            refusal = "拍卖已结束";
        } else if (call.num("Bidtype", 1) != 3 && lot.get("Deposit").getAsDouble() > 0
                && call.store.find("deposits", "CustomerId", customerId, "ProdId", call.str("Prodid")) == null) {
            refusal = "请先缴纳保证金";
        } else if (price < lowest) {
            refusal = "出价不能低于" + lowest + "元";
        }
        if (refusal == null) {
            JsonObject bid = new JsonObject();
            bid.add("ProdId", lot.get("ProdId"));
            bid.add("PromotionId", lot.get("SpecialID"));
            bid.add("CustomerId", customer.get("CustomerId"));
            bid.add("CustomerName", customer.get("UserName"));
            bid.add("HeadPortrait", customer.get("ImageUrl"));
            bid.addProperty("Bid", price);
            bid.add("IncreaseRange", lot.get("IncreaseRange"));
            bid.addProperty("BidType", call.num("Bidtype", 1));
            bid.addProperty("Indate", now);
            call.store.table("liveBids").add(bid);
        }
        JsonObject result = new JsonObject();
        result.addProperty("CheckStatus", refusal == null ? 60 : 0);
        result.addProperty("CheckMessage", refusal == null ? "出价成功" : refusal);
        result.add("BidName", customer.get("UserName"));
        JsonObject data = new JsonObject();
        data.addProperty("Status", 200);
        data.add("SetBidMod", result);
        return data;
    }

    /** The lot's bids, lowest (earliest) first. */
    private static List<JsonObject> bids(BackendServer.Call call, String prodId) {
        List<JsonObject> bids = new ArrayList<>();
        for (JsonObject bid : call.store.table("liveBids")) {
            if (Store.same(bid.get("ProdId"), prodId)) {
                bids.add(bid);
            }
        }
        return bids;
    }

    private static JsonObject lot(BackendServer.Call call, String prodId) {
        JsonObject lot = call.store.find("lots", "ProdId", prodId);
        if (lot == null) {
            throw new BackendServer.Refusal(400, "拍品不存在");
        }
        return lot;
    }

    /** The caller's own live session named by PromotionId. */
    private static JsonObject own(BackendServer.Call call) {
        JsonObject live = call.store.find("lives", "PromotionId", call.str("PromotionId"));
        if (live == null || !Store.same(live.get("CustomerId"), call.str("CustomerId"))) {
            throw new BackendServer.Refusal(400, "直播不存在");
        }
        return live;
    }

    /** Sets a session's title, times and, when one is sent, its cover. */
    private static void describe(BackendServer.Call call, JsonObject live) {
        String name = call.str("LiveName");
        if (name == null || name.trim().isEmpty()) {
            throw new BackendServer.Refusal(400, "请设置直播标题");
        }
        long start = time(call.str("StartTime"));
        long end = time(call.str("PlanEndTime"));
        if (end <= start) {
            throw new BackendServer.Refusal(400, "结束时间不能小于开始时间！");
        }
        live.addProperty("Name", name);
        live.addProperty("UnixStartTime", start);
        live.addProperty("UnixEndTime", end);
        String image = call.str("ImageNameData");
        if (image != null && !image.isEmpty()) {
            live.addProperty("ImageUrl", "/upload/live/" + Store.text(live.get("PromotionId")) + "-" + image.length() + ".jpg");
        } else if (!live.has("ImageUrl")) {
            throw new BackendServer.Refusal(400, "请选择直播封面图");
        }
    }

    /** Unix seconds of "yyyy-MM-dd HH:mm[:ss]" in this machine's zone, as the app writes it. */
    private static long time(String text) {
        if (text != null) {
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
                try {
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime() / 1000;
                } catch (ParseException e) {
                    // try the next pattern
                }
            }
        }
        throw new BackendServer.Refusal(400, "时间格式错误");
    }

    /** 100 before the start, 200 between start and end, 300 after the end. */
    private static long status(JsonObject live, long now) {
        return now < live.get("UnixStartTime").getAsLong() ? 100 : now < live.get("UnixEndTime").getAsLong() ? 200 : 300;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
