package com.sq.api.freelaundry.network.christy;

import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;

/**
 * Receives the server's answer to a HeyChristy call, tagged with the call's action number.
 */
public interface ChristyListener
{
	/**
	 * Called on the thread that made the HeyChristy call, which is often not the UI thread.
	 */
	public void pushServerResponse(int action, BasicServerResponse response);
}
