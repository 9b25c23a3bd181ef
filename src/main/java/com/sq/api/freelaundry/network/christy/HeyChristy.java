/*
 * Turns each server operation into one blocking POST and a typed, parsed answer. Each public
 * method builds form parameters, usually the user's set fields and sometimes one or two extra
 * pairs, and passes them to call with its action number, path and response class. call posts them
 * to CHRISTY_URL plus the path, reads the JSON text into that class with the shared Jackson
 * mapper, and hands the result to the listener. When parsing fails, the listener still gets an
 * object of the requested class, with errorNo set to NO_RESPONSE.
 */
package com.sq.api.freelaundry.network.christy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sq.api.freelaundry.meta.Values;
import com.sq.api.freelaundry.network.christy.response.BasicServerResponse;
import com.sq.api.freelaundry.network.christy.response.CampusChallengeResponse;
import com.sq.api.freelaundry.network.christy.response.DeleteUserResponse;
import com.sq.api.freelaundry.network.christy.response.DomainQuizResponse;
import com.sq.api.freelaundry.network.christy.response.EmailTempPasswordResponse;
import com.sq.api.freelaundry.network.christy.response.HiqScoreResponse;
import com.sq.api.freelaundry.network.christy.response.LevelUpScoreResponse;
import com.sq.api.freelaundry.network.christy.response.LoginResponse;
import com.sq.api.freelaundry.network.christy.response.QuizAnswer;
import com.sq.api.freelaundry.network.christy.response.QuizContentResponse;
import com.sq.api.freelaundry.network.christy.response.RegisterUserResponse;
import com.sq.api.freelaundry.network.christy.response.SessionKeyResponse;
import com.sq.api.freelaundry.network.christy.response.SubmitQuizAnswerResponse;
import com.sq.api.freelaundry.network.christy.response.SubmitQuizResponse;
import com.sq.api.freelaundry.network.christy.response.UpdatePasswordResponse;
import com.sq.api.freelaundry.network.christy.response.UserAccount;
import com.sq.api.freelaundry.network.util.HttpHandler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls to the Christy server. Each call blocks, so callers run it off the UI thread; the parsed
 * response goes to the listener on the calling thread, tagged with the call's action number.
 */
public class HeyChristy implements Values
{
	/**
	 * The numbers are distinct, from 0 to 13, and each public method passes exactly one of them.
	 * This lets one listener serve several kinds of call and tell the answers apart, since the
	 * response object alone may be a plain BasicServerResponse.
	 */
	public static final int LOGIN = 0, TEMP_PASSWORD = 1, REGISTER = 2, DELETE_USER = 3, UPDATE_PASSWORD = 4,
			DOMAIN_QUIZZES = 5, QUIZ_CONTENT = 6, LEVEL_UP_SCORE = 7, HIQ_SCORE = 8, SUBMIT_ANSWER = 9,
			SUBMIT_QUIZ = 10, CAMPUS_CHALLENGES = 11, COMPLETE_CHALLENGE = 12, SESSION_KEY = 13;

	/** Error number given when the server could not be reached or its answer could not be read. */
	public static final int NO_RESPONSE = -1;

	/**
	 * One mapper serves every call, and calls may run on several threads at once. It is never
	 * configured after construction here.
	 */
	private static final ObjectMapper mapper = new ObjectMapper();

	public static void getSessionToken(ChristyListener listener)
	{
		// There is no user yet, so a fresh, empty, mutable list is sent.
		call(listener, SESSION_KEY, "session", SessionKeyResponse.class, new ArrayList<NameValuePair>());
	}

	public static void loginThisUser(ChristyListener listener, UserAccount user)
	{
		call(listener, LOGIN, "login", LoginResponse.class, user.toNameValuePair());
	}

	public static void emailTemporaryPasswordToThisUser(ChristyListener listener, UserAccount user)
	{
		call(listener, TEMP_PASSWORD, "temppassword", EmailTempPasswordResponse.class, user.toNameValuePair());
	}

	public static void registerThisUser(ChristyListener listener, UserAccount user)
	{
		call(listener, REGISTER, "register", RegisterUserResponse.class, user.toNameValuePair());
	}

