/*
 * Part of the company server's stand-in: the warehouse and account reads of get/dashboard/ (stock,
 * serial numbers, customer balance) and the daily call reports of post/dailyCallReporting/ with
 * their invoices (shipments), receipts and secondary sales. Stock, serial numbers and opening
 * balances come from data.json; what the app submitted is taken off them.
 */
package companyserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InvoiceRoutes {

	private static final String DCR = "post/dailyCallReporting/";

	private InvoiceRoutes() {
	}

	/**
	 * get/dashboard/ by ttype: "customerBalance" with custCode and "locationItemSrno" (serial
	 * numbers) with locationId.
	 */
	static String dashboard(CompanyServer server, CompanyServer.Request request) throws Exception {
		if (request.user == null) {
			return CompanyServer.reply("authentication_failure", "Login and password are required.", null, null);
		}
		Map<String, Object> body = request.json();
		String ttype = String.valueOf(body.get("ttype"));
		String location = String.valueOf(body.get("locationId"));
		List<Map<String, Object>> submitted = entries(server);
		List<Object> data = new ArrayList<Object>();
		if (ttype.equals("customerBalance")) {
			Map<String, Object> balance = new LinkedHashMap<String, Object>();
			balance.put("amountDue", String.valueOf(balance(server, String.valueOf(body.get("custCode")), submitted)));
			balance.put("currency", currency(server));
			data.add(balance);
		} else if (ttype.equals("locationItemSrno")) {
			for (CompanyServer.Row row : rows(server, "productSerialNumMapping")) {
				if (row.record.get("locationCode").equals(location) && !shipped(submitted, row.record)) {
					data.add(row.record);
				}
			}
		} else {
			return ShellRoutes.dashboard(server, request);
		}
		return CompanyServer.reply("success", "Data found.", null, data);
	}

	/**
	 * post/dailyCallReporting/: keeps the report (the server keeps every body) and answers one
	 * record per numbered entry in it, in the report's order: a sales order with its order number, a
	 * shipment with its shipment and invoice numbers and the lines to print, a receipt with its
	 * document and batch numbers.
	 */
	@SuppressWarnings("unchecked")
	static String dailyCallReporting(CompanyServer server, CompanyServer.Request request) throws Exception {
		if (request.user == null) {
			return CompanyServer.reply("authentication_failure", "Login and password are required.", null, null);
		}
		Map<String, Object> dcr = request.json();
		if (dcr.get("customerCode") == null) {
			return CompanyServer.reply("failure", "Invalid daily call report.", null, null);
		}
		int earlier = server.received(DCR).size();
		List<Object> data = new ArrayList<Object>();
		List<Object> entries = dcr.get("reportingJson") instanceof List ? (List<Object>) dcr.get("reportingJson") : new ArrayList<Object>();
		for (Object value : entries) {
			if (!(value instanceof Map)) {
				continue;
			}
			Map<String, Object> entry = (Map<String, Object>) value;
			Map<String, Object> answer = new LinkedHashMap<String, Object>();
			if ("salesOrder".equals(entry.get("ttype"))) {
				answer.put("orderNumber", "SO-" + (8000 + earlier));
			} else if ("shipment".equals(entry.get("ttype"))) {
				answer.put("shipmentNo", "SH-" + (5000 + earlier));
				answer.put("invoiceNo", "INV-" + (8000 + earlier));
				answer.put("shipDate", new Date().toString());
				answer.put("custName", dcr.get("customerName"));
				answer.put("custCode", dcr.get("customerCode"));
				answer.put("locationDesc", warehouse(server, entry.get("location_code")));
				answer.put("salesPersonCode", request.user.get("login"));
				answer.put("salesPersonName", request.user.get("name"));
				answer.put("shipSubTotalAmt", String.valueOf(amount(entry)));
				answer.put("shipSourceCurr", currency(server));
				List<Object> lines = new ArrayList<Object>();
				for (Map<String, Object> item : lineItems(entry)) {
					Map<String, Object> line = new LinkedHashMap<String, Object>();
					line.put("itemDesc", item.get("item_name"));
					line.put("category", item.get("productCategoryName"));
					line.put("qtyShipped", item.get("order_qty"));
					line.put("unitPrice", item.get("price"));
					line.put("extShipMisc", item.get("total"));
					lines.add(line);
				}
				answer.put("lineItems", lines);
			} else if ("receipt".equals(entry.get("ttype"))) {
				answer.put("docNumber", entry.get("recipt_no"));
				answer.put("batchNumber", "B-" + (3000 + earlier));
				answer.put("custCode", dcr.get("customerCode"));
				answer.put("date", new Date().toString());
				answer.put("amtPaid", entry.get("recipt_amount"));
				answer.put("currency", currency(server));
			} else {
				continue;
			}
			data.add(answer);
		}
		return CompanyServer.reply("success", "DCR submitted successfully.", null, data);
	}

	/** The opening balance (the key information report's "Customer Balance"), plus invoices, less receipts. */
	@SuppressWarnings("unchecked")
	private static double balance(CompanyServer server, String customerCode, List<Map<String, Object>> submitted) {
		double balance = 0;
		for (CompanyServer.Row row : rows(server, "customerKeyInformationReport")) {
			Map<String, Object> customers = (Map<String, Object>) row.record.get("customerReportData");
			if (customers != null && customers.get(customerCode) != null) {
				balance += Double.parseDouble(((Map<String, Object>) customers.get(customerCode)).get("Customer Balance").toString());
			}
		}
		for (Map<String, Object> entry : submitted) {
			if (customerCode.equals(entry.get("customerCode"))) {
				if ("shipment".equals(entry.get("ttype"))) {
					balance += amount(entry);
				} else if ("receipt".equals(entry.get("ttype"))) {
					balance -= Double.parseDouble(entry.get("recipt_amount").toString());
				}
			}
		}
		return balance;
	}

	/** A shipment's amount: the sum of its line totals. */
	static double amount(Map<String, Object> shipment) {
		double amount = 0;
		for (Map<String, Object> item : lineItems(shipment)) {
			amount += Double.parseDouble(String.valueOf(item.get("total")));
		}
		return amount;
	}

	@SuppressWarnings("unchecked")
	private static boolean shipped(List<Map<String, Object>> submitted, Map<String, Object> serial) {
		for (Map<String, Object> entry : submitted) {
			if ("shipment".equals(entry.get("ttype"))) {
				for (Map<String, Object> item : lineItems(entry)) {
					if (item.get("serialNos") instanceof List) {
						for (Object sold : (List<Object>) item.get("serialNos")) {
							if (serial.get("serialNumber").equals(((Map<String, Object>) sold).get("serialNumber"))) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/** The entries of every report submitted so far, each with its report's customerCode. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> entries(CompanyServer server) throws Exception {
		List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
		for (String body : server.received(DCR)) {
			Map<String, Object> dcr = new CompanyServer.Request(DCR, null, body).json();
			if (dcr.get("reportingJson") instanceof List) {
				for (Object entry : (List<Object>) dcr.get("reportingJson")) {
					if (!(entry instanceof Map)) {
						continue;
					}
					Map<String, Object> copy = new LinkedHashMap<String, Object>((Map<String, Object>) entry);
					copy.put("customerCode", dcr.get("customerCode"));
					entries.add(copy);
				}
			}
		}
		return entries;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> lineItems(Map<String, Object> shipment) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		if (shipment.get("order_line_item") instanceof List) {
			for (Object item : (List<Object>) shipment.get("order_line_item")) {
				items.add((Map<String, Object>) item);
			}
		}
		return items;
	}

	private static String warehouse(CompanyServer server, Object code) {
		for (CompanyServer.Row row : rows(server, "warehouse")) {
			if (row.record.get("warehouseCode").equals(code)) {
				return row.record.get("warehouseName").toString();
			}
		}
		return String.valueOf(code);
	}

	/** The company's currency: the "dsc" of its companyProfile selection. */
	private static String currency(CompanyServer server) {
		for (CompanyServer.Row row : rows(server, "selectionlist")) {
			if ("companyProfile".equals(row.record.get("ttype"))) {
				return row.record.get("dsc").toString();
			}
		}
		return "";
	}

	private static List<CompanyServer.Row> rows(CompanyServer server, String entity) {
		List<CompanyServer.Row> rows = server.entities.get(entity);
		return rows == null ? new ArrayList<CompanyServer.Row>() : rows;
	}
}
