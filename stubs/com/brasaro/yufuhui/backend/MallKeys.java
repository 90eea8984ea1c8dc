/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the mall's price enquiries. Asking
 * the price of a piece (JadeCommunityAddRequest) keeps a "circle" entry of the customer with
 * BehaviorId 1 ("询价") and the piece's name, barcode, price and picture, which its circle and its
 * "my price enquiries" list (TradeKeys) read. A special's goods (SpecialProductRequest) are the
 * mall list's, in the fields the special's list reads, with the name of the special ("specials").
 * A product's detail names the caller's own counselor ("marketers", by the customer's MarketId)
 * with the counts of his contacts, micro-auctions and topics, or, for a customer without one,
 * recommends all the counselors. A counselor recommends a product under the "CommendType" dicts
 * rows (kept in its CommendTypes, "1,2"); a video's download address is its "videos" FileUrl.
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the mall handlers and serves a special's goods by renaming the fields of the mall
 * list's rows. The product-detail handler gets its base answer from the handler that server.on
 * returned when it was registered. That handler is held in a one-element array so the lambda can
 * reach it, and the counselor fields are added to its Entity. A recommendation rewrites the
 * product's comma-separated CommendTypes: it drops the given type and appends it again at the end
 * unless IsCancel is "true", so repeating a recommendation never duplicates it.
 */
final class MallKeys {

    private MallKeys() {
    }

    static void register(BackendServer server) {
        final BackendServer.Handler[] detail = new BackendServer.Handler[1];
        detail[0] = server.on("Art.Service.Product.Dto.Request.WorthGoodsDetailRequest", call -> {
            JsonObject data = detail[0].handle(call).getAsJsonObject();
            JsonObject entity = data.getAsJsonObject("Entity");
            JsonObject me = call.store.find("customers", "CustomerId", call.str("CustomerId"));
            JsonObject mine = me == null ? null : call.store.find("marketers", "MarketId", Store.text(me.get("MarketId")));
            entity.addProperty("IsShowMarketers", mine == null);
            if (mine == null) {
                entity.add("Marketers", Store.array(call.store.table("marketers")));
            } else {
                for (String field : new String[]{"MarketId", "MarketName", "MarketPhone", "MarketBaichunUserId"}) {
                    entity.add(field, mine.get(field));
                }
                entity.add("MarketImageName", mine.get("ImageName"));
                String marketer = Store.text(mine.get("MarketId"));
                entity.addProperty("MarketerTotalCount", call.store.table("contacts").stream()
                        .filter(c -> Store.same(c.get("MarketerId"), marketer)).count());
                entity.addProperty("ProductCount", call.store.table("microauctions").stream()
                        .filter(a -> Store.same(a.get("ProviderUserId"), marketer)).count());
                entity.addProperty("TopicCount", call.store.table("topics").stream()
                        .filter(t -> Store.same(t.get("CustomerId"), marketer)).count());
            }
            return data;
        });
        // a counselor recommends a product (CommendType, a "CommendType" dicts row) or takes it back
        server.on("Art.Service.Product.Dto.Api.CommendProductRequest", call -> {
            JsonObject me = call.store.find("customers", "CustomerId", call.str("CustomerId"));
            if (me == null || !Store.same(me.get("CustomerDefine"), "8")) {
                throw new BackendServer.Refusal(400, "只有顾问可以推荐");
            }
            JsonObject product = Tables.row(call, "products", "ProductId=ProdId");
            String type = call.str("CommendType");
            if (call.store.find("dicts", "Key", "CommendType", "Keyid", type) == null) {
                throw new BackendServer.Refusal(400, "推荐类型不存在");
            }
            List<String> types = new ArrayList<>();
            String held = Store.text(product.get("CommendTypes"));
            for (String t : held == null ? new String[0] : held.split(",")) {
                if (!t.isEmpty() && !t.equals(type)) {
                    types.add(t);
                }
            }
            if (!"true".equals(call.str("IsCancel"))) {
                types.add(type);
            }
            product.addProperty("CommendTypes", String.join(",", types));
            JsonObject data = new JsonObject();
            data.addProperty("Status", 200);
            return data;
        });
        // the download address of an uploaded video ("videos"), where the VOD service keeps one
        server.on("Art.Service.Product.Dto.Request.Vod.VodDownloadRequest", call -> {
            JsonObject video = Tables.row(call, "videos", "VideoId");
            JsonObject data = new JsonObject();
            data.add("VideoId", video.get("VideoId"));
            data.add("FileUrl", video.get("FileUrl"));
            return data;
        });
        server.on("Art.Service.Customer.Dto.Request.Api.JadeCommunityAddRequest", call -> {
            JsonObject me = call.store.find("customers", "CustomerId", call.str("CustomerId"));
            if (me == null) {
                throw new BackendServer.Refusal(401, "请先登录");
            }
            JsonObject piece = call.store.find("products", "ProdId", call.str("ObjId"));
            if (piece == null) {
                piece = call.store.find("microauctions", "ProdId", call.str("ObjId"));
            }
            if (piece == null) {
                throw new BackendServer.Refusal(400, "商品不存在");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("JadeId", call.store.nextId("circle", "JadeId"));
            entry.add("UserId", me.get("CustomerId"));
            entry.add("UserTypeId", me.get("CustomerType"));
            entry.add("UserName", me.get("UserName"));
            entry.add("UserHeadImg", me.get("ImageUrl"));
            entry.addProperty("ModularType", call.num("ModularType", 1));
            entry.addProperty("BehaviorId", call.num("BehaviorId", 1));
            entry.addProperty("BehaviorName", "询价");
            entry.addProperty("ObjId", call.str("ObjId"));
            entry.add("Name", piece.has("Name") ? piece.get("Name") : piece.get("ProdName"));
            entry.add("BarCode", piece.get("BarCode"));
            entry.add("Price", piece.has("Price") ? piece.get("Price") : piece.get("StartPrice"));
            entry.addProperty("IsEnquiry", Store.same(piece.get("IsEnquiry"), "true") || Store.same(piece.get("IsEnquiry"), "1") ? 1 : 0);
            JsonArray images = new JsonArray();
            if (piece.has("ImageName")) {
                images.add(piece.get("ImageName"));
            }
            entry.add("Images", images);
            entry.addProperty("InDate", System.currentTimeMillis() / 1000);
            entry.add("PraseList", new JsonArray());
            entry.add("CommentList", new JsonArray());
            call.store.table("circle").add(entry);
            return entry.deepCopy();
        });
    }

    /** The goods of the special asked for, as the mall list gives them, in the special's fields. */
    static JsonElement specialGoods(BackendServer.Call call) {
        JsonObject page = HomeMallKeys.mallList(call).getAsJsonObject();
        String[][] names = {{"ProductId", "ProdId"}, {"ProductName", "ProdName"}, {"ImgPath", "ProdImagUrl"}, {"SalePrice", "LimitPrice"}};
        for (JsonElement item : page.getAsJsonArray("DataList")) {
            for (String[] name : names) {
                item.getAsJsonObject().add(name[1], item.getAsJsonObject().remove(name[0]));
            }
        }
        JsonObject special = call.store.find("specials", "SpecialId", call.str("SpecialId"));
        if (special != null) {
            page.add("SpecialNameSingle", special.get("SpecialName"));
        }
        return page;
    }
}
