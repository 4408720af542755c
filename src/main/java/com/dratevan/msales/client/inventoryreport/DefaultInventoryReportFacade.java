package com.dratevan.msales.client.inventoryreport;

import com.dratevan.component.json.parser.JSONParser;
import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;
import com.dratevan.msales.client.application.IApplicationFacade;

import java.util.Vector;

import org.json.me.JSONObject;

/**
 * @api {class}  com.dratevan.msales.client.inventoryreport.DefaultInventoryReportFacade   DefaultInventoryReportFacade
 * @apiName      DefaultInventoryReportFacade
 * @apiGroup     Inventory Report
 *
 * @apiDescription This class is used to implement the facade class for Inventory Report. 
 * This class has an instance of {@link com.dratevan.msales.client.inventoryreport.IInventoryReportPersistance IInventoryReportPersistance} and  {@link com.dratevan.msales.client.inventoryreport.IInventoryReportCommunication IInventoryReportCommunication}
 * Using the instance of IInventoryReportPersistance the DefaultInventoryReportFacade calls  the save, cancel and  get of a inventoryReport JSON string.
 * Using the instance of IInventoryReportCommunication the DefaultInventoryReportFacade submits the inventory report.
 */
public class DefaultInventoryReportFacade implements IInventoryReportFacade {
	/**
	 * One shared facade, created by getInstance.
	 */
	private static DefaultInventoryReportFacade instance;

	private IInventoryReport currentInventoryReport;

	private IInventoryReportRequestBuilder inventoryReportRequestBuilder;

	private IInventoryReportCommunication inventoryReportCommunication;

	private IInventoryReportPersistance inventoryReportPersistance;

	private IApplicationFacade applicationFacade;
	
	JSONParser jsonParser;
	
	/**
	 * @apiMethod   public  DefaultInventoryReportFacade.DefaultInventoryReportFacade ()
	 * 
	 * @apiDescription Constructor. It will initialize InventoryReport cycle and assign the local variables
	 *  
	 * 
	 * @apiParam {IInventoryReportPersistance} inventoryReportPersistance reference of the IInventoryReportPersistance;
	 * @apiParam {IInventoryReportCommunication} inventoryReportCommunication reference of the IInventoryReportCommunication;
	 * @apiParam {IApplicationFacade} applicationFacade reference of the IApplicationFacade;
	 * 
	 */	
	public DefaultInventoryReportFacade(
			IInventoryReportPersistance inventoryReportPersistance,
			IInventoryReportCommunication inventoryReportCommunication,
			IApplicationFacade applicationFacade) {
		// Every facade starts with a fresh, empty report.
		initInventoryReportCycle();
		this.inventoryReportCommunication = inventoryReportCommunication;
		this.inventoryReportPersistance = inventoryReportPersistance;
		this.applicationFacade = applicationFacade;
		this.jsonParser = JSONParser.getInstance();
	}
	
	/**
	 * @apiMethod   private DefaultInventoryReportFacade.initInventoryReportCycle():void
	 * 
	 * @apiDescription It initiate the currentInventoryReport objects
	 */
	private void initInventoryReportCycle() {
		this.currentInventoryReport = new DefaultInventoryReport();
	}
	
	/**
	 * @apiMethod   public  DefaultInventoryReportFacade.fetchSavedInventoryReport():Vector
	 * 
	 * @apiDescription It will return the saved inventory report.
	 * 
	 * 
	 * @apiReturn {Vector} vectorStr returns list of saved inventory reports
	 *  
	 */
	public Vector fetchSavedInventoryReport() {
		return inventoryReportPersistance.fetchSavedInventoryReport(IInventoryReport.KEY_INVENTORY_REPORT_TABLE);
	}
	
