/*
 * Named SimpleDateFormat patterns with numeric codes; toString and getName give the pattern text.
 */
package com.norletec.tools.common;

/**
 * 日期格式枚举
 */
public enum DatePattern {

	YYYY_MM_DD_SPACE_HH_MM_SS("yyyy-MM-dd HH:mm:ss",0),
	YYYYMMDD_SPACE_HH_MM_SS("yyyyMMdd HH:mm:ss",1),
	YYYYMMDDHHMMSS("yyyyMMddHHmmss",2);
	
	private String name;
	private int value;

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	DatePattern(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public static DatePattern getDatePattern(int value){
		// Codes 0 and 1 map directly; any other code, including negatives, falls back to
		// YYYYMMDDHHMMSS.
		if (value == 0)
			return YYYY_MM_DD_SPACE_HH_MM_SS;
		else if (1 == value)
			return YYYYMMDD_SPACE_HH_MM_SS;
		else
			return YYYYMMDDHHMMSS;
	}

	@Override
	public String toString() {
		return name;
	}

}
