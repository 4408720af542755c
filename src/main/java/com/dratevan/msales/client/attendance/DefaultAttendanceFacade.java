/*
 * Connects attendance actions to a communication layer and a persistence layer, and turns each
 * communication Response into a new Response. On success the new Response keeps the message, and
 * on failure the message is passed through StringUtil.getMessage and the data is null. Among the
 * interface calls, only getTimeSlots writes to persistence, saving a successful response's data
 * before returning. getInstance keeps one shared instance.
 */
package com.dratevan.msales.client.attendance;

import com.dratevan.component.string.StringUtil;
import com.dratevan.msales.client.Response;

import java.util.Vector;

import org.json.me.JSONObject;

public class DefaultAttendanceFacade implements IAttendanceFacade {

    private IAttendaceCommunication  attendanceCommunication;
    private IAttendancePersistance attendancePersistence;
    private static DefaultAttendanceFacade instance;

    /**
     * Later calls return the first instance and ignore the arguments passed. The constructor is
     * public, so separate instances can still be created.
     */
    public static IAttendanceFacade getInstance(IAttendancePersistance podPersistence,
            IAttendaceCommunication podCommunication) {
        if (instance == null) {
            instance = new DefaultAttendanceFacade(podPersistence, podCommunication);
        }
        return instance;
    }

    public DefaultAttendanceFacade(IAttendancePersistance podPersistence, IAttendaceCommunication podCommunication) {

        this.attendanceCommunication = podCommunication;
        this.attendancePersistence = podPersistence;

    }

    @Override
    public Response submitAttendance(JSONObject attendance) {

        Response response = this.attendanceCommunication.submitAttendance(attendance);
        return response.isSuccess() ? new Response(true, response.getMessage(), "") : new Response(false, StringUtil
                .getMessage(response.getMessage()), null);

    }

    @Override
    public Response submitGCMRequest(JSONObject jsonArray) {

        Response response = this.attendanceCommunication.submit(jsonArray);
        return response.isSuccess() ? new Response(true, response.getMessage(), "") : new Response(false, StringUtil
                .getMessage(response.getMessage()), null);
    }

    public void saveAttendance(JSONObject attendance) {
        this.attendancePersistence.saveAttendance(attendance);

    }

    /**
     * On success the data is the image name. Any exception, including one from a null upload
     * response, gives a failure with both message and data null.
     */
    @Override
    public Response submitDCRImage(String imageName, byte[] imgBytes) {
        Response response = null;
        try {
            Response uploadResponse = this.attendanceCommunication.submitImageData(imageName, imgBytes);
            response = uploadResponse.isSuccess() ? new Response(true, uploadResponse.getMessage(), imageName) : new Response(false, StringUtil
                    .getMessage(uploadResponse.getMessage()), null);
        } catch (Exception e) {
            response =  new Response(false,null,null );

        }

        return response;
    }

    @Override
    public Vector fetchAttendance(String objBeatPlan) {
        return this.attendancePersistence.fetchAttendance(objBeatPlan);
    }

    @Override
    public Response getTimeSlots(JSONObject data) {
        Response result = null;
        Response response = this.attendanceCommunication.getTimeSlots(data);
        if (response.isSuccess()) {
            // The response data must be a JSONObject. The result carries the request data, while
            // the fetched data goes only to persistence.
            JSONObject responseData = (JSONObject)response.getData();
            this.saveAttendance(responseData);
            result = new Response(true, response.getMessage(), data);
        } else {
            result = new Response(false, StringUtil.getMessage(response.getMessage()), null);
        }
        return result;
    }

}
