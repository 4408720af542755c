/*
 * Builds the app's facades and their persistence and communication services on request by string
 * name, and keeps one instance of each per process. getBean looks the name up in a HashMap pool
 * and, on a miss, calls createBean, whose if/else chain builds the object and recursively calls
 * getBean for its dependencies. Dependencies therefore enter the pool before the object that needs
 * them, and shared ones such as "ApplicationFacade" are built once and reused. Persistence objects
 * are built with the Context held at that moment, so the context has to be set before the first
 * lookup that creates one.
 */
package com.dratevan.android.msales.commons.model;

import android.content.Context;

import com.dratevan.android.msales.attendance.model.AttendanceCommunication;
import com.dratevan.android.msales.attendance.model.AttendancePersistance;
import com.dratevan.android.msales.change_password.model.DefaultChangePasswordCommunicationService;
import com.dratevan.android.msales.competitor.model.DefaultCompetitorOrderCommunication;
import com.dratevan.android.msales.competitor.model.DefaultCompetitorOrderPersistance;
import com.dratevan.android.msales.customer.model.DefaultCustomerProfileCommunication;
import com.dratevan.android.msales.dailycallreporting.model.DefaultDailyCallReportingCommunication;
import com.dratevan.android.msales.dailycallreporting.model.DefaultDailyCallReportingCreateCustomerCommunication;
import com.dratevan.android.msales.dailycallreporting.model.DefaultDailyCallReportingCreateCustomerPersistance;
import com.dratevan.android.msales.dailycallreporting.model.DefaultDailyCallReportingHistoryCommunication;
import com.dratevan.android.msales.dailycallreporting.model.DefaultDailyCallReportingHistoryPersistance;
import com.dratevan.android.msales.dailycallreporting.model.DefaultDailyCallReportingLocationCommunication;
import com.dratevan.android.msales.dailycallreporting.model.DefaultDailyCallReportingLocationPersistance;
import com.dratevan.android.msales.dailycallreporting.model.DefaultDailyCallReportingPersistance;
import com.dratevan.android.msales.distrubutorstockpositon.model.DefaultDistributionStockCommunication;
import com.dratevan.android.msales.distrubutorstockpositon.model.DefaultDistributionStockPersistance;
import com.dratevan.android.msales.incompletevisit.model.DefaultIncompleteVisitOrderCommunication;
import com.dratevan.android.msales.incompletevisit.model.DefaultIncompleteVisitOrderPersistance;
import com.dratevan.android.msales.issue.model.DefaultIssueOrderCommunication;
import com.dratevan.android.msales.issue.model.DefaultIssueOrderPersistance;
import com.dratevan.android.msales.login.model.DefaultLoginCommunicationService;
import com.dratevan.android.msales.login.model.DefaultLoginPersistenceService;
import com.dratevan.android.msales.markersurvey.model.DefaultMarketSurveyCommunocation;
import com.dratevan.android.msales.receipt.model.DefaultSalesReceiptCommunication;
import com.dratevan.android.msales.receipt.model.DefaultSalesReceiptPersistance;
import com.dratevan.android.msales.reports.model.DefaultInventoryReportCommunication;
import com.dratevan.android.msales.reports.model.DefaultInventoryReportPersistence;
import com.dratevan.android.msales.reports.model.DefaultSalesReportCommunication;
import com.dratevan.android.msales.reports.model.DefaultSalesReportPersistance;
import com.dratevan.android.msales.salesorder.model.DefaultSalesOrderCommunication;
import com.dratevan.android.msales.salesorder.model.DefaultSalesOrderPersistance;
import com.dratevan.msales.client.application.ApplicationFacade;
import com.dratevan.msales.client.application.IApplicationCommunication;
import com.dratevan.msales.client.application.IApplicationFacade;
import com.dratevan.msales.client.application.IApplicationPersistence;
import com.dratevan.msales.client.attendance.DefaultAttendanceFacade;
import com.dratevan.msales.client.attendance.IAttendaceCommunication;
import com.dratevan.msales.client.attendance.IAttendancePersistance;
import com.dratevan.msales.client.change_password.DefaultChangePasswordFacade;
import com.dratevan.msales.client.change_password.IChangePasswordCommunication;
import com.dratevan.msales.client.competitor.DefaultCompetitorOrderFacade;
import com.dratevan.msales.client.competitor.ICompetitorOrderCommunication;
import com.dratevan.msales.client.competitor.ICompetitorOrderPersistance;
import com.dratevan.msales.client.createcustomer.DefaultCreateCustomerFacade;
import com.dratevan.msales.client.createcustomer.ICreateCustomerCommunication;
import com.dratevan.msales.client.createcustomer.ICreateCustomerPersistance;
import com.dratevan.msales.client.customerprofile.DefaultCustomerProfileFacade;
import com.dratevan.msales.client.customerprofile.ICustomerProfileCommunication;
import com.dratevan.msales.client.dailycallreporting.DefaultDailyCallReportingFacade;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReportingCommunication;
import com.dratevan.msales.client.dailycallreporting.IDailyCallReportingPersistance;
import com.dratevan.msales.client.dailycallreportinghistory.DefaultDailyCallReportingHistoryFacade;
import com.dratevan.msales.client.dailycallreportinghistory.IDailyCallReportingHistoryCommunication;
import com.dratevan.msales.client.dailycallreportinghistory.IDailyCallReportingHistoryPersistance;
import com.dratevan.msales.client.distributionstock.DefaultDistributionStockFacade;
import com.dratevan.msales.client.distributionstock.IDistributionStockCommunication;
import com.dratevan.msales.client.distributionstock.IDistributionStockPersistance;
import com.dratevan.msales.client.incompleteVisit.DefaultIncompleteVisitOrderFacade;
import com.dratevan.msales.client.incompleteVisit.IIncompleteVisitOrderCommunication;
import com.dratevan.msales.client.incompleteVisit.IIncompleteVisitOrderPersistance;
import com.dratevan.msales.client.inventoryreport.DefaultInventoryReportFacade;
import com.dratevan.msales.client.inventoryreport.IInventoryReportCommunication;
import com.dratevan.msales.client.inventoryreport.IInventoryReportPersistance;
import com.dratevan.msales.client.issue.DefaultIssueOrderFacade;
import com.dratevan.msales.client.issue.IIssueOrderCommunication;
import com.dratevan.msales.client.issue.IIssueOrderPersistance;
import com.dratevan.msales.client.location.DefaultLocationFacade;
import com.dratevan.msales.client.location.ILocationCommunication;
import com.dratevan.msales.client.location.ILocationPersistance;
import com.dratevan.msales.client.login.implementation.DefaultLoginFacade;
import com.dratevan.msales.client.login.interfaces.ILoginCommunicationService;
import com.dratevan.msales.client.login.interfaces.ILoginPersistenceService;
import com.dratevan.msales.client.marketsurvey.DefaultMarketSurveyFacade;
import com.dratevan.msales.client.marketsurvey.IMarketSurveyCommunication;
import com.dratevan.msales.client.outstanding.reports.salesorder.DefaultSalesOrderStatusReportFacade;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesReportCommunication;
import com.dratevan.msales.client.outstanding.reports.salesorder.ISalesReportPersistance;
import com.dratevan.msales.client.receipt.DefaultReceiptOrderFacade;
import com.dratevan.msales.client.receipt.IReceiptOrderCommunication;
import com.dratevan.msales.client.receipt.IReceiptOrderPersistance;
import com.dratevan.msales.client.salesorder.DefaultSalesOrderFacade;
import com.dratevan.msales.client.salesorder.ISalesOrderCommunication;
import com.dratevan.msales.client.salesorder.ISalesOrderPersistance;

