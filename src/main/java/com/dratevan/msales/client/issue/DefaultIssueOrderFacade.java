/*
 * Coordinates one current issue order between the screens, storage and the server. A single shared
 * instance keeps the current order. Submitting builds a request from that order and sends it
 * through the communication interface. On success the order is cancelled in storage, and on
 * failure it is saved for later.
 */
package com.dratevan.msales.client.issue;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.Vector;

import org.json.me.JSONObject;

public class DefaultIssueOrderFacade implements IIssueOrderFacade {

	/**
	 * Created once by getInstance; later calls return it and ignore their arguments.
	 */
	private static DefaultIssueOrderFacade instance;
	private IIssueOrder currentIssueOrder;
	private IIssueOrderRequestBuilder issueOrderRequestBuilder;
	private IIssueOrderPersistance issueOrderPersistance;
	private IIssueOrderCommunication issueOrderCommunication;
	JSONParser jsonParser;

	public DefaultIssueOrderFacade(IIssueOrderPersistance issueOrderPersistance,
			IIssueOrderCommunication issueOrderCommunication, IApplicationFacade applicationFacade) {

		initIssueOrderCycle();
		this.issueOrderPersistance = issueOrderPersistance;
		this.issueOrderCommunication = issueOrderCommunication;
		jsonParser = JSONParser.getInstance();
	}

	public static synchronized IIssueOrderFacade getInstance(IIssueOrderPersistance issueOrderPersistance,
			IIssueOrderCommunication issueOrderCommunication, IApplicationFacade applicationFacade) {
		if (instance == null) {
			instance = new DefaultIssueOrderFacade(issueOrderPersistance, issueOrderCommunication, applicationFacade);
		}
		return instance;
	}

	private void initIssueOrderCycle() {
		currentIssueOrder = new DefaultIssueOrder();
	}

	public Vector fetchSavedIssueOrder() {
		System.out.println("in default issue order facade in fetch saved issue order");
		return issueOrderPersistance.fetchSavedIssueOrders(IIssueOrder.KEY_ISSUE_ORDER_TABLE);
	}

	/**
	 * Creates an empty order only when the field is null, so callers otherwise keep getting the
	 * same order object.
	 */
	public IIssueOrder getCurrentIssueOrderBO() {
		if (currentIssueOrder == null) {
			initIssueOrderCycle();
		}
		return currentIssueOrder;
	}

	/**
	 * On success the response data is parsed, and its "data" value is added to the server message
	 * as the SAP order number. The returned Response carries the current order, which
	 * cancelIssueOrder does not replace. On failure the order is saved and the message goes
	 * through StringUtil.getMessage. Any Throwable yields a failed Response with a null message.
	 */
	public Response submitSalesOrder() {
		Response responseObj;
		try {
			issueOrderRequestBuilder = new IssueOrderRequestBuilder(getCurrentIssueOrderBO());
			Response response = issueOrderCommunication.submit(issueOrderRequestBuilder.build());
			System.out.println(new StringBuffer("...DefaultIssueOrderFacade: submitIssueOrder: response ").append(
					response.toString()).toString());
			if (response.isSuccess()) {
				jsonParser.setJson(response.getData().toString());
				String sapOrderNo = jsonParser.getValue("data");
				cancelIssueOrder();
				StringBuffer msg = new StringBuffer(String.valueOf(response.getMessage()));
				msg.append("\n").append("Your SAP Order Number is ").append(sapOrderNo);
				responseObj = new Response(true, msg.toString(), getCurrentIssueOrderBO());
			} else {
				saveIssueOrder();
				responseObj = new Response(false, StringUtil.getMessage(response.getMessage()), null);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			responseObj = new Response(false, null, null);
		}
		return responseObj;
	}

	public void saveIssueOrder() {
		issueOrderPersistance.saveIssueOrder(IIssueOrder.KEY_ISSUE_ORDER_TABLE, getCurrentIssueOrderBO().toJSON()
				.toString());
	}

	public void cancelIssueOrder() {
		issueOrderPersistance.cancelIssueOrder(IIssueOrder.KEY_ISSUE_ORDER_TABLE, getCurrentIssueOrderBO().toJSON()
				.toString());
	}

	/**
	 * Parses the saved text before loading it into the current order, so a parse failure is
	 * printed and leaves the order as it was.
	 */
	public void initIssueOrderCycleWithSavedOrder(String savedOrder) {
		try {
			getCurrentIssueOrderBO().init(new JSONObject(savedOrder));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
