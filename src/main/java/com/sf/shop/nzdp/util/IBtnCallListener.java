/*
 * Declares a single no-argument callback, transferMsg, for implementers to supply.
 */
package com.sf.shop.nzdp.util;

public interface IBtnCallListener {
	public void transferMsg();
}
