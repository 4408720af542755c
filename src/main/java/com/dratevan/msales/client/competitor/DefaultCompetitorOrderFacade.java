/*
 * Drives the competitor report workflow around one shared ICompetitorOrder. Screens fill the order
 * through getCurrentIssueOrderBO, then submitSalesOrder sends its JSON through the communication
 * layer. A successful submit reads the order number from the reply and passes the order's JSON to
 * persistence cancelIssueOrder; a rejected one saves the order locally under
 * KEY_COMPETITOR_ORDER_TABLE. Saved orders are listed with fetchSavedIssueOrder and reloaded with
 * initIssueOrderCycleWithSavedOrder, which rebinds the same business object to the stored JSON.
 */
package com.dratevan.msales.client.competitor;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.Vector;

import org.json.me.JSONObject;

public class DefaultCompetitorOrderFacade implements ICompetitorOrderFacade {

	private ICompetitorOrder currentIssueOrder;
	private ICompetitorOrderCommunication issueOrderCommunication;
	private ICompetitorOrderPersistance issueOrderPersistance;
	/**
	 * Singleton slot; the arguments of the first getInstance call are the ones kept.
	 */
	private static DefaultCompetitorOrderFacade instance;
	private ICompetitorOrderRequestBuilder issueOrderRequestBuilder;
	JSONParser jsonParser;

	public DefaultCompetitorOrderFacade(
			ICompetitorOrderPersistance issueOrderPersistance,
			ICompetitorOrderCommunication issueOrderCommunication,
			IApplicationFacade applicationFacade) {
		initIssueOrderCycle();
		this.issueOrderPersistance = issueOrderPersistance;
		this.issueOrderCommunication = issueOrderCommunication;
		jsonParser = JSONParser.getInstance();
	}

	public static synchronized ICompetitorOrderFacade getInstance(
			ICompetitorOrderPersistance issueOrderPersistance,
			ICompetitorOrderCommunication issueOrderCommunication,
			IApplicationFacade applicationFacade) {
		if (instance == null) {
			instance = new DefaultCompetitorOrderFacade(
					issueOrderPersistance, issueOrderCommunication,
					applicationFacade);
		}
		return instance;
	}

	private void initIssueOrderCycle() {
		currentIssueOrder = new DefaultCompetitorOrder();
	}

	public Vector fetchSavedIssueOrder() {
		System.out
				.println("in default issue order facade in fetch saved issue order");
		return issueOrderPersistance
				.fetchSavedIssueOrders(ICompetitorOrder.KEY_COMPETITOR_ORDER_TABLE);
	}

	public ICompetitorOrder getCurrentIssueOrderBO() {
		if (currentIssueOrder == null) {
			initIssueOrderCycle();
		}

		return currentIssueOrder;
	}

	public Response submitSalesOrder() {
		Response response;
		try {
			// get the issueOrderRequestBuilder
			issueOrderRequestBuilder = new CompetitorOrderRequestBuilder(
					getCurrentIssueOrderBO());

			// submit the issueOrder
			Response tempResponse = issueOrderCommunication
					.submit(issueOrderRequestBuilder.build());
			System.out
					.println("...DefaultIssueOrderFacade: submitIssueOrder: response "
							+ tempResponse.toString());

			// The builder carries the order's live JSON, so what is sent is exactly the business
			// object's current state.
			if (tempResponse.isSuccess()) {
				// The reply data is serialized and reparsed, so its data field can be read as the
				// order number appended to the message.
				jsonParser.setJson(tempResponse.getData().toString());
				String sapOrderNo = jsonParser.getValue("data");
				// issueOrder submitted successful
				cancelIssueOrder();
				// cancelIssueOrder just above hands the submitted JSON to persistence before this
				// response is built; the business object is not reset and is returned as the data.
				response = new Response(true,
						tempResponse.getMessage() + "\n"
								+ "Your SAP Order Number is " + sapOrderNo,
						getCurrentIssueOrderBO());
			} else {
				// save the issueOrder locally on the device
				saveIssueOrder();
				// Here the server message goes through StringUtil.getMessage, while on success it
				// is used raw.
				response = new Response(false, StringUtil
						.getMessage(tempResponse.getMessage()), null);
			}

		}
		// something was wrong at the client side
		catch (Throwable th) {

			th.printStackTrace();
			// Any client-side Throwable gives a failure with no message. An exception thrown
			// before the reply arrives also skips the local save.
			response = new Response(false, null, null);
		}

		return response;
	}

	public void saveIssueOrder() {
		// Persists the whole current order as a JSON string in the competitor order table.
		issueOrderPersistance.saveIssueOrder(
				ICompetitorOrder.KEY_COMPETITOR_ORDER_TABLE,
				getCurrentIssueOrderBO().toJSON().toString());
	}

	public void cancelIssueOrder() {
		issueOrderPersistance.cancelIssueOrder(
				ICompetitorOrder.KEY_COMPETITOR_ORDER_TABLE,
				getCurrentIssueOrderBO().toJSON().toString());
	}

	public void initIssueOrderCycleWithSavedOrder(String savedOrder) {
		try {
			// A malformed string is only logged, and the business object keeps its previous
			// contents.
			getCurrentIssueOrderBO().init(new JSONObject(savedOrder));
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}
}
