/*
 * Builds the customer volume section as nested JSON. A shared outer object has a "data" array with
 * one entry per product division and material group, and each entry holds a "records" array of
 * per-competitor product rows. DefaultCustomerVolume is the lazily created singleton over the
 * outer object and keeps dataArray pointing at the same array as "data". DefaultCompetitor wraps
 * one entry and DefaultCustomerVolumeProductInfo wraps one record row. A DefaultCompetitor is
 * filled with addCompetitorInfo and then passed to addCompetitor, which merges it into "data" by
 * division and group. The wrappers hold references rather than copies, so edits through any of
 * them change the outer object.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.component.json.JSONUtil;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * This call is the default implementation of ICustomerVolume interface defined as a singleton pattern
 *
 */
public class DefaultCustomerVolume implements ICustomerVolume {
	static DefaultCustomerVolume instance = null;
	JSONObject customerVolume = new JSONObject();
	/**
	 * Meant to be the same array as "data": the constructor, setData and addCompetitor store it
	 * there, and init reads it from there.
	 */
	JSONArray dataArray = new JSONArray();

	/**
	 * Stores dataArray under "data" from the start, so the outer object begins with an empty
	 * "data" array.
	 */
	private DefaultCustomerVolume() {
		JSONUtil.setJSONProperty(customerVolume, "data", dataArray);

	}

	/**
	 * Adopts the given object by reference. When it has no "data", dataArray keeps the array it
	 * held before, and the next addCompetitor or setData writes that array under "data" of the new
	 * object.
	 */
	public void init(JSONObject jsonObject) {
		this.customerVolume = jsonObject;
		if (JSONUtil.getJSONProperty(customerVolume, "data") != null) {
			this.dataArray = (JSONArray) JSONUtil.getJSONProperty(customerVolume, "data");
		}
	}

	/**
	 * A missing "data" yields a new empty array that is not attached to the object, so adding to
	 * it changes nothing stored.
	 */
	public JSONArray getData() {
		return JSONUtil.getJSONProperty(customerVolume, "data") == null ? new JSONArray() : (JSONArray) JSONUtil
				.getJSONProperty(customerVolume, "data");
	}

	public void setData(JSONArray data) {
		this.dataArray = data;
		JSONUtil.setJSONProperty(customerVolume, "data", dataArray);
	}

	public static ICustomerVolume getInstance() {
		if (instance == null) {
			instance = new DefaultCustomerVolume();
		}
		return instance;
	}

	public JSONObject getCurrentCustomerVolume() {
		return customerVolume;
	}

	public String getTtype() {
		return (String) JSONUtil.getJSONProperty(customerVolume, "ttype");
	}

	/**
	 * Takes no argument and always writes the fixed value "customerVolume" under "ttype".
	 */
	public void setTtype() {
		JSONUtil.setJSONProperty(customerVolume, "ttype", "customerVolume");
	}

	public void setUserId(String uid) {
		JSONUtil.setJSONProperty(customerVolume, "uid", uid);
	}

	public String getUserId() {
		return (String) JSONUtil.getJSONProperty(customerVolume, "uid");
	}

	public void setCustomerId(String customerId) {
		JSONUtil.setJSONProperty(customerVolume, "customerId", customerId);

	}

	public String getCustomerId() {
		return (String) JSONUtil.getJSONProperty(customerVolume, "customerId");

	}

	/* replaces the records of the entry with the same division and material group, or appends a new entry */
	public void addCompetitor(ICompetitorsJson competitorJson) {
		// flag records whether an existing entry matched. Example: if data holds an entry for
		// division "P1" and group "M1", adding a competitor for P1/M1 replaces only that entry's
		// "records" and keeps its other keys, while P1/M2 is appended as a new entry. If an entry
		// lacks either key, getString throws and the catch prints the error. The loop then stops,
		// later entries are not checked, and nothing is added.
		try {
			boolean flag = false;
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject temp = dataArray.getJSONObject(i);
				if (temp.getString("productDivisionId").equals(competitorJson.getProductDivisionId())
						&& temp.getString("materialGroup").equals(competitorJson.getMaterialGroupId())) {
					temp.put("records", competitorJson.getRecords());
					flag = true;
					dataArray.put(i, temp);
					break;
				}
			}
			if (!flag)
				dataArray.add(competitorJson.toJson());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Written back after the try, so "data" is set even when the merge failed or when reset
		// left the outer object without it.
		JSONUtil.setJSONProperty(customerVolume, "data", dataArray);
	}

