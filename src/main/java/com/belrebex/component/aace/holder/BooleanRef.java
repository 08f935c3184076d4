package com.belrebex.component.aace.holder;

/**
 * A boolean out parameter of a generated call. It is an IntHolder, so calls that take one accept it.
 */
public class BooleanRef extends IntHolder {
	public BooleanRef() {
	}

	public BooleanRef(boolean value) {
		super(value);
	}
}
