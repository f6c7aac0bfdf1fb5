/*
 * Orders record maps newest first by comparing, as text, each record's FDATE followed by its
 * FTIME.
 */
package com.quarilia.mit_atrade.trapattern.history;

import java.util.Comparator;
import java.util.Map;

/**
 * 列表数据比较器：按FDATE+FTIME倒序排序
 *
 */
final class CjRecordComparator implements Comparator {
	final AtyXhbpHisCjQuery activity;

	CjRecordComparator(AtyXhbpHisCjQuery activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		Map<String, Object> rec1 = (Map<String, Object>)o1;
		Map<String, Object> rec2 = (Map<String, Object>)o2;
		// The keys come from the swapped records, and rec2's key is compared to rec1's, which
		// reverses natural string order. A missing field is joined as the text "null" rather than
		// throwing.
		String no1 = (String)rec2.get("FDATE") + (String)rec2.get("FTIME");
		String no2 = (String)rec1.get("FDATE") + (String)rec1.get("FTIME");
		return no1.compareTo(no2);
	}
}
