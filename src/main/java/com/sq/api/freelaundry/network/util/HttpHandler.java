/*
 * Static helpers that send GET or POST requests with Apache HttpClient. makeHttpCall builds a new
 * client per call, encodes the parameters as a form body (POST) or a query string (GET), and
 * returns the trimmed body text. constructHTTPParameter first flattens JSONCompatible arguments
 * into name/value pairs and returns the unread HttpResponse instead. The static sessionKey is
 * shared by all callers and is added only to makeHttpCall POSTs. printHttpRequest builds a
 * one-line description of each request and hands it to log, whose body is empty.
 */
package com.sq.api.freelaundry.network.util;

import android.util.Log;

import com.sq.api.freelaundry.meta.JSONCompatible;
import com.sq.api.freelaundry.meta.Values;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpHandler implements Values
{
	/**
	 * Method selectors. Any other value sends nothing: makeHttpCall then returns an empty string
	 * and constructHTTPParameter returns null.
	 */
	public static final int HTTP_GET=1, HTTP_POST=2;

	/**
	 * Shared by every call; it changes only through setSessionKey and is read when a POST with
	 * parameters is built.
	 */
	public static String sessionKey;

	public static String makeHttpCall(String url, int httpMethod)
	{
		return makeHttpCall(url, httpMethod, null);
	}

	public static void setSessionKey(String key)
	{
		sessionKey = key;
	}

	/**
	 * Exceptions are printed and swallowed, so any failure, including a non-matching method,
	 * yields an empty string rather than an error.
	 */
	public static String makeHttpCall(String url, int httpMethod, List<NameValuePair> httpParameters)
	{
		String response = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = null;
		try
		{
			if (httpMethod == HTTP_POST) //If Method is POST
			{
				HttpPost httpPost = new HttpPost(url);
				if (httpParameters != null) //If httpParameters is null, nothing will be sent as parameters.
				{
					// Adds to the caller's own list, so passing the same list to a second call
					// sends two session_token pairs. GET requests never carry the token.
					httpParameters.add(new BasicNameValuePair("session_token", sessionKey));
					Log.d("session", "session token attached");
					httpPost.setEntity(new UrlEncodedFormEntity(httpParameters));
				}
				// Runs before execution; the entity is null when no parameters were given, and
				// printHttpRequest skips it in that case.
				printHttpRequest(httpPost,httpPost.getEntity());
				httpResponse = httpClient.execute(httpPost);
				
			} else if (httpMethod == HTTP_GET) {
				if (httpParameters != null) //If httpParameters is null, nothing will be sent as parameters.
				{
					String paramString = URLEncodedUtils.format(httpParameters, "utf-8");
					url += "?" + paramString; // Add the parms to the URL like "url?username=blah&password=blah"
				}

				HttpGet httpGet = new HttpGet(url);

				httpResponse = httpClient.execute(httpGet);
				
				// Here the request is described after it has already been executed, the opposite
				// order from the POST branch.
				printHttpRequest(httpGet,null);
				
			}
			// With an unmatched method httpResponse is still null, so this throws; the catch below
			// turns that into an empty result.
			response = EntityUtils.toString(httpResponse.getEntity());
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after failures too, because the catch does not rethrow; each call shuts down its
		// own client.
		httpClient.getConnectionManager().shutdown();
		
		return response.trim();
	}
	
	/**
	 * Appends the URI, a tab, each header as "name: value" with no separator between headers, and
	 * then the body text when an entity exists.
	 */
	private static void printHttpRequest(HttpRequestBase request, HttpEntity entity)
	{
		StringBuilder builder = new StringBuilder();
		
		try{
			
			Header[] headers = request.getAllHeaders();
			builder.append(request.getURI().toString() + "\t");
			for(Header header : headers)
			{
				builder.append(header.getName() + ": " + header.getValue());
			}
			if(entity != null)
			{
				builder.append(EntityUtils.toString(entity));
			}
			log("HTTP call: " + builder.toString());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns the raw HttpResponse, or null if the request failed, leaving the caller to read the
	 * entity. No session_token is added here.
	 */
	public static <T extends JSONCompatible> HttpResponse constructHTTPParameter(String url, int httpMethod, T... httpArgs)
	{
		List<NameValuePair> httpParameters = new ArrayList<NameValuePair>();
		CloseableHttpClient httpClient = HttpClientBuilder.create().build();
		HttpResponse httpResponse = null;
		
		// Pairs are appended in argument order. With no arguments the POST body is empty and a GET
		// URL ends with a bare "?".
		for(T param : httpArgs)
		{
			httpParameters.addAll(param.toNameValuePair());
		}
		
		try
		{
			if (httpMethod == HTTP_POST) //If Method is POST
			{
				HttpPost httpPost = new HttpPost(url);
				if (httpArgs != null) //If httpArgs is null, nothing will be sent as parameters.
				{
					httpPost.setEntity(new UrlEncodedFormEntity(httpParameters));
				}
				printHttpRequest(httpPost,httpPost.getEntity());
				httpResponse = httpClient.execute(httpPost);
				
			} else if (httpMethod == HTTP_GET) {
				if (httpArgs != null) //If httpArgs is null, nothing will be sent as parameters.
				{
					String paramString = URLEncodedUtils.format(httpParameters, "utf-8");
					url += "?" + paramString; // Add the parms to the URL like "url?username=blah&password=blah"
				}

				HttpGet httpGet = new HttpGet(url);

				httpResponse = httpClient.execute(httpGet);
				
				printHttpRequest(httpGet,null);
				
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return httpResponse;
	}
	
	private static void log(String string) {
	}
}
