package com.sq.api.freelaundry.meta;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * A value that can be sent to the server as HTTP form parameters.
 */
public interface JSONCompatible
{
	/**
	 * The returned list must be mutable, because HeyChristy appends its own parameters to it.
	 */
	public List<NameValuePair> toNameValuePair();
}
