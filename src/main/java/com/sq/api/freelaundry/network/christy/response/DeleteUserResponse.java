package com.sq.api.freelaundry.network.christy.response;

/**
 * Server response to a user deletion request.
 */
public class DeleteUserResponse extends BasicServerResponse {

}
