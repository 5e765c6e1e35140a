/*
 * Names three hash algorithms with numeric codes; getName and toString give the standard algorithm
 * string.
 */
package com.norletec.tools.encp;

/**
 * 加密算法类型枚举
 */
public enum EncryptionType {

	SHA256("SHA-256",0),
	SHA1("SHA-1",1),
	MD5("MD5",2);
	
	private String name;
	private int value;

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	EncryptionType(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public static EncryptionType getEncryptionType(int value){
		// Codes 0 and 1 map directly; any other code yields MD5.
		if (value == 0)
			return SHA256;
		else if (1 == value)
			return SHA1;
		else
			return MD5;
	}

	@Override
	public String toString() {
		return name;
	}

}
