/*
 * Declares attendance operations for callers: fetching time slots, submitting attendance, GCM
 * requests and images, and reading saved attendance for a beat plan.
 */
package com.dratevan.msales.client.attendance;

import com.dratevan.msales.client.Response;

import java.util.Vector;

import org.json.me.JSONObject;

public interface IAttendanceFacade {

    Response getTimeSlots(JSONObject attendanceJSON);

    Response submitAttendance(JSONObject attendance);

    Response submitGCMRequest(JSONObject jsonArray);
    
    Response submitDCRImage(String dcrname, byte[] imgBytes);

    Vector fetchAttendance(String objBeatPlan);
}
