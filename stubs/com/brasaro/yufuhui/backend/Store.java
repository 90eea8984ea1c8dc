/*
 * STAND-IN (part of the backend stand-in, see BackendServer): the in-memory records, one table of
 * JSON objects per kind, seeded from backend-data.json. Not the real service's storage. A seeded
 * time may be written relative to the load ("now+7d", "now-1h"; units s, m, h, d, w), in a
 * record or in one nested in it: it is stored as Unix seconds, so that auctions and flash sales
 * stay days or weeks ahead.
 */
package com.brasaro.yufuhui.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps each table as a mutable list of Gson objects in one map. load parses the whole file once
 * and reads the clock once, so every relative time in the seed shares the same base. It then
 * appends the rows in file order. Lookups scan the rows in order and compare values through
 * text(), so a stored 5.0 matches the string "5". nextId counts only integer ids above 0 and gives
 * 1 for an empty table.
 */
public final class Store {
    private static final Pattern RELATIVE_TIME = Pattern.compile("now([+-]\\d+)([smhdw])");
    private static final long[] UNIT_SECONDS = {1, 60, 3600, 86400, 7 * 86400};
    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    public static Store load(File file) throws IOException {
        Store store = new Store();
        JsonObject all = JsonParser.parseString(
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis() / 1000;
        for (Map.Entry<String, JsonElement> table : all.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                relativeTimes(row, now);
                store.table(table.getKey()).add(row.getAsJsonObject());
            }
        }
        return store;
    }

    /** Stores each relative time of a seeded record as Unix seconds, in its nested records and lists too. */
    private static void relativeTimes(JsonElement element, long now) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                relativeTimes(item, now);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                Matcher time = RELATIVE_TIME.matcher(field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : "");
                if (time.matches()) {
                    field.setValue(new JsonPrimitive(now + Long.parseLong(time.group(1))
                            * UNIT_SECONDS["smhdw".indexOf(time.group(2))]));
                } else {
                    relativeTimes(field.getValue(), now);
                }
            }
        }
    }

    /** The rows of a table (an empty one is made on first use); changes to the list are kept. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row whose fields have the values (field, value, field, value...; compared as text), or null. */
    public synchronized JsonObject find(String table, String... fieldsAndValues) {
        for (JsonObject row : table(table)) {
            boolean match = true;
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                match &= same(row.get(fieldsAndValues[i]), fieldsAndValues[i + 1]);
            }
            if (match) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest number in the field. */
    public synchronized long nextId(String table, String field) {
        long max = 0;
        for (JsonObject row : table(table)) {
            String id = text(row.get(field));
            if (id != null && id.matches("-?\\d+")) {
                max = Math.max(max, Long.parseLong(id));
            }
        }
        return max + 1;
    }

    /** A copy of the rows as a JSON array. */
    public static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row.deepCopy());
        }
        return array;
    }

    /** A JSON value as text: numbers without a needless ".0", null for absent or null. */
    public static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            return e.toString();
        }
        if (e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return e.getAsString();
    }

    public static boolean same(JsonElement e, String value) {
        String text = text(e);
        return text != null && text.equals(value);
    }
}
