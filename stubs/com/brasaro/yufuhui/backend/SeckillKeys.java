/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the flash-sale servicekeys: the
 * sessions, signing up for one before it starts, its sign-up count and its goods, which unlock
 * once enough people have signed up, and the latest flash-sale orders. Read from and kept in the
 * "seckills", "seckill_goods", "signups", "orders" and "customers" records.
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class SeckillKeys {
    private static final String PROMOTION = "Art.Service.Promotion.Dto.";

    private SeckillKeys() {
    }

    static void register(BackendServer server) {
        server.on(PROMOTION + "SeckillSpecialRequest", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject special : call.store.table("seckills")) {
                JsonObject row = special.deepCopy();
                String id = Store.text(special.get("SpecialID"));
                row.addProperty("SingUp", signUps(call, id));
                row.addProperty("IsSingUp", call.str("CustomerId") != null
                        && call.store.find("signups", "SpecialId", id, "CustomerId", call.str("CustomerId")) != null);
                rows.add(row);
            }
            return Tables.page(call, rows);
        });
        server.on(PROMOTION + "SeckillSpecialSingUpRequest", call -> {
            String id = call.str("SpecialId");
            String customer = call.str("CustomerId");
            JsonObject special = call.store.find("seckills", "SpecialID", id);
            if (special == null || customer == null || call.store.find("customers", "CustomerId", customer) == null) {
                throw new BackendServer.Refusal(400, "报名失败");
            }
            JsonObject data = new JsonObject();
            if (call.store.find("signups", "SpecialId", id, "CustomerId", customer) != null) {
                data.addProperty("Result", false);
                data.addProperty("Msg", "您已经报名");
            } else if (System.currentTimeMillis() / 1000 >= special.get("UnixStartTime").getAsLong()) {
                data.addProperty("Result", false);
                data.addProperty("Msg", "报名已截止");
            } else {
                JsonObject row = new JsonObject();
                row.addProperty("SpecialId", id);
                row.addProperty("CustomerId", customer);
                call.store.table("signups").add(row);
                data.addProperty("Result", true);
            }
            data.addProperty("Count", signUps(call, id));
            return data;
        });
        server.on(PROMOTION + "SeckillSpecialSingInfoRequest", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("SingUpQty", signUps(call, call.str("SpecialId")));
            return data;
        });
        server.on(PROMOTION + "SeckillSpecialProductRequest", SeckillKeys::goods);
        server.on("Art.Service.Order.Dto.Request.api.SkillOrderListRequest", call -> {
            List<JsonObject> rows = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            for (JsonObject order : call.store.table("orders")) {
                if (!Store.same(order.get("ChannelId"), "23")) {
                    continue;
                }
                JsonObject buyer = call.store.find("customers", "CustomerId", Store.text(order.get("CustomerId")));
                String phone = buyer == null ? "" : Store.text(buyer.get("Phone"));
                JsonObject row = new JsonObject();
                row.add("LoginName", buyer == null ? null : buyer.get("UserName"));
                row.addProperty("CustomerPhone", phone.length() == 11
                        ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
                row.add("ProductName", order.get("ProductName"));
                row.add("ImageName", order.get("ImageName"));
                row.add("MarketPrice", order.get("MarketPrice"));
                row.addProperty("SODate", format.format(new Date(order.get("UnixSODate").getAsLong() * 1000)));
                rows.add(0, row);
            }
            JsonObject page = Tables.page(call, rows);
            JsonObject data = new JsonObject();
            data.addProperty("Status", 200);
            data.add("OrderCollection", page.get("DataList"));
            return data;
        });
    }

    private static int signUps(BackendServer.Call call, String specialId) {
        int n = 0;
        for (JsonObject row : call.store.table("signups")) {
            if (Store.same(row.get("SpecialId"), specialId)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The goods of a session (and only ProdId when it is given), each with the session's sign-up
     * count, reached (IsLock 1, unlocked) once its LockCount have signed up, and the server's
     * time (Unix seconds) that the screens count down from.
     */
    private static JsonElement goods(BackendServer.Call call) {
        String id = call.str("SpecialId");
        String prodId = call.str("ProdId");
        int count = signUps(call, id);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject goods : call.store.table("seckill_goods")) {
            if (!Store.same(goods.get("SpecialId"), id)
                    || (prodId != null && !prodId.isEmpty() && !Store.same(goods.get("ProdId"), prodId))) {
                continue;
            }
            JsonObject row = goods.deepCopy();
            row.addProperty("SingUp", count);
            row.addProperty("IsLock", count >= goods.get("LockCount").getAsInt() ? 1 : 0);
            row.addProperty("time", System.currentTimeMillis() / 1000);
            rows.add(row);
        }
        JsonObject data = Tables.page(call, rows);
        data.addProperty("Status", 200);
        return data;
    }
}
