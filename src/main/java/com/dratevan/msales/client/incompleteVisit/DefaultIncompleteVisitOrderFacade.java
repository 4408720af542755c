/*
 * Drives the incomplete-visit order flow: one shared facade instance holds the order being edited,
 * and submission turns it into a request, sends it, and then either removes the stored pending
 * copy or saves the order as pending, depending on the server's answer. The persistence and
 * communication objects are supplied on first creation and used for every save, cancel, fetch and
 * submit. Each of those persistence calls uses the KEY_INCOMPLETE_ORDER_TABLE table, and save and
 * cancel pass the order's serialized JSON. A saved order can be loaded into the current order
 * through initIssueOrderCycleWithSavedOrder before it is edited or submitted.
 */
package com.dratevan.msales.client.incompleteVisit;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.Vector;

import org.json.me.JSONObject;

/**
 * Controller class for the Incomplete Visit Order Module. This class handles the entire flow of operations
 * for this Module.
 * 
 */
public class DefaultIncompleteVisitOrderFacade implements IIncompleteVisitOrderFacade {

	/**
	 * Created by the first getInstance call; later calls return it and ignore their arguments.
	 */
	private static DefaultIncompleteVisitOrderFacade instance;

	private IIncompleteVisitOrderRequestBuilder issueOrderRequestBuilder;

	private IIncompleteVisitOrder currentIssueOrder;

	private IIncompleteVisitOrderPersistance issueOrderPersistance;

	private IIncompleteVisitOrderCommunication issueOrderCommunication;

	JSONParser jsonParser;

	@SuppressWarnings("unused")
	public DefaultIncompleteVisitOrderFacade(IIncompleteVisitOrderPersistance issueOrderPersistance,
			IIncompleteVisitOrderCommunication issueOrderCommunication,
			IApplicationFacade applicationFacade) {
		initIssueOrderCycle();
		this.issueOrderPersistance = issueOrderPersistance;
		this.issueOrderCommunication = issueOrderCommunication;
		jsonParser = JSONParser.getInstance();

	}

	/**
	 * Synchronized so that two concurrent first calls cannot build two facades.
	 */
	public static synchronized IIncompleteVisitOrderFacade getInstance(
			IIncompleteVisitOrderPersistance salesOrderPersistance, 
			IIncompleteVisitOrderCommunication salesOrderCommunication,
			IApplicationFacade applicationFacade) {
		if (instance == null)
			instance = new DefaultIncompleteVisitOrderFacade(salesOrderPersistance,
					salesOrderCommunication, applicationFacade);

		return instance;

	}

	/**
	 * Initialization of IssueOrder Cycle
	 */
	private void initIssueOrderCycle() {
		currentIssueOrder = new DefaultIncompleteVisitOrder();
	}

	public Vector fetchSavedIssueOrder() {
		System.out.println("in default issue order facade in fetch saved issue order");
		return issueOrderPersistance
				.fetchSavedIssueOrders(IIncompleteVisitOrder.KEY_INCOMPLETE_ORDER_TABLE);
	}

	/**
	 * Recreates an empty order if the field is ever null, so callers always receive an order
	 * object.
	 */
	public IIncompleteVisitOrder getCurrentIssueOrderBO() {
		if (currentIssueOrder == null) {
			initIssueOrderCycle();
		}
		return currentIssueOrder;
	}

	/**
	 * On success, reads the "data" field of the response body as the SAP order number, removes the
	 * pending copy, and returns the server message followed by that number. On failure, saves the
	 * current order as pending and returns a message derived from the server's. Any throwable
	 * gives a failed Response with no message and no data.
	 */
	public Response submitSalesOrder() {
		Response response = null;
		try {
			issueOrderRequestBuilder = new IncompleteVisitOrderRequestBuilder(
					getCurrentIssueOrderBO());
			Response responseOfCommn = issueOrderCommunication
					.submit(issueOrderRequestBuilder.build());
			System.out
					.println("...DefaultIssueOrderFacade: submitIssueOrder: response "
							.concat(responseOfCommn.toString()));

			if (responseOfCommn.isSuccess()) {
				jsonParser.setJson(responseOfCommn.getData().toString());
				String sapOrderNo = jsonParser.getValue("data");
				cancelIssueOrder();
				response = new Response(true, String.valueOf(responseOfCommn.getMessage()).concat(
						"\n").concat("Your SAP Order Number is ")
						.concat(String.valueOf(sapOrderNo)), getCurrentIssueOrderBO());
			} else {
				saveIssueOrder();
				String message = StringUtil.getMessage(responseOfCommn
						.getMessage());
				response = new Response(false, message, null);
			}

		} catch (Throwable e) {
			e.printStackTrace();
			response = new Response(false, null, null);
		}
		return response;
	}

	public void saveIssueOrder() {
		issueOrderPersistance.saveIssueOrder(
				IIncompleteVisitOrder.KEY_INCOMPLETE_ORDER_TABLE,
				getCurrentIssueOrderBO().toJSON().toString());

	}

	/**
	 * Passes the current order's full JSON text as the entry to remove.
	 */
	public void cancelIssueOrder() {
		issueOrderPersistance.cancelIssueOrder(
				IIncompleteVisitOrder.KEY_INCOMPLETE_ORDER_TABLE,
				getCurrentIssueOrderBO().toJSON().toString());
	}

	/**
	 * Parse and init failures are printed and swallowed; if parsing fails, the current order stays
	 * as it was.
	 */
	public void initIssueOrderCycleWithSavedOrder(String savedOrder) {
		try {
			getCurrentIssueOrderBO().init(new JSONObject(savedOrder));
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

}
