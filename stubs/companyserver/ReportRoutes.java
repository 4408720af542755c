/*
 * Stand-in for the company server's get/dashboard/ reports, part of the server replacement: one
 * route that answers by the body's ttype. Customer outstanding, the account statement and the
 * warehouse inventory are worked out from data.json (customerLedger: invoices and receipts;
 * stock: quantities per warehouse; the products) together with what the app has submitted in its
 * daily call reports (post/dailyCallReporting/: shipments, receipts and sales orders).
 */
package companyserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportRoutes {

	private ReportRoutes() {
	}

	/** get/dashboard/ with {"ttype":..}: the reply of the report named by ttype; the others go to InvoiceRoutes. */
	static String dashboard(CompanyServer server, CompanyServer.Request request) throws Exception {
		if (request.user == null) {
			return CompanyServer.reply("authentication_failure", "Login and password are required.", null, null);
		}
		Map<String, Object> body = request.json();
		Object ttype = body.get("ttype");
		if ("customerOutstanding".equals(ttype)) {
			return CompanyServer.reply("success", "Customer outstanding", null, outstanding(server, (String) body.get("custNumber")));
		}
		if ("customerTransactionHistory".equals(ttype)) {
			return CompanyServer.reply("success", "Customer transaction history", null, history(server, (String) body.get("custCode")));
		}
		if ("inventoryReport".equals(ttype)) {
			return CompanyServer.reply("success", "Inventory report", null, inventory(server, (String) body.get("locationId"), body.get("itemCategory")));
		}
		return InvoiceRoutes.dashboard(server, request);
	}

	/**
	 * One element: the customer's invoices still due ("Records", oldest first), after its receipts
	 * are applied to the oldest invoices first, and their "Totals".
	 */
	private static List<Object> outstanding(CompanyServer server, String customer) throws Exception {
		List<Map<String, Object>> invoices = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> receipts = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> document : ledger(server, customer)) {
			("receipt".equals(document.get("docType")) ? receipts : invoices).add(document);
		}
		List<Object> records = new ArrayList<Object>();
		double totalDue = 0;
		double totalDiscount = 0;
		int receipt = 0;
		double left = receipts.isEmpty() ? 0 : number(receipts.get(0).get("amount"));
		for (Map<String, Object> invoice : invoices) {
			double due = number(invoice.get("amount"));
			String paidBy = "";
			while (due > 0 && receipt < receipts.size()) {
				double applied = Math.min(due, left);
				due -= applied;
				left -= applied;
				if (applied > 0) {
					paidBy = (String) receipts.get(receipt).get("docNumber");
				}
				if (left <= 0 && ++receipt < receipts.size()) {
					left = number(receipts.get(receipt).get("amount"));
				}
			}
			if (due <= 0) {
				continue;
			}
			Map<String, Object> record = new LinkedHashMap<String, Object>();
			record.put("docNumber", invoice.get("docNumber"));
			record.put("receiptNumber", paidBy);
			record.put("orderNumber", invoice.get("orderNumber"));
			record.put("dueDate", invoice.get("dueDate"));
			record.put("custCurrencyAmtDue", amount(due));
			record.put("custCurrencyDiscountAmt", amount(number(invoice.get("discountAmt"))));
			records.add(record);
			totalDue += due;
			totalDiscount += number(invoice.get("discountAmt"));
		}
		Map<String, Object> totals = new LinkedHashMap<String, Object>();
		totals.put("totalAmountDue", amount(totalDue));
		totals.put("totalDisAmountDue", amount(totalDiscount));
		Map<String, Object> element = new LinkedHashMap<String, Object>();
		element.put("customerCode", customer);
		element.put("Records", records);
		element.put("Totals", totals);
		List<Object> data = new ArrayList<Object>();
		data.add(element);
		return data;
	}

	/** The customer's invoices as transactions with their product lines. */
	private static List<Object> history(CompanyServer server, String customer) throws Exception {
		String currency = "";
		for (CompanyServer.Row row : server.entities.get("selectionlist")) {
			if ("companyProfile".equals(row.record.get("ttype"))) {
				currency = (String) row.record.get("dsc");
			}
		}
		List<Object> transactions = new ArrayList<Object>();
		for (Map<String, Object> document : ledger(server, customer)) {
			if ("receipt".equals(document.get("docType"))) {
				continue;
			}
			List<Object> details = new ArrayList<Object>();
			for (Object line : (List<?>) document.get("details")) {
				Map<String, Object> detail = new LinkedHashMap<String, Object>(map(line));
				detail.put("currency", currency);
				details.add(detail);
			}
			Map<String, Object> transaction = new LinkedHashMap<String, Object>();
			transaction.put("transactionDate", document.get("docDate"));
			transaction.put("transactionNumber", document.get("docNumber"));
			transaction.put("userCode", document.get("userCode"));
			transaction.put("locationCode", document.get("locationCode"));
			transaction.put("details", details);
			transactions.add(transaction);
		}
		return transactions;
	}

	/**
	 * One element for the warehouse: its stock lines, on hand less what submitted shipments took
	 * from it, with the quantities on submitted sales orders from it.
	 */
	private static List<Object> inventory(CompanyServer server, String location, Object category) throws Exception {
		List<Object> items = new ArrayList<Object>();
		for (CompanyServer.Row row : server.entities.get("stock")) {
			if (!row.record.get("locationId").equals(location) || category != null && !"".equals(category) && !category.equals(row.record.get("itemCategory"))) {
				continue;
			}
			String item = (String) row.record.get("itemno");
			double shipped = 0;
			double ordered = 0;
			for (Map<String, Object> element : submitted(server, null)) {
				if (!location.equals(element.get("location_code"))) {
					continue;
				}
				for (Object line : list(element.get("order_line_item"))) {
					if (item.equals(map(line).get("item_no"))) {
						double quantity = number(map(line).get("order_qty"));
						if ("shipment".equals(element.get("ttype"))) {
							shipped += quantity;
						} else if ("salesOrder".equals(element.get("ttype"))) {
							ordered += quantity;
						}
					}
				}
			}
			Map<String, Object> stock = new LinkedHashMap<String, Object>(row.record);
			stock.put("fmtitemno", item);
			stock.put("itemDesc", product(server, item));
			stock.put("qtyonhand", quantity(number(row.record.get("qtyonhand")) - shipped));
			stock.put("qtysalordr", quantity(ordered));
			items.add(stock);
		}
		Map<String, Object> element = new LinkedHashMap<String, Object>();
		element.put("locationId", location);
		element.put("items", items);
		List<Object> data = new ArrayList<Object>();
		data.add(element);
		return data;
	}

	/**
	 * The customer's documents, oldest first: the ledger's, then an invoice for each shipment and
	 * a receipt for each receipt submitted in its daily call reports.
	 */
	private static List<Map<String, Object>> ledger(CompanyServer server, String customer) throws Exception {
		List<Map<String, Object>> documents = new ArrayList<Map<String, Object>>();
		for (CompanyServer.Row row : server.entities.get("customerLedger")) {
			if (row.record.get("customerCode").equals(customer)) {
				documents.add(row.record);
			}
		}
		for (Map<String, Object> element : submitted(server, customer)) {
			Map<String, Object> document = new LinkedHashMap<String, Object>();
			document.put("docNumber", element.get("dtrId") + "-" + element.get("ttype"));
			document.put("docDate", element.get("dcrDate"));
			if ("receipt".equals(element.get("ttype"))) {
				document.put("docType", "receipt");
				document.put("amount", element.get("recipt_amount"));
				documents.add(document);
			} else if ("shipment".equals(element.get("ttype"))) {
				List<Object> details = new ArrayList<Object>();
				double total = 0;
				for (Object item : list(element.get("order_line_item"))) {
					Map<String, Object> line = map(item);
					Map<String, Object> detail = new LinkedHashMap<String, Object>();
					detail.put("productCategoryCode", value(line.get("productCategoryCode")));
					detail.put("productCode", value(line.get("item_no")));
					detail.put("quantitySold", value(line.get("order_qty")));
					detail.put("discountAmount", value(line.get("discount_amount")));
					detail.put("salesAmount", value(line.get("amount")));
					details.add(detail);
					total += number(line.get("amount"));
				}
				document.put("docType", "invoice");
				document.put("orderNumber", value(element.get("po_number")));
				document.put("dueDate", element.get("dcrDate"));
				document.put("amount", amount(total));
				document.put("discountAmt", value(element.get("discount_amount")));
				document.put("userCode", element.get("uid"));
				document.put("locationCode", value(element.get("location_code")));
				document.put("details", details);
				documents.add(document);
			}
		}
		return documents;
	}

	/**
	 * The reportingJson elements of every daily call report received, for one customer or all
	 * (null), each with its report's dtrId, uid and date (as yyyy-MM-dd in dcrDate).
	 */
	private static List<Map<String, Object>> submitted(CompanyServer server, String customer) throws JSONException {
		List<Map<String, Object>> elements = new ArrayList<Map<String, Object>>();
		for (String body : server.received("post/dailyCallReporting/")) {
			Map<String, Object> report = CompanyServer.map(new JSONObject(body));
			if (customer != null && !customer.equals(report.get("customerCode"))) {
				continue;
			}
			for (Object element : list(report.get("reportingJson"))) {
				if (element instanceof Map) {
					Map<String, Object> copy = new LinkedHashMap<String, Object>(map(element));
					copy.put("dtrId", report.get("dtrId"));
					copy.put("uid", report.get("uid"));
					copy.put("dcrDate", date(String.valueOf(report.get("date"))));
					elements.add(copy);
				}
			}
		}
		return elements;
	}

	private static String product(CompanyServer server, String code) {
		for (Map.Entry<String, List<CompanyServer.Row>> entity : server.entities.entrySet()) {
			if (entity.getKey().startsWith("product_")) {
				for (CompanyServer.Row row : entity.getValue()) {
					if (code.equals(row.record.get("cd"))) {
						return (String) row.record.get("dnm");
					}
				}
			}
		}
		return "";
	}

	/** A report's date, yyyyMMdd as the app writes it, as yyyy-MM-dd. */
	private static String date(String day) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyyMMdd").parse(day));
		} catch (ParseException e) {
			return day;
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object value) {
		return (Map<String, Object>) value;
	}

	private static List<?> list(Object value) {
		return value instanceof List ? (List<?>) value : new ArrayList<Object>();
	}

	private static String value(Object value) {
		return value == null ? "" : value.toString();
	}

	private static double number(Object value) {
		return value == null || value.toString().trim().isEmpty() ? 0 : Double.parseDouble(value.toString());
	}

	private static String amount(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	private static String quantity(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
