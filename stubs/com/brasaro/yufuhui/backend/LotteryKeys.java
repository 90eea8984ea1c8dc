/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the slot-machine lottery. Each
 * customer has 4 free draws a day; after them a draw costs 10 coins ("accounts" Coin). A draw wins
 * one of the "gifts" that still has stock, each with its Chance in percent, drawn at random; a win
 * is kept in "draws" (Status 1 to share, 2 shared and to claim, 3 claimed, 4 expired after 7 days;
 * CreateTime and GiftEndTime in Unix seconds, -1 for no end; only GiftType 0, real goods, needs claiming, after
 * its winner has shared it; a coupon prize goes to "coupons" and a coin prize to the customer's
 * coins at once).
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers the lottery's request handlers, which read and change the shared store's "gifts",
 * "draws", "tries", "customers", "accounts" and "coupons" tables through each call. Every draw,
 * won or not, appends a "tries" row stamped with the local date, and the count of the day's draws
 * is the number of those rows, so the fifth draw of a day is the first one that costs coins. A
 * draw takes one roll from 0 to 99 and walks the gifts in table order, subtracting each gift's
 * Chance from the roll. A gift that is out of stock still uses up its share of the roll. The
 * winners' list and a customer's own wins both put the newest draw first.
 */
final class LotteryKeys {
    private static final String PROMOTION = "Art.Service.Promotion.Dto.";
    private static final int FREE_DRAWS = 4;
    private static final int DRAW_COINS = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    private LotteryKeys() {
    }

