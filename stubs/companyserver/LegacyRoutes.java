/*
 * Stand-in routes of the company server for the old home screen's modules: issue, incomplete-visit and
 * competitor entries (post/selectionlist/), distributor stock (post/stock/), the old sales order
 * (post/order/), the old receipt (post/payment/) and the market survey (post/marketsurvey/).
 * The server keeps each submission (received(path)); the reply carries in "data" the number the
 * server gives it, counted per route (a sales order the SAP number that get/order/ lists it under).
 */
package companyserver;

import java.util.Map;

final class LegacyRoutes {

	private LegacyRoutes() {
	}

	/**
	 * A submission from a signed-in user whose body is a JSON object: success, with the number given
	 * to it (prefix and its position on the route; without prefix, the SAP order number) in "data".
	 */
	static String submission(CompanyServer server, CompanyServer.Request request, String prefix) throws Exception {
		if (request.user == null) {
			return CompanyServer.reply("authentication_failure", "Login and password are required.", null, null);
		}
		Map<String, Object> body = request.json();
		if (body.isEmpty()) {
			return CompanyServer.reply("failure", "Error: nothing to submit.", null, null);
		}
		int n = server.received(request.path).size();
		String number = prefix == null ? OldReportRoutes.orderNumber(n) : prefix + (1000 + n);
		return CompanyServer.reply("success", "Submitted successfully.", null, number);
	}
}
