/*
 * Declares a customer's purchase volume as a three-level structure. The volume record holds a
 * JSONArray of competitor groups, and each ICompetitorsJson group is keyed by material group and
 * product division and holds competitor records. Each ICustomerVolumeProductInfo describes one
 * competitor's total volume and its retail, site and wholesale split, along with grade, buying
 * source, highest potential, and the delete and IsJk flags.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.msales.client.application.IJSONDataStore;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public interface ICustomerVolume extends IJSONDataStore {

	public void init(JSONObject customerVolumeData);

	public JSONArray getCompetitorArray();

	/**
	 * Looks a group up by competitor id and material id, whereas removeCompetitor at this level
	 * takes a whole JSONObject.
	 */
	public ICompetitorsJson getCompetitor(String competitorId, String materialId);

	public void addCompetitor(ICompetitorsJson competitorJson);

	public void removeCompetitor(JSONObject removeCompetitorJson);

	public void setData(JSONArray data);

	public void setCustomerId(String customerId);

	public void setUserId(String userId);

	public void setTtype();

	public JSONArray getData();

	public String getCustomerId();

	public String getUserId();

	public String getTtype();

	public JSONObject getCurrentCustomerVolume();
	
	public void reset();

	public interface ICompetitorsJson {

		public JSONObject toJson();

		public void setMaterialGroupId(String materialGroupId);

		public String getMaterialGroupId();

		public void setProductDivisionId(String productDivisionId);

		public String getProductDivisionId();

		public void addCompetitorInfo(ICustomerVolumeProductInfo customerVolumeProductJSON);

		/**
		 * Within a group, a competitor is removed by its competitor id alone.
		 */
		public void removeCompetitor(String competitorId);

		/**
		 * Records are returned as a plain Object, while setRecord takes a JSONArray and
		 * getRecordLength gives their count.
		 */
		public Object getRecords();

		public int getRecordLength();

		public void setRecord(JSONArray competitors);

		public interface ICustomerVolumeProductInfo {

			public JSONObject toJson();

			public void setCompetitorId(String competitorId);

			public String getCompetitorId();

			public void setCompetitorName(String competitorName);

			public String getCompetitorName();

			public void setWwRr(String WwRr);

			public String getWwRr();

			public void setWwRrId(String WwRrId);

			public String getWwRrId();

			public void setBuyingFrom(String buyingFcom);

			public String getBuyingFrom();

			public void setTotalVolume(String totalVolume);

			public String getTotalVolume();

			public void setRetailVolume(String retailVolume);

			public String getRetailVolume();

			public void setSiteVolume(String siteVolume);

			public String getSiteVolume();

			public void setWholeSaleVolume(String wholeSaleVolume);

			public String getWholeSaleVolume();

			public void setVolumeId(String volumeId);

			public String getVolumeId();

			public void setGrade(String greaid);

			public String getGrade();

			public void setGradeId(String gradeId);

			public String getGradeId();

			public void setHighestPotential(String highestPotential);

			public String getHighestPotential();

			/**
			 * As with contact persons, the delete and IsJk flags are set from strings and read
			 * back as booleans.
			 */
			public void setDeleteFlag(String string);

			public boolean IsDeleteFlag();

			public void setIsJk(String string);

			public boolean getIsJk();

		}

	}
}
