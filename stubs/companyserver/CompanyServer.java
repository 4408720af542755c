/*
 * Stand-in for the company server that the app reaches at <url>/msales-sage-erp-server-mobility/api/...
 * (the URL typed at login), written from the app's callers: a plain JDK HTTP server on 127.0.0.1.
 * It signs users in, answers the upgrade status for app versions marked outdated, and serves the
 * master-data sync page by page. Users, outdated versions and the records of every synced entity
 * come from data.json beside this class; every request body is kept, per route, for the life of
 * the process. The constructor maps each path to its handler (the *Routes classes).
 */
package companyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyServer {

	/** Routes are keyed by the path after this ("post/login/"); paths outside it are keyed in full. */
	public static final String API = "/msales-sage-erp-server-mobility/api/";

	/** Answers one request with the reply text, or null for 404. */
	interface Route {
		String answer(Request request) throws Exception;
	}

	/** A request as routes see it. user is the sender when the query's login and password match one. */
	static final class Request {
		final String path;
		final Map<String, String> query;
		final String body;
		Map<String, Object> user;

		Request(String path, Map<String, String> query, String body) {
			this.path = path;
			this.query = query;
			this.body = body;
		}

		Map<String, Object> json() throws JSONException {
			return body.trim().isEmpty() ? new LinkedHashMap<String, Object>() : map(new JSONObject(body));
		}
	}

	/** A master-data record with the times it was added and last changed. */
	static final class Row {
		Map<String, Object> record;
		long added;
		long changed;
	}

	private static final Pattern DATE = Pattern.compile("\"today([+-]\\d+)?(M)? ([yMd-]+)\"");

	final Map<String, Route> routes = new HashMap<String, Route>();
	private final List<Map<String, Object>> users;
	private final Map<String, Object> versions;
	private final String upgradePath;
	final Map<String, List<Row>> entities = new LinkedHashMap<String, List<Row>>();
	private final Map<String, List<String>> received = new HashMap<String, List<String>>();
	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private long lastTime;

	@SuppressWarnings("unchecked")
	private CompanyServer(int port) throws IOException, JSONException {
		Map<String, Object> data = map(new JSONObject(dates(read(CompanyServer.class.getResourceAsStream("data.json")))));
		users = (List<Map<String, Object>>) data.get("users");
		versions = (Map<String, Object>) data.get("versions");
		upgradePath = (String) data.get("upgradeUrl");
		long loaded = time();
		for (Map.Entry<String, Object> entity : ((Map<String, Object>) data.get("entities")).entrySet()) {
			if (entity.getKey().equals("product")) {
				// one product entity per category, named as the app names its table
				for (Map.Entry<String, Object> category : ((Map<String, Object>) entity.getValue()).entrySet()) {
					entities.put("product_" + category.getKey(), rows((List<Object>) category.getValue(), loaded));
				}
			} else {
				entities.put(entity.getKey(), rows((List<Object>) entity.getValue(), loaded));
			}
		}
		routes.put("post/login/", this::login);
		routes.put("get/dashboard/", request -> ReportRoutes.dashboard(this, request));
		routes.put("post/dailyCallReporting/", request -> InvoiceRoutes.dailyCallReporting(this, request));
		routes.put("post/customer/", request -> CustomerRoutes.customer(this, request));
		routes.put("post/customerMasterEdit/", request -> CustomerRoutes.customerMasterEdit(this, request));
		routes.put("post/prospects/", request -> CustomerRoutes.prospects(this, request));
		routes.put("post/selectionlist/", request -> LegacyRoutes.submission(this, request, "SL"));
		routes.put("post/stock/", request -> LegacyRoutes.submission(this, request, "ST"));
		routes.put("post/order/", request -> LegacyRoutes.submission(this, request, null));
		routes.put("post/payment/", request -> LegacyRoutes.submission(this, request, "PY"));
		routes.put("post/marketsurvey/", request -> LegacyRoutes.submission(this, request, "MS"));
		routes.put("get/inventoryreport/", request -> OldReportRoutes.inventory(this, request));
		routes.put("get/order/", request -> OldReportRoutes.orders(this, request));
		routes.put("put/order/", request -> OldReportRoutes.cancel(this, request));
		routes.put("get/billing/", request -> OldReportRoutes.billing(this, request));
		routes.put("get/product/", request -> "priceCheck".equals(request.query.get("requestType")) ? OldReportRoutes.priceCheck(this, request) : sync(request));
		routes.put("post/devicehealth/", request -> reply("success", "Device health kept for user " + request.json().get("userId"), null, null));
		routes.put("/sage-erp-locationTracker-server-mobility/api/post/location/", request -> reply("success", new JSONArray(request.body).length() + " locations kept", null, null));
		routes.put("post/entityImage", request -> VisitRoutes.entityImage(this, request));
		routes.put("get/dailyCallHistory/", request -> VisitRoutes.dailyCallHistory(this, request));
		routes.put(VisitRoutes.ISSUE_UPDATE, request -> VisitRoutes.issueUpdate(this, request));
		routes.put("post/changePassword/", ShellRoutes::changePassword);
		routes.put("/jk-errorhandling/InboundGateway", ShellRoutes::backup);
		routes.put("/errorhandling/InboundGateway", ShellRoutes::backup);
		routes.put("/msales/InboundGatewayServlet", ShellRoutes::errorLog);
		routes.put("/msales-sage-erp-server-mobility/InboundGatewayServlet&client=android", request -> ShellRoutes.attendance(this, request));

		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::exchange);
		http.setExecutor(executor);
	}

	/** Starts a server on 127.0.0.1 at port, or at a free port for 0. */
	public static CompanyServer start(int port) {
		try {
			CompanyServer server = new CompanyServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalStateException("data.json", e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** What a user types as the URL at login. */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The bodies received on a route ("post/login/", "get/customer/"), oldest first. */
	public synchronized List<String> received(String path) {
		List<String> bodies = received.get(path);
		return bodies == null ? new ArrayList<String>() : new ArrayList<String>(bodies);
	}

	/** Marks an app version outdated: level "MINOR" or "MAJOR", or null for current. */
	public synchronized void outdate(String version, String level) {
		versions.put(version, level);
	}

	/** Adds a record to an entity, or replaces the one with the same value under key; later syncs send it. */
	synchronized void save(String entity, String key, Map<String, Object> record) {
		List<Row> rows = entities.get(entity);
		if (rows == null) {
			entities.put(entity, rows = new ArrayList<Row>());
		}
		for (Row row : rows) {
			if (record.get(key) != null && record.get(key).equals(row.record.get(key))) {
				row.record = record;
				row.changed = time();
				return;
			}
		}
		Row row = new Row();
		row.record = record;
		row.added = row.changed = time();
		rows.add(row);
	}

	public static void main(String[] args) {
		CompanyServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Company server at " + server.url());
	}

	private void exchange(HttpExchange exchange) throws IOException {
		String reply;
		int status = 200;
		try {
			String path = exchange.getRequestURI().getRawPath();
			Request request = new Request(path.startsWith(API) ? path.substring(API.length()) : path,
					query(exchange.getRequestURI().getQuery()), read(exchange.getRequestBody()));
			synchronized (this) {
				List<String> bodies = received.get(request.path);
				if (bodies == null) {
					received.put(request.path, bodies = new ArrayList<String>());
				}
				bodies.add(request.body);
				reply = answer(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = null;
			status = 500;
		}
		if (reply == null) {
			exchange.sendResponseHeaders(status == 200 ? 404 : status, -1);
		} else {
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
		}
		exchange.close();
	}

	/** Finds the route, then checks the app version and the credentials in the query before it runs. */
	private String answer(Request request) throws Exception {
		Route route = routes.get(request.path);
		if (route == null && request.path.startsWith("get/")) {
			route = this::sync;
		}
		if (route == null) {
			return null;
		}
		String version = request.query.get("version");
		Object level = version == null ? null : versions.get(version);
		if ("MAJOR".equals(level) || "MINOR".equals(level) && !"false".equals(request.query.get("versionCheck"))) {
			String message = "MAJOR".equals(level) ? "Version " + version + " is no longer supported. Please upgrade to continue."
					: "Version " + version + " is out of date. A newer version is available. Upgrade now?";
			return reply(level.toString(), message, null, url() + upgradePath);
		}
		if (!request.path.equals("post/login/") && request.query.containsKey("login")) {
			request.user = user(request.query.get("login"));
			String failure = failure(request.user, request.query.get("password"));
			if (failure != null) {
				request.user = null;
				return reply("authentication_failure", failure, null, null);
			}
		}
		return route.answer(request);
	}

	/** post/login/ with {"login":..,"password":..}: the user's detail and profile. */
	private String login(Request request) throws JSONException {
		Map<String, Object> body = request.json();
		Map<String, Object> user = user((String) body.get("login"));
		String failure = failure(user, (String) body.get("password"));
		if (failure != null) {
			return reply("authentication_failure", failure, null, null);
		}
		Map<String, Object> detail = new LinkedHashMap<String, Object>(user);
		detail.remove("password");
		Map<String, Object> profile = new LinkedHashMap<String, Object>();
		profile.put("activities", detail.remove("activities"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("userDetail", detail);
		data.put("profile", profile);
		return reply("success", "Login successful", null, data);
	}

	/**
	 * get/<entity>/ (get/product/ with pcid=<category id>) with {"lastSyncDate":..,"pageNumber":..,"pageSize":..}
	 * and an optional "customerCode" list: one page of the records added or changed since lastSyncDate,
	 * flagged "A" when all of them are new since then and "M" otherwise; past the last page, the terminal
	 * reply whose message is the new sync time.
	 */
	@SuppressWarnings("unchecked")
	private String sync(Request request) throws JSONException {
		if (request.user == null) {
			return reply("authentication_failure", "Login and password are required.", null, null);
		}
		String entity = request.path.substring("get/".length(), request.path.length() - 1);
		if (entity.equals("product")) {
			entity = null;
			for (String name : entities.keySet()) {
				if (name.equalsIgnoreCase("product_" + request.query.get("pcid"))) {
					entity = name;
				}
			}
		}
		List<Row> rows = entities.get(entity);
		if (rows == null) {
			return null;
		}
		Map<String, Object> body = request.json();
		long since = number(body.get("lastSyncDate"));
		int size = (int) number(body.get("pageSize"));
		int first = (int) number(body.get("pageNumber")) * (size > 0 ? size : 500);
		List<Object> codes = (List<Object>) body.get("customerCode");
		List<Object> page = new ArrayList<Object>();
		boolean added = true;
		int index = 0;
		for (Row row : rows) {
			Map<String, Object> record = row.changed <= since ? null : codes == null ? row.record : forCustomers(row.record, codes);
			if (record != null && index++ >= first && page.size() < (size > 0 ? size : 500)) {
				page.add(record);
				added &= row.added > since;
			}
		}
		if (page.isEmpty()) {
			return reply("success", String.valueOf(time()), null, page);
		}
		return reply("success", "sync successfull", added ? "A" : "M", page);
	}

	/**
	 * A report record cut down to the requested customers: its customerReportData, or else the record
	 * itself, loses the entries keyed by other customers' codes; null when none of its customers is left.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> forCustomers(Map<String, Object> record, List<Object> codes) {
		Set<String> known = new HashSet<String>();
		for (Row customer : entities.get("customer")) {
			known.add(String.valueOf(customer.record.get("cd")));
		}
		Object nested = record.get("customerReportData");
		Map<String, Object> byCode = nested instanceof Map ? (Map<String, Object>) nested : record;
		Map<String, Object> kept = new LinkedHashMap<String, Object>();
		boolean keyed = false;
		boolean left = false;
		for (Map.Entry<String, Object> entry : byCode.entrySet()) {
			boolean customer = known.contains(entry.getKey());
			keyed |= customer;
			if (!customer || codes.contains(entry.getKey())) {
				kept.put(entry.getKey(), entry.getValue());
				left |= customer;
			}
		}
		if (keyed && !left) {
			return null;
		}
		if (byCode == record) {
			return kept;
		}
		Map<String, Object> copy = new LinkedHashMap<String, Object>(record);
		copy.put("customerReportData", kept);
		return copy;
	}

	private Map<String, Object> user(String login) {
		for (Map<String, Object> user : users) {
			if (user.get("login").equals(login)) {
				return user;
			}
		}
		return null;
	}

	private static String failure(Map<String, Object> user, String password) {
		if (user == null) {
			return "Invalid user name.";
		}
		return user.get("password").equals(password) ? null : "Invalid password.";
	}

	/** A time later than any given before, so a record changed after a sync is newer than its sync time. */
	private synchronized long time() {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		return lastTime;
	}

	@SuppressWarnings("unchecked")
	private static List<Row> rows(List<Object> records, long time) {
		List<Row> rows = new ArrayList<Row>();
		for (Object record : records) {
			Row row = new Row();
			row.record = (Map<String, Object>) record;
			row.added = row.changed = time;
			rows.add(row);
		}
		return rows;
	}

	/** Reply text with keys in the order the app's text scanner reads them: status, message, sf, data. */
	static String reply(String status, String message, String sf, Object data) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("status", status);
		reply.put("message", message);
		if (sf != null) {
			reply.put("sf", sf);
		}
		if (data != null) {
			reply.put("data", data);
		}
		return json(reply);
	}

	/** Compact JSON in map order; only quotes, backslashes and control characters are escaped. */
	static String json(Object value) {
		StringBuilder text = new StringBuilder();
		write(text, value);
		return text.toString();
	}

	private static void write(StringBuilder text, Object value) {
		if (value instanceof Map) {
			text.append('{');
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				text.append(text.charAt(text.length() - 1) == '{' ? "" : ",");
				write(text, entry.getKey().toString());
				text.append(':');
				write(text, entry.getValue());
			}
			text.append('}');
		} else if (value instanceof List) {
			text.append('[');
			for (Object element : (List<?>) value) {
				text.append(text.charAt(text.length() - 1) == '[' ? "" : ",");
				write(text, element);
			}
			text.append(']');
		} else if (value instanceof String) {
			text.append('"');
			for (char c : ((String) value).toCharArray()) {
				if (c == '"' || c == '\\') {
					text.append('\\').append(c);
				} else if (c < ' ') {
					text.append(String.format("\\u%04x", (int) c));
				} else {
					text.append(c);
				}
			}
			text.append('"');
		} else {
			text.append(value);
		}
	}

	/** org.json values as maps (in the text's key order), lists, strings, numbers, booleans and null. */
	static Map<String, Object> map(JSONObject object) throws JSONException {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, java(object.get(key)));
		}
		return map;
	}

	private static Object java(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return map((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < ((JSONArray) value).length(); i++) {
				list.add(java(((JSONArray) value).get(i)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}

	private static long number(Object value) {
		return value == null ? 0 : Long.parseLong(value.toString());
	}

	/** Replaces "today FORMAT" and "today+N FORMAT" (N days on, or back with -N; "today-NM" N months back) in the data file by that date. */
	private static String dates(String text) {
		Matcher matcher = DATE.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			Calendar day = Calendar.getInstance();
			day.add(matcher.group(2) == null ? Calendar.DAY_OF_MONTH : Calendar.MONTH, matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1).replace("+", "")));
			matcher.appendReplacement(result, "\"" + new SimpleDateFormat(matcher.group(3)).format(day.getTime()) + "\"");
		}
		matcher.appendTail(result);
		return result.toString();
	}

	private static Map<String, String> query(String query) {
		Map<String, String> parameters = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					parameters.put(pair.substring(0, equals), pair.substring(equals + 1));
				}
			}
		}
		return parameters;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