import java.util.HashMap;
import java.util.Map;

public class IOCContainer {

	/**
	 * The single container shared by both getInstance methods; whichever of them runs first
	 * creates it, and every later call returns the same object.
	 */
	private static IOCContainer uniqueInstance;

	/**
	 * Passed to the persistence factories, and to the login and attendance communication
	 * factories, only when a bean is created. A bean already in the pool keeps the context it was
	 * built with, even if this field changes later.
	 */
	private Context context;

	/**
	 * Maps each bean name to the object created for it. Only getBean adds entries, and nothing in
	 * this class removes them, so a bean lives as long as the container.
	 */
	private Map<String, Object> beanPool;

	public Context getContext() {
		return context;
	}

	/**
	 * Only affects beans created after this call. Needed when the container was made through
	 * getInstance(), which leaves the context null.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Used by getInstance(Context) on the first call only; starts with an empty pool.
	 */
	private IOCContainer(Context context) {
		this.context = context;
		this.beanPool = new HashMap<String, Object>();
	}

	/**
	 * Leaves context null, so any persistence bean created before setContext is called receives
	 * null.
	 */
	private IOCContainer() {
		this.beanPool = new HashMap<String, Object>();
	}

	/**
	 * The context argument is used only when no instance exists yet. For example, if getInstance()
	 * runs first and this is called later with a real context, the existing instance is returned
	 * with its context still null. Being synchronized keeps two threads that arrive together from
	 * creating two containers.
	 */
	public static synchronized IOCContainer getInstance(Context context) {
		if (uniqueInstance == null) {
			uniqueInstance = new IOCContainer(context);
		}
		return uniqueInstance;
	}

