/*
 * Visit routes of the company server's stand-in, written from the app's callers: the images of daily
 * call reports (DCRs), a customer's DCR history computed from the reports received (InvoiceRoutes
 * answers them), issue updates and customer geo tags. Reports and issue updates are the bodies the
 * server keeps per route; issues are numbered in the order they arrived.
 */
package companyserver;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class VisitRoutes {

	static final String DCR = "post/dailyCallReporting/";
	static final String ISSUE_UPDATE = "post/dailyCallHistory/";

	private VisitRoutes() {
	}

	/** post/entityImage?imageName=..: the PNG body kept under its name. */
	static String entityImage(CompanyServer server, CompanyServer.Request request) throws Exception {
		String name = request.query.get("imageName");
		if (request.user == null || name == null || request.body.isEmpty()) {
			return "FAILURE";
		}
		Map<String, Object> image = new LinkedHashMap<String, Object>();
		image.put("imageName", URLDecoder.decode(name, "UTF-8"));
		image.put("image", request.body);
		server.save("entityImage", "imageName", image);
		return "SUCCESS";
	}

	/**
	 * get/dailyCallHistory/ with {customerCode, ttype:"dcrHistory"}: the entries of that customer's
	 * reports in the form the history screen reads (issues with their number, date and latest update;
	 * sales order lines as lineItems; receipts as records), dated by the latest report. Without that
	 * ttype (the older history screen): one record per report, each brand's sections as dcrRecords.
	 */
	@SuppressWarnings("unchecked")
	static String dailyCallHistory(CompanyServer server, CompanyServer.Request request) throws JSONException {
		Object customer = request.json().get("customerCode");
		if (!"dcrHistory".equals(request.json().get("ttype"))) {
			return olderHistory(server, customer);
		}
		List<Object> records = new ArrayList<Object>();
		String date = "";
		for (Map<String, Object> dcr : reports(server)) {
			if (customer == null || !customer.equals(dcr.get("customerCode"))) {
				continue;
			}
			date = String.valueOf(dcr.get("date"));
			for (Object item : list(dcr.get("reportingJson"))) {
				if (!(item instanceof Map)) {
					continue;
				}
				Map<String, Object> entry = new LinkedHashMap<String, Object>((Map<String, Object>) item);
				if ("salesOrder".equals(entry.get("ttype"))) {
					List<Object> lines = new ArrayList<Object>();
					for (Object line : list(entry.get("order_line_item"))) {
						Map<String, Object> lineItem = new LinkedHashMap<String, Object>();
						lineItem.put("productName", ((Map<String, Object>) line).get("item_name"));
						lineItem.put("price", ((Map<String, Object>) line).get("price"));
						lineItem.put("quantity", ((Map<String, Object>) line).get("order_qty"));
						lines.add(lineItem);
					}
					entry.put("lineItems", lines);
				} else if ("receipt".equals(entry.get("ttype"))) {
					List<Object> receipt = new ArrayList<Object>();
					receipt.add(new LinkedHashMap<String, Object>(entry));
					entry.put("records", receipt);
				}
				records.add(entry);
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("creationDate", date);
		data.put("dcrRecords", records);
		return CompanyServer.reply("success", "DCR history", null, data);
	}

	/**
	 * The customer's reports for the older history screen: its name and type, the report's date, and
	 * per brand (a reportingJson array of sections) the sections' records, DSR lines as dsrRecords.
	 */
	@SuppressWarnings("unchecked")
	private static String olderHistory(CompanyServer server, Object customer) throws JSONException {
		List<Object> history = new ArrayList<Object>();
		for (Map<String, Object> dcr : reports(server)) {
			if (customer == null || !customer.equals(dcr.get("customerCode"))) {
				continue;
			}
			List<Object> brands = new ArrayList<Object>();
			for (Object item : list(dcr.get("reportingJson"))) {
				if (list(item).isEmpty()) {
					continue;
				}
				List<Object> sections = new ArrayList<Object>();
				for (Object value : list(item)) {
					Map<String, Object> section = (Map<String, Object>) value;
					Map<String, Object> record = new LinkedHashMap<String, Object>();
					record.put("ttype", section.get("ttype"));
					record.put("DSR".equals(section.get("ttype")) ? "dsrRecords" : "lineItems", list(section.get("records")));
					sections.add(record);
				}
				Map<String, Object> brand = new LinkedHashMap<String, Object>();
				brand.put("productDivisionName", ((Map<String, Object>) list(item).get(0)).get("productDivisionName"));
				brand.put("dcrRecords", sections);
				brands.add(brand);
			}
			Map<String, Object> report = new LinkedHashMap<String, Object>();
			report.put("customerName", dcr.get("retailerName") != null ? dcr.get("retailerName") : dcr.get("customerName"));
			report.put("customerType", dcr.get("customerType") != null ? dcr.get("customerType") : "");
			report.put("creationDate", String.valueOf(dcr.get("date")));
			report.put("reportingJson", brands);
			history.add(report);
		}
		return CompanyServer.reply("success", "DCR history", null, history);
	}

	/** post/dailyCallHistory/ with {ttype:"issueUpdate", id, ..}: the issue's new status, comment and description. */
	static String issueUpdate(CompanyServer server, CompanyServer.Request request) throws JSONException {
		Object id = request.json().get("id");
		for (Map<String, Object> dcr : reports(server)) {
			for (Map<String, Object> issue : issues(dcr)) {
				if (issue.get("id").equals(id)) {
					return CompanyServer.reply("success", "Issue " + id + " updated successfully.", null, null);
				}
			}
		}
		return CompanyServer.reply("failure", "Issue " + id + " not found.", null, null);
	}

	/**
	 * post/customer/ with ttype updateRetailerGeoAddress: the customer's and its beat rows' new
	 * coordinates and address, sent by later syncs (CustomerRoutes hands these on).
	 */
	static String customer(CompanyServer server, CompanyServer.Request request) throws JSONException {
		Map<String, Object> location = request.json();
		boolean found = false;
		for (String entity : new String[] { "customer", "beatcalendar" }) {
			for (CompanyServer.Row row : new ArrayList<CompanyServer.Row>(server.entities.get(entity))) {
				if (row.record.get("customerId").equals(location.get("customerId"))) {
					Map<String, Object> record = new LinkedHashMap<String, Object>(row.record);
					record.put("latitude", location.get("latitude"));
					record.put("longitude", location.get("longitude"));
					record.put("mappedAddress", location.get("mappedAddress"));
					record.put("isTagged", "T");
					server.save(entity, entity.equals("customer") ? "customerId" : "id", record);
					found = true;
				}
			}
		}
		if (!found) {
			return CompanyServer.reply("failure", "Customer " + location.get("customerId") + " not found.", null, null);
		}
		return CompanyServer.reply("success", "Location submitted successfully.", null, null);
	}

	/** The reports received, oldest first, their issues numbered and updated as received. */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> reports(CompanyServer server) throws JSONException {
		List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
		int number = 0;
		for (String body : server.received(DCR)) {
			Map<String, Object> dcr = CompanyServer.map(new JSONObject(body));
			for (Map<String, Object> issue : issues(dcr)) {
				issue.put("id", "ISS-" + (++number));
				issue.put("date", dcr.get("date"));
			}
			reports.add(dcr);
		}
		for (String body : server.received(ISSUE_UPDATE)) {
			Map<String, Object> update = CompanyServer.map(new JSONObject(body));
			for (Map<String, Object> dcr : reports) {
				for (Map<String, Object> issue : issues(dcr)) {
					if ("issueUpdate".equals(update.get("ttype")) && issue.get("id").equals(update.get("id"))) {
						issue.put("status", update.get("status"));
						issue.put("comment", update.get("comment"));
						issue.put("description", update.get("description"));
					}
				}
			}
		}
		return reports;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> issues(Map<String, Object> dcr) {
		List<Map<String, Object>> issues = new ArrayList<Map<String, Object>>();
		for (Object item : list(dcr.get("reportingJson"))) {
			if (item instanceof Map && "issueCategory".equals(((Map<String, Object>) item).get("ttype"))) {
				for (Object issue : list(((Map<String, Object>) item).get("records"))) {
					issues.add((Map<String, Object>) issue);
				}
			}
		}
		return issues;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object value) {
		return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
	}
}
