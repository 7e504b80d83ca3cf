/*
 * Robolectric test that starts MainActivity and checks both the application wiring and the first
 * dialog shown.
 */
package com.quarilia.mit_atrade.BJXN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	// A0：应用与启动界面启动，并弹出检查新版本的确认框
	@Test
	public void a0_startShowsCheckVersionDialog() {
		// setup drives the activity through create, start and resume; idling the main looper then
		// runs anything posted meanwhile, such as showing the dialog.
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(RuntimeEnvironment.getApplication() instanceof ATradeApp);
		// Holds only because Robolectric created ATradeApp and ran its onCreate before the
		// activity.
		assertSame(RuntimeEnvironment.getApplication(), ATradeApp.getInstance());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("检查新版本", shadowOf(dialog).getTitle().toString());
	}

}