	/**
	 * Same lazy creation as the other overload, but with no context; callers that need persistence
	 * beans must call setContext before asking for them.
	 */
	public static synchronized IOCContainer getInstance() {
		if (uniqueInstance == null) {
			uniqueInstance = new IOCContainer();
		}
		return uniqueInstance;
	}

	/**
	 * Centralized bean acquisition method. Uses beanPool for keeping beans
	 * already created and the method for creating new beans so that when a bean
	 * is not in the pool, creates it, saves in the pool and returns the bean
	 * 
	 * @param beanName
	 *            - name of the bean
	 * @return The bean taken from pool if already exists, else create it, put
	 *         it in the pool and return it
	 */
	public Object getBean(String beanName) {
		// A HashMap can hold null values, so a name that createBean does not know is stored as
		// null. The next lookup misses again and calls createBean again.
		Object bean = this.beanPool.get(beanName);
		if (bean == null) {
			// createBean may call getBean for dependencies before this put runs. For
			// "loginFacade", "communicationService" is pooled first, then "persistenceService",
			// and only then "loginFacade" itself.
			bean = this.createBean(beanName);
			this.beanPool.put(beanName, bean);
		}
		return bean;
	}

	/**
	 * Creates the bean having the name beanName, or null for an unknown name
	 */
	private Object createBean(String beanName) {

		// Names are matched exactly and are case sensitive, so the string passed to getBean in a
		// dependency lookup must match its branch character for character. The first matching
		// branch wins.
		if ("persistenceService".equals(beanName)) {
			// This one pooled instance is also the persistence dependency of
			// DefaultChangePasswordFacade, so both facades share the same object.
			return DefaultLoginPersistenceService
					.getPersistenceService(this.context);
		} else if ("loginFacade".equals(beanName)) {
			// Java evaluates the arguments left to right, so the communication bean is created
			// before the persistence bean. The facade receives them in that order.
			return new DefaultLoginFacade(
					(ILoginCommunicationService) getBean("communicationService"),
					(ILoginPersistenceService) getBean("persistenceService"));
		} else if ("communicationService".equals(beanName)) {
			return DefaultLoginCommunicationService.getCommunicationService(this.context);
		}else if("AttendanceFacade".equals(beanName)){
			// Unlike the login facade, the attendance facade takes persistence first and
			// communication second.
			return DefaultAttendanceFacade.getInstance((IAttendancePersistance) getBean("AttendancePersistance"),(IAttendaceCommunication) getBean("AttendanceCommunication"));
		}else if ("AttendancePersistance".equals(beanName)) {
			return AttendancePersistance.getPersistenceService(this.context);
		} else if ("AttendanceCommunication".equals(beanName)) {
			return AttendanceCommunication.getCommunicationService(this.context);
		}
		// **********************Outstanding Report
		// ********************************
		else if ("DefaultSalesOrderStatusReportFacade".equals(beanName)) {
			// Built with new instead of a static factory. The pool still keeps a single instance
			// within this container, because createBean runs only on a miss.
			return new DefaultSalesOrderStatusReportFacade(
					(IApplicationFacade) getBean("ApplicationFacade"),
					(ISalesReportCommunication) getBean("DefaultSalesReportCommunication"),
					(ISalesReportPersistance) getBean("DefaultSalesReportPersistance"));
		} else if ("DefaultSalesReportPersistance".equals(beanName)) {
			// Receives the context; the matching communication bean below is created without one.
			return DefaultSalesReportPersistance
					.getSalesReportPersistance(this.context);
		} else if ("DefaultSalesReportCommunication".equals(beanName)) {
			return DefaultSalesReportCommunication
					.getSalesReportCommunicationService();
		}

		// **********************Application Facade
		// ********************************
		else if ("ApplicationFacade".equals(beanName)) {
			// Most facades below depend on this bean. The first of them to be requested creates
			// it, together with its persistence and communication beans, and every later facade
			// reuses the pooled instance.
			return ApplicationFacade.getInstance(
					(IApplicationPersistence) getBean("ApplicationPersistanceService"),
					(IApplicationCommunication) getBean("ApplicationCommunicationService"));
		}

		else if ("ApplicationPersistanceService".equals(beanName)) {
			// Persistence for the application facade, built with the stored context.
			return ApplicationPersistance
					.getApplicationPersistance(this.context);
		}

		else if ("ApplicationCommunicationService".equals(beanName)) {
			// Created without a context, like most communication beans here.
			return ApplicationCommunication.getCommunication();
		} else if ("DefaultSalesOrderFacade".equals(beanName)) {
			// Arguments are persistence, communication, then the shared application facade. That
			// is the order used by most facades below.
			return DefaultSalesOrderFacade.getInstance(
					(ISalesOrderPersistance) getBean("DefaultSalesOrderPersistance"),
					(ISalesOrderCommunication) getBean("DefaultSalesOrderCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		} else if ("DefaultSalesOrderCommunication".equals(beanName)) {
			return DefaultSalesOrderCommunication.getSalesOrderCommunication();
		} else if ("DefaultSalesOrderPersistance".equals(beanName)) {
			return DefaultSalesOrderPersistance
					.getSalesOrderPersistance(this.context);
		} else if ("DefaultMarketSurveyCommunocation".equals(beanName)) {
			// The key is spelled exactly as the class name, and the lookup inside the
			// DefaultMarketSurveyFacade branch must use the same spelling.
			return DefaultMarketSurveyCommunocation.getMarketServeyCommunication();
		}else if("DefaultMarketSurveyFacade".equals(beanName)){
			// The market survey facade has no persistence bean. It takes communication first and
			// the application facade second.
			return DefaultMarketSurveyFacade.getInstance((IMarketSurveyCommunication)getBean("DefaultMarketSurveyCommunocation"), (IApplicationFacade)getBean("ApplicationFacade"));
		}
		// **********************Change password
		// ********************************
		else if ("changepasswordCommunication".equals(beanName)) {
			// This key starts with a lowercase letter, so the change-password facade's lookup must
			// use the same lowercase spelling.
			return DefaultChangePasswordCommunicationService
					.getChangePasswordCommunication();
		} 
		else if ("DefaultChangePasswordFacade".equals(beanName)) {
			// Reuses the login "persistenceService" bean rather than a change-password persistence
			// class. Building this facade also creates that login persistence bean if login has
			// not run yet.
			return DefaultChangePasswordFacade.getInstance(
					(ILoginPersistenceService) getBean("persistenceService"),
					(IChangePasswordCommunication) getBean("changepasswordCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		}else if ("distributionStockCommunication".equals(beanName)) {
			// Keys in the distribution stock group are lower camel case, unlike the class-name
			// keys used by most other groups.
			return DefaultDistributionStockCommunication.getDefaultDistributionStockCommunication();
		} else if ("distributionStockPersistance".equals(beanName)) {
			// Reads the same context field as the other branches; a null context at this point is
			// passed through as null.
			return DefaultDistributionStockPersistance.getInstance(context);

		} else if ("DefaultDistributionStockFacade".equals(beanName)) {
			// Requesting this facade pulls in both distribution stock beans and the application
			// facade, creating any that are not pooled yet.
			return DefaultDistributionStockFacade.getInstance((IDistributionStockPersistance) getBean("distributionStockPersistance"),
					(IDistributionStockCommunication) getBean("distributionStockCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		} else if ("DefaultIssueOrderFacade".equals(beanName)) {  
			// Follows the persistence, communication, application facade order.
			return DefaultIssueOrderFacade.getInstance((IIssueOrderPersistance) getBean("DefaultIssueOrderPersistance"),
					(IIssueOrderCommunication) getBean("DefaultIssueOrderCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		} else if ("DefaultIssueOrderPersistance".equals(beanName)) {  
			return DefaultIssueOrderPersistance.getIssueOrderPersistance(this.context);
		}else if ("DefaultIssueOrderCommunication".equals(beanName)) {  
			return DefaultIssueOrderCommunication.getIssueOrderCommunication();
		}
		else if ("DefaultCompetitorOrderFacade".equals(beanName)) {  
			// Same three-dependency pattern, using the competitor beans keyed by class name.
			return DefaultCompetitorOrderFacade.getInstance((ICompetitorOrderPersistance) getBean("DefaultCompetitorOrderPersistance"),
					(ICompetitorOrderCommunication) getBean("DefaultCompetitorOrderCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		} else if ("DefaultCompetitorOrderPersistance".equals(beanName)) {  
			return DefaultCompetitorOrderPersistance.getCompetitorOrderPersistance(this.context);
		}else if ("DefaultCompetitorOrderCommunication".equals(beanName)) {  
			return DefaultCompetitorOrderCommunication.getCompetitorOrderCommunication(); 
		}
		else if ("DefaultIncompleteVisitOrderFacade".equals(beanName)) {  
			// Same pattern, using the incomplete-visit persistence and communication beans.
			return DefaultIncompleteVisitOrderFacade.getInstance((IIncompleteVisitOrderPersistance) getBean("DefaultIncompleteVisitOrderPersistance"),
					(IIncompleteVisitOrderCommunication) getBean("DefaultIncompleteVisitOrderCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		} else if ("DefaultIncompleteVisitOrderPersistance".equals(beanName)) {  
			return DefaultIncompleteVisitOrderPersistance.getIncompleteVisitOrderPersistance(this.context);
		}else if ("DefaultIncompleteVisitOrderCommunication".equals(beanName)) {  
			return DefaultIncompleteVisitOrderCommunication.getIncompleteVisitOrderCommunication();
		
		}else if ("DefaultCreateCustomerFacade".equals(beanName)) {  
			// The create-customer keys do not name classes of their own. The branches below map
			// them to the daily-call-reporting create-customer implementations.
			return DefaultCreateCustomerFacade.getInstance((ICreateCustomerPersistance) getBean("DefaultCreateCustomerPersistance"),
					(ICreateCustomerCommunication) getBean("DefaultCreateCustomerCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		} else if ("DefaultCreateCustomerPersistance".equals(beanName)) {  
			// Serves the "DefaultCreateCustomerPersistance" key with the daily-call-reporting
			// create-customer persistence, built with the stored context.
			return DefaultDailyCallReportingCreateCustomerPersistance.getCreateRetailerPersistance(this.context);
		}else if ("DefaultCreateCustomerCommunication".equals(beanName)) {  
			// Serves the "DefaultCreateCustomerCommunication" key.
			return DefaultDailyCallReportingCreateCustomerCommunication.getCreateRetailerCommunication();
		}
		else if ("DefaultCustomerProfileFacade".equals(beanName)) {  
			// Takes only communication and the application facade; no persistence bean is
			// involved.
			return DefaultCustomerProfileFacade.getInstance((ICustomerProfileCommunication) getBean("DefaultCustomerProfileCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		}
		else if ("DefaultCustomerProfileCommunication".equals(beanName)) {  
			return DefaultCustomerProfileCommunication.getCustomerProfileCommunication();
		}
		
		else if ("DefaultDailyCallReportingFacade".equals(beanName)) {
			// Requesting this facade creates its daily-call-reporting persistence and
			// communication beans, plus the application facade if it is not pooled yet.
			return DefaultDailyCallReportingFacade.getInstance(
					(IDailyCallReportingPersistance) getBean("DefaultDailyCallReportingPersistance"),
					(IDailyCallReportingCommunication) getBean("DefaultDailyCallReportingCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		} else if ("DefaultDailyCallReportingPersistance".equals(beanName)) {
			return DefaultDailyCallReportingPersistance
					.getDailyCallReportingPersistance(this.context);
		} else if ("DefaultDailyCallReportingCommunication".equals(beanName)) {
			return DefaultDailyCallReportingCommunication
					.getDailyCallReportingCommunication();
		}
		
		else if ("DefaultLocationFacade".equals(beanName)) {
			// The location facade's dependencies are looked up under the daily-call-reporting
			// location keys below, not under location-named keys.
			return DefaultLocationFacade.getInstance(
					(ILocationPersistance) getBean("DefaultDailyCallReportingLocationPersistance"),
					(ILocationCommunication) getBean("DefaultDailyCallReportingLocationCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		} else if ("DefaultDailyCallReportingLocationPersistance".equals(beanName)) {
			return DefaultDailyCallReportingLocationPersistance
					.getLocationPersistance(this.context);
		} else if ("DefaultDailyCallReportingLocationCommunication".equals(beanName)) {
			return DefaultDailyCallReportingLocationCommunication
					.getLocationCommunication();
		}
		
		else if ("DefaultInventoryReportCommunication".equals(beanName)) {
			// Inventory report beans are listed before their facade. The order of branches does
			// not affect creation, since dependencies are fetched through getBean.
			return DefaultInventoryReportCommunication
					.getInventoryReportCommunicationService();
		}
		
		else if ("DefaultInventoryReportPersistance".equals(beanName)) {
			// The key ends in "Persistance" while the class ends in "Persistence"; the facade
			// lookup below uses the key spelling.
			return DefaultInventoryReportPersistence
					.getInventoryReportPersistance(this.context);
		}
		else if ("DefaultInventoryReportFacade".equals(beanName)) {
			// Builds the inventory report facade from the two beans above and the shared
			// application facade.
			return DefaultInventoryReportFacade.getInstance(
					(IInventoryReportPersistance) getBean("DefaultInventoryReportPersistance"),
					(IInventoryReportCommunication) getBean("DefaultInventoryReportCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		} else if ("DefaultDailyCallReportingHistoryFacade".equals(beanName)) {
			// The history persistence key ends in "Persistence", while the class it maps to ends
			// in "Persistance". Callers must use the key spelling.
			return DefaultDailyCallReportingHistoryFacade.getInstance(
					(IDailyCallReportingHistoryPersistance) getBean("DefaultDailyCallReportingHistoryPersistence"),
					(IDailyCallReportingHistoryCommunication) getBean("DefaultDailyCallReportingHistoryCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		} else if ("DefaultDailyCallReportingHistoryCommunication".equals(beanName)) {
			return DefaultDailyCallReportingHistoryCommunication
					.getDailyCallReportingHistoryCommunication();
		}
		else if ("DefaultDailyCallReportingHistoryPersistence".equals(beanName)) {
			return DefaultDailyCallReportingHistoryPersistance
					.getDailyCallReportingHistoryPersistance(this.context);
		}
		
		////// Reciept Order
		
		else if ("DefaultReceiptOrderFacade".equals(beanName)) {
			// Follows the persistence, communication, application facade order.
			return DefaultReceiptOrderFacade.getInstance(
					(IReceiptOrderPersistance) getBean("DefaultReceiptOrderPersistance"),
					(IReceiptOrderCommunication) getBean("DefaultReceiptOrderCommunication"),
					(IApplicationFacade) getBean("ApplicationFacade"));
		} else if ("DefaultReceiptOrderPersistance".equals(beanName)) {
			// Receipt order keys map to the sales receipt classes.
			return DefaultSalesReceiptPersistance
					.getSalesReceiptPersistance(this.context);
		} else if ("DefaultReceiptOrderCommunication".equals(beanName)) {
			// The receipt communication key is served by the sales receipt communication class.
			return DefaultSalesReceiptCommunication
					.getSalesReceiptCommunication();
		}
		
		// Reached for any name no branch matches. getBean pools this null, and a misspelled
		// dependency key reaches its facade factory as null rather than failing here.
		return null;
	}
}
