/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the home, search and mall
 * servicekeys: hot search words, the goods search, the certificate lookup, the brand category
 * tree, the mall goods lists (brand, new, special, "guess you like"), a product's detail,
 * collecting it and the list of collected goods (mall goods with IsMalls, else micro-auctions),
 * following a user and the fans and follows lists, and ordering a mall or flash-sale item, read
 * from and kept in the "hotwords", "products", "microauctions", "brands", "collects", "follows",
 * "customers", "seckills", "seckill_goods", "signups" and "orders" records.
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeMallKeys {

    private HomeMallKeys() {
    }

    static void register(BackendServer server) {
        server.on("Art.Service.Customer.Dto.Request.Api.HotKeyWordsRequest", Tables.list("hotwords", "Status"));
        server.on("Art.Service.Product.Dto.Request.BrandCategoryListRequest", Tables.list("brands"));
        server.on("Art.Service.Product.Dto.Request.CertificateSearchRequest", call -> {
            String code = call.str("CertificateCode");
            JsonObject product = code == null || code.isEmpty() ? null
                    : call.store.find("products", "CertificateCode", code);
            JsonObject data = new JsonObject();
            data.addProperty("ProdId", product == null ? 0 : product.get("ProdId").getAsInt());
            if (product != null) {
                data.add("ImageName", product.get("ImageName"));
                data.add("BarCode", product.get("BarCode"));
                data.add("Name", product.get("Name"));
            }
            return data;
        });
        server.on("Art.Search.Dto.ProductSearchRequest", HomeMallKeys::search);
        server.on("Art.Service.Product.Dto.Request.WorthGoodsDetailRequest", call -> {
            JsonObject product = Tables.row(call, "products", "ProdId");
            JsonObject entity = product.deepCopy();
            entity.addProperty("KillPrice", Store.text(product.get("Price")));
            if (!product.has("PropertiesInfo")) {
                // a published piece keeps its Properties (PropertyName, PropertyValueName)
                JsonArray shown = new JsonArray();
                JsonArray kept = product.has("Properties") ? product.getAsJsonArray("Properties") : new JsonArray();
                for (JsonElement property : kept) {
                    JsonObject row = new JsonObject();
                    row.add("PropertiesName", property.getAsJsonObject().get("PropertyName"));
                    row.add("PropertyValue", property.getAsJsonObject().get("PropertyValueName"));
                    shown.add(row);
                }
                entity.add("PropertiesInfo", shown);
            }
            JsonObject me = call.store.find("customers", "CustomerId", call.str("CustomerId"));
            entity.addProperty("IsCollect", me != null && call.store.find("collects",
                    "CustomerId", Store.text(me.get("CustomerId")), "CollectType", "1",
                    "ObjId", Store.text(product.get("ProdId"))) != null);
            JsonObject data = new JsonObject();
            data.add("Entity", entity);
            return data;
        });
        server.on("Art.Service.Order.Dto.Request.api.CreateOrderRequest", HomeMallKeys::createOrder);
        server.on("Art.Service.Product.Dto.Api.DealersAllProductRequest", HomeMallKeys::mallList);
        server.on("Art.Service.Product.Dto.Api.ChooseAllProductsRequest", HomeMallKeys::mallList);
        server.on("Art.Service.Product.Dto.Api.GuessUserLikeProductsRequest", HomeMallKeys::mallList);
        server.on("Art.Service.Product.Dto.Request.GetCommonHomeByRequest", HomeMallKeys::mallList);
        server.on("Art.Service.Promotion.Dto.SpecialProductRequest", MallKeys::specialGoods);
        server.on("Art.Service.Customer.Dto.Api.CollectListRequest", call -> {
            JsonObject me = call.customer();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject collect : Tables.select(call, "collects", "CustomerId", "CollectType")) {
                if (!Store.same(collect.get("CustomerId"), Store.text(me.get("CustomerId")))) {
                    continue;
                }
                if (!"true".equals(call.str("IsMalls"))) {
                    JsonObject auction = call.store.find("microauctions", "ProdId", Store.text(collect.get("ObjId")));
                    if (auction != null) {
                        rows.add(collectedAuction(call, auction));
                    }
                    continue;
                }
                JsonObject p = call.store.find("products", "ProdId", Store.text(collect.get("ObjId")));
                if (p != null) {
                    JsonObject row = new JsonObject();
                    row.add("ProdId", p.get("ProdId"));
                    row.add("Thump", p.get("ImageName"));
                    row.add("ProdName", p.get("Name"));
                    row.add("MarketPrice", p.get("MarketPrice"));
                    row.addProperty("LimitPrice", Store.text(p.get("Price")));
                    row.add("Status", p.get("ProductStatus"));
                    row.addProperty("ProductType", 1);
                    row.addProperty("IsHaveVideo", (int) num(p, "IsHaveVideo"));
                    rows.add(row);
                }
            }
            return Tables.page(call, rows);
        });
        server.on("Art.Service.Customer.Dto.Api.CollectInRequest", call -> {
            String[] key = collectKey(call, call.customer());
            if (call.store.find(collectTable(call), key) == null) {
                JsonObject row = new JsonObject();
                for (int i = 0; i < key.length; i += 2) {
                    row.addProperty(key[i], key[i + 1]);
                }
                call.store.table(collectTable(call)).add(row);
            }
            return new JsonPrimitive("收藏成功");
        });
        server.on("Art.Service.Customer.Dto.Api.CollectCancelRequest", call -> {
            JsonObject row = call.store.find(collectTable(call), collectKey(call, call.customer()));
            if (row == null) {
                throw new BackendServer.Refusal(400, "尚未收藏");
            }
            call.store.table(collectTable(call)).remove(row);
            return new JsonPrimitive("取消成功");
        });
        server.on("Art.Service.Customer.Dto.Request.Api.CustomerFansCountRequest",
                call -> people(call, "TargetCustomerId", "CustomerId"));
        server.on("Art.Service.Customer.Dto.Request.Api.CustomerFollowCountRequest",
                call -> people(call, "CustomerId", "TargetCustomerId"));
    }

    /**
     * An unpaid order of the logged-in customer for the one item asked for, at the server's own
     * price. A flash-sale order (ChannelId 23) needs the session started, the customer signed up,
     * the item unlocked and in stock, else it is refused with that StatusCode (-300, -202, -302,
     * -10); a mall order needs the product on sale and in stock (else -10). The stock goes down by
     * the quantity.
     */
    private static JsonElement createOrder(BackendServer.Call call) {
        JsonObject me = call.customer();
        JsonObject item = call.param.getAsJsonArray("OrderItems").get(0).getAsJsonObject();
        String prodId = Store.text(item.get("ProdId"));
        String promotionId = Store.text(item.get("PromotionId"));
        int quantity = item.has("Quantity") ? item.get("Quantity").getAsInt() : 1;
        long now = System.currentTimeMillis() / 1000;
        boolean seckill = "23".equals(call.str("ChannelId"));
        JsonObject goods;
        String stockField;
        double price;
        JsonObject data = new JsonObject();
        if (seckill) {
            goods = call.store.find("seckill_goods", "ProdId", prodId, "SpecialId", promotionId);
            JsonObject special = call.store.find("seckills", "SpecialID", promotionId);
            if (goods == null || special == null) {
                throw new BackendServer.Refusal(400, "商品不存在");
            }
            int status = 0;
            int signUps = 0;
            for (JsonObject row : call.store.table("signups")) {
                signUps += Store.same(row.get("SpecialId"), promotionId) ? 1 : 0;
            }
            if (now < special.get("UnixStartTime").getAsLong()) {
                status = -300;
            } else if (call.store.find("signups", "SpecialId", promotionId,
                    "CustomerId", Store.text(me.get("CustomerId"))) == null) {
                status = -202;
            } else if (signUps < goods.get("LockCount").getAsInt()) {
                status = -302;
            } else if (goods.get("AvailableQuantity").getAsInt() < quantity) {
                status = -10;
            }
            if (status != 0) {
                throw refusal(status, "下单失败");
            }
            stockField = "AvailableQuantity";
            price = Double.parseDouble(Store.text(goods.get("SeckillPrice")));
        } else {
            goods = call.store.find("products", "ProdId", prodId);
            if (goods == null || num(goods, "ProductStatus") == 3 || num(goods, "InventoryCount") < quantity) {
                throw refusal(-10, "抢光啦");
            }
            stockField = "InventoryCount";
            price = num(goods, "Price");
        }
        goods.addProperty(stockField, (int) num(goods, stockField) - quantity);
        String number = "SO" + now + (call.store.table("orders").size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("SONumber", number);
        order.add("CustomerId", me.get("CustomerId"));
        order.add("BuyUsrId", me.get("CustomerId"));
        order.add("BuyUsrName", me.get("UserName"));
        order.add("ProviderId", goods.get("ProviderId"));
        order.addProperty("ProdId", prodId);
        order.add("ProductName", seckill ? goods.get("ProdName") : goods.get("Name"));
        order.add("ImageName", seckill ? goods.getAsJsonArray("ImagesUrl").get(0).getAsJsonObject().get("ImageUrl")
                : goods.get("ImageName"));
        order.addProperty("Quantity", quantity);
        order.addProperty("UnitPrice", price);
        order.add("MarketPrice", goods.get("MarketPrice"));
        order.addProperty("SOAmount", TradeKeys.cents(price * quantity));
        order.addProperty("LastPrice", TradeKeys.cents(price * quantity));
        order.addProperty("StatusValue", 0);
        order.addProperty("UnixSODate", now);
        order.addProperty("SODateUnixTime", now);
        order.addProperty("ChannelId", call.str("ChannelId"));
        order.addProperty("PromotionId", promotionId);
        call.store.table("orders").add(order);
        data.addProperty("Status", 200);
        data.addProperty("SONumber", number);
        data.addProperty("ResponseDate", now);
        return data;
    }

    /** A refused order, with the StatusCode and ResponseMessage that the ordering screens read. */
    private static BackendServer.Refusal refusal(int status, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("StatusCode", status);
        data.addProperty("ResponseMessage", message);
        return new BackendServer.Refusal(400, message, data);
    }

    /** Goods on sale (ProductStatus 1) or sold (3); the others are off the shelf. */
    private static boolean onShelf(JsonObject p) {
        return num(p, "ProductStatus") == 1 || num(p, "ProductStatus") == 3;
    }

    /** A number field of a record as a double: absent 0, a boolean 1 or 0. */
    private static double num(JsonObject row, String field) {
        JsonElement e = row.get(field);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean() ? 1 : 0;
        }
        try {
            return e.getAsDouble();
        } catch (NumberFormatException notANumber) {
            return 0;
        }
    }

    /** A collected micro-auction as the auctions tab of my collects reads it, its price and bids from "bids". */
    private static JsonObject collectedAuction(BackendServer.Call call, JsonObject auction) {
        List<JsonObject> bids = TradeKeys.bids(call, auction);
        long now = System.currentTimeMillis() / 1000;
        JsonObject row = new JsonObject();
        for (String field : new String[]{"ProdId", "ProdName", "StartPrice", "IsHaveVideo", "VideoId",
                "VodCoverImg", "UnixStartTime", "UnixEndTime"}) {
            row.add(field, auction.get(field));
        }
        JsonElement images = auction.get("ImageAddresses");
        row.add("Thump", images != null && images.isJsonArray() && images.getAsJsonArray().size() > 0
                ? images.getAsJsonArray().get(0) : null);
        row.addProperty("NowPrice", bids.isEmpty() ? TradeKeys.money(auction, "StartPrice") : TradeKeys.price(bids.get(0)));
        row.addProperty("BidCount", bids.size());
        row.addProperty("Status", now < num(auction, "UnixStartTime") ? 100 : now < num(auction, "UnixEndTime") ? 200 : 300);
        row.add("Hits", auction.get("BrowseNum"));
        return row;
    }

    /** CollectType 10 follows a user ("follows" records); the other types collect an object. */
    private static String collectTable(BackendServer.Call call) {
        return "10".equals(call.str("CollectType")) ? "follows" : "collects";
    }

    /** The fields that name one collect (or follow) of the caller. */
    private static String[] collectKey(BackendServer.Call call, JsonObject me) {
        String customer = Store.text(me.get("CustomerId"));
        if ("follows".equals(collectTable(call))) {
            return new String[]{"CustomerId", customer, "TargetCustomerId", call.str("ObjId")};
        }
        return new String[]{"CustomerId", customer, "CollectType", call.str("CollectType"), "ObjId", call.str("ObjId")};
    }

    /**
     * The fans (whose follow targets TargetCustomerId) or the follows (whom TargetCustomerId
     * follows) of a user (without TargetCustomerId: the caller's own), each with whether the
     * asking CustomerId follows them.
     */
    private static JsonElement people(BackendServer.Call call, String ofField, String personField) {
        String target = call.target("TargetCustomerId");
        String me = call.str("CustomerId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject follow : call.store.table("follows")) {
            if (!Store.same(follow.get(ofField), target)) {
                continue;
            }
            String id = Store.text(follow.get(personField));
            JsonObject person = call.store.find("customers", "CustomerId", id);
            if (person == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("CustomerId", person.get("CustomerId"));
            row.add("CustomerName", person.get("UserName"));
            row.add("HeadImage", person.get("ImageUrl"));
            row.addProperty("IsLoginUser", id.equals(me));
            row.addProperty("IsCollected", me != null
                    && call.store.find("follows", "CustomerId", me, "TargetCustomerId", id) != null);
            rows.add(row);
        }
        return Tables.page(call, rows);
    }

    /**
     * Mall goods on the shelf of the brand(s), categories and special asked for (BrandId or
     * BrandTypes, CategoryId or CategoryIds, SpecialId; 0 or absent: all), within the price and
     * weight bounds, sorted by PriceAsc (true up, false down), HotAsc or NewAsc (true up, false down), SorOrder
     * CurrentPrice with SorRule 1 down or 2 up (the special's price arrow sends 1 pointing down),
     * IsHot/IsOnlyHot/SorOrder OnlookCount (most viewed first) or IsNew/IsOnlyNew (newest first),
     * paged, in the list fields ProprietaryMallEntity reads.
     */
    static JsonElement mallList(BackendServer.Call call) {
        long brand = call.num("BrandId", 0);
        long special = call.num("SpecialId", 0);
        List<String> categories = new ArrayList<>();
        if (call.num("CategoryId", 0) > 0) {
            categories.add(call.str("CategoryId"));
        }
        if (call.param.has("CategoryIds") && call.param.get("CategoryIds").isJsonArray()) {
            for (JsonElement c : call.param.getAsJsonArray("CategoryIds")) {
                categories.add(Store.text(c));
            }
        }
        List<String> brands = new ArrayList<>();
        if (call.param.has("BrandTypes")) {
            for (JsonElement b : call.param.getAsJsonArray("BrandTypes")) {
                brands.add(Store.text(b));
            }
        }
        double minPrice = call.num("MinPrice", 0);
        double maxPrice = call.num("MaxPrice", 0) > 0 ? call.num("MaxPrice", 0) : Double.MAX_VALUE;
        double minWeight = call.num("MinWeight", 0);
        double maxWeight = call.num("MaxWeight", 0) > 0 ? call.num("MaxWeight", 0) : Double.MAX_VALUE;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : call.store.table("products")) {
            double price = num(p, "Price");
            double weight = num(p, "Weight");
            if (!onShelf(p) || (brand > 0 && !Store.same(p.get("BrandId"), String.valueOf(brand)))
                    || (!brands.isEmpty() && !brands.contains(Store.text(p.get("BrandId"))))
                    || (special > 0 && !Store.same(p.get("SpecialId"), String.valueOf(special)))
                    || (!categories.isEmpty() && !categories.contains(Store.text(p.get("CategoryId"))))
                    || price < minPrice || price > maxPrice || weight < minWeight || weight > maxWeight) {
                continue;
            }
            rows.add(p);
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> num(p, "Price"));
        String order = call.str("SorOrder");
        if (call.str("PriceAsc") != null) {
            rows.sort("true".equals(call.str("PriceAsc")) ? byPrice : byPrice.reversed());
        } else if ("CurrentPrice".equals(order)) {
            rows.sort(call.num("SorRule", 1) == 2 ? byPrice : byPrice.reversed());
        } else if (call.str("HotAsc") != null || call.str("NewAsc") != null) {
            String field = call.str("HotAsc") != null ? "Hot" : "UnixCreateTime";
            Comparator<JsonObject> by = Comparator.comparingDouble((JsonObject p) -> num(p, field));
            rows.sort("true".equals(call.str(call.str("HotAsc") != null ? "HotAsc" : "NewAsc")) ? by : by.reversed());
        } else if ("true".equals(call.str("IsHot")) || "true".equals(call.str("IsOnlyHot")) || "OnlookCount".equals(order)) {
            rows.sort(Comparator.comparingDouble((JsonObject p) -> num(p, "Hot")).reversed());
        } else if ("true".equals(call.str("IsNew")) || "true".equals(call.str("IsOnlyNew"))) {
            rows.sort(Comparator.comparingDouble((JsonObject p) -> num(p, "UnixCreateTime")).reversed());
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : rows) {
            JsonObject item = new JsonObject();
            item.add("ProductId", p.get("ProdId"));
            item.add("BarCode", p.get("BarCode"));
            item.add("ProductName", p.get("Name"));
            item.add("ImgPath", p.get("ImageName"));
            item.addProperty("IsEnquiry", num(p, "IsEnquiry") != 0);
            item.addProperty("IsHaveVideo", (int) num(p, "IsHaveVideo"));
            item.addProperty("SalePrice", Store.text(p.get("Price")));
            item.add("MarketPrice", p.get("MarketPrice"));
            item.add("ProductStatus", p.get("ProductStatus"));
            items.add(item);
        }
        return Tables.page(call, items);
    }


    /**
     * Goods on the shelf whose name or barcode holds Key, within the price and weight bounds and brands asked
     * for, sorted by the one of NewAsc, HotAsc, PriceAsc that is 1 (ascending) or 2 (descending),
     * paged by PageNo and PageSize, in the search index's lower-case fields.
     */
    private static JsonElement search(BackendServer.Call call) {
        String key = call.str("Key");
        double minPrice = call.num("MinPrice", 0);
        double maxPrice = call.num("MaxPrice", Long.MAX_VALUE);
        double minWeight = call.num("MinWeight", 0);
        double maxWeight = call.num("MaxWeight", Long.MAX_VALUE);
        List<String> brands = new ArrayList<>();
        if (call.param.has("BrandTypes")) {
            for (JsonElement brand : call.param.getAsJsonArray("BrandTypes")) {
                brands.add(Store.text(brand));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : call.store.table("products")) {
            String name = Store.text(p.get("Name"));
            String barcode = Store.text(p.get("BarCode"));
            double price = num(p, "Price");
            double weight = num(p, "Weight");
            if (!onShelf(p) || (key != null && !key.isEmpty() && !name.contains(key) && !barcode.contains(key))) {
                continue;
            }
            if (price < minPrice || price > maxPrice || weight < minWeight || weight > maxWeight) {
                continue;
            }
            if (!brands.isEmpty() && !brands.contains(Store.text(p.get("BrandId")))) {
                continue;
            }
            rows.add(p);
        }
        String[][] sorts = {{"NewAsc", "UnixCreateTime"}, {"HotAsc", "Hot"}, {"PriceAsc", "Price"}};
        for (String[] sort : sorts) {
            long order = call.num(sort[0], 0);
            if (order == 1 || order == 2) {
                final String field = sort[1];
                Comparator<JsonObject> by = Comparator.comparingDouble(p -> num(p, field));
                rows.sort(order == 1 ? by : by.reversed());
                break;
            }
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : rows) {
            JsonObject hit = new JsonObject();
            hit.add("id", p.get("ProdId"));
            hit.add("name", p.get("Name"));
            hit.add("img", p.get("ImageName"));
            hit.add("barcode", p.get("BarCode"));
            hit.addProperty("limitprice", Store.text(p.get("Price")));
            hit.addProperty("isenquiry", num(p, "IsEnquiry") != 0 ? "1" : "0");
            hit.addProperty("ishavevideo", num(p, "IsHaveVideo") != 0 ? "1" : "0");
            hit.add("productstatus", p.get("ProductStatus"));
            hits.add(hit);
        }
        return Tables.page(call, hits);
    }
}
