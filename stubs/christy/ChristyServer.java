/*
 * ChristyServer: a small stand-in for the app's own backend server ("Christy"), for development
 * and tests only. It keeps everything in memory, starting from the seed data in /christy/seed.json,
 * listens on 127.0.0.1 only, and "sends" mail by logging it (mailLog() and stdout).
 *
 * Every call is an HTTP POST of form parameters to url() + path, answered with JSON
 * {"errorNo": N, "SQL": ...}. Two GETs: verify?code=... (account activation) and images/quiz-intro.png.
 * Error numbers: 0 ok, 1001 missing or unknown session token, 2010 account not yet verified,
 * 2020 missing field, 2021 username or email taken, 2022 unknown school, 2031 wrong password,
 * 2032 unknown email or wrong password, 2041 unknown user, 2050 unknown quiz or answer,
 * 2060 unknown challenge code.
 */
package christy;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChristyServer
{
	static final int OK = 0, BAD_SESSION = 1001, INACTIVE = 2010, MISSING_FIELD = 2020, TAKEN = 2021,
			UNKNOWN_SCHOOL = 2022, WRONG_PASSWORD = 2031, WRONG_EMAIL_OR_PASSWORD = 2032,
			UNKNOWN_USER = 2041, UNKNOWN_QUIZ = 2050, UNKNOWN_CODE = 2060;
	static final int LEVEL_SIZE = 15;
	static final String[] ITEM_TYPES = {"", "question", "image", "video"};
	static final String[] DOMAIN_KEYS = {"sexual", "mental", "substance", "fitnut"};
	static final Set<String> CALLS = Set.of("login", "temppassword", "register", "updatepassword", "deleteuser",
			"domainquizzes", "quizcontent", "submitanswer", "submitquiz", "levelupscore", "hiqscore",
			"campuschallenges", "completechallenge");

	// Seed shapes; field names are the seed's JSON keys.
	record School(int schoolid, String schoolname, String lotterydate, int prizeamount) {}
	record Answer(int answerid, String answercontent, int correct, String healthiqpoints, String explanation)
	{
		/** Points for choosing this answer: the seed's value, else 2 when correct and -1 when not. */
		int points() { return healthiqpoints != null ? Integer.parseInt(healthiqpoints) : correct == 1 ? 2 : -1; }
	}
	record Item(int itemid, String itemtext, int itemtypeid, Integer domainid, List<Answer> answers) {}
	record Quiz(int quizid, String quizname, int domainid, List<Item> items) {}
	record Challenge(int schoolid, String code, String challengename, String description, int healthiqpoints,
			String enddate, double gpsx, double gpsy) {}
	record Seed(List<School> schools, List<User> users, List<Quiz> quizzes, List<Challenge> challenges) {}

	/** An account and its progress. */
	static class User
	{
		public int userid, schoolid;
		public String username, email, password;
		public boolean active;
		String verifyCode;
		final Map<Integer, Answer> answers = new HashMap<>(); // item id -> the user's latest answer
		final Set<Integer> completedQuizzes = new HashSet<>();
		final Set<String> completedChallenges = new HashSet<>(); // challenge codes
	}

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	private final SecureRandom random = new SecureRandom();
	private final HttpServer http;
	private final byte[] png;
	private final List<School> schools;
	private final Map<Integer, Quiz> quizzes = new LinkedHashMap<>();
	private final Map<Integer, Quiz> quizOfItem = new HashMap<>();
	private final Map<Integer, Item> itemOfAnswer = new HashMap<>();
	private final Map<Integer, Answer> answersById = new HashMap<>();
	private final List<Challenge> challenges;
	private final List<User> users = new ArrayList<>();
	private final Set<String> sessions = new HashSet<>();
	private final List<String> mails = new ArrayList<>();
	private int nextUserId = 1;

	private ChristyServer(int port) throws IOException
	{
		byte[] seedBytes = resource("seed.json");
		if (seedBytes == null)
			throw new IOException("seed data /christy/seed.json not found");
		Seed seed = MAPPER.readValue(seedBytes, Seed.class);
		schools = seed.schools();
		challenges = seed.challenges();
		for (Quiz quiz : seed.quizzes())
		{
			quizzes.put(quiz.quizid(), quiz);
			for (Item item : quiz.items())
			{
				quizOfItem.put(item.itemid(), quiz);
				for (Answer answer : answers(item))
				{
					itemOfAnswer.put(answer.answerid(), item);
					answersById.put(answer.answerid(), answer);
				}
			}
		}
		for (User user : seed.users())
		{
			users.add(user);
			nextUserId = Math.max(nextUserId, user.userid + 1);
		}
		png = resource("quiz-intro.png");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
	}

	/** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
	public static ChristyServer start(int port)
	{
		try
		{
			ChristyServer server = new ChristyServer(port);
			server.http.start();
			return server;
		}
		catch (IOException e)
		{
			throw new IllegalStateException("could not start the Christy stand-in: " + e.getMessage(), e);
		}
	}

	public String url()
	{
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop()
	{
		http.stop(0);
	}

	/** The mails sent so far, oldest first, as text. */
	public synchronized List<String> mailLog()
	{
		return new ArrayList<>(mails);
	}

	public static void main(String[] args)
	{
		ChristyServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
		System.out.println("Christy stand-in listening at " + server.url());
	}

	// ---- HTTP plumbing ----

	private void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
			String method = exchange.getRequestMethod();
			if (method.equals("GET") && path.equals("images/quiz-intro.png") && png != null)
				send(exchange, 200, "image/png", png);
			else if (method.equals("GET") && path.equals("verify"))
			{
				boolean done = verify(form(exchange.getRequestURI().getRawQuery()).get("code"));
				text(exchange, done ? 200 : 404, done ? "Your account is verified. You can log in now."
						: "Unknown or already used verification link.");
			}
			else if (method.equals("POST"))
			{
				Map<String, Object> answer = answer(path,
						form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				if (answer == null)
					text(exchange, 404, "Not found.");
				else
					send(exchange, 200, "application/json; charset=utf-8", MAPPER.writeValueAsBytes(answer));
			}
			else
				text(exchange, 404, "Not found.");
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			text(exchange, 500, "Server error.");
		}
		finally
		{
			exchange.close();
		}
	}

	private static void text(HttpExchange exchange, int status, String message) throws IOException
	{
		send(exchange, status, "text/html; charset=utf-8",
				("<html><body><p>" + message + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	/** Parses an x-www-form-urlencoded string; a name without "=" gets an empty value. */
	private static Map<String, String> form(String encoded)
	{
		Map<String, String> fields = new HashMap<>();
		if (encoded == null)
			return fields;
		for (String pair : encoded.split("&"))
		{
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).trim());
		}
		return fields;
	}

	/** Reads a file of this stand-in from the classpath (/christy/NAME), else from stubs/christy/NAME. */
	private static byte[] resource(String name) throws IOException
	{
		try (InputStream in = ChristyServer.class.getResourceAsStream("/christy/" + name))
		{
			if (in != null)
				return in.readAllBytes();
		}
		Path file = Path.of("stubs", "christy", name);
		return Files.exists(file) ? Files.readAllBytes(file) : null;
	}

	private static Map<String, Object> json(Object... namesAndValues)
	{
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < namesAndValues.length; i += 2)
			if (namesAndValues[i + 1] != null)
				map.put((String) namesAndValues[i], namesAndValues[i + 1]);
		return map;
	}

	private static Map<String, Object> error(int errorNo)
	{
		return json("errorNo", errorNo);
	}

	private static Map<String, Object> ok(Object sql)
	{
		return json("errorNo", OK, "SQL", sql);
	}

	private static boolean blank(String s)
	{
		return s == null || s.isBlank();
	}

	// ---- the calls ----

	/** The JSON answer to a POST, or null for an unknown path. */
	private synchronized Map<String, Object> answer(String path, Map<String, String> form)
	{
		if (path.equals("session"))
		{
			String token = token(16);
			sessions.add(token);
			return ok(json("session_token", token));
		}
		if (!CALLS.contains(path))
			return null;
		if (!sessions.contains(form.getOrDefault("session_token", "")))
			return error(BAD_SESSION);
		switch (path)
		{
			case "login": return login(form);
			case "temppassword": return tempPassword(form);
			case "register": return register(form);
		}
		User user = findUser(form);
		if (user == null)
			return error(UNKNOWN_USER);
		switch (path)
		{
			case "updatepassword":
				if (!user.password.equals(form.get("password")))
					return error(WRONG_PASSWORD);
				if (blank(form.get("newpassword")))
					return error(MISSING_FIELD);
				user.password = form.get("newpassword");
				return error(OK);
			case "deleteuser":
				users.remove(user);
				return error(OK);
			case "domainquizzes": return domainQuizzes(user, form.get("domainid"));
			case "quizcontent": return quizContent(form.get("quizid"));
			case "submitanswer":
			{
				Answer answer = answersById.get(number(form.get("answerid")));
				if (answer == null)
					return error(UNKNOWN_QUIZ);
				user.answers.put(itemOfAnswer.get(answer.answerid()).itemid(), answer);
				return error(OK);
			}
			case "submitquiz":
			{
				Quiz quiz = quizzes.get(number(form.get("quizid")));
				if (quiz == null)
					return error(UNKNOWN_QUIZ);
				user.completedQuizzes.add(quiz.quizid());
				return error(OK);
			}
			case "levelupscore": return levelUpScore(user);
			case "hiqscore": return hiqScore(user);
			case "campuschallenges": return campusChallenges(user);
			case "completechallenge":
				for (Challenge challenge : challenges)
					if (challenge.schoolid() == user.schoolid && challenge.code().equalsIgnoreCase(form.getOrDefault("code", "")))
					{
						user.completedChallenges.add(challenge.code());
						return error(OK);
					}
				return error(UNKNOWN_CODE);
			default: return null;
		}
	}

	private Map<String, Object> login(Map<String, String> form)
	{
		String username = form.get("username"), email = form.get("email"), password = form.get("password");
		User user;
		if (!blank(username))
		{
			user = userWhere(u -> u.username.equalsIgnoreCase(username));
			if (user == null)
				return error(UNKNOWN_USER);
			if (!user.password.equals(password))
				return error(WRONG_PASSWORD);
		}
		else if (!blank(email))
		{
			user = userWhere(u -> u.email.equalsIgnoreCase(email));
			if (user == null || !user.password.equals(password))
				return error(WRONG_EMAIL_OR_PASSWORD);
		}
		else
			return error(UNKNOWN_USER);
		if (!user.active)
			return error(INACTIVE);
		School school = school(user.schoolid);
		return ok(List.of(json("userid", "" + user.userid, "username", user.username, "email", user.email,
				"schoolid", user.schoolid, "schoolname", school == null ? null : school.schoolname())));
	}

	private Map<String, Object> tempPassword(Map<String, String> form)
	{
		String email = form.get("email"), username = form.get("username");
		User user = blank(email) ? null : userWhere(u -> u.email.equalsIgnoreCase(email));
		if (user == null || (!blank(username) && !user.username.equalsIgnoreCase(username)))
			return error(WRONG_EMAIL_OR_PASSWORD);
		user.password = token(4);
		mail(user.email, "Your temporary password", "Hello " + user.username + ",\n\nYour temporary password is: "
				+ user.password + "\nPlease log in with it and choose a new password in Settings.");
		return error(OK);
	}

	private Map<String, Object> register(Map<String, String> form)
	{
		String username = form.get("username"), email = form.get("email"), password = form.get("password"),
				schoolname = form.get("schoolname");
		if (blank(username) || blank(email) || blank(password) || blank(schoolname))
			return error(MISSING_FIELD);
		if (userWhere(u -> u.username.equalsIgnoreCase(username) || u.email.equalsIgnoreCase(email)) != null)
			return error(TAKEN);
		School school = schools.stream().filter(s -> s.schoolname().equalsIgnoreCase(schoolname)).findFirst().orElse(null);
		if (school == null)
			return error(UNKNOWN_SCHOOL);
		User user = new User();
		user.userid = nextUserId++;
		user.username = username;
		user.email = email;
		user.password = password;
		user.schoolid = school.schoolid();
		user.verifyCode = token(16);
		users.add(user);
		mail(email, "Please verify your account", "Hello " + username + ",\n\nPlease open this link to verify your account:\n"
				+ url() + "verify?code=" + user.verifyCode);
		return error(OK);
	}

	private synchronized boolean verify(String code)
	{
		User user = blank(code) ? null : userWhere(u -> code.equals(u.verifyCode));
		if (user == null)
			return false;
		user.active = true;
		user.verifyCode = null;
		return true;
	}

	private Map<String, Object> domainQuizzes(User user, String domainId)
	{
		int domain = number(domainId);
		List<Object> list = new ArrayList<>();
		for (Quiz quiz : quizzes.values())
			if (quiz.domainid() == domain && domain != 0)
				list.add(json("quizid", quiz.quizid(), "quizname", quiz.quizname(),
						"completed", user.completedQuizzes.contains(quiz.quizid()) ? 1 : 0));
		return ok(list);
	}

	private Map<String, Object> quizContent(String quizId)
	{
		Quiz quiz = quizzes.get(number(quizId));
		if (quiz == null)
			return error(UNKNOWN_QUIZ);
		List<Object> items = new ArrayList<>();
		for (Item item : quiz.items())
		{
			List<Object> answers = new ArrayList<>();
			for (Answer a : answers(item))
				answers.add(json("answerid", a.answerid(), "answercontent", a.answercontent(), "correct", a.correct(),
						"healthiqpoints", "" + a.points(), "explanation", a.explanation()));
			items.add(json("itemid", item.itemid(), "itemtext", item.itemtext().replace("{server}", url()),
					"itemtypeid", item.itemtypeid(), "itemtype", ITEM_TYPES[item.itemtypeid()], "answers", answers));
		}
		return ok(items);
	}

	private Map<String, Object> levelUpScore(User user)
	{
		int points = 0;
		for (Answer answer : user.answers.values())
			points += answer.points();
		for (Challenge challenge : challenges)
			if (user.completedChallenges.contains(challenge.code()))
				points += challenge.healthiqpoints();
		points = Math.max(points, 0);
		School school = school(user.schoolid);
		return ok(List.of(json("level", points / LEVEL_SIZE, "inlevelscore", points % LEVEL_SIZE,
				"lotterydate", school == null ? null : school.lotterydate(),
				"prizeamount", school == null ? null : school.prizeamount())));
	}

	private Map<String, Object> hiqScore(User user)
	{
		int[] correct = new int[5], answered = new int[5];
		for (Map.Entry<Integer, Answer> entry : user.answers.entrySet())
		{
			Quiz quiz = quizOfItem.get(entry.getKey());
			Item item = itemOfAnswer.get(entry.getValue().answerid());
			int domain = item.domainid() != null ? item.domainid() : quiz.domainid();
			if (domain < 1 || domain > 4)
				continue;
			answered[domain]++;
			correct[domain] += entry.getValue().correct() == 1 ? 1 : 0;
		}
		Map<String, Object> scores = new LinkedHashMap<>();
		long sum = 0;
		for (int d = 1; d <= 4; d++)
		{
			long score = answered[d] == 0 ? 0 : Math.round(100.0 * correct[d] / answered[d]);
			sum += score;
			scores.put(DOMAIN_KEYS[d - 1], "" + score);
		}
		scores.put("average", "" + Math.round(sum / 4.0));
		return ok(List.of(scores));
	}

	private Map<String, Object> campusChallenges(User user)
	{
		List<Object> list = new ArrayList<>();
		for (Challenge c : challenges)
			if (c.schoolid() == user.schoolid)
				list.add(json("challengename", c.challengename(), "description", c.description(),
						"healthiqpoints", c.healthiqpoints(), "enddate", c.enddate(),
						"completed", user.completedChallenges.contains(c.code()) ? 1 : 0, "gpsx", c.gpsx(), "gpsy", c.gpsy()));
		return ok(list);
	}

	// ---- helpers ----

	/** The user named by the userid field, else by the username field; null when none. */
	private User findUser(Map<String, String> form)
	{
		String userid = form.get("userid"), username = form.get("username");
		if (!blank(userid))
			return userWhere(u -> ("" + u.userid).equals(userid));
		return blank(username) ? null : userWhere(u -> u.username.equalsIgnoreCase(username));
	}

	private User userWhere(java.util.function.Predicate<User> test)
	{
		return users.stream().filter(test).findFirst().orElse(null);
	}

	private School school(int schoolid)
	{
		return schools.stream().filter(s -> s.schoolid() == schoolid).findFirst().orElse(null);
	}

	private static List<Answer> answers(Item item)
	{
		return item.answers() == null ? List.of() : item.answers();
	}

	private static int number(String s)
	{
		try
		{
			return Integer.parseInt(s.trim());
		}
		catch (RuntimeException e)
		{
			return -1;
		}
	}

	/** A random hex string of the given number of bytes. */
	private String token(int bytes)
	{
		byte[] raw = new byte[bytes];
		random.nextBytes(raw);
		StringBuilder hex = new StringBuilder();
		for (byte b : raw)
			hex.append(String.format("%02x", b));
		return hex.toString();
	}

	private void mail(String to, String subject, String body)
	{
		String text = "To: " + to + "\nSubject: " + subject + "\n\n" + body + "\n";
		mails.add(text);
		System.out.println("---- mail ----\n" + text + "--------------");
	}
}
