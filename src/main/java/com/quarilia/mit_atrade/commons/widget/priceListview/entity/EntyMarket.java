/*
 * Holds one quote row that can be passed through a Parcel: a field map, a field-to-color map and a
 * sort key. The constructor keeps the caller's field map object itself, so writes made to that map
 * elsewhere show up here.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 行情列表的一行：品种的行情字段、各字段的高亮颜色和排序键。
 * 以 "ListArray" 为 key 随 Intent 传给K线界面。
 */
public class EntyMarket implements Parcelable {

	/** 行情字段（WAREID、WARENAME、NEWPRICE ...），newPriceColor 为 "1" 涨 / "2" 跌 / "" 无 */
	private Map<String, String> fieldMap;
	/** 字段名 -> 高亮颜色 */
	private Map<String, Integer> colorMap = new HashMap<String, Integer>();
	/** 排序键，默认为商品代码 */
	private Comparable sortKey;

	public EntyMarket(Map<String, String> fieldMap) {
		this.fieldMap = fieldMap;
		// Defaults the sort key to the ware id, or to an empty string when WAREID is absent, so
		// the key is never null after construction.
		this.sortKey = getWareId() == null ? "" : getWareId();
	}

	public Map<String, String> getFieldMap() {
		return fieldMap;
	}

	/**
	 * Returns the same map as getFieldMap.
	 */
	public Map<String, String> getData() {
		return fieldMap;
	}

	public Map<String, Integer> getColorMap() {
		return colorMap;
	}

	public String getWareId() {
		return fieldMap.get("WAREID");
	}

	public String getWareName() {
		return fieldMap.get("WARENAME");
	}

	public Comparable getSortKey() {
		return sortKey;
	}

	public void setSortKey(Comparable sortKey) {
		this.sortKey = sortKey;
	}

	@Override
	public String toString() {
		return String.valueOf(fieldMap);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads these three values back in exactly this order, so a change
		// on one side must be made on the other.
		dest.writeMap(fieldMap);
		dest.writeMap(colorMap);
		dest.writeValue(sortKey);
	}

	@SuppressWarnings("unchecked")
	private EntyMarket(Parcel in) {
		fieldMap = new HashMap<String, String>();
		in.readMap(fieldMap, EntyMarket.class.getClassLoader());
		// colorMap already holds an empty map from its initializer, so readMap fills it in place.
		in.readMap(colorMap, EntyMarket.class.getClassLoader());
		sortKey = (Comparable) in.readValue(EntyMarket.class.getClassLoader());
	}

	public static final Creator<EntyMarket> CREATOR = new Creator<EntyMarket>() {
		@Override
		public EntyMarket createFromParcel(Parcel in) {
			return new EntyMarket(in);
		}

		@Override
		public EntyMarket[] newArray(int size) {
			return new EntyMarket[size];
		}
	};
}
