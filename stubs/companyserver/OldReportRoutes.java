/*
 * Routes of the company server replacement for the older report screens (reports.view): brand
 * inventory and product stock (get/inventoryreport/), order status, order detail and cancellation
 * (get/order/, put/order/), outstanding (get/billing/) and price check (get/product/ with
 * requestType=priceCheck). Answers come from data.json (entities brandInventory, plantStock,
 * sapOrder, billing, customer, proddiv and the products) and from what the app sent before: the
 * orders received on post/order/ and the cancellations received on put/order/.
 */
package companyserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class OldReportRoutes {

	private OldReportRoutes() {
	}

	/** The SAP order number of the n-th order (from 1) received on post/order/. */
	static String orderNumber(int n) {
		return String.valueOf(4500002000L + n);
	}

	/**
	 * get/inventoryreport/ with {"reporttype":..,"brand":[{"brandName":..}]}: the brand inventory rows
	 * of those brands and that report type; without "brand", the stock of the products in
	 * "productCode" ([{"item_no":..}]) over all plants, or at "whouseCode" when it is given.
	 */
	static String inventory(CompanyServer server, CompanyServer.Request request) throws JSONException {
		if (request.user == null) {
			return denied();
		}
		Map<String, Object> body = request.json();
		List<Object> rows = new ArrayList<Object>();
		if (body.containsKey("brand")) {
			List<Object> brands = new ArrayList<Object>();
			for (Map<String, Object> brand : maps(body.get("brand"))) {
				brands.add(brand.get("brandName"));
			}
			for (Map<String, Object> row : records(server, "brandInventory")) {
				if (brands.contains(row.get("brand")) && row.get("reportType").equals(body.get("reporttype"))) {
					rows.add(row);
				}
			}
			return CompanyServer.reply("success", rows.isEmpty() ? "No inventory found for the selected brands." : "Inventory report", null, rows);
		}
		for (Map<String, Object> item : maps(body.get("productCode"))) {
			long stock = 0;
			for (Map<String, Object> row : records(server, "plantStock")) {
				if (row.get("productCode").equals(item.get("item_no"))
						&& (body.get("whouseCode") == null || body.get("whouseCode").equals(row.get("warehouseCode")))) {
					stock += Long.parseLong(row.get("quantity").toString());
				}
			}
			Map<String, Object> product = product(server, item.get("item_no"));
			rows.add(row("productCode", item.get("item_no"), "prodDesc", product == null ? "" : product.get("dnm"), "stockAvailable", String.valueOf(stock)));
		}
		return CompanyServer.reply("success", "Stock report", null, rows);
	}

	/**
	 * get/order/ requestType=orderStatus: the orders of "customerCode" dated fromDate to toDate
	 * (yyyyMMdd), only the open ones for orderStatus "P"; requestType=orderDetail: the lines of
	 * the order "sapOrderNo".
	 */
	static String orders(CompanyServer server, CompanyServer.Request request) throws JSONException {
		if (request.user == null) {
			return denied();
		}
		Map<String, Object> body = request.json();
		boolean detail = "orderDetail".equals(request.query.get("requestType"));
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> order : orders(server)) {
			Object number = order.get("sapOrderNo");
			if (detail && number.equals(body.get("sapOrderNo"))) {
				for (Map<String, Object> line : maps(order.get("lines"))) {
					rows.add(row("sapOrderNo", number, "productCode", line.get("productCode"), "price", line.get("price"),
							"quantity", line.get("quantity"), "remarks", line.get("remarks")));
				}
			} else if (!detail && order.get("customerCode").equals(body.get("customerCode"))
					&& after(order.get("orderDate"), body.get("fromDate")) && after(body.get("toDate"), order.get("orderDate"))
					&& (!"P".equals(body.get("orderStatus")) || "Open".equals(order.get("orderStatus")))) {
				BigDecimal total = BigDecimal.ZERO;
				for (Map<String, Object> line : maps(order.get("lines"))) {
					if (line.get("reasonRejection") == null) {
						total = total.add(amount(line.get("price")).multiply(amount(line.get("quantity"))));
					}
				}
				rows.add(row("sapOrderNo", number, "orderDate", order.get("orderDate"), "orderStatus", order.get("orderStatus"),
						"totalPrice", total.stripTrailingZeros().toPlainString(), "remarks", order.get("remarks")));
			}
		}
		return CompanyServer.reply("success", rows.isEmpty() ? "No orders found." : "Order status", null, rows);
	}

	/**
	 * put/order/ with {"salesDocument":..,"lineItems":[{"srno":"10","reasonRejection":"18"},..]}:
	 * rejects the lines (srno 10 is the first) that have a reason; the order is Cancelled once all
	 * its lines are. Only open orders can be changed, and a blank reason rejects nothing.
	 */
	static String cancel(CompanyServer server, CompanyServer.Request request) throws JSONException {
		if (request.user == null) {
			return denied();
		}
		List<String> cancellations = server.received("put/order/");
		// this request is the last one received; the orders are built with the ones before it
		List<Map<String, Object>> orders = orders(server, cancellations.size() - 1);
		Map<String, Object> body = request.json();
		if (!cancel(orders, body)) {
			return CompanyServer.reply("failure", "Order " + body.get("salesDocument") + " is not open or no line has a reason for rejection.", null, null);
		}
		Object status = find(orders, body.get("salesDocument")).get("orderStatus");
		return CompanyServer.reply("success", "Cancelled".equals(status) ? "Order cancelled." : "Order lines rejected.", null, body.get("salesDocument"));
	}

	/**
	 * get/billing/ for "customerCode": requestType=outstanding gives the credit summary (a negative
	 * available limit written SAP style, "1200-"); outstandingDetails the invoices of reportType BR
	 * (not yet due) or OD (overdue); odsum the overdue amount per product division.
	 */
	static String billing(CompanyServer server, CompanyServer.Request request) throws JSONException {
		if (request.user == null) {
			return denied();
		}
		Map<String, Object> body = request.json();
		Map<String, Object> account = Collections.emptyMap();
		for (Map<String, Object> record : records(server, "billing")) {
			if (record.get("customerCode").equals(body.get("customerCode"))) {
				account = record;
			}
		}
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String type = request.query.get("requestType");
		BigDecimal overDue = BigDecimal.ZERO;
		BigDecimal receivable = BigDecimal.ZERO;
		Map<Object, BigDecimal> byDivision = new LinkedHashMap<Object, BigDecimal>();
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> invoice : maps(account.get("invoices"))) {
			BigDecimal amount = amount(invoice.get("amount"));
			String kind = invoice.get("dueDate").toString().compareTo(today) < 0 ? "OD" : "BR";
			if (kind.equals("OD")) {
				overDue = overDue.add(amount);
				Object division = invoice.get("productDivisionCode");
				byDivision.put(division, amount.add(byDivision.containsKey(division) ? byDivision.get(division) : BigDecimal.ZERO));
			} else {
				receivable = receivable.add(amount);
			}
			if (kind.equals(body.get("reportType"))) {
				rows.add(row("invoiceNo", invoice.get("invoiceNo"), "date", invoice.get("date"), "amount", invoice.get("amount")));
			}
		}
		if ("outstandingDetails".equals(type)) {
			return CompanyServer.reply("success", "Outstanding details", null, rows);
		}
		if ("odsum".equals(type)) {
			rows.clear();
			for (Map.Entry<Object, BigDecimal> division : byDivision.entrySet()) {
				Object name = "";
				for (Map<String, Object> record : records(server, "proddiv")) {
					if (record.get("cd").equals(division.getKey())) {
						name = record.get("dnm");
					}
				}
				rows.add(row("productDivisionCode", division.getKey(), "productDivisionDescription", name, "amount", division.getValue().toPlainString()));
			}
			return CompanyServer.reply("success", "Overdue summary", null, rows);
		}
		BigDecimal limit = amount(account.get("creditLimit"));
		BigDecimal available = limit.subtract(overDue).subtract(receivable);
		return CompanyServer.reply("success", "Outstanding", null, row("customerCode", body.get("customerCode"), "creditLimit", limit.toPlainString(),
				"overDue", overDue.toPlainString(), "billsReceivable", receivable.toPlainString(),
				"availableLimit", available.signum() < 0 ? available.negate().toPlainString() + "-" : available.toPlainString(),
				"blockedStatus", account.get("blockedStatus"), "paymentTerms", account.get("paymentTerms")));
	}

	/**
	 * get/product/ requestType=priceCheck: for each product in "productCode" ([{"item_no":..}]) its
	 * base price in the price list of the customer "customerCode", or its list price "pr".
	 */
	static String priceCheck(CompanyServer server, CompanyServer.Request request) throws JSONException {
		if (request.user == null) {
			return denied();
		}
		Map<String, Object> body = request.json();
		Object priceList = null;
		for (Map<String, Object> customer : records(server, "customer")) {
			if (customer.get("cd").equals(body.get("customerCode"))) {
				priceList = customer.get("price_list");
			}
		}
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> item : maps(body.get("productCode"))) {
			Map<String, Object> product = product(server, item.get("item_no"));
			if (product != null) {
				Object price = product.get("pr");
				for (Map<String, Object> entry : maps(product.get("priceList"))) {
					if (entry.get("priceListCode").equals(priceList)) {
						price = entry.get("basePrice");
					}
				}
				rows.add(row("productCode", item.get("item_no"), "price", price, "prodDesc", product.get("dnm")));
			}
		}
		return CompanyServer.reply("success", "Price check", null, rows);
	}

	private static List<Map<String, Object>> orders(CompanyServer server) throws JSONException {
		return orders(server, server.received("put/order/").size());
	}

	/**
	 * The orders of data.json, then those received on post/order/ (open, dated today), with the
	 * first given number of cancellations received on put/order/ applied in turn.
	 */
	private static List<Map<String, Object>> orders(CompanyServer server, int cancellations) throws JSONException {
		List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> order : records(server, "sapOrder")) {
			orders.add(CompanyServer.map(new JSONObject(CompanyServer.json(order))));
		}
		List<String> submitted = server.received("post/order/");
		for (int n = 0; n < submitted.size(); n++) {
			Map<String, Object> body = CompanyServer.map(new JSONObject(submitted.get(n)));
			List<Object> lines = new ArrayList<Object>();
			for (Map<String, Object> item : maps(body.get("order_line_item"))) {
				lines.add(row("productCode", item.get("item_no"), "quantity", item.get("order_qty"), "price", item.get("price"), "remarks", ""));
			}
			orders.add(row("sapOrderNo", orderNumber(n + 1), "customerCode", body.get("customer_code"),
					"orderDate", new SimpleDateFormat("yyyyMMdd").format(new Date()), "orderStatus", "Open", "remarks", "", "lines", lines));
		}
		List<String> received = server.received("put/order/");
		for (int i = 0; i < cancellations; i++) {
			cancel(orders, CompanyServer.map(new JSONObject(received.get(i))));
		}
		return orders;
	}

	private static boolean cancel(List<Map<String, Object>> orders, Map<String, Object> body) {
		Map<String, Object> order = find(orders, body.get("salesDocument"));
		if (order == null || !"Open".equals(order.get("orderStatus"))) {
			return false;
		}
		List<Map<String, Object>> lines = maps(order.get("lines"));
		boolean rejected = false;
		for (Map<String, Object> item : maps(body.get("lineItems"))) {
			int index = Integer.parseInt(item.get("srno").toString()) / 10 - 1;
			String reason = item.get("reasonRejection") == null ? "" : item.get("reasonRejection").toString().trim();
			if (index >= 0 && index < lines.size() && !reason.isEmpty()) {
				lines.get(index).put("reasonRejection", reason);
				lines.get(index).put("remarks", "Rejected, reason " + reason);
				rejected = true;
			}
		}
		boolean open = false;
		for (Map<String, Object> line : lines) {
			open |= line.get("reasonRejection") == null;
		}
		if (!open) {
			order.put("orderStatus", "Cancelled");
			order.put("remarks", "Cancelled by the dealer");
		}
		return rejected;
	}

	private static Map<String, Object> find(List<Map<String, Object>> orders, Object number) {
		for (Map<String, Object> order : orders) {
			if (order.get("sapOrderNo").equals(number)) {
				return order;
			}
		}
		return null;
	}

	/** True when date is on or after since (both yyyyMMdd); a missing or empty bound holds always. */
	private static boolean after(Object date, Object since) {
		return date == null || since == null || date.toString().isEmpty() || since.toString().isEmpty()
				|| date.toString().compareTo(since.toString()) >= 0;
	}

	/** A number given as text or number; missing or empty counts 0. */
	private static BigDecimal amount(Object value) {
		return value == null || value.toString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.toString());
	}

	private static Map<String, Object> product(CompanyServer server, Object code) {
		for (Map.Entry<String, List<CompanyServer.Row>> entity : server.entities.entrySet()) {
			if (entity.getKey().startsWith("product_")) {
				for (CompanyServer.Row row : entity.getValue()) {
					if (row.record.get("cd").equals(code)) {
						return row.record;
					}
				}
			}
		}
		return null;
	}

	private static List<Map<String, Object>> records(CompanyServer server, String entity) {
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
		if (server.entities.containsKey(entity)) {
			for (CompanyServer.Row row : server.entities.get(entity)) {
				records.add(row.record);
			}
		}
		return records;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> maps(Object list) {
		List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
		if (list instanceof List) {
			for (Object element : (List<Object>) list) {
				maps.add((Map<String, Object>) element);
			}
		}
		return maps;
	}

	private static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put(keysAndValues[i].toString(), keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
		}
		return row;
	}

	private static String denied() {
		return CompanyServer.reply("authentication_failure", "Login and password are required.", null, null);
	}
}
