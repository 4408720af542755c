/*
 * Routes of the company server's replacement for saved customers and profiles and for the older
 * visit flow, written from the app's callers: post/customer/ creates or edits a customer,
 * post/customerMasterEdit/ files a profile section on its customer, post/dailyCallReporting/
 * files a daily call report (kept with the other received bodies). Customers land in the synced customer entity, so later syncs send them.
 */
package companyserver;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

final class OldVisitRoutes {

	private OldVisitRoutes() {
	}

	/** post/customer/ with a create-customer record (ttype createCustomer, editCustomer or editRetailer): a new customer gets the next id, an edit keeps its own; answers the id. */
	static String customer(CompanyServer server, CompanyServer.Request request) throws JSONException {
		Map<String, Object> customer = request.json();
		if (!String.valueOf(customer.get("ttype")).matches("createCustomer|editCustomer|editRetailer")) {
			return null;
		}
		String name = String.valueOf(customer.get("firmName") == null ? "" : customer.get("firmName")).trim();
		if (name.isEmpty()) {
			return CompanyServer.reply("failure", "Customer name is required.", null, null);
		}
		String id;
		synchronized (server) {
			if ("createCustomer".equals(customer.get("ttype")) || find(server, String.valueOf(customer.get("customerId"))) == null) {
				long last = 0;
				for (CompanyServer.Row row : server.entities.get("customer")) {
					last = Math.max(last, Long.parseLong(String.valueOf(row.record.get("customerId"))));
				}
				id = String.valueOf(last + 1);
			} else {
				id = String.valueOf(customer.get("customerId"));
			}
			customer.put("customerId", id);
			customer.put("cd", customer.get("customerCode"));
			customer.put("nm", name);
			customer.put("dnm", name);
			server.save("customer", "customerId", customer);
		}
		return CompanyServer.reply("success", "Customer " + name + " saved.", null, id);
	}

	/** post/customerMasterEdit/ with one profile section ({ttype, customerId, ...}): kept on the customer under its ttype. */
	static String profileSection(CompanyServer server, CompanyServer.Request request) throws JSONException {
		Map<String, Object> section = request.json();
		synchronized (server) {
			Map<String, Object> customer = find(server, String.valueOf(section.get("customerId")));
			if (customer == null) {
				return CompanyServer.reply("failure", "No customer " + section.get("customerId") + ".", null, null);
			}
			customer.put(String.valueOf(section.get("ttype")), section);
			server.save("customer", "customerId", customer);
		}
		return CompanyServer.reply("success", section.get("ttype") + " saved.", null, section.get("customerId"));
	}

	/** post/dailyCallReporting/ with a daily call report: filed; answers its number. */
	static String dailyCallReport(CompanyServer server, CompanyServer.Request request) throws JSONException {
		List<String> filed = server.received(request.path);
		return CompanyServer.reply("success", "DCR submitted successfully.", null, "DCR-" + filed.size());
	}

	private static Map<String, Object> find(CompanyServer server, String customerId) {
		for (CompanyServer.Row row : server.entities.get("customer")) {
			if (customerId.equals(String.valueOf(row.record.get("customerId")))) {
				return row.record;
			}
		}
		return null;
	}
}
