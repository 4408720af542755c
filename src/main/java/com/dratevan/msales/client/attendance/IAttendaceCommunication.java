/*
 * Declares the attendance transport calls: fetching time slots, submitting attendance or other
 * JSON, and uploading image bytes under a name. Each call returns a Response.
 */
package com.dratevan.msales.client.attendance;

import com.dratevan.msales.client.Response;

import org.json.me.JSONObject;

public interface IAttendaceCommunication {

    Response getTimeSlots(JSONObject attendanceJSON);

    Response submit(JSONObject attendanceJSON);
    
    Response submitImageData(String dcrName, byte[] imgBytes);

    Response submitAttendance(JSONObject attendanceJSON);
}
