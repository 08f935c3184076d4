package com.belrebex.component.aace.wrapper;

import com.belrebex.component.aace.callback.StringCallback;

/**
 * A string out parameter of a generated call. It is a StringCallback (and so a UrlHolder and an
 * ExportHolder), so the calls that take one of those accept it too.
 */
public class MutableString extends StringCallback {
	public MutableString() {
	}

	public MutableString(String value) {
		super(value);
	}
}
