package com.prinofen.factorycast.gateway.indicatorLight;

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
		return AppletHost.render(applet.getWidget(), 200, 100).getRGB(20, 20) == color.getRGB();
	}

	@Test
	public void showsTheOnAndOffColorsOfTheCoil() throws Exception {
		applet = AppletHost.start(new LiveIndicatorLightApplet(), "ADDRESS", "2", "DATATYPE", "coil", "RATE", "100",
				"ONWORDBACKGROUND", "BLUE", "OFFWORDBACKGROUND", "YELLOW");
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
		assertTrue(AppletHost.await(() -> shows(Color.red)));
	}
}
