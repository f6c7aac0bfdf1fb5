/*
 * Converts JSON object text into a string-to-string map, and pretty-prints JSON text for logs in a
 * single pass over its characters.
 */
package com.quarilia.mit_atrade.commons.util.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * JSON 文本的转换与排版
 */
public final class JsonFormatter {

    // JSON 对象文本 → 键值都为文本的 Map
    public static Map<String, String> toMap(String json) {
        // The anonymous TypeReference subclass carries the generic type Map<String, String> to
        // fastjson at run time.
        return JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
    }

    // 按结构缩进排版，便于日志阅读；引号内的字符不动
    public static String format(String json, String indent) {
        StringBuilder sb = new StringBuilder();
        int level = 0;
        boolean quoted = false;
        for (char c : json.toCharArray()) {
            // Characters between quotes are copied as they are, so braces and commas inside string
            // values leave the layout unchanged.
            if (c == '"') quoted = !quoted;
            if (quoted) {
                sb.append(c);
                continue;
            }
            switch (c) {
                case '{': case '[':
                    sb.append(c).append('\n');
                    // An opening bracket ends its line and indents the next line one level deeper,
                    // and a closing bracket goes on its own line one level shallower:
                    // {"a":1,"b":2} with indent "  " becomes four lines, "{", "  \"a\":1,", "
                    // \"b\":2" and "}".
                    pad(sb, indent, ++level);
                    break;
                case '}': case ']':
                    sb.append('\n');
                    pad(sb, indent, --level);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c).append('\n');
                    pad(sb, indent, level);
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void pad(StringBuilder sb, String indent, int level) {
        for (int i = 0; i < level; i++) sb.append(indent);
    }
}