	/**
	 * @apiMethod   public  DefaultInventoryReportFacade.getInstance():IInventoryReportFacade
	 * 
	 * @apiDescription It will return the instance of DefaultInventoryReportFacade
	 * 
	 * @apiParam {IInventoryReportPersistance} inventoryReportPersistance reference of the IInventoryReportPersistance
	 * @apiParam {IInventoryReportCommunication} inventoryReportCommunication reference of the IInventoryReportCommunication
	 * @apiParam {IApplicationFacade} applicationFacade reference of the IApplicationFacade
	 * 
	 * @apiReturn {IInventoryReportFacade} instance of DefaultInventoryReportFacade
	 *  
	 */	
	public synchronized static IInventoryReportFacade getInstance(
			IInventoryReportPersistance inventoryReportPersistance,
			IInventoryReportCommunication inventoryReportCommunication,
			IApplicationFacade applicationFacade) {
		// The arguments are used only on the first call; later calls return the existing facade
		// and ignore them. The method is synchronized, so concurrent first calls still build only
		// one instance.
		if (null == instance) {
			instance = new DefaultInventoryReportFacade(
					inventoryReportPersistance, inventoryReportCommunication,
					applicationFacade);
		}
		return instance;
	}
	/**
	 *  @apiMethod   public  DefaultInventoryReportFacade.getCurrentInventoryReportBO():IInventoryReport
	 *  
	 *  @apiDescription It will check whether the currentInventoryReport is null then method will initiate the inventory Report Cycle.
	 * 	and will finally return currentInventoryReport Object.
	 * 	
	 * 
	 * 
	 *  @apiReturn {IInventoryReport} currentInventoryReport
	 */
	public IInventoryReport getCurrentInventoryReportBO() {
		// Recreates an empty report if none exists, so callers never get null here.
		if (this.currentInventoryReport == null) {
			initInventoryReportCycle();
		}
		return this.currentInventoryReport;
	}
	
	/**
	 *  @apiMethod   public  DefaultInventoryReportFacade.submitInventoryReport():Response
	 *  
	 *  @apiDescription This method will be use to send Inventory Report Data to server by using inventoryReportCommunication object. 
	 *  If the submission fails, the inventory report is saved.
	 * 
	 * 
	 *  @apiReturn {Response} response
	 */	
	public Response submitInventoryReport() {
		Response response;
		
		try {
			// A new builder is made for each submit and takes the current report's JSON object as
			// the request body.
			this.inventoryReportRequestBuilder = new InventoryReportRequestBuilder(
					getCurrentInventoryReportBO());
			response = this.inventoryReportCommunication
					.submit(this.inventoryReportRequestBuilder.build());

			// A null response from submit throws here and is handled by the catch below.
			System.out.println("...DefaultInventoryReportFacade: submitInventoryReport: response "+ response.toString());
			// When the server rejects the report, it is stored locally first. The reply is then
			// rebuilt as a failure carrying the message passed through StringUtil.getMessage, with
			// no data.
			if (!response.isSuccess()) {
				saveInventoryReport();
				response = new Response(false, StringUtil
						.getMessage(response.getMessage()), null);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			response = new Response(false, null, null);
		}
		return response;
	}
	/**
	 *  @apiMethod   public  DefaultInventoryReportFacade.saveInventoryReport():void
	 *  
	 *  @apiDescription This method will be use to save Inventory Report.
	 *  
	 * 
	 * 
	 */
	public void saveInventoryReport() {
		// Stores the report as its JSON string under the inventory report table. This is the form
		// initInventoryReportCycleWithInventoryReport reads back.
		this.inventoryReportPersistance.saveInventoryReport(IInventoryReport.KEY_INVENTORY_REPORT_TABLE, getCurrentInventoryReportBO().toJSON()
				.toString());
	}

	
	/**
	 *  @apiMethod   public  DefaultInventoryReportFacade.cancelInventoryReport():void
	 *  
	 *  @apiDescription This method will cancel the saved inventory Report.
	 *  
	 * 
	 * 
	 */
	public void cancelInventoryReport() {
		// Passes the current report in the same JSON string form used when saving.
		this.inventoryReportPersistance
				.cancelInventoryReport(IInventoryReport.KEY_INVENTORY_REPORT_TABLE,
						getCurrentInventoryReportBO().toJSON()
								.toString());
	}
	

	/**
	 *  @apiMethod   public  DefaultInventoryReportFacade.initInventoryReportCycleWithInventoryReport(String inventoryReport):void
	 *  
	 *  @apiDescription This method is used to initialize the InventoryReport Cycle.
	 *  
	 *  @apiParam {String} inventoryReport JSON String
	 * 
	 * 
	 */
	public void initInventoryReportCycleWithInventoryReport(String inventoryReport) {
		try {
			// The string is parsed first, so invalid JSON throws before init and leaves the
			// current report unchanged; the error is only printed. Valid JSON replaces the
			// report's whole content.
			getCurrentInventoryReportBO().init(new JSONObject(inventoryReport));
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	
}
