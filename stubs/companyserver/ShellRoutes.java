/*
 * The company server replacement's routes for the app's drawer and menu tasks: change password, the uploads of
 * the DB backup and the crash log, the attendance gateway and the dashboard figures. Everything the app sends is kept by CompanyServer (received(path)).
 */
package companyserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

final class ShellRoutes {

	private ShellRoutes() {
	}

	/** post/changePassword/ with {"userId","oldPassword","newPassword"}: the next sign-in needs the new password. */
	static String changePassword(CompanyServer.Request request) throws JSONException {
		if (request.user == null) {
			return CompanyServer.reply("authentication_failure", "Login and password are required.", null, null);
		}
		Map<String, Object> body = request.json();
		Object newPassword = body.get("newPassword");
		if (!request.user.get("password").equals(body.get("oldPassword"))) {
			return CompanyServer.reply("failure", "Current password is not correct.", null, null);
		}
		if (newPassword == null || newPassword.toString().trim().isEmpty()) {
			return CompanyServer.reply("failure", "New password is empty.", null, null);
		}
		request.user.put("password", newPassword.toString());
		return CompanyServer.reply("success", "Password changed successfully.", null, null);
	}

	/** A zip upload (DB backup) is accepted; anything else is refused. */
	static String backup(CompanyServer.Request request) {
		return request.body.startsWith("PK") ? CompanyServer.reply("success", "Backup received", null, null) : null;
	}

	/** The encrypted crash log sent from the error-log screen. */
	static String errorLog(CompanyServer.Request request) {
		return request.body.isEmpty() ? CompanyServer.reply("failure", "Empty log", null, null)
				: CompanyServer.reply("success", "Log received", null, null);
	}

	/** The attendance gateway: a punch with its user and type is stored. */
	static String attendance(CompanyServer server, CompanyServer.Request request) throws JSONException {
		Map<String, Object> punch = request.json();
		if (punch.get("userId") == null || punch.get("punchType") == null) {
			return CompanyServer.reply("failure", "userId and punchType are required.", null, null);
		}
		punch.put("id", String.valueOf(server.received(request.path).size()));
		server.save("attendance", "id", punch);
		return CompanyServer.reply("success", "Attendance marked for " + punch.get("punchType"), null, null);
	}

