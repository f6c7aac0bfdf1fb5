/*
 * Moves a price typed into an EditText up or down by a step read from a quote map, keeping it
 * inside the map's LIMITDOWN to LIMITUP range. Both public methods share one flow: blank or "0"
 * input returns 10001, the current price must be within the limits, Arith computes the new price,
 * that result is checked again, and only then is it written back through NumberParser.format with
 * argument 2. Failing either limit check returns 10002 and leaves the field unchanged; success
 * returns 10000.
 */
package com.quarilia.mit_atrade.commons.util;

import android.widget.EditText;

import com.quarilia.mit_atrade.commons.util.Arith;
import com.quarilia.mit_atrade.commons.util.NumberParser;

import java.util.Map;

/**
 * 交易操作，输入面板校验
 */
public final class InputValidator {

    // 判断文本框是否为空
    private static boolean isEmptyText(EditText editText) {
        // Trims first, so whitespace-only input counts as empty.
        return "".equals(editText.getText().toString().trim());
    }

    // 判断文本框是否为零
    private static boolean isZeroText(EditText editText) {
        // Only the literal text "0" matches, so "0.00" or "00" is not caught here.
        return "0".equals(editText.getText().toString().trim());
    }

    /***
     * 价格加上key对应的值
     *
     * @param key 表示要加上的key的值
     */
    public static int validateAndAdd(EditText editText, Map<String, String> queryResult,
                                     String key) {
        // 判断是否为空
        if (isEmptyText(editText) || isZeroText(editText)) {
            return 10001;
        } else {
            String price = editText.getText().toString().trim();
            // The starting price must already be inside the limits. A price outside is rejected
            // even if the step would bring it back inside.
            if (isPriceWithinLimits(price, queryResult)) {
                // Example: price 10.50, step 0.01 and limits 9.45 to 11.55 give a sum of 10.51,
                // which passes and is written back.
                double sum = Arith.add(NumberParser.toDouble(price),
                        NumberParser.toDouble(queryResult.get(key)));
                if (isWithinLimits(sum, queryResult)) {
                    editText.setText(NumberParser.format(String.valueOf(sum), 2));
                } else {
                    return 10002;// 超出限价
                }
            } else {
                return 10002;// 超出限价
            }
        }
        return 10000;// 加法有效
    }

    /***
     * 价格减去key对应的值
     *
     * @param key 表示要减去的key的值
     */
    public static int validateAndSubtract(EditText editText, Map<String, String> queryResult,
                                          String key) {
        // 判断是否为空
        if (isEmptyText(editText) || isZeroText(editText)) {
            return 10001;
        } else {
            String price = editText.getText().toString().trim();
            if (isPriceWithinLimits(price, queryResult)) {
                // Mirrors validateAndAdd. Price 9.46 minus step 0.02 gives 9.44, below a LIMITDOWN
                // of 9.45, so 10002 is returned and the field keeps 9.46.
                double difference = Arith.sub(NumberParser.toDouble(price),
                        NumberParser.toDouble(queryResult.get(key)));
                if (isWithinLimits(difference, queryResult)) {
                    editText.setText(NumberParser.format(String.valueOf(difference), 2));
                } else {
                    return 10002;// 超出限价
                }
            } else {
                return 10002;// 超出限价
            }
        }
        return 10000;// 减法有效
    }

    // 判断某值是否在涨跌停之间
    private static boolean isWithinLimits(double computeResult, Map<String, String> queryResult) {
        // Both bounds are inclusive, so a result exactly equal to LIMITDOWN or LIMITUP is
        // accepted.
        return NumberParser.toDouble(queryResult.get("LIMITDOWN")) <= computeResult
                && computeResult <= NumberParser.toDouble(queryResult.get("LIMITUP"));
    }

    // 判断某值是否在涨跌停之间
    private static boolean isPriceWithinLimits(String price, Map<String, String> queryResult) {
        // The same inclusive test as isWithinLimits, applied to the typed price before any
        // arithmetic.
        return NumberParser.toDouble(queryResult.get("LIMITDOWN")) <= NumberParser.toDouble(price)
                && NumberParser.toDouble(price) <= NumberParser.toDouble(queryResult.get("LIMITUP"));
    }
}
