package com.sq.api.freelaundry.meta;

/**
 * Paths are appended to CHRISTY_URL as they are, so the URL must end in a slash.
 */
public interface Values
{
	/**
	 * Base address of the Christy server; the system property christy.url overrides this machine's default.
	 */
	public static final String CHRISTY_URL = System.getProperty("christy.url", "http://127.0.0.1:8642/");
}
