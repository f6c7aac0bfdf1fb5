/*
 * Parses JSON text into plain maps and lists, and writes objects back as JSON, both through
 * fastjson with fixed settings. Every parse goes through parse, which wraps any failure in
 * ConvertException; toMap and toList then require an object or an array at the top level.
 */
package org.renbetix.common.js;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.renbetix.common.exception.ConvertException;

/**
 * JSON 解析与输出，交给 fastjson 完成
 */
public class JSONUtils {
	/**
	 * 保持key的顺序（LinkedHashMap），小数解析为Double而不是BigDecimal
	 */
	private static final int PARSER_FEATURES = (JSON.DEFAULT_PARSER_FEATURE | Feature.OrderedField.mask) & ~Feature.UseBigDecimal.mask;

	/**
	 * 本包的JSONObject、JSONArray按其中的Map、List输出
	 */
	private static final SerializeConfig SERIALIZE_CONFIG = new SerializeConfig();

	static {
		// Registered below only for JSONObject and JSONArray, so anything here that is not a
		// JSONObject is a JSONArray.
		ObjectSerializer wrapped = new ObjectSerializer() {
			public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
				if (object instanceof JSONObject) {
					serializer.write(((JSONObject) object).toMap());
				} else {
					serializer.write(((JSONArray) object).toList());
				}
			}
		};
		SERIALIZE_CONFIG.put(JSONObject.class, wrapped);
		SERIALIZE_CONFIG.put(JSONArray.class, wrapped);
	}

	/**
	 * 解析JSON对象文本，不是对象时抛出ConvertException
	 */
	public static Map toMap(String text) {
		Object result = parse(text);
		// Valid JSON of the wrong kind, such as "[1]" passed to toMap, fails here rather than in
		// the parser.
		if (!(result instanceof Map)) {
			throw new ConvertException("不是JSON对象:" + text);
		}
		return (Map) result;
	}

	/**
	 * 解析JSON数组文本，不是数组时抛出ConvertException
	 */
	public static List toList(String text) {
		Object result = parse(text);
		if (!(result instanceof List)) {
			throw new ConvertException("不是JSON数组:" + text);
		}
		return (List) result;
	}

	/**
	 * 输出JSON文本，Map中的null值也输出
	 */
	public static String toString(Object object) {
		// DisableCircularReferenceDetect writes an object that appears twice in full each time,
		// instead of as a reference marker.
		return JSON.toJSONString(object, SERIALIZE_CONFIG, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
	}

	private static Object parse(String text) {
		if (text == null) {
			throw new ConvertException("JSON文本为null");
		}
		try {
			// The mask clears UseBigDecimal even when the library defaults set it, and any runtime
			// error from the parser is wrapped with the offending text.
			return JSON.parse(text, PARSER_FEATURES);
		} catch (RuntimeException e) {
			throw new ConvertException("JSON解析出错:" + text, e);
		}
	}
}
