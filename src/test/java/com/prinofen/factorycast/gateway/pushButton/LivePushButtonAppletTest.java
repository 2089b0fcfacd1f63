/*
 * Clicks LivePushButtonApplet and watches registers 12 and 13 of the device, and checks that
 * RESETDELAY is clamped by MINDELAY and MAXDELAY. The button is the first component of the
 * applet's widget.
 */
package com.prinofen.factorycast.gateway.pushButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.prinofen.factorycast.gateway.AppletHost;

import java.awt.Button;
import java.awt.Container;
import java.awt.event.ActionEvent;
import org.junit.After;
import org.junit.Test;

public class LivePushButtonAppletTest {
	private LivePushButtonApplet applet;

	@After
	public void stop() {
		applet.stop();
	}

	@Test
	public void clickWritesTheValuesThenTheResetValues() throws Exception {
		SimpleProcessImage image = AppletHost.device().getImage();
		applet = AppletHost.start(new LivePushButtonApplet(), "ADDRESS", "12", "VALUES", "7,8",
				"RESETVALUES", "0,1", "RESETDELAY", "1000");
		Button button = (Button) ((Container) applet.getWidget()).getComponent(0);
		// The click runs on its own thread, leaving the test thread free to see the values and
		// then the reset values.
		new Thread(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""))).start();
		// VALUES 7,8 go to registers 12 and 13, then RESETVALUES 0,1 follow after the 1000
		// RESETDELAY.
		assertTrue(AppletHost.await(() -> image.getRegister(12).getValue() == 7 && image.getRegister(13).getValue() == 8));
		assertTrue(AppletHost.await(() -> image.getRegister(12).getValue() == 0 && image.getRegister(13).getValue() == 1));
	}

	@Test
	public void clampsTheResetDelay() throws Exception {
		applet = AppletHost.start(new LivePushButtonApplet(), "RESETDELAY", "5000", "MAXDELAY", "300");
		// 5000 is clamped down to MAXDELAY 300; below, 10 is raised to MINDELAY 100.
		assertEquals(300, applet.resetDelay);
		applet.stop();
		applet = AppletHost.start(new LivePushButtonApplet(), "RESETDELAY", "10", "MINDELAY", "100");
		assertEquals(100, applet.resetDelay);
	}
}
