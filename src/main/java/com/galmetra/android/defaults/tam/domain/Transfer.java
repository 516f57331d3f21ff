/*
 * Mutable holder for one string value, null until setTransfer is called.
 */
package com.galmetra.android.defaults.tam.domain;

public class Transfer {
	private String transfer;

	public String getTransfer() {
		return transfer;
	}

	public void setTransfer(String transfer) {
		this.transfer = transfer;
	}
	
}
