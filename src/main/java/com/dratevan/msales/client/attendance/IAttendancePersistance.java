/*
 * Saves attendance JSON and reads saved attendance back as a Vector for a beat plan.
 */
package com.dratevan.msales.client.attendance;

import java.util.Vector;

import org.json.me.JSONObject;

public interface IAttendancePersistance {

    void saveAttendance(JSONObject data);

    Vector fetchAttendance(String objBeatPlan);

}
