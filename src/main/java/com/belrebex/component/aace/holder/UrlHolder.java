package com.belrebex.component.aace.holder;

/**
 * A URL a generated call returns. It is an ExportHolder, so calls that take one accept it.
 */
public class UrlHolder extends ExportHolder {
	public UrlHolder() {
	}

	public UrlHolder(String value) {
		super(value);
	}

	public String getUrl() {
		return value;
	}

	public void setUrl(String url) {
		this.value = url;
	}
}
