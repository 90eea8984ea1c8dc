/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the servicekeys of the seller store
 * (orders and shipping, goods, authors, customizations) and of the jade processing records, read
 * from and kept in the "techs", "techdetails", "techpraises", "techcomments", "products",
 * "microauctions", "orders", "shipvias", "authors", "authortypes", "customizations", "providers",
 * "brands", "dicts", "videos", "partners" and "roughjades" tables. Uploaded images (Base64 in the requests) are not
 * kept: a record gets an /upload/... path named after it. The store deposit is paid through PayKeys.
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * register binds request type names to handlers on BackendServer. Each handler reads the request
 * through call.str and call.num, finds rows with the Tables helpers and Store.find, and changes
 * the stored JsonObjects in place; most replies are deep copies, so later edits don't change what
 * was sent. flag() sets a processing record's Flag and FlagName: 0 when the record is made, the
 * largest TechType among its steps after each step edit, or 9 for a draft. Recommendations leave
 * out flags 0 and 9. add() adjusts the praise, comment, browse and visit counters and takes a
 * missing field as 0. Sent image data become /upload/... paths built from the record id, the
 * image's position and its ImgSize. For example, the second image of step 7 with ImgSize 120
 * becomes "/upload/tech/7-2_120.jpg".
 */
final class StoreKeys {
    private static final String PRODUCT = "Art.Service.Product.Dto.Request.";
    private static final String PRODUCT_API = "Art.Service.Product.Dto.Api.";
    private static final String[] FLAG_NAMES = {"待编辑", "打胶", "设计", "雕刻", "抛光", "成品"};

    private StoreKeys() {
    }

    static void register(BackendServer server) {
        registerTech(server);
        registerStore(server);
    }

