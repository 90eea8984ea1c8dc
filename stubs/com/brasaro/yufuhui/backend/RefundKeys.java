/*
 * STAND-IN (part of the backend stand-in, see BackendServer): after-sale refunds ("rmas"). A
 * received or shipped order of the caller may get one refund at a time; RmaStatus 0 waits for
 * review, 20 waits for the returned goods, -10 is cancelled.
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the refund handlers, each of which finds the caller's order or refund by SONumber or
 * RMANumber together with the caller's CustomerId. A refund counts as active until its RmaStatus
 * is -10, and a new one is refused while one is active. SaveRMAMasterApiRequest creates a refund
 * when SONumber is given. Otherwise it updates the caller's existing refund and sets status 20
 * when a waybill code comes. The refund's price is the order's LastPrice, or its UnitPrice when
 * LastPrice is absent.
 */
final class RefundKeys {
    private static final String RMA = "Art.Service.RMA.Dto.";

    private RefundKeys() {
    }

    static void register(BackendServer server) {
        server.on(RMA + "Request.Api.RMAOrderApiRequest", call -> {
            JsonObject order = order(call);
            JsonObject rma = active(call, Store.text(order.get("SONumber")));
            JsonObject data = new JsonObject();
            data.addProperty("RMAMaxQuantity", rma == null ? order.get("Quantity").getAsInt() : 0);
            data.addProperty("RMANumber", rma == null ? "0" : Store.text(rma.get("RMANumber")));
            data.addProperty("LastPrice", price(order));
            return data;
        });
        server.on(RMA + "Request.Api.SaveRMAMasterApiRequest", call -> {
            if (call.str("SONumber") != null) {
                JsonObject order = order(call);
                if (active(call, call.str("SONumber")) != null) {
                    throw new BackendServer.Refusal(400, "该订单已在退款中");
                }
                String reason = call.str("RmaReason");
                if (reason == null || reason.trim().isEmpty()) {
                    throw new BackendServer.Refusal(400, "请填写退款原因");
                }
                JsonObject rma = new JsonObject();
                rma.addProperty("RMANumber", "RMA" + call.store.nextId("rmas", "Id"));
                rma.addProperty("Id", call.store.nextId("rmas", "Id"));
                for (String field : new String[]{"SONumber", "ProdId", "RMAType", "RmaReason", "SOMemo"}) {
                    rma.add(field, call.param.get(field));
                }
                for (String field : new String[]{"ImageName", "ProductName", "Quantity", "CustomerId"}) {
                    rma.add(field, order.get(field));
                }
                rma.add("CustomerID", order.get("CustomerId"));
                rma.addProperty("LastPrice", price(order));
                rma.addProperty("SODate", System.currentTimeMillis() / 1000);
                status(rma, 0);
                call.store.table("rmas").add(rma);
                return new JsonPrimitive("申请已提交");
            }
            JsonObject rma = mine(call);
            if (call.str("WayBillCode") != null) {
                rma.add("ShipViaId", call.param.get("ShipViaId"));
                rma.add("WayBillCode", call.param.get("WayBillCode"));
                status(rma, 20);
            } else {
                rma.add("RmaReason", call.param.get("RmaReason"));
            }
            rma.add("SOMemo", call.param.get("SOMemo"));
            return new JsonPrimitive("提交成功");
        });
        server.on(RMA + "RMASearchRequest", call -> {
            String customerId = Store.text(call.customer().get("CustomerId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rma : call.store.table("rmas")) {
                if (Store.same(rma.get("CustomerId"), customerId)) {
                    rows.add(0, rma);
                }
            }
            return Tables.page(call, rows);
        });
        server.on(RMA + "Request.Api.RMAInfoApiRequest", call -> mine(call).deepCopy());
        server.on(RMA + "Request.Api.RMAMasterApiRequest", call -> mine(call).deepCopy());
        server.on(RMA + "UpdateRMAMasterStatusRequest", call -> {
            JsonObject rma = mine(call);
            if (Store.same(rma.get("RmaStatus"), "-10")) {
                throw new BackendServer.Refusal(400, "退款已取消");
            }
            status(rma, (int) call.num("Status", -10));
            return new JsonPrimitive("已取消退款");
        });
    }

    /** Whether the order has a refund that is not cancelled (PDetaiAPIRequest's IsOnlyAllowRMA). */
    static JsonObject active(BackendServer.Call call, String soNumber) {
        for (JsonObject rma : call.store.table("rmas")) {
            if (Store.same(rma.get("SONumber"), soNumber) && !Store.same(rma.get("RmaStatus"), "-10")) {
                return rma;
            }
        }
        return null;
    }

    private static void status(JsonObject rma, int status) {
        rma.addProperty("RmaStatus", status);
        rma.addProperty("StatusName", status == 0 ? "待审核" : status == 20 ? "待商家收货" : status == -10 ? "已取消" : "处理中");
    }

    private static double price(JsonObject order) {
        JsonElement last = order.get("LastPrice");
        return last != null ? last.getAsDouble() : order.get("UnitPrice").getAsDouble();
    }

    /** The caller's received or shipped order. */
    private static JsonObject order(BackendServer.Call call) {
        JsonObject order = call.store.find("orders", "SONumber", call.str("SONumber"),
                "CustomerId", Store.text(call.customer().get("CustomerId")));
        if (order == null || !(Store.same(order.get("StatusValue"), "100") || Store.same(order.get("StatusValue"), "200"))) {
            throw new BackendServer.Refusal(400, "该订单不能退款");
        }
        return order;
    }

    private static JsonObject mine(BackendServer.Call call) {
        JsonObject rma = call.store.find("rmas", "RMANumber", call.str("RMANumber"),
                "CustomerId", Store.text(call.customer().get("CustomerId")));
        if (rma == null) {
            throw new BackendServer.Refusal(400, "退款记录不存在");
        }
        return rma;
    }
}
