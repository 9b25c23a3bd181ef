package com.sq.api.freelaundry.network.christy.response;

/**
 * Server response to a request for a temporary password by e-mail.
 */

public class EmailTempPasswordResponse extends BasicServerResponse {

}