    /** The processing records: list, create, steps, detail, praise, comments. */
    private static void registerTech(BackendServer server) {
        server.on(PRODUCT + "TechnologicalListRequest", Tables.list("techs", "CustomerId"));
        server.on(PRODUCT + "DeleteTechnologicalRequest", call -> {
            JsonElement gone = Tables.delete("techs", "TechnologicalId").handle(call);
            call.store.table("techdetails").removeAll(Tables.select(call, "techdetails", "TechnologicalId"));
            return gone;
        });
        // A goods item by its bar code; RelateType 0 looks up rough stone or slices, 1 finished goods.
        server.on(PRODUCT + "ProductFinishedRequest", call -> {
            JsonObject data = new JsonObject();
            JsonObject product = call.store.find("products", "BarCode", call.str("BarCode"));
            if (product != null) {
                data.add("Product", product.deepCopy());
            }
            return data;
        });
        server.on(PRODUCT + "CreateTechnologicalRequest", call -> {
            JsonObject author = customer(call);
            long id = call.store.nextId("techs", "TechnologicalId");
            JsonObject tech = new JsonObject();
            tech.addProperty("TechnologicalId", id);
            tech.add("CustomerId", author.get("CustomerId"));
            tech.add("CustomerName", author.get("UserName"));
            tech.add("ImageName", author.get("ImageUrl"));
            tech.addProperty("TechTitle", call.str("TechTitle"));
            tech.addProperty("TechDescript", call.str("TechDescript"));
            tech.addProperty("TechCoverImage", "/upload/tech/" + id + ".jpg");
            tech.addProperty("RoughBarCode", call.str("RoughBarCode"));
            tech.addProperty("MaterialBarCode", call.str("MaterialBarCode"));
            tech.addProperty("RoughJadeImage", productImage(call, "RoughBarCode"));
            tech.addProperty("SliceMaterialImage", productImage(call, "MaterialBarCode"));
            flag(tech, 0);
            tech.addProperty("IsFinished", false);
            tech.addProperty("CreateDate", System.currentTimeMillis() / 1000);
            for (String count : Arrays.asList("VisitCount", "BrowseCount", "PraiseCount", "CommentCount")) {
                tech.addProperty(count, 0);
            }
            call.store.table("techs").add(tech);
            JsonObject data = new JsonObject();
            data.addProperty("TechnologicalId", id);
            return data;
        });
        server.on(PRODUCT + "TechnologicalDetailsListRequest", call -> {
            JsonObject data = new JsonObject();
            data.add("DetailsList", stages(call, Tables.row(call, "techs", "TechnologicalId")));
            return data;
        });
        server.on(PRODUCT + "EditTechnologicalDetailsRequest", StoreKeys::editDetail);
        server.on(PRODUCT + "DeleteTechnologicalDetailsRequest", call -> {
            List<String> ids = Arrays.asList(call.str("Ids").split(","));
            List<JsonObject> gone = new ArrayList<>();
            for (JsonObject detail : Tables.select(call, "techdetails", "TechnologicalId")) {
                if (ids.contains(Store.text(detail.get("TechnologicalDetailsId")))) {
                    gone.add(detail);
                }
            }
            call.store.table("techdetails").removeAll(gone);
            return new JsonPrimitive(gone.size());
        });
        // The finished product of a record.
        server.on(PRODUCT + "TechnologicalBarCodeRequest", call -> {
            JsonObject tech = Tables.row(call, "techs", "TechnologicalId");
            JsonObject product = call.store.find("products", "BarCode", call.str("BarCode"));
            if (product == null) {
                throw new BackendServer.Refusal(400, "未查询到相关成品");
            }
            tech.add("Product", product.deepCopy());
            tech.addProperty("IsFinished", true);
            return new JsonPrimitive("关联成功");
        });
        server.on(PRODUCT + "TechnologicalInfoRequest", StoreKeys::techInfo);
        server.on(PRODUCT + "TechnologicalRecommendRequest", call -> {
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject tech : call.store.table("techs")) {
                if (!Store.same(tech.get("TechnologicalId"), call.str("TechnologicalId"))
                        && tech.get("Flag").getAsInt() != 0 && tech.get("Flag").getAsInt() != 9) {
                    JsonObject row = tech.deepCopy();
                    row.addProperty("ActionType", praised(call, tech) ? 1 : 0);
                    others.add(row);
                }
            }
            return Tables.page(call, others);
        });
        // Praise turns on, or off when the caller already praised the record.
        server.on(PRODUCT + "TechnologicalPraseRequest", call -> {
            JsonObject tech = Tables.row(call, "techs", "TechnologicalId");
            JsonObject praise = call.store.find("techpraises", "TechnologicalId", call.str("TechnologicalId"),
                    "CustomerId", call.str("CustomerId"));
            if (praise == null) {
                call.store.table("techpraises").add(Tables.fields(call));
            } else {
                call.store.table("techpraises").remove(praise);
            }
            add(tech, "PraiseCount", praise == null ? 1 : -1);
            return new JsonPrimitive(praise == null);
        });
        server.on("Art.Service.Customer.Dto.Api.CommentAddTechnologicalRequest", call -> {
            JsonObject tech = Tables.row(call, "techs", "ProdId=TechnologicalId");
            JsonObject author = customer(call);
            String content = call.str("Content");
            if (content == null || content.trim().isEmpty()) {
                throw new BackendServer.Refusal(400, "评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("CommentId", call.store.nextId("techcomments", "CommentId"));
            comment.add("TechnologicalId", tech.get("TechnologicalId"));
            comment.add("CustomerId", author.get("CustomerId"));
            comment.add("LoginName", author.get("UserName"));
            comment.add("ImageName", author.get("ImageUrl"));
            comment.addProperty("CommentContent", content);
            comment.addProperty("CommentTime", System.currentTimeMillis() / 1000);
            comment.addProperty("PraiseCount", 0);
            comment.addProperty("ActionType", 0);
            JsonObject parent = call.str("CommentPid") == null ? null
                    : call.store.find("techcomments", "CommentId", call.str("CommentPid"));
            if (parent != null) {
                comment.add("CommentPid", parent.get("CommentId"));
                comment.add("ReplyLoginName", parent.get("LoginName"));
            }
            call.store.table("techcomments").add(comment);
            add(tech, "CommentCount", 1);
            return comment.deepCopy();
        });
        // a page of a record's comments, newest first, with the time of the answer
        server.on("Art.Service.Customer.Dto.Api.TechnologicalCommentRequest", call -> {
            Tables.row(call, "techs", "TechnologicalId");
            List<JsonObject> rows = Tables.select(call, "techcomments", "TechnologicalId");
            Collections.reverse(rows);
            JsonObject page = Tables.page(call, rows);
            page.addProperty("ResponseDate", System.currentTimeMillis() / 1000);
            return page;
        });
        // ActionType 1 praises a comment, 2 takes the praise back.
        server.on(PRODUCT + "TechnologicalCommentPraseRequest", call -> {
            JsonObject comment = Tables.row(call, "techcomments", "CommentId");
            add(comment, "PraiseCount", call.num("ActionType", 1) == 1 ? 1 : -1);
            return new JsonPrimitive(comment.get("PraiseCount").getAsInt());
        });
        server.on("Art.Service.Customer.Dto.Api.CommentDelRequest", call -> {
            JsonObject comment = Tables.row(call, "techcomments", "CommentId");
            if (!Store.same(comment.get("CustomerId"), call.str("CustomerId"))) {
                throw new BackendServer.Refusal(400, "没有权限");
            }
            call.store.table("techcomments").remove(comment);
            JsonObject tech = call.store.find("techs", "TechnologicalId", Store.text(comment.get("TechnologicalId")));
            if (tech != null) {
                add(tech, "CommentCount", -1);
            }
            return new JsonPrimitive("删除成功");
        });
    }

    /** Adds a step (no TechnologicalDetailsId) or replaces one; the record's flag follows its last stage. */
    private static JsonElement editDetail(BackendServer.Call call) {
        JsonObject tech = Tables.row(call, "techs", "TechnologicalId");
        JsonObject detail = call.str("TechnologicalDetailsId") == null ? null
                : Tables.row(call, "techdetails", "TechnologicalDetailsId");
        if (detail == null) {
            detail = new JsonObject();
            detail.addProperty("TechnologicalDetailsId", call.store.nextId("techdetails", "TechnologicalDetailsId"));
            detail.add("TechnologicalId", tech.get("TechnologicalId"));
            call.store.table("techdetails").add(detail);
        }
        long id = detail.get("TechnologicalDetailsId").getAsLong();
        detail.addProperty("TechType", call.num("TechType", 1));
        detail.addProperty("TechDescript", call.str("TechDescript"));
        detail.addProperty("SortOrder", call.num("Sort", 0));
        JsonArray images = new JsonArray();
        JsonArray sent = call.param.getAsJsonArray("TechImages");
        for (int i = 0; sent != null && i < sent.size(); i++) {
            JsonObject image = sent.get(i).getAsJsonObject();
            // an uploaded image gets a name carrying its size, as the parsers read it
            images.add(image.has("ImageNameData")
                    ? "/upload/tech/" + id + "-" + (i + 1) + "_" + Store.text(image.get("ImgSize")) + ".jpg"
                    : Store.text(image.get("ImageName")));
        }
        detail.add("TechImages", images);
        boolean video = call.num("IsHaveVideo", 0) == 1;
        detail.addProperty("IsHaveVideo", video ? 1 : 0);
        detail.addProperty("VideoId", video ? call.str("VideoId") : null);
        detail.addProperty("VodCoverImg", !video ? null : call.str("CoverImgData") != null
                ? "/upload/tech/" + id + "-cover_" + call.str("CoverImgSize") + ".jpg" : call.str("VodCoverImg"));
        long stage = 0;
        for (JsonObject step : Tables.select(call, "techdetails", "TechnologicalId")) {
            stage = Math.max(stage, step.get("TechType").getAsLong());
        }
        flag(tech, "true".equals(call.str("IsDraft")) ? 9 : (int) stage);
        return detail.deepCopy();
    }

    /** A record with its steps, comments, finished product and the caller's praise and follow; each view counts. */
    private static JsonElement techInfo(BackendServer.Call call) {
        JsonObject tech = Tables.row(call, "techs", "TechnologicalId");
        add(tech, "BrowseCount", 1);
        add(tech, "VisitCount", 1);
        JsonObject data = tech.deepCopy();
        data.add("DetailsList", stages(call, tech));
        JsonObject descript = new JsonObject();
        descript.add("Value", tech.get("TechDescript"));
        data.add("TechDescriptBackup", descript);
        data.addProperty("IsPraise", praised(call, tech));
        data.addProperty("IsFollowed", call.store.find("follows", "CustomerId", call.str("CustomerId"),
                "TargetCustomerId", Store.text(tech.get("CustomerId"))) != null);
        data.add("CommentList", Store.array(Tables.select(call, "techcomments", "TechnologicalId")));
        // the detail's parser reads CreateDate in milliseconds
        data.addProperty("CreateDate", tech.get("CreateDate").getAsLong() * 1000);
        // the finished products of the other records of the same rough stone
        JsonArray finished = new JsonArray();
        String stone = Store.text(tech.get("RoughBarCode"));
        for (JsonObject other : call.store.table("techs")) {
            if (other != tech && other.has("Product") && stone != null && Store.same(other.get("RoughBarCode"), stone)) {
                finished.add(other.get("Product").deepCopy());
            }
        }
        data.add("RelevantFinishList", finished);
        return data;
    }

    /** The steps of a record keyed "1" to "5" by stage, each in its SortOrder. */
    private static JsonObject stages(BackendServer.Call call, JsonObject tech) {
        List<JsonObject> steps = new ArrayList<>();
        for (JsonObject step : call.store.table("techdetails")) {
            if (Store.same(step.get("TechnologicalId"), Store.text(tech.get("TechnologicalId")))) {
                steps.add(step);
            }
        }
        steps.sort((a, b) -> Long.compare(a.get("SortOrder").getAsLong(), b.get("SortOrder").getAsLong()));
        JsonObject stages = new JsonObject();
        for (int stage = 1; stage <= 5; stage++) {
            JsonArray list = new JsonArray();
            for (JsonObject step : steps) {
                if (step.get("TechType").getAsInt() == stage) {
                    list.add(step.deepCopy());
                }
            }
            stages.add(String.valueOf(stage), list);
        }
        return stages;
    }

    /** The chosen property values, named as the goods' brand names them. */
    private static JsonArray properties(BackendServer.Call call, JsonArray items) {
        JsonArray named = new JsonArray();
        JsonObject brand = call.store.find("brands", "BrandId", call.str("BrandId"));
        for (int i = 0; items != null && i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            JsonObject property = new JsonObject();
            property.add("PropertyId", item.get("PropertyId"));
            property.add("PropertyValueId", item.get("ValueId"));
            JsonArray all = brand == null ? null : brand.getAsJsonArray("propertiesList");
            for (int j = 0; all != null && j < all.size(); j++) {
                JsonObject known = all.get(j).getAsJsonObject();
                if (Store.same(known.get("PropertyId"), Store.text(item.get("PropertyId")))) {
                    property.add("PropertyName", known.get("PropertyName"));
                    for (JsonElement value : known.getAsJsonArray("propertiesValues")) {
                        if (Store.same(value.getAsJsonObject().get("PropertyValueId"), Store.text(item.get("ValueId")))) {
                            property.add("PropertyValueName", value.getAsJsonObject().get("PropertyValueName"));
                        }
                    }
                }
            }
            named.add(property);
        }
        return named;
    }

    private static boolean praised(BackendServer.Call call, JsonObject tech) {
        return call.store.find("techpraises", "TechnologicalId", Store.text(tech.get("TechnologicalId")),
                "CustomerId", call.str("CustomerId")) != null;
    }

    private static void flag(JsonObject tech, int flag) {
        tech.addProperty("Flag", flag);
        tech.addProperty("FlagName", flag == 9 ? "草稿" : FLAG_NAMES[flag]);
    }

    private static String productImage(BackendServer.Call call, String field) {
        JsonObject product = call.str(field) == null ? null : call.store.find("products", "BarCode", call.str(field));
        return product == null ? null : Store.text(product.get("ImageName"));
    }

    /** The customer named by the request's CustomerId. */
    private static JsonObject customer(BackendServer.Call call) {
        JsonObject customer = call.store.find("customers", "CustomerId", call.str("CustomerId"));
        if (customer == null) {
            throw new BackendServer.Refusal(401, "请先登录");
        }
        return customer;
    }

    private static void add(JsonObject row, String field, int delta) {
        row.addProperty(field, (row.has(field) ? row.get(field).getAsInt() : 0) + delta);
    }

    /** The seller's orders, shipping, goods, authors and the buyer's customizations. */
    private static void registerStore(BackendServer server) {
        // SOStatus 0 is every order of the provider, 5 (待付款) the unpaid ones (0 and 5, as the customer's
        // 待付款), 300 (已完成) the done ones (200 and 300, both 已完成 to statusName); each row names its
        // state (StatusName).
        server.on("Art.Service.Order.Dto.Request.api.SellerOrderListRequest", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject order : Tables.select(call, "orders", "ProviderId")) {
                if (call.num("SOStatus", 0) == 0 || Store.same(order.get("StatusValue"), call.str("SOStatus"))
                        || call.num("SOStatus", 0) == 5 && Store.same(order.get("StatusValue"), "0")
                        || call.num("SOStatus", 0) == 300 && Store.same(order.get("StatusValue"), "200")) {
                    order.addProperty("StatusName", TradeKeys.statusName(order.get("StatusValue").getAsInt()));
                    rows.add(order);
                }
            }
            return Tables.page(call, rows);
        });
        server.on("Art.Service.Basis.Dto.ShipViaRequest", call -> {
            JsonObject data = new JsonObject();
            data.add("ShipViaList", Store.array(call.store.table("shipvias")));
            return data;
        });
        server.on("Art.Service.Order.Dto.Request.api.UpdateOrderLogisticsRequest", call -> {
            JsonObject order = Tables.row(call, "orders", "SONumber");
            if (call.store.find("shipvias", "ShipViaId", call.str("shipViaId")) == null) {
                throw new BackendServer.Refusal(400, "请选择快递公司");
            }
            String waybill = call.str("wayBillCode");
            if (waybill == null || waybill.trim().isEmpty()) {
                throw new BackendServer.Refusal(400, "请输入运单号");
            }
            order.addProperty("ShipViaId", call.str("shipViaId"));
            order.addProperty("WayBillCode", waybill);
            order.addProperty("StatusValue", 100);
            return new JsonPrimitive("发货成功");
        });
        // Auction goods of a provider, its micro-auctions: on sale, or taken off (ProductStatus 2).
        server.on(PRODUCT_API + "QueryProviderProductsRequest", call -> {
            boolean onSale = "true".equals(call.str("IsOnSale"));
            long now = System.currentTimeMillis() / 1000;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject auction : Tables.select(call, "microauctions", "ProviderId")) {
                if (onSale == Store.same(auction.get("ProductStatus"), "2")) {
                    continue;
                }
                List<JsonObject> bids = TradeKeys.bids(call, auction);
                JsonObject row = new JsonObject();
                for (String field : new String[]{"ProdId", "ProdName", "ProviderId", "IsHaveVideo", "VideoId",
                        "VodCoverImg", "UnixStartTime", "UnixEndTime"}) {
                    row.add(field, auction.get(field));
                }
                JsonArray images = auction.getAsJsonArray("ImageAddresses");
                row.add("ImageName", images == null || images.size() == 0 ? null : images.get(0));
                row.addProperty("LimitPrice", bids.isEmpty() ? TradeKeys.money(auction, "StartPrice") : TradeKeys.price(bids.get(0)));
                row.addProperty("BidCount", bids.size());
                row.add("OnlookCount", auction.get("BrowseNum"));
                row.addProperty("AuctionStatus", now < auction.get("UnixStartTime").getAsLong() ? 100
                        : now < auction.get("UnixEndTime").getAsLong() ? 200 : 300);
                row.addProperty("ProductType", 201);
                rows.add(row);
            }
            return Tables.page(call, rows);
        });
        // A provider's goods, or else its micro-auction, changes state; ProductStatus -1 deletes it.
        server.on(PRODUCT_API + "UpdateProductStatusRequest", call -> {
            String table = call.store.find("products", "ProdId", call.str("ProductId")) != null ? "products" : "microauctions";
            JsonObject product = Tables.row(call, table, "ProductId=ProdId");
            if (!Store.same(product.get("ProviderId"), call.str("ProviderId"))) {
                throw new BackendServer.Refusal(400, "没有权限");
            }
            if (call.num("ProductStatus", 0) == -1) {
                call.store.table(table).remove(product);
            } else {
                product.addProperty("ProductStatus", call.num("ProductStatus", 0));
            }
            return new JsonPrimitive("操作成功");
        });
        server.on(PRODUCT_API + "MerchantProductListRequest", Tables.list("products", "ProviderId", "Type=ProductStatus"));
        server.on(PRODUCT + "CustomizationListRequest", Tables.list("customizations", "CustomerId", "IsFinished"));
        // The rough jades the stores offer for customization, shown on the home tab.
        server.on(PRODUCT + "GetCustomizingListRequest", Tables.list("roughjades"));
        server.on(PRODUCT + "ProviderAuthorListRequest", Tables.list("authors", "ProviderId"));
        server.on(PRODUCT + "ProviderAuthorDetailRequest", Tables.detail("authors", "AuthorId"));
        server.on(PRODUCT + "ProviderDeleteAuthorRequest", Tables.delete("authors", "AuthorId"));
        server.on(PRODUCT + "AuthorTypeListRequest", Tables.list("authortypes"));
        // The provider's own brand with its categories and properties, for the seller-centre form.
        server.on(PRODUCT + "ProviderCategoryListRequest", call -> {
            JsonObject provider = Tables.row(call, "providers", "ProviderId");
            JsonObject brand = call.store.find("brands", "BrandId", Store.text(provider.get("BrandId")));
            if (brand == null) {
                throw new BackendServer.Refusal(400, "记录不存在");
            }
            return brand.deepCopy();
        });
        server.on(PRODUCT_API + "MerchantProductModelRequest", call -> {
            JsonObject product = Tables.row(call, "products", "ProductId=ProdId").deepCopy();
            JsonObject brief = new JsonObject();
            brief.add("Value", product.get("Brief"));
            product.add("Brief", brief);
            return product;
        });
        // ProductId 0 publishes new goods, another id edits them; either way they wait for review (4).
        server.on(PRODUCT_API + "ProviderPublishProductRequest", call -> {
            String name = call.str("ProdName");
            if (name == null || name.trim().isEmpty()) {
                throw new BackendServer.Refusal(400, "请输入商品名称");
            }
            JsonObject product = call.num("ProductId", 0) == 0 ? null : Tables.row(call, "products", "ProductId=ProdId");
            if (product == null) {
                product = new JsonObject();
                product.addProperty("ProdId", call.store.nextId("products", "ProdId"));
                call.store.table("products").add(product);
            }
            for (String field : Arrays.asList("ProviderId", "BrandId", "CategoryId", "AuthorId", "MarketPrice",
                    "LimitPrice", "Length", "Width", "Height", "Brief", "IsEnquiry", "BarCode", "MultipleValue",
                    "IsHaveVideo", "VideoId", "VodCoverImg")) {
                if (call.param.has(field)) {
                    product.add(field, call.param.get(field));
                }
            }
            product.addProperty("Name", name);
            product.addProperty("ProdName", name);
            product.add("Price", product.get("LimitPrice"));
            product.addProperty("ProductStatus", 4);
            String id = Store.text(product.get("ProdId"));
            JsonArray images = new JsonArray();
            JsonArray sent = call.param.getAsJsonArray("ImgModels");
            for (int i = 0; sent != null && i < sent.size(); i++) {
                JsonObject image = sent.get(i).getAsJsonObject();
                images.add(image.has("ImageNameData")
                        ? "/upload/goods/" + id + "-" + (i + 1) + "_" + Store.text(image.get("ImgSize")) + ".jpg"
                        : Store.text(image.get("ImageName")));
            }
            product.add("ProductImages", images);
            product.add("ImageName", images.size() > 0 ? images.get(0) : null);
            product.add("Properties", properties(call, call.param.getAsJsonArray("PropertyItems")));
            JsonObject data = new JsonObject();
            data.addProperty("ProductId", id);
            return data;
        });
        // A bar code already used by goods can't be given to new ones.
        server.on(PRODUCT_API + "BarCodeIsExistsRequest", call -> {
            if (call.store.find("products", "BarCode", call.str("BarCode")) != null) {
                throw new BackendServer.Refusal(201, "此编号不可用!");
            }
            JsonObject data = new JsonObject();
            data.addProperty("BarCode", call.str("BarCode"));
            return data;
        });
        server.on("Art.Service.Basis.Dto.DictRequest", call -> {
            JsonObject lists = new JsonObject();
            lists.add(call.str("Key"), Store.array(Tables.select(call, "dicts", "Key")));
            JsonObject data = new JsonObject();
            data.add("DataList", lists);
            data.addProperty("Status", 1);
            return data;
        });
        // Upload credentials for one video. The address (Base64 of its JSON, as the VOD service
        // gives it) names where the VOD upload stand-in puts the file: the stand-in's own
        // upload/video/, which serves it from then on as the video's FileUrl.
        server.on("Art.Service.Product.Dto.Request.Vod.VodUploadRequest", call -> {
            long id = call.store.nextId("videos", "Id");
            String name = new File(String.valueOf(call.str("FileName"))).getName();
            String file = "video/video" + id + (name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')));
            JsonObject video = new JsonObject();
            video.addProperty("Id", id);
            video.addProperty("VideoId", "video" + id);
            video.addProperty("Title", call.str("Title"));
            video.addProperty("FileName", call.str("FileName"));
            video.addProperty("FileUrl", call.server.url() + "upload/" + file);
            call.store.table("videos").add(video);
            JsonObject address = new JsonObject();
            address.addProperty("Endpoint", call.server.url());
            address.addProperty("Bucket", "upload");
            address.addProperty("FileName", file);
            JsonObject data = new JsonObject();
            data.add("VideoId", video.get("VideoId"));
            data.addProperty("UploadAuth", "auth-" + id);
            data.addProperty("UploadAddress", Base64.getEncoder().encodeToString(address.toString().getBytes(StandardCharsets.UTF_8)));
            return data;
        });
        // A store application: the contact and the phone are needed.
        server.on(PRODUCT_API + "CreateIntertionalPartenerRequest", call -> {
            for (String field : Arrays.asList("Linkman", "Phone")) {
                String value = call.str(field);
                if (value == null || value.trim().isEmpty()) {
                    throw new BackendServer.Refusal(400, "请完善入驻信息");
                }
            }
            return Tables.add("partners", "PartnerId").handle(call);
        });
        // AuthorId 0 adds an author, another one edits it.
        server.on(PRODUCT + "ProviderEditAuthorRequest", call -> {
            String name = call.str("AuthorName");
            if (name == null || name.trim().isEmpty()) {
                throw new BackendServer.Refusal(400, "请输入作者姓名");
            }
            JsonObject author = call.num("AuthorId", 0) == 0 ? null : Tables.row(call, "authors", "AuthorId");
            if (author == null) {
                author = new JsonObject();
                author.addProperty("AuthorId", call.store.nextId("authors", "AuthorId"));
                call.store.table("authors").add(author);
            }
            for (String field : Arrays.asList("ProviderId", "AuthorName", "Gender", "AuthorType", "Brief",
                    "Description", "IsHaveVideo", "VideoId", "VodCoverImg", "PrizeExperienceList")) {
                author.add(field, call.param.get(field));
            }
            author.addProperty("Birthday", call.num("BirthDay", 0));
            JsonObject type = call.store.find("authortypes", "Id", call.str("AuthorType"));
            author.add("AuthorTypeName", type == null ? null : type.get("Name"));
            String id = Store.text(author.get("AuthorId"));
            // a picture sent as data gets an upload path; otherwise the name sent is kept
            String[][] images = {{"ImageName", "ImageData", ""}, {"CertificateImage", "CertificateImageData", "-certificate"},
                    {"WarrentImage", "WarrantImageData", "-warrant"}};
            for (String[] image : images) {
                String data = call.str(image[1]);
                author.addProperty(image[0], data != null && !data.isEmpty()
                        ? "/upload/author/" + id + image[2] + ".jpg" : call.str(image[0].replace("Warrent", "Warrant")));
            }
            return author.deepCopy();
        });
    }
}
