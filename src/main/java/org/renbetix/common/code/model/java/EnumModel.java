/*
 * Holds an enum's name, inner and static flags and a list of value strings; setValues appends each
 * array element to that list in order.
 */
package org.renbetix.common.code.model.java;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 枚举模型
 */
public class EnumModel implements Serializable {

	public boolean isInner = false;

	public boolean isStatic = false;

	public String enumName;

	public List values = new LinkedList();

	public EnumModel() {
		super();
	}

	public void addValue() {

	}

	public String generateEnumString() {
		return null;
	}

	public void setValues(String[] value) {
		for (int i = 0; i < value.length; i++) {
			values.add(value[i]);
		}
	}

}
