/*
 * Holds one JSONArray in a static field shared process-wide; it is null until setCache is called.
 */
package cn.sd.agent.cache;

import com.alibaba.fastjson.JSONArray;

public class JsonArrayCache {
	private static JSONArray cache;
	public static JSONArray getCache() {
		return cache;
	}
	public static void setCache(JSONArray cache) {
		JsonArrayCache.cache = cache;
	}
}
