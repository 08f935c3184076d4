package com.belrebex.component.aace.model;

/**
 * An account as the login screen picks it: the account and the extra value that
 * AceManager.setServer takes with its address.
 */
public class AccountInfo extends AceAccount {
	protected int extra = -1;

	public int getExtra() {
		return extra;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}
}
