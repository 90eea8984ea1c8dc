/*
 * Reads typed values from org.json objects and arrays so that a missing key, a wrong type or
 * malformed JSON never escapes as an exception; each getter returns the caller's default instead.
 * Each value type comes in layers. The JSONObject form does the lookup. The String form parses the
 * text into a fresh JSONObject and delegates to it. The primitive forms box the default, call the
 * boxed form and unbox the result. No state is shared between calls, so a String form parses its
 * input again on every call.
 */
package com.brasaro.yufuhui.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtil {

    private static String LOG_TAG = JSONUtil.class.getName();

    /**
     * The stored value is returned as a long only when the object is non-null, the attribute is
     * non-empty and the value converts. org.json also accepts a numeric string, so {"n":"42"}
     * gives 42. A missing key or {"n":"x"} throws JSONException, which is swallowed, so the
     * default passes through unchanged.
     */
    public static Long getLong(JSONObject json, String attribute, Long defaultValue) {
        if (json != null && !StringUtil.isEmpty(attribute)) {
            try {
                defaultValue = json.getLong(attribute);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    /**
     * Empty input skips parsing. Text that is not a JSON object, such as "[1]" or "{bad", fails in
     * the constructor and yields the default. So getLong("{\"id\":7}", "id", 0L) gives 7, and
     * getLong("[1]", "id", 0L) gives 0.
     */
    public static Long getLong(String jsonStr, String attribute, Long defaultValue) {

        if (!StringUtil.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                defaultValue = JSONUtil.getLong(json, attribute, defaultValue);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    /**
     * The default is boxed from a primitive, so the boxed overload never returns null here and the
     * unboxing cannot fail.
     */
    public static long getLong(JSONObject json, String attribute, long defaultValue) {
        return getLong(json, attribute, Long.valueOf(defaultValue)).longValue();
    }

    public static long getLong(String jsonStr, String attribute, long defaultValue) {
        return getLong(jsonStr, attribute, Long.valueOf(defaultValue)).longValue();
    }

    /**
     * This follows the same pattern as the long getter; a fractional number is truncated, so
     * {"n":2.7} yields 2.
     */
    public static Integer getInt(JSONObject json, String attribute, Integer defaultValue) {
        if (json != null && !StringUtil.isEmpty(attribute)) {
            try {
                defaultValue = json.getInt(attribute);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    public static Integer getInt(String jsonStr, String attribute, Integer defaultValue) {

        if (!StringUtil.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                defaultValue = JSONUtil.getInt(json, attribute, defaultValue);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    public static int getInt(JSONObject json, String attribute, int defaultValue) {
        return getInt(json, attribute, Integer.valueOf(defaultValue)).intValue();
    }

    public static int getInt(String jsonStr, String attribute, int defaultValue) {
        return getInt(jsonStr, attribute, Integer.valueOf(defaultValue)).intValue();
    }

    public static String getString(JSONObject json, String attribute, String defaultValue) {
        if (json != null && !StringUtil.isEmpty(attribute)) {
            try {
                defaultValue = json.getString(attribute);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    /**
     * An index at or past length() returns the default without any lookup, and any JSONException
     * from getString is swallowed.
     */
    public static String getString(JSONArray json, int index, String defaultValue) {
        if (json != null && json.length() > index) {
            try {
                defaultValue = json.getString(index);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    public static String getString(String jsonStr, String attribute, String defaultValue) {

        if (!StringUtil.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                defaultValue = JSONUtil.getString(json, attribute, defaultValue);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    /**
     * Every element of the named array is copied through getString. If any element fails, the
     * exception abandons the partly filled array and the default is returned, so the result is all
     * or nothing. An empty JSON array gives a zero-length array, not the default.
     */
    public static String[] getStringArray(JSONObject json, String attribute, String[] defaultValue) {
        if (json != null && !StringUtil.isEmpty(attribute)) {
            try {
                JSONArray jsonArray = json.getJSONArray(attribute);
                if (jsonArray != null) {
                    String[] results = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        results[i] = jsonArray.getString(i);
                    }
                    defaultValue = results;
                }
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    public static String[] getStringArray(String jsonStr, String attribute, String[] defaultValue) {
        if (!StringUtil.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                defaultValue = JSONUtil.getStringArray(json, attribute, defaultValue);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    public static JSONObject getJSONObject(JSONObject json, String attribute, JSONObject defaultValue) {
        if (json != null && !StringUtil.isEmpty(attribute)) {
            try {
                defaultValue = json.getJSONObject(attribute);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    public static JSONObject getJSONObject(String jsonStr, String attribute, JSONObject defaultValue) {
        if (!StringUtil.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                defaultValue = JSONUtil.getJSONObject(json, attribute, defaultValue);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    /**
     * Both bounds are checked, so index -1 or length() returns the default. A value at the index
     * that is not an object throws JSONException and also yields the default.
     */
    public static JSONObject getJSONObject(JSONArray jsonArray, int index, JSONObject defaultValue) {
        try {
            if (index >= 0 && index < jsonArray.length()) {
                defaultValue = jsonArray.getJSONObject(index);
            }
        } catch (JSONException e) {
        }
        return defaultValue;
    }

    public static JSONArray getJSONArray(JSONObject json, String attribute, JSONArray defaultValue) {
        if (json != null && !StringUtil.isEmpty(attribute)) {
            try {
                defaultValue = json.getJSONArray(attribute);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    public static JSONArray getJSONArray(String jsonStr, String attribute, JSONArray defaultValue) {
        if (!StringUtil.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                defaultValue = JSONUtil.getJSONArray(json, attribute, defaultValue);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    /**
     * org.json also accepts the strings "true" and "false" in any letter case; other values fall
     * back to the default.
     */
    public static boolean getBoolean(JSONObject json, String attribute, Boolean defalutValue) {
        if (json != null && !StringUtil.isEmpty(attribute)) {
            try {
                defalutValue =  json.getBoolean(attribute);
            } catch (JSONException e) {
            }
        }
        return defalutValue;
    }

    /**
     * This uses an explicit branch and a local variable instead of reassigning the parameter, but
     * it returns what the other String overloads return: the default for empty or unparseable
     * text.
     */
    public static boolean getBoolean(String jsonStr, String attribute, Boolean defalutValue) {
        if (StringUtil.isEmpty(jsonStr)) {
            return defalutValue;
        } else {
            boolean results;
            try {
                JSONObject json = new JSONObject(jsonStr);
                results = getBoolean(json, attribute, defalutValue);
            } catch (JSONException e) {
                results = defalutValue;
            }
            return results;
        }
    }

    /**
     * A numeric string such as "1.5" is also converted.
     */
    public static Double getDouble(JSONObject json, String attribute, Double defaultValue) {
        if (json != null && !StringUtil.isEmpty(attribute)) {
            try {
                defaultValue = json.getDouble(attribute);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    public static Double getDouble(String jsonStr, String attribute, Double defaultValue) {

        if (!StringUtil.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                defaultValue = JSONUtil.getDouble(json, attribute, defaultValue);
            } catch (JSONException e) {
            }
        }
        return defaultValue;
    }

    public static double getDouble(JSONObject json, String attribute, double defaultValue) {
        return getDouble(json, attribute, Double.valueOf(defaultValue)).doubleValue();
    }

    public static double getDouble(String jsonStr, String attribute, double defaultValue) {
        return getDouble(jsonStr, attribute, Double.valueOf(defaultValue)).doubleValue();
    }

}
