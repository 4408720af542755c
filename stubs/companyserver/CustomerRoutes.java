/*
 * Stand-in for the company server's customer routes, written from the app's callers: new and edited
 * customers (post/customer/), the customer profile sections (post/customerMasterEdit/) and the
 * contacts added to the CRM (post/prospects/). What they keep goes into the server's entities, so
 * later syncs send it; get/prospects/ and get/opportunity/ are answered from the "prospects" and
 * "opportunity" entities by the server's sync.
 */
package companyserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

final class CustomerRoutes {

	private CustomerRoutes() {
	}

	/**
	 * post/customer/ with a customer record: "createCustomer" adds it under a new customerId (refused
	 * when a customer of that name exists), "editCustomer" and "editRetailer" change the customer with
	 * its customerId. The reply's data is the customerId.
	 */
	static String customer(CompanyServer server, CompanyServer.Request request) throws JSONException {
		if (request.user == null) {
			return CompanyServer.reply("authentication_failure", "Login and password are required.", null, null);
		}
		Map<String, Object> body = request.json();
		Object ttype = body.get("ttype");
		if ("updateRetailerGeoAddress".equals(ttype)) {
			return VisitRoutes.customer(server, request);
		}
		String name = text(body.get("customerName"));
		if (name.isEmpty()) {
			return CompanyServer.reply("error", "Customer name is required.", null, null);
		}
		if ("createCustomer".equals(ttype)) {
			long last = 0;
			for (CompanyServer.Row row : server.entities.get("customer")) {
				if (name.equalsIgnoreCase(text(row.record.get("customerName")))) {
					return CompanyServer.reply("error", "Customer " + name + " already exists.", null, null);
				}
				last = Math.max(last, Long.parseLong(text(row.record.get("customerId"))));
			}
			String customerId = String.valueOf(last + 1);
			Map<String, Object> record = new LinkedHashMap<String, Object>(body);
			record.remove("ttype");
			record.put("customerId", customerId);
			record.put("cd", body.get("customerCode"));
			record.put("dnm", name);
			record.put("nm", name);
			server.save("customer", "customerId", record);
			return CompanyServer.reply("success", "Customer " + name + " created.", null, customerId);
		}
		if ("editCustomer".equals(ttype) || "editRetailer".equals(ttype)) {
			Map<String, Object> record = customerRecord(server, body.get("customerId"));
			if (record == null) {
				return CompanyServer.reply("error", "Customer not found.", null, null);
			}
			for (Map.Entry<String, Object> field : body.entrySet()) {
				if (field.getValue() != null && !field.getKey().equals("ttype")) {
					record.put(field.getKey(), field.getValue());
				}
			}
			record.put("dnm", name);
			record.put("nm", name);
			server.save("customer", "customerId", record);
			return CompanyServer.reply("success", "Customer " + name + " updated.", null, record.get("customerId"));
		}
		return CompanyServer.reply("error", "Unknown transaction type " + ttype + ".", null, null);
	}

	/**
	 * post/customerMasterEdit/ with one profile section of a customer, named by its ttype: kept in
	 * the customer under that name (contact persons without the deleted ones, remarks added to the
	 * customer's remark history).
	 */
	@SuppressWarnings("unchecked")
	static String customerMasterEdit(CompanyServer server, CompanyServer.Request request) throws JSONException {
		if (request.user == null) {
			return CompanyServer.reply("authentication_failure", "Login and password are required.", null, null);
		}
		Map<String, Object> body = request.json();
		String section = text(body.get("ttype"));
		Map<String, Object> record = customerRecord(server, body.get("customerId"));
		if (record == null) {
			return CompanyServer.reply("error", "Customer not found.", null, null);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>(body);
		data.remove("uid");
		data.remove("beatId");
		if (section.equals("infrastructure") || section.equals("customerSegment") || section.equals("customerSale")) {
			record.put(section, data);
		} else if (section.equals("customerVolume")) {
			Map<String, Object> volume = new LinkedHashMap<String, Object>();
			volume.put("data", body.get("data"));
			record.put(section, volume);
		} else if (section.equals("contactPerson")) {
			List<Object> persons = new ArrayList<Object>();
			for (Object person : (List<Object>) body.get("contactPersonData")) {
				if (!"T".equals(((Map<String, Object>) person).get("deleteFlag"))) {
					persons.add(person);
				}
			}
			record.put(section, persons);
		} else if (section.equals("remarks")) {
			List<Object> remarks = record.get("remarks") instanceof List ? (List<Object>) record.get("remarks") : new ArrayList<Object>();
			Map<String, Object> remark = new LinkedHashMap<String, Object>();
			remark.put("date", String.valueOf(System.currentTimeMillis()));
			remark.put("remark", body.get("remark"));
			remarks.add(remark);
			record.put(section, remarks);
		} else {
			return CompanyServer.reply("error", "Unknown profile section " + section + ".", null, null);
		}
		server.save("customer", "customerId", record);
		return CompanyServer.reply("success", "Customer " + section + " saved.", null, record.get("customerId"));
	}

	/** post/prospects/ with a contact (first_name and its phone, email and address lists): added to the CRM contacts. */
	static String prospects(CompanyServer server, CompanyServer.Request request) throws JSONException {
		if (request.user == null) {
			return CompanyServer.reply("authentication_failure", "Login and password are required.", null, null);
		}
		Map<String, Object> body = request.json();
		String name = text(body.get("first_name"));
		if (name.isEmpty() || !(body.get("phone") instanceof List) || ((List<?>) body.get("phone")).isEmpty()) {
			return CompanyServer.reply("error", "A contact needs a name and a phone number.", null, null);
		}
		Map<String, Object> contact = new LinkedHashMap<String, Object>();
		contact.put("first_name", name);
		contact.put("last_name", text(body.get("last_name")));
		contact.put("salutation", "");
		contact.put("phone", body.get("phone"));
		contact.put("email", body.get("email"));
		contact.put("address", body.get("address"));
		server.save("prospects", "phone", contact);
		return CompanyServer.reply("success", name + " added to CRM.", null, null);
	}

	/** A copy of the customer with that id, or null. */
	private static Map<String, Object> customerRecord(CompanyServer server, Object customerId) {
		for (CompanyServer.Row row : server.entities.get("customer")) {
			if (text(row.record.get("customerId")).equals(text(customerId))) {
				return new LinkedHashMap<String, Object>(row.record);
			}
		}
		return null;
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString().trim();
	}
}
