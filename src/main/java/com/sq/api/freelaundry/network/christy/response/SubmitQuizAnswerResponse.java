/*
 * Subclass of BasicServerResponse that declares no fields or methods of its own.
 */
package com.sq.api.freelaundry.network.christy.response;

public class SubmitQuizAnswerResponse extends BasicServerResponse
{

}
