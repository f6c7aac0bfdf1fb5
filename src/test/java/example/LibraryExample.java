/*
 * Prints four short results from the library: a JSON order's quantity times price, a SELECT column
 * list for alias t with an IN condition, the camel-case form of trade_price, and the MD5 hex of
 * abc.
 */
package example;

import org.renbetix.common.db.SQLUtils;
import org.renbetix.common.encrpt.EncrptUtils;
import org.renbetix.common.js.JSONObject;
import org.renbetix.common.text.WordUtils;

/** README 中的 org.renbetix.common 简短示例。 */
public class LibraryExample {
	public static void main(String[] args) {
		JSONObject order = new JSONObject("{\"ware\":\"AG\",\"qty\":3,\"price\":4.25}");
		// Multiplication binds before string concatenation, so this prints 3 × 4.25 = 12.75 rather
		// than joining the two numbers as text.
		System.out.println("qty x price = " + order.getInt("qty") * order.getDouble("price"));
		System.out.println(SQLUtils.getSqlSelect(new String[] { "ware_id", "price" }, "t") + " WHERE "
				+ SQLUtils.getIn("ware_id", new String[] { "AG", "AU" }));
		System.out.println("camel: " + WordUtils.split2Camel("trade_price"));
		System.out.println("md5(abc) = " + EncrptUtils.toMD5("abc"));
	}
}