	public static void deleteThisUser(ChristyListener listener, UserAccount user)
	{
		call(listener, DELETE_USER, "deleteuser", DeleteUserResponse.class, user.toNameValuePair());
	}

	public static void updateThisUserPassword(ChristyListener listener, UserAccount user, String newPassword)
	{
		// The new password goes as an extra pair after the user's own fields, which include the
		// current password when it is set.
		call(listener, UPDATE_PASSWORD, "updatepassword", UpdatePasswordResponse.class, with(user, "newpassword", newPassword));
	}

	public static void getDomainQuizzesForThisUser(ChristyListener listener, UserAccount user, String domainId)
	{
		call(listener, DOMAIN_QUIZZES, "domainquizzes", DomainQuizResponse.class, with(user, "domainid", domainId));
	}

	public static void getQuizContentForThisUser(ChristyListener listener, UserAccount user, String quizId)
	{
		call(listener, QUIZ_CONTENT, "quizcontent", QuizContentResponse.class, with(user, "quizid", quizId));
	}

	public static void submitQuizAnswerForThisUser(ChristyListener listener, UserAccount user, String quizId, QuizAnswer answer)
	{
		List<NameValuePair> parameters = with(user, "quizid", quizId);
		// The answer id is turned into text by string concatenation and added after the user's
		// pairs and quizid.
		parameters.add(new BasicNameValuePair("answerid", "" + answer.getAnswerid()));
		call(listener, SUBMIT_ANSWER, "submitanswer", SubmitQuizAnswerResponse.class, parameters);
	}

	public static void submitQuizForThisUser(ChristyListener listener, UserAccount user, String quizId)
	{
		call(listener, SUBMIT_QUIZ, "submitquiz", SubmitQuizResponse.class, with(user, "quizid", quizId));
	}

	public static void getLevelUpScoreForThisUser(ChristyListener listener, UserAccount user)
	{
		call(listener, LEVEL_UP_SCORE, "levelupscore", LevelUpScoreResponse.class, user.toNameValuePair());
	}

	public static void getHiqScoreForThisUser(ChristyListener listener, UserAccount user)
	{
		call(listener, HIQ_SCORE, "hiqscore", HiqScoreResponse.class, user.toNameValuePair());
	}

	public static void getAllCampusChallenges(ChristyListener listener, UserAccount user)
	{
		call(listener, CAMPUS_CHALLENGES, "campuschallenges", CampusChallengeResponse.class, user.toNameValuePair());
	}

	public static void completeCampusChallengeForThisUser(ChristyListener listener, UserAccount user, String code)
	{
		// Only errorNo is read by the base class. Any other keys in the answer end up in
		// additionalProperties.
		call(listener, COMPLETE_CHALLENGE, "completechallenge", BasicServerResponse.class, with(user, "code", code));
	}

	/**
	 * Relies on UserAccount.toNameValuePair returning a new mutable list on each call, so adding
	 * to it changes neither the account nor earlier requests. Example: a user with only username
	 * and password set, plus ("quizid", "7"), gives the list [username, password, quizid].
	 */
	private static List<NameValuePair> with(UserAccount user, String name, String value)
	{
		List<NameValuePair> parameters = user.toNameValuePair();
		parameters.add(new BasicNameValuePair(name, value));
		return parameters;
	}

	private static <T extends BasicServerResponse> void call(ChristyListener listener, int action, String path, Class<T> type, List<NameValuePair> parameters)
	{
		// Blocks until the server answers or HttpHandler gives up. This is why callers start these
		// methods on their own threads.
		String json = HttpHandler.makeHttpCall(CHRISTY_URL + path, HttpHandler.HTTP_POST, parameters);
		T response;
		try
		{
			response = mapper.readValue(json, type);
		}
		catch (Exception e)
		{
			try
			{
				// Needs a public no-argument constructor on the response class.
				response = type.newInstance();
			}
			catch (Exception unreachable)
			{
				// Only a reflection failure gets here. The listener is then not called at all.
				throw new IllegalStateException(unreachable);
			}
			// Listeners test errorNo != 0, so this value reads as a failure, just like an error
			// number sent by the server.
			response.setErrorNo(NO_RESPONSE);
		}
		listener.pushServerResponse(action, response);
	}
}
