package com.belrebex.component.aace.holder;

/**
 * A boolean result (a permission, a finished flag) of a generated call. It is a BooleanRef (and so an IntHolder), so calls that take one accept it.
 */
public class ResultHolder extends BooleanRef {
	public ResultHolder() {
	}

	public ResultHolder(boolean value) {
		super(value);
	}
}