	/**
	 * get/dashboard/ with {"uid","ttype","territoryCode":[..]}. finance: the outstanding of the customers of
	 * those territories, aged by the date of each open debit (payments settle the oldest debits first), from
	 * the transaction report and the invoices (shipments) and receipts submitted in visits. categorySale: each
	 * product category's monthly target (dashboardTarget records) and what the submitted invoices sold of it;
	 * a record dated an earlier month holds that month's target and actual.
	 */
	@SuppressWarnings("unchecked")
	static String dashboard(CompanyServer server, CompanyServer.Request request) throws Exception {
		if (request.user == null) {
			return CompanyServer.reply("authentication_failure", "Login and password are required.", null, null);
		}
		Map<String, Object> body = request.json();
		List<Object> codes = body.get("territoryCode") instanceof List ? (List<Object>) body.get("territoryCode") : new ArrayList<Object>();
		List<String> customers = new ArrayList<String>();
		for (Map<String, Object> territory : records(server, "territory")) {
			if (codes.contains(territory.get("cd"))) {
				for (Map<String, Object> customer : records(server, "customer")) {
					if (territory.get("id").equals(customer.get("territoryId"))) {
						customers.add(String.valueOf(customer.get("cd")));
					}
				}
			}
		}
		List<Map<String, Object>> submitted = InvoiceRoutes.entries(server);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		if ("finance".equals(body.get("ttype"))) {
			row.put("aggrValues", ageing(server, customers, submitted));
		} else if ("categorySale".equals(body.get("ttype"))) {
			String current = new SimpleDateFormat("yyyy-M").format(new Date());
			List<Object> categories = categories(server, submitted, current);
			long target = 0;
			long actual = 0;
			for (Object category : categories) {
				if (current.equals(((Map<String, Object>) category).get("date"))) {
					target += Long.parseLong(((Map<String, Object>) category).get("targetVal").toString());
					actual += Long.parseLong(((Map<String, Object>) category).get("actualVal").toString());
				}
			}
			Map<String, Object> month = new LinkedHashMap<String, Object>();
			month.put("targetVal", String.valueOf(target));
			month.put("actualVal", String.valueOf(actual));
			Map<String, Object> aggregate = new LinkedHashMap<String, Object>();
			aggregate.put("currentMonth", month);
			row.put("aggrigate", aggregate);
			row.put("terrWise", categories);
		} else {
			return null;
		}
		List<Object> data = new ArrayList<Object>();
		data.add(row);
		return CompanyServer.reply("success", "Dashboard", null, data);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> ageing(CompanyServer server, List<String> customers, List<Map<String, Object>> submitted) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		long[] buckets = new long[4];
		long total = 0;
		long overdue = 0;
		for (String customer : customers) {
			List<long[]> debits = new ArrayList<long[]>();
			long credit = 0;
			for (Map<String, Object> report : records(server, "customerTransactionReport")) {
				Map<String, Object> byCustomer = (Map<String, Object>) ((Map<String, Object>) report.get("customerReportData")).get(customer);
				for (Object month : byCustomer == null ? new ArrayList<Object>() : byCustomer.values()) {
					for (Map<String, Object> entry : (List<Map<String, Object>>) month) {
						long days = (System.currentTimeMillis() - format.parse(entry.get("date").toString()).getTime()) / 86400000L;
						debits.add(new long[] { days, (long) Double.parseDouble(entry.get("drAmt").toString()) });
						credit += (long) Double.parseDouble(entry.get("crAmt").toString());
					}
				}
			}
			for (Map<String, Object> element : submitted) {
				if (customer.equals(element.get("customerCode"))) {
					if ("shipment".equals(element.get("ttype"))) {
						debits.add(new long[] { 0, (long) InvoiceRoutes.amount(element) });
					} else if ("receipt".equals(element.get("ttype"))) {
						credit += (long) Double.parseDouble(element.get("recipt_amount").toString());
					}
				}
			}
			debits.sort((a, b) -> Long.compare(b[0], a[0]));
			for (long[] debit : debits) {
				long open = Math.max(0, debit[1] - credit);
				credit = Math.max(0, credit - debit[1]);
				buckets[debit[0] <= 24 ? 0 : debit[0] <= 30 ? 1 : debit[0] <= 40 ? 2 : 3] += open;
				total += open;
				overdue += debit[0] > 30 ? open : 0;
			}
		}
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		values.put("os0To24Sum", String.valueOf(buckets[0]));
		values.put("os25To30Sum", String.valueOf(buckets[1]));
		values.put("os31To40Sum", String.valueOf(buckets[2]));
		values.put("osabove40Sum", String.valueOf(buckets[3]));
		values.put("totalOSSum", String.valueOf(total));
		values.put("overdueOSSum", String.valueOf(overdue));
		values.put("exposureSum", String.valueOf(total - overdue));
		return values;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> categories(CompanyServer server, List<Map<String, Object>> submitted, String month) {
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> target : records(server, "dashboardTarget")) {
			long actual = 0;
			for (Map<String, Object> element : submitted) {
				if ("shipment".equals(element.get("ttype")) && !target.containsKey("date")) {
					for (Map<String, Object> line : InvoiceRoutes.lineItems(element)) {
						if (inCategory(server, String.valueOf(line.get("item_no")), target.get("prodcat").toString())) {
							actual += (long) Double.parseDouble(String.valueOf(line.get("total")));
						}
					}
				}
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("date", target.containsKey("date") ? target.get("date") : month);
			row.put("proCatName", target.get("proCatName"));
			row.put("targetVal", target.get("targetVal"));
			row.put("actualVal", target.containsKey("date") ? target.get("actualVal") : String.valueOf(actual));
			rows.add(row);
		}
		return rows;
	}

	private static boolean inCategory(CompanyServer server, String product, String category) {
		for (Map<String, Object> record : records(server, "product_" + category)) {
			if (product.equals(record.get("cd"))) {
				return true;
			}
		}
		return false;
	}

	private static List<Map<String, Object>> records(CompanyServer server, String entity) {
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		synchronized (server) {
			for (CompanyServer.Row row : server.entities.containsKey(entity) ? server.entities.get(entity) : new ArrayList<CompanyServer.Row>()) {
				records.add(row.record);
			}
		}
		return records;
	}
}