	/**
	 * The outer object and dataArray are replaced. A later addCompetitor writes only new entries
	 * under "data" of the new object.
	 */
	public void reset() {
		customerVolume = new JSONObject();
		dataArray = new JSONArray();

	}

	/**
	 * Unlike getData, this returns null when "data" is absent, which is the case after reset until
	 * addCompetitor or setData runs.
	 */
	public JSONArray getCompetitorArray() {
		return (JSONArray) JSONUtil.getJSONProperty(customerVolume, "data");
	}

	public Object toJSON() {
		return customerVolume;
	}

	public void removeCompetitor(JSONObject competitorJson) {
		this.dataArray.remove(competitorJson);
	}

	/**
	 * Wraps each entry in a DefaultCompetitor that shares the entry's JSONObject, so changes made
	 * through the returned wrapper edit dataArray in place. The parameters come group first, then
	 * division, and null is returned when no entry matches both.
	 */
	public ICompetitorsJson getCompetitor(String materialGroupId, String productDivisionId) {
		for (int i = 0; i < this.dataArray.length(); i++) {

			try {
				DefaultCompetitor competitor = new DefaultCompetitor(this.dataArray.getJSONObject(i));
				if (competitor.getMaterialGroupId().equals(materialGroupId)
						&& competitor.getProductDivisionId().equals(productDivisionId)) {
					return competitor;
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * Wraps one "data" entry, with its division, material group and "records" array; recordArray
	 * is kept as the same array stored under "records".
	 */
	public static class DefaultCompetitor implements ICompetitorsJson {
		JSONObject competitorJson;
		JSONArray recordArray;

		public DefaultCompetitor() {
			competitorJson = new JSONObject();
			recordArray = new JSONArray();
		}

		/**
		 * recordArray stays null when the entry has no "records"; addCompetitorInfo creates an
		 * array in that case.
		 */
		public DefaultCompetitor(JSONObject jsonObject) {
			this.competitorJson = jsonObject;
			if(JSONUtil.getJSONProperty(competitorJson, "records") != null){
				this.recordArray = (JSONArray)JSONUtil.getJSONProperty(competitorJson, "records");
			}
		}

		public void setMaterialGroupId(String materialGroup) {
			JSONUtil.setJSONProperty(competitorJson, "materialGroup", materialGroup);
		}

		public String getMaterialGroupId() {
			return (String) JSONUtil.getJSONProperty(competitorJson, "materialGroup");
		}

		/**
		 * Returns a new, detached empty array when "records" is absent; addCompetitor stores
		 * whatever this returns into the matching entry.
		 */
		public Object getRecords() {
			return JSONUtil.getJSONProperty(competitorJson, "records") != null ? JSONUtil.getJSONProperty(
					competitorJson, "records") : new JSONArray();
		}

		/**
		 * A null argument is ignored, and the previous records stay in place.
		 */
		public void setRecord(JSONArray records) {
			if (records != null) {
				recordArray = records;
				JSONUtil.setJSONProperty(competitorJson, "records", recordArray);
			}
		}

		public void setProductDivisionId(String productDivision) {
			JSONUtil.setJSONProperty(competitorJson, "productDivisionId", productDivision);
		}

		public String getProductDivisionId() {
			return (String) JSONUtil.getJSONProperty(competitorJson, "productDivisionId");
		}

		/**
		 * Replaces the first row whose "competitorId" equals the new row's id and otherwise
		 * appends. Example: with rows "C1" and "C2", a new row for "C2" gives [C1, new C2], and a
		 * new row for "C3" gives three rows. The array is written back under "records" after the
		 * try, even if getString threw on a row without "competitorId".
		 */
		public void addCompetitorInfo(ICustomerVolumeProductInfo competitorInfo) {
			try {
				boolean flag = false;
				if (this.recordArray != null && !this.recordArray.isEmpty())
					for (int i = 0; i < recordArray.length(); i++) {
						if (recordArray.getJSONObject(i).getString("competitorId").equals(
								competitorInfo.getCompetitorId())) {
							flag = true;
							recordArray.put(i, competitorInfo.toJson());
							break;
						}
					}
				if (!flag) {
					if (recordArray == null) {
						recordArray = new JSONArray();
					}
					recordArray.add(competitorInfo.toJson());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONUtil.setJSONProperty(competitorJson, "records", recordArray);
		}

		/**
		 * Removes only the first row with the given "competitorId", then stores the array back
		 * under "records"; a null or empty array is left as it is.
		 */
		public void removeCompetitor(String competitorId) {
			try {
				if (this.recordArray != null && !this.recordArray.isEmpty()) {
					for (int i = 0; i < recordArray.length(); i++) {
						if (recordArray.getJSONObject(i).getString("competitorId").equals(competitorId)) {
							recordArray.remove(recordArray.getJSONObject(i));
							break;
						}
					}
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			JSONUtil.setJSONProperty(competitorJson, "records", recordArray);
		}

		public JSONObject toJson() {
			return competitorJson;
		}

		public int getRecordLength() {
			return recordArray.length();
		}

		/**
		 * Wraps one competitor row inside "records". The no-argument constructor starts from
		 * reset, while the JSON constructor adopts an existing row by reference.
		 */
		public static class DefaultCustomerVolumeProductInfo implements ICustomerVolumeProductInfo {
			JSONObject productInfo;

			public DefaultCustomerVolumeProductInfo() {
				reset();
			}

			public DefaultCustomerVolumeProductInfo(JSONObject jsonObject) {
				productInfo = jsonObject;
			}

			public void setHighestPotential(String markePotential) {
				JSONUtil.setJSONProperty(productInfo, "highestPotential", markePotential);

			}

			public String getHighestPotential() {
				return (String) JSONUtil.getJSONProperty(productInfo, "highestPotential");
			}

			public void setGrade(String grade) {
				JSONUtil.setJSONProperty(productInfo, "grade", grade);

			}

			public String getGrade() {
				return (String) JSONUtil.getJSONProperty(productInfo, "grade");
			}

			public void setBuyingFrom(String buyingFrom) {
				JSONUtil.setJSONProperty(productInfo, "buyingFrom", buyingFrom);

			}

			public String getBuyingFrom() {
				return (String) JSONUtil.getJSONProperty(productInfo, "buyingFrom");
			}

			public void setTotalVolume(String totalVolume) {
				JSONUtil.setJSONProperty(productInfo, "totalVolume", totalVolume);

			}

			public String getTotalVolume() {
				return (String) JSONUtil.getJSONProperty(productInfo, "totalVolume");
			}

			public void setWholeSaleVolume(String wholeSalesVolume) {
				JSONUtil.setJSONProperty(productInfo, "wholesaleVolume", wholeSalesVolume);
			}

			public String getWholeSaleVolume() {
				return (String) JSONUtil.getJSONProperty(productInfo, "wholesaleVolume");
			}

			public void setWwRr(String wwRr) {
				JSONUtil.setJSONProperty(productInfo, "wwRr", wwRr);
			}

			public String getWwRr() {
				return (String) JSONUtil.getJSONProperty(productInfo, "wwRr");
			}

			public void setWwRrId(String wwRrId) {
				JSONUtil.setJSONProperty(productInfo, "wwRrId", wwRrId);
			}

			public String getWwRrId() {
				return (String) JSONUtil.getJSONProperty(productInfo, "wwRrId");
			}

			public void setRetailVolume(String retailVolume) {
				JSONUtil.setJSONProperty(productInfo, "retailVolume", retailVolume);
			}

			public String getRetailVolume() {
				return (String) JSONUtil.getJSONProperty(productInfo, "retailVolume");
			}

			public void setSiteVolume(String siteVolume) {
				JSONUtil.setJSONProperty(productInfo, "siteVolume", siteVolume);

			}

			public String getSiteVolume() {
				return (String) JSONUtil.getJSONProperty(productInfo, "siteVolume");
			}

			public void setCompetitorName(String competitorName) {
				JSONUtil.setJSONProperty(productInfo, "competitorName", competitorName);
			}

			public String getCompetitorName() {
				return (String) JSONUtil.getJSONProperty(productInfo, "competitorName");
			}

			/**
			 * Pre-fills every listed key with "", so getters on a new row return "" instead of
			 * null and getIsJk reads false. "deleteFlag" is not among these keys.
			 */
			public void reset() {
				productInfo = new JSONObject();
				JSONUtil.setJSONProperty(productInfo, "highestPotential", "");
				JSONUtil.setJSONProperty(productInfo, "grade", "");
				JSONUtil.setJSONProperty(productInfo, "buyingFrom", "");
				JSONUtil.setJSONProperty(productInfo, "totalVolume", "");
				JSONUtil.setJSONProperty(productInfo, "wholesaleVolume", "");
				JSONUtil.setJSONProperty(productInfo, "wwRr", "");
				JSONUtil.setJSONProperty(productInfo, "wwRrId", "");
				JSONUtil.setJSONProperty(productInfo, "retailVolume", "");
				JSONUtil.setJSONProperty(productInfo, "siteVolume", "");
				JSONUtil.setJSONProperty(productInfo, "competitorName", "");
				JSONUtil.setJSONProperty(productInfo, "volumeId", "");
				JSONUtil.setJSONProperty(productInfo, "competitorId", "");
				JSONUtil.setJSONProperty(productInfo, "gradeId", "");
				JSONUtil.setJSONProperty(productInfo, "isJK","");
			}

			public JSONObject toJson() {
				return productInfo;
			}

			public void setVolumeId(String volumeId) {
				JSONUtil.setJSONProperty(productInfo, "volumeId", volumeId);
			}

			public String getVolumeId() {
				return (String) JSONUtil.getJSONProperty(productInfo, "volumeId");
			}

			public void setIsJk(String isJk) {
				JSONUtil.setJSONProperty(productInfo, "isJK",isJk);
			}

			/**
			 * True for "T" or "t"; "" and "F" give false.
			 */
			public boolean getIsJk() {
				return ((String)JSONUtil.getJSONProperty(productInfo, "isJK")).equalsIgnoreCase("T");
			}

			public void setCompetitorId(String competitorId) {
				JSONUtil.setJSONProperty(productInfo, "competitorId", competitorId);
			}

			public String getCompetitorId() {
				return (String) JSONUtil.getJSONProperty(productInfo, "competitorId");
			}

			public void setGradeId(String gradeId) {
				JSONUtil.setJSONProperty(productInfo, "gradeId", gradeId);
			}

			public String getGradeId() {
				return (String) JSONUtil.getJSONProperty(productInfo, "gradeId");
			}

			public void setDeleteFlag(String deleteFlag) {
				JSONUtil.setJSONProperty(productInfo, "deleteFlag", deleteFlag);
			}

			/**
			 * Calls equalsIgnoreCase on the literal, so a missing "deleteFlag" gives false instead
			 * of failing.
			 */
			public boolean IsDeleteFlag() {
				return "T".equalsIgnoreCase((String)JSONUtil.getJSONProperty(productInfo, "deleteFlag"));
			}
		}

	}

}
