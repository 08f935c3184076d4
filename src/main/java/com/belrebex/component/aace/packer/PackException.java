package com.belrebex.component.aace.packer;

/**
 * Thrown when bytes can't be decoded. The generated code uses code 3 (PACK_LENGTH_ERROR: too few
 * bytes or fields, a bad count) and 5 (PACK_TYPEMATCH_ERROR: a field tag of the wrong type).
 */
public class PackException extends Exception {
	public static final int PACK_LENGTH_ERROR = 3;
	public static final int PACK_TYPEMATCH_ERROR = 5;

	private final int code;

	public PackException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
