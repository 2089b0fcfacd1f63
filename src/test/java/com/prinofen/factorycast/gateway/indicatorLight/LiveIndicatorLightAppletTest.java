/*
 * Renders the light widget at 200 by 100 and samples one pixel to see which color it shows as
 * register or coil 2 changes. shows(color) samples (20, 20), which lies inside the default shape.
 * Tests that set no colors expect green for the on state and red for the off state.
 */
package com.prinofen.factorycast.gateway.indicatorLight;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinofen.factorycast.gateway.AppletHost;

import java.awt.Color;
import org.junit.After;
import org.junit.Test;

public class LiveIndicatorLightAppletTest {
	private LiveIndicatorLightApplet applet;

	@After
	public void stop() {
		applet.stop();
	}

	private boolean shows(Color color) {
		return shows(color, 20, 20);
	}

	private boolean shows(Color color, int x, int y) {
		return AppletHost.render(applet.getWidget(), 200, 100).getRGB(x, y) == color.getRGB();
	}

	@Test
	public void showsTheOnAndOffColorsOfTheCoil() throws Exception {
		applet = AppletHost.start(new LiveIndicatorLightApplet(), "ADDRESS", "2", "DATATYPE", "coil", "RATE", "100",
				"ONWORDBACKGROUND", "BLUE", "OFFWORDBACKGROUND", "YELLOW");
		// The applet is already polling, so the set is seen on a later tick, which await waits
		// for.
		AppletHost.device().getImage().getDigitalOut(2).set(true);
		assertTrue(AppletHost.await(() -> shows(Color.blue)));
		AppletHost.device().getImage().getDigitalOut(2).set(false);
		assertTrue(AppletHost.await(() -> shows(Color.yellow)));
	}

	@Test
	public void swapsTheColorsWhenInputInverted() throws Exception {
		AppletHost.device().getImage().getRegister(2).setValue(5);
		applet = AppletHost.start(new LiveIndicatorLightApplet(), "ADDRESS", "2", "RATE", "100",
				"INPUTINVERTED", "TRUE");
		// 5 is nonzero, but with INPUTINVERTED it counts as off and shows red.
		assertTrue(AppletHost.await(() -> shows(Color.red)));
	}

	@Test
	public void flashesTheOnState() throws Exception {
		AppletHost.device().getImage().getRegister(2).setValue(1);
		applet = AppletHost.start(new LiveIndicatorLightApplet(), "ADDRESS", "2", "RATE", "100",
				"FLASHINTERVAL", "200", "ONWORDFOREGROUND", "BLUE");
		// The on state alternates between green and the ONWORDFOREGROUND blue at the 200
		// FLASHINTERVAL, so both colors must turn up in turn.
		assertTrue(AppletHost.await(() -> shows(Color.green)));
		assertTrue(AppletHost.await(() -> shows(Color.blue)));
		assertTrue(AppletHost.await(() -> shows(Color.green)));
	}

	@Test
	public void drawsTheShapeNamed() throws Exception {
		AppletHost.device().getImage().getRegister(2).setValue(1);
		applet = AppletHost.start(new LiveIndicatorLightApplet(), "ADDRESS", "2", "RATE", "100", "SHAPE", "circle");
		// The circle covers the centre point (100, 40) but not the corner point (20, 20).
		assertTrue(AppletHost.await(() -> shows(Color.green, 100, 40)));
		assertFalse(shows(Color.green));
	}
}
