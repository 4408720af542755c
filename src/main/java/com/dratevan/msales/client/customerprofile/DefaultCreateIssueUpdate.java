/*
 * Holds one issue update, with date, issue number, description, status and comment stored as
 * string fields of a JSONObject that toJSON returns directly. Unlike the other profile classes, it
 * has no shared instance: each new object starts with its own empty JSONObject. Every getter casts
 * the stored value to String.
 */
package com.dratevan.msales.client.customerprofile;

import com.dratevan.component.json.JSONUtil;
import com.dratevan.msales.client.createcustomer.ICreateIssueUpadate;

import org.json.me.JSONObject;

public class DefaultCreateIssueUpdate implements ICreateIssueUpadate {
    
    /**
     * Created once per instance and never replaced, so the reference that toJSON returns keeps
     * reflecting later setter calls.
     */
    private JSONObject CreateIssueUpdate = new JSONObject();

    public Object toJSON() {
    
        return CreateIssueUpdate;
    }

    public void setDate(String date) {
        JSONUtil.setJSONProperty(CreateIssueUpdate, "date", date);
    }

    public String getDate() {
        return (String) JSONUtil.getJSONProperty(CreateIssueUpdate, "date");
    }

    public void setIssueNo(String issueNo) {
        JSONUtil.setJSONProperty(CreateIssueUpdate, "issueNo", issueNo);
    }

    public String getIssueNo() {
        
        return (String) JSONUtil.getJSONProperty(CreateIssueUpdate, "issueNo");
    }

    public void setDescription(String description) {
        JSONUtil.setJSONProperty(CreateIssueUpdate, "description", description);
    }

    public String getDescription() {
        return (String) JSONUtil.getJSONProperty(CreateIssueUpdate, "description");
    }

    public void setStatus(String status) {
        JSONUtil.setJSONProperty(CreateIssueUpdate, "status", status);
    }

    public String getStatus() {
        
        return (String) JSONUtil.getJSONProperty(CreateIssueUpdate, "status");
    }

    public void setComment(String comment) {
        JSONUtil.setJSONProperty(CreateIssueUpdate, "comment", comment);
    }

    public String getComment() {
        return (String) JSONUtil.getJSONProperty(CreateIssueUpdate, "comment");
    }
    
    

}
