/*
 * STAND-IN (part of the backend stand-in, see BackendServer): generic handlers that answer a
 * servicekey from one table, so that an area adds a key with one line, e.g.
 * server.on("Art.Service.X.Dto.Api.GoodsListRequest", Tables.list("goods", "CategoryId"));
 * A field given as "RequestField=RowField" compares two differently named fields.
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Tables {
    private static final String[] PAGE_FIELDS = {"CurrentPage", "PageIndex", "PageNo", "CurrentPageIndex"};

    private Tables() {
    }

    /** Rows matching each filter field the request carries (an absent or empty one filters nothing), paged. */
    public static BackendServer.Handler list(final String table, final String... filters) {
        return call -> page(call, select(call, table, filters));
    }

    /** The one row whose id field matches the request's. */
    public static BackendServer.Handler detail(final String table, final String idField) {
        return call -> row(call, table, idField).deepCopy();
    }

    /** A new row from the request's fields, given the next id; answers the row. */
    public static BackendServer.Handler add(final String table, final String idField) {
        return call -> {
            JsonObject row = fields(call);
            String rowField = rowField(idField);
            row.addProperty(rowField, call.store.nextId(table, rowField));
            call.store.table(table).add(row);
            return row.deepCopy();
        };
    }

    /** Copies the request's fields into the matching row; answers the row. */
    public static BackendServer.Handler update(final String table, final String idField) {
        return call -> {
            JsonObject row = row(call, table, idField);
            for (Map.Entry<String, JsonElement> field : fields(call).entrySet()) {
                row.add(field.getKey(), field.getValue());
            }
            return row.deepCopy();
        };
    }

    /** Removes the matching rows; answers how many went. */
    public static BackendServer.Handler delete(final String table, final String... filters) {
        return call -> {
            List<JsonObject> gone = select(call, table, filters);
            if (gone.isEmpty()) {
                throw new BackendServer.Refusal(400, "记录不存在");
            }
            call.store.table(table).removeAll(gone);
            return new JsonPrimitive(gone.size());
        };
    }

    public static List<JsonObject> select(BackendServer.Call call, String table, String... filters) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : call.store.table(table)) {
            boolean match = true;
            for (String filter : filters) {
                String wanted = call.str(requestField(filter));
                if (wanted != null && !wanted.isEmpty() && !Store.same(row.get(rowField(filter)), wanted)) {
                    match = false;
                }
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** {"DataList":[...],"TotalRecords":n,"TotalPage":p} for the page the request asks for (all rows when PageSize < 1). */
    public static JsonObject page(BackendServer.Call call, List<JsonObject> rows) {
        long size = call.num("PageSize", 0);
        long index = 1;
        for (String name : PAGE_FIELDS) {
            index = Math.max(index, call.num(name, 1));
        }
        int from = size < 1 ? 0 : (int) Math.min(rows.size(), (index - 1) * size);
        int to = size < 1 ? rows.size() : (int) Math.min(rows.size(), from + size);
        JsonObject page = new JsonObject();
        page.add("DataList", Store.array(rows.subList(from, to)));
        page.addProperty("TotalRecords", rows.size());
        page.addProperty("TotalPage", size < 1 ? 1 : (rows.size() + size - 1) / size);
        return page;
    }

    static JsonObject row(BackendServer.Call call, String table, String idField) {
        JsonObject row = call.store.find(table, rowField(idField), call.str(requestField(idField)));
        if (row == null) {
            throw new BackendServer.Refusal(400, "记录不存在");
        }
        return row;
    }

    /** The request's fields less Token and RequestVersion. */
    static JsonObject fields(BackendServer.Call call) {
        JsonObject fields = call.param.deepCopy();
        for (Iterator<String> it = fields.keySet().iterator(); it.hasNext(); ) {
            String name = it.next();
            if (name.equals("Token") || name.equals("RequestVersion")) {
                it.remove();
            }
        }
        return fields;
    }

    static String requestField(String spec) {
        return spec.contains("=") ? spec.substring(0, spec.indexOf('=')) : spec;
    }

    static String rowField(String spec) {
        return spec.contains("=") ? spec.substring(spec.indexOf('=') + 1) : spec;
    }
}
