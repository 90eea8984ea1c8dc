/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the visit records of the account
 * area. A logged-in customer's product detail request (WorthGoodsDetailRequest, answered by
 * HomeMallKeys) is kept as a visit in the "visits" records (CustomerId, DataId, BrowseType 0,
 * VisitTime), and the detail then carries the product's viewers (BrowseNum, BrowseImages). The
 * customer's recently viewed products, grouped by day, and an item's viewers are listed from them.
 * Register after HomeMallKeys.
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountKeys {
    private static final String DETAIL = "Art.Service.Product.Dto.Request.WorthGoodsDetailRequest";
    private static final String CIRCLE = "Art.Service.Customer.Dto.Request.Api.";
    private static final String GOODS = "0";

    private AccountKeys() {
    }

    static void register(BackendServer server) {
        final BackendServer.Handler[] detail = new BackendServer.Handler[1];
        detail[0] = server.on(DETAIL, call -> {
            JsonObject data = detail[0].handle(call).getAsJsonObject();
            JsonObject viewer = call.store.find("customers", "CustomerId", call.str("CustomerId"));
            if (viewer != null) {
                visit(call.store, call.str("CustomerId"), call.str("ProdId"), GOODS);
            }
            JsonArray images = new JsonArray();
            List<JsonObject> visits = visits(call.store, "DataId", call.str("ProdId"), "BrowseType", GOODS);
            for (JsonObject visit : visits) {
                JsonObject customer = call.store.find("customers", "CustomerId", Store.text(visit.get("CustomerId")));
                images.add(customer == null ? null : customer.get("ImageThumb"));
            }
            data.getAsJsonObject("Entity").addProperty("BrowseNum", visits.size());
            data.getAsJsonObject("Entity").add("BrowseImages", images);
            return data;
        });
        server.on(CIRCLE + "QueryCustomerBrowseListRequest", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject visit : visits(call.store, "DataId", call.str("DataId"), "BrowseType", call.str("BrowseType"))) {
                JsonObject customer = call.store.find("customers", "CustomerId", Store.text(visit.get("CustomerId")));
                if (customer != null) {
                    JsonObject row = new JsonObject();
                    row.add("CustomerId", customer.get("CustomerId"));
                    row.add("LoginName", customer.get("UserName"));
                    row.add("ImageName", customer.get("ImageThumb"));
                    row.add("VisitTime", visit.get("VisitTime"));
                    rows.add(row);
                }
            }
            return Tables.page(call, rows);
        });
        server.on(CIRCLE + "QueryCustomerVisitProductsRequest", call -> {
            Map<Long, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject visit : visits(call.store, "CustomerId", call.str("CustomerId"), "BrowseType", GOODS)) {
                JsonObject product = call.store.find("products", "ProdId", Store.text(visit.get("DataId")));
                if (product == null) {
                    continue;
                }
                long day = Instant.ofEpochSecond(visit.get("VisitTime").getAsLong())
                        .atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
                days.computeIfAbsent(day, d -> new JsonArray()).add(visitedProduct(product));
            }
            List<JsonObject> groups = new ArrayList<>();
            for (Map.Entry<Long, JsonArray> day : days.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("DateValue", day.getKey());
                group.add("Visits", day.getValue());
                groups.add(group);
            }
            return Tables.page(call, groups);
        });
    }

    /** Keeps one visit a customer and item, at the latest time. */
    private static synchronized void visit(Store store, String customerId, String dataId, String type) {
        JsonObject visit = store.find("visits", "CustomerId", customerId, "DataId", dataId, "BrowseType", type);
        if (visit == null) {
            visit = new JsonObject();
            visit.addProperty("CustomerId", Long.parseLong(customerId));
            visit.addProperty("DataId", Long.parseLong(dataId));
            visit.addProperty("BrowseType", Long.parseLong(type));
            store.table("visits").add(visit);
        }
        visit.addProperty("VisitTime", System.currentTimeMillis() / 1000);
    }

    /** The visits with the two field values, newest first. */
    private static List<JsonObject> visits(Store store, String field, String value, String field2, String value2) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject visit : store.table("visits")) {
                if (Store.same(visit.get(field), value) && Store.same(visit.get(field2), value2)) {
                    rows.add(visit);
                }
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("VisitTime").getAsLong(), a.get("VisitTime").getAsLong()));
        return rows;
    }

    /** A product in the fields RecentlyViewedActivity reads (its id under "ProdcutId"). */
    private static JsonObject visitedProduct(JsonObject product) {
        JsonObject row = new JsonObject();
        row.add("ProdcutId", product.get("ProdId"));
        row.add("ProdName", product.has("Name") ? product.get("Name") : product.get("ProdName"));
        row.add("ImageName", product.get("ImageName"));
        row.addProperty("Price", Store.text(product.get("Price")));
        row.addProperty("IsEnquiry", "true".equals(Store.text(product.get("IsEnquiry"))) || "1".equals(Store.text(product.get("IsEnquiry"))));
        row.addProperty("IsHaveVideo", "true".equals(Store.text(product.get("IsHaveVideo"))) || "1".equals(Store.text(product.get("IsHaveVideo"))) ? 1 : 0);
        row.add("PromotionId", product.get("SpecialId"));
        row.add("VideoId", product.get("VideoId"));
        row.add("VodCoverImg", product.get("VodCoverImg"));
        row.addProperty("ProductType", 1);
        return row;
    }
}
