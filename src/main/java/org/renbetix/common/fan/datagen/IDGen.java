/*
 * Builds random 18-character identity numbers of area code, eight-digit birth date, three-digit
 * sequence whose parity follows gender, and a check character, and checks that character. genID18
 * normalises each optional input, falling back to random values and to codes in
 * DistrictGen.areaCodes, then derives the check character from the weight table vx and lookup
 * table vy. validateID18 recomputes it with the same tables, so any change to either table affects
 * both methods.
 */
package org.renbetix.common.fan.datagen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.renbetix.common.lang.StringUtils;

/**
 * 随机产生身份证号
 */
@SuppressWarnings({ "javadoc", "static-access" })
public class IDGen implements RandomGen {
	// Weight for each position j of the 17-digit prefix; it needs at least 17 entries because both
	// methods index it by position.
	public static int[] vx = new int[] { 0x07, 0x09, 0x0a, 0x05, 0x08, 0x04, 0x02,
			0x01, 0x06, 0x03, 0x07, 0x09, 0x0a, 0x05, 0x08, 0x04, 0x02 };
	// Indexed by the weighted sum modulo 11, so it must hold exactly 11 entries.
	public static String[] vy = new String[] { "1", "0", "X", "9", "8", "7", "6", "5",
			"4", "3", "2" };

