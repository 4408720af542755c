/*
 * Builds Msales_Usha_AndroidActivity through create, start and resume, and passes when its content
 * frame holds a child view, meaning the activity's layout was inflated and set.
 */
package com.dratevan.android.msalescrm;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Proves the chain manifest, aapt resources, R and Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class Msales_Usha_AndroidActivityTest {

	@Test
	public void opensWithItsLayout() {
		Msales_Usha_AndroidActivity activity = Robolectric.setupActivity(Msales_Usha_AndroidActivity.class);
		assertNotNull(activity.findViewById(android.R.id.content));
		assertNotNull(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
	}
}
