package com.belrebex.component.aace.callback;

import com.belrebex.component.aace.holder.UrlHolder;

/**
 * The string result that a generated call hands back to its caller. It is a UrlHolder (and so an
 * ExportHolder), so calls that take one accept it.
 */
public class StringCallback extends UrlHolder {
	public StringCallback() {
	}

	public StringCallback(String value) {
		super(value);
	}
}