	/**
	 * 生成身份证号
	 * 
	 * @param gender
	 *            性别 如果为空则随机
	 * @param areaCode
	 *            行政区划代码 非常推荐 详情见 areaCodes 如果为空则随机
	 * @param date
	 *            出生年月日 20150303 格式 如果为空则随机
	 */
	public static String genID18(String gender, String areaCode, String date) {
		// Null gender is random; the listed values mean male; any other string, including the
		// empty one, means female.
		boolean gend = true;
		if (gender == null) {
			gend = random.nextBoolean();
		} else if (gender.equalsIgnoreCase("male")
				|| gender.equalsIgnoreCase("m") || gender.indexOf("男") >= 0
				|| gender.equalsIgnoreCase("Y")
				|| gender.equalsIgnoreCase("true")) {
			gend = true;
		} else {
			gend = false;
		}
		String _areaCode = null;
		// Null or empty area code draws a random known code.
		if (StringUtils.isEmpty(areaCode)) {
			_areaCode = DistrictGen.areaCodes[random
					.nextInt(DistrictGen.areaCodes.length)];
		} else {
			areaCode = areaCode.trim();
			if (areaCode.matches("\\d+")) {
				List<String> ac = new ArrayList<String>();
				// A six-digit code is used only when it exactly equals a known code; otherwise a
				// random one is drawn.
				if (areaCode.length() == 6) {
					boolean hit = false;
					for (int i = 0; i < DistrictGen.areaCodes.length; i++) {
						if (DistrictGen.areaCodes[i].equals(areaCode)) {
							hit = true;
							break;
						}
					}
					if (hit) {
						_areaCode = areaCode;
					} else {
						_areaCode = DistrictGen.areaCodes[random
								.nextInt(DistrictGen.areaCodes.length)];
					}
				} else {
					// Any other digit string is a prefix: "11" collects every known code starting
					// with "11" and picks one; no match, for example more than six digits, falls
					// back to a random code.
					for (int i = 0; i < DistrictGen.areaCodes.length; i++) {
						if (DistrictGen.areaCodes[i].startsWith(areaCode)) {
							ac.add(DistrictGen.areaCodes[i]);
						}
					}
					if (ac.size() == 0) {
						_areaCode = DistrictGen.areaCodes[random
								.nextInt(DistrictGen.areaCodes.length)];
					} else {
						_areaCode = ac.get(random.nextInt(ac.size()));
					}
				}
			} else {
				// Non-digit input is logged as a warning and replaced by a random code.
				System.out.println("[WARN]地区格式异常:" + areaCode);
				_areaCode = DistrictGen.areaCodes[random
						.nextInt(DistrictGen.areaCodes.length)];
			}
		}
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// Used as a nextInt bound, so random years fall in 1900 to currentYear-1.
		int year = currentYear - 1900;
		int month = -1, day = -1, _year = -1;
		if (StringUtils.isEmpty(date)) {
			_year = random.nextInt(year) + 1900;// 1900 ~ currentYear-1
			month = (random.nextInt(12) + 1);
			day = (random.nextInt(31) + 1);
		} else {
			// Dashes are removed first, so "2015-03-03" is read as "20150303".
			date = date.trim().replaceAll("-", "");
			if (date.matches("\\d+")) {
				// Under four digits, the missing year digits are appended from a random value
				// below 1 followed by that many zeros, padded with "0".
				if (date.length() < 4) {
					date += StringUtils.fillEmptyWithStr(random.nextInt(Integer.valueOf("1"
							+ StringUtils.getRepeatStrs("0", 4 - date.length()))
							.intValue()), 4 - date.length(), "0");
				}
				if (date.length() >= 4) {
					_year = Integer.valueOf(date.substring(0, 4));
					// A year outside 1900..currentYear is logged and redrawn.
					if (_year > currentYear || _year < 1900) {
						System.out.println("[WARN]出生年份超出正常值范围:" + date);
						_year = random.nextInt(year) + 1900;
					}
					// Month is read only from at least six digits and day only from at least
					// eight; digits past the eighth are ignored.
					if (date.length() >= 6) {
						month = Integer.valueOf(date.substring(4, 6));
						if (month <= 0 || month > 12) {
							System.out.println("[WARN]月份超出正常值范围:" + date);
							month = (random.nextInt(12) + 1);
						}
						if (date.length() >= 8) {
							day = Integer.valueOf(date.substring(6, 8));
							if (day <= 0 || day > 31) {
								System.err.println("day:" + day);
								System.out.println("[WARN]日超出正常值范围:" + date);
								day = (random.nextInt(31) + 1);
							}
						}
					}
				}
				// Parts the input did not supply stay -1 and are drawn here, so "2015" gets a
				// random month and day.
				if (_year == -1) {
					_year = random.nextInt(year) + 1900;// 1900 ~ currentYear-1
				}
				if (month == -1) {
					month = (random.nextInt(12) + 1);
				}
				if (day == -1) {
					day = (random.nextInt(31) + 1);
				}
			} else {
				System.out.println("[WARN]出生日期格式异常:" + date);
				_year = random.nextInt(year) + 1900;// 1900 ~ currentYear-1
				month = (random.nextInt(12) + 1);
				day = (random.nextInt(31) + 1);
			}
		}
		// A day past the month's end is drawn again within the month.
		int monthDays = java.time.YearMonth.of(_year, month).lengthOfMonth();
		if (day > monthDays) day = random.nextInt(monthDays) + 1;
		// Month and day are zero-padded to two digits, so 1990, 3, 7 becomes "19900307".
		date = _year
				+ ""
				+ (month < 10 ? "0" + month : month)
				+ (day < 10 ? "0" + day : day);
		// i is in 0..998; bumping to the wanted parity (odd male, even female) stays within three
		// digits, so male 42 becomes 43 and female 997 becomes 998.
		int i = random.nextInt(999);
		if ((gend && (i % 2 == 0)) || (!gend && (i % 2 == 1))) {
			i++;// 奇数是男性 偶数是女性
		}
		// Keeps the last three characters of the zero-prefixed number, so 7 becomes "007".
		String istr = "000" + i;
		istr = istr.substring(istr.length() - 3, istr.length());
		String id17 = _areaCode + date + istr;
		// Sums each prefix digit times its vx weight; every character must be a digit and the
		// prefix exactly 17 long.
		int sum = 0;
		for (int j = 0; j < id17.length(); j++) {
			sum += Integer.valueOf(String.valueOf(id17.charAt(j)))
					.intValue()
					* vx[j];
		}
		// The sum modulo 11 picks the check character, so a sum of 133 gives index 1 and "0".
		String vyi = vy[sum % 11];
		return _areaCode + date + istr + vyi;
	}

	// Recomputes the weighted sum over every character except the last and compares its vy entry
	// with the final character; an input longer than 18 characters runs past vx.
	public static boolean validateID18(String id) {
		boolean flag = false;
		int sum = 0;
		for (int i = 0; i < id.length() - 1; i++) {
			sum += Integer.valueOf(id.charAt(i) + "") * vx[i];
		}
		String vvy = vy[sum % 11];
		flag = vvy.equals(id.charAt(id.length() - 1) + "") ? true : false;
		return flag;
	}

}