    static void register(BackendServer server) {
        server.on(PROMOTION + "TigerGiftsRequest", Tables.list("gifts"));
        server.on(PROMOTION + "TigerGiftDetailRequest", call -> {
            JsonObject gift = call.store.find("gifts", "GiftId", call.str("GiftId"));
            if (gift == null) {
                throw new BackendServer.Refusal(400, "奖品不存在");
            }
            JsonObject data = new JsonObject();
            data.add("Entity", gift.deepCopy());
            return data;
        });
        server.on(PROMOTION + "TigerWinGiftRequest", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject draw : call.store.table("draws")) {
                JsonObject customer = call.store.find("customers", "CustomerId", Store.text(draw.get("CustomerId")));
                JsonObject row = draw.deepCopy();
                row.add("NickName", customer.get("UserName"));
                row.addProperty("Phone", masked(Store.text(customer.get("Phone"))));
                row.add("MarketPrice", draw.get("MartketPrice"));
                rows.add(0, row);
            }
            return Tables.page(call, rows);
        });
        server.on(PROMOTION + "TigerWinGiftInfoRequest", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject draw : call.store.table("draws")) {
                if (Store.same(draw.get("CustomerId"), call.str("CustomerId"))) {
                    JsonObject row = draw.deepCopy();
                    row.addProperty("Status", status(draw));
                    rows.add(0, row);
                }
            }
            return Tables.page(call, rows);
        });
        server.on(PROMOTION + "TigerCustomerGiftRequest", call -> {
            String customerId = call.str("CustomerId");
            JsonObject entity = new JsonObject();
            entity.addProperty("Coin", (long) TradeKeys.money(TradeKeys.account(call, customerId), "Coin"));
            entity.addProperty("Times", drawsToday(call, customerId));
            entity.addProperty("FreeTimes", Math.max(0, FREE_DRAWS - drawsToday(call, customerId)));
            List<JsonObject> draws = call.store.table("draws");
            if (!draws.isEmpty()) {
                JsonObject last = draws.get(draws.size() - 1);
                JsonObject customer = call.store.find("customers", "CustomerId", Store.text(last.get("CustomerId")));
                JsonObject winner = new JsonObject();
                winner.add("ImageName", customer.get("ImageUrl"));
                winner.addProperty("Phone", masked(Store.text(customer.get("Phone"))));
                winner.add("GiftName", last.get("GiftName"));
                winner.add("NickName", customer.get("UserName"));
                entity.add("WinOne", winner);
            }
            JsonObject data = new JsonObject();
            data.add("Entity", entity);
            return data;
        });
        server.on(PROMOTION + "TigerDrawRequest", LotteryKeys::draw);
        server.on(PROMOTION + "TigerCustomerShareRequest", call -> {
            JsonObject draw = call.store.find("draws", "DrawId", call.str("DrawId"), "CustomerId", call.str("CustomerId"));
            if (draw == null) {
                throw new BackendServer.Refusal(400, "奖品不存在");
            }
            if (status(draw) == 1) {
                draw.addProperty("Status", 2);
            }
            return new JsonPrimitive("分享成功");
        });
    }

    private static JsonObject draw(BackendServer.Call call) {
        String customerId = call.str("CustomerId");
        if (call.store.find("customers", "CustomerId", customerId) == null) {
            throw new BackendServer.Refusal(401, "请先登录");
        }
        JsonObject account = TradeKeys.account(call, customerId);
        if (drawsToday(call, customerId) >= FREE_DRAWS) {
            if (TradeKeys.money(account, "Coin") < DRAW_COINS) {
                throw new BackendServer.Refusal(400, "金币不足");
            }
            account.addProperty("Coin", TradeKeys.money(account, "Coin") - DRAW_COINS);
        }
        JsonObject tries = new JsonObject();
        tries.addProperty("CustomerId", Long.parseLong(customerId));
        tries.addProperty("Day", today());
        call.store.table("tries").add(tries);

        JsonObject won = null;
        int roll = RANDOM.nextInt(100);
        for (JsonObject gift : call.store.table("gifts")) {
            int chance = gift.get("Chance").getAsInt();
            if (gift.get("Stock").getAsInt() > 0 && roll < chance) {
                won = gift;
                break;
            }
            roll -= chance;
        }
        JsonObject data = new JsonObject();
        data.addProperty("IsWin", won != null);
        if (won != null) {
            won.addProperty("Stock", won.get("Stock").getAsInt() - 1);
            JsonObject draw = new JsonObject();
            draw.addProperty("DrawId", call.store.nextId("draws", "DrawId"));
            draw.addProperty("CustomerId", Long.parseLong(customerId));
            for (String field : new String[]{"GiftId", "GiftName", "ImageUrl", "GiftType"}) {
                draw.add(field, won.get(field));
            }
            draw.add("MartketPrice", won.get("MarketPrice"));
            draw.addProperty("Status", 1);
            long now = System.currentTimeMillis();
            draw.addProperty("CreateTime", now / 1000);
            draw.addProperty("UnixEndTime", now / 1000 + 7 * 86400);
            draw.addProperty("GiftEndTime", won.get("GiftType").getAsInt() == 0 ? now / 1000 + 7 * 86400 : -1);
            call.store.table("draws").add(draw);
            if (won.has("Coins")) {
                account.addProperty("Coin", TradeKeys.money(account, "Coin") + won.get("Coins").getAsInt());
            }
            if (won.has("CouponMoney")) {
                JsonObject coupon = new JsonObject();
                coupon.addProperty("CouponId", call.store.nextId("coupons", "CouponId"));
                coupon.addProperty("CouponCode", "TIGER" + draw.get("DrawId"));
                coupon.add("CouponName", won.get("GiftName"));
                coupon.add("CouponMoney", won.get("CouponMoney"));
                coupon.add("BaseMoney", won.get("BaseMoney"));
                coupon.addProperty("Status", 1);
                coupon.addProperty("UnixStartTime", now / 1000);
                coupon.addProperty("UnixEndTime", now / 1000 + 30 * 86400);
                coupon.addProperty("CustomerId", Long.parseLong(customerId));
                call.store.table("coupons").add(coupon);
            }
            data.add("DrawId", draw.get("DrawId"));
            data.add("GiftId", won.get("GiftId"));
            data.add("MarketPrice", won.get("MarketPrice"));
            data.add("GiftName", won.get("GiftName"));
            data.add("ImageName", won.get("ImageUrl"));
            data.add("GiftType", won.get("GiftType"));
        }
        return data;
    }

    /** A goods prize not claimed within 7 days expires (4); other kinds count as claimed (3). */
    private static int status(JsonObject draw) {
        int status = draw.get("Status").getAsInt();
        if (draw.get("GiftType").getAsInt() != 0) {
            return 3;
        }
        return status <= 2 && draw.get("UnixEndTime").getAsLong() < System.currentTimeMillis() / 1000 ? 4 : status;
    }

    private static int drawsToday(BackendServer.Call call, String customerId) {
        int count = 0;
        for (JsonObject row : call.store.table("tries")) {
            if (Store.same(row.get("CustomerId"), customerId) && Store.same(row.get("Day"), today())) {
                count++;
            }
        }
        return count;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String masked(String phone) {
        return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
