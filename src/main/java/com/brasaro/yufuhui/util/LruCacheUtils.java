/*
 * Holds one lazily created, process-wide LruCache that maps names to JSON strings.
 */
package com.brasaro.yufuhui.util;

import android.support.v4.util.LruCache;

public class LruCacheUtils {

    private static LruCacheUtils mLruCachaUtils;
    private static LruCache<String, String> mLruCaChe;

    public static LruCacheUtils getInstance() {
		if (mLruCachaUtils == null) {
			mLruCachaUtils = new LruCacheUtils();
			// The default sizeOf counts every entry as 1, so this limit is 1048576 entries, not
			// bytes.
			mLruCaChe = new LruCache<String, String>(1024 * 1024);
		}
		return mLruCachaUtils;
	}

    public void addJsonToLruCache(String name, String mJson) {
        mLruCaChe.put(name, mJson);
    }

    public String getJsonCache(String name) {
        return mLruCaChe.get(name);
    }


}
