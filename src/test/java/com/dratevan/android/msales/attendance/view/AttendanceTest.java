/*
 * Checks that a check-in punch reaches the server. The test signs in, opens the attendance screen
 * from the beat screen's drawer, then submits a punch JSON through the facade bean taken from the
 * app's IOC container and looks for it in what the server received.
 */
package com.dratevan.android.msales.attendance.view;

import static com.dratevan.android.msales.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.dratevan.android.msales.commons.model.IOCContainer;
import com.dratevan.android.msalescrm.R;
import com.dratevan.msales.client.attendance.IAttendanceFacade;

import org.json.me.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

	@Test
	public void punchInReachesTheServer() throws Exception {
		Activity beat = signInAndSync("asha", "asha123");
		beat.findViewById(R.id.titleBarHomeBtn).performClick();
		beat.findViewById(R.id.attendance).performClick();
		// Reaching this screen, with its title checked, proves that the drawer entry leads to
		// attendance; the submit itself bypasses the screen's controls.
		AttendancePunchInActivity attendance = next(beat, AttendancePunchInActivity.class);
		assertEquals("Attendance Details", text(attendance.findViewById(R.id.titleBarTextId)));

		JSONObject punch = new JSONObject();
		punch.put("userId", "101");
		punch.put("punchType", "CHECK-IN");
		punch.put("customerId", "501");
		// The facade comes from the container that belongs to the running screen, so it shares the
		// signed-in state.
		IAttendanceFacade facade = (IAttendanceFacade) IOCContainer.getInstance(attendance).getBean("AttendanceFacade");
		assertTrue(facade.submitAttendance(punch).isSuccess());
		// The first body received at the gateway path must carry the punch type, which shows the
		// JSON was actually sent and not only accepted locally.
		assertTrue(server().received("/msales-sage-erp-server-mobility/InboundGatewayServlet&client=android").get(0).contains("CHECK-IN"));
	}
}
