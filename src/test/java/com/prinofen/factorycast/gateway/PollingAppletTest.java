package com.prinofen.factorycast.gateway;

import static org.junit.Assert.assertTrue;

import com.prinofen.factorycast.gateway.indicators.LiveHorizontalIndicatorApplet;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Test;

public class PollingAppletTest {
	private PollingApplet applet;
	private List<String> captions = new CopyOnWriteArrayList<>();

	@After
	public void stop() {
		applet.stop();
	}

	private boolean caption(String text) {
		return !captions.isEmpty() && text.equals(captions.get(captions.size() - 1));
	}

	private boolean border(Color color) {
		return AppletHost.render(applet.getWidget(), 400, 200).getRGB(3, 3) == color.getRGB();
	}

	private PollingApplet startIndicator(String... parameters) throws Exception {
		return applet = AppletHost.start(new LiveHorizontalIndicatorApplet() {
			public void displayValue(String value) {
				super.displayValue(value);
				captions.add(value);
			}
		}, parameters);
	}

	@Test
	public void showsTheErrorUntilTheDeviceAnswersAgain() throws Exception {
		AppletHost.device().getImage().getRegister(6).setValue(42);
		startIndicator("ADDRESS", "6", "RATE", "100", "LABEL", "$data$", "BORDERCOLORERROR", "MAGENTA");
		assertTrue(AppletHost.await(() -> caption("42.0")));
		applet.onPollValue("NO_CONNECTION", null);
		assertTrue(captions.contains("ERROR on connection") && border(Color.magenta));
		assertTrue(AppletHost.await(() -> caption("42.0") && border(Color.lightGray)));
	}

	@Test
	public void showsACommunicationErrorForAUnitTheDeviceDoesNotServe() throws Exception {
		startIndicator("ADDRESS", "6", "UNITID", "7", "RATE", "100", "LABEL", "Tank", "BORDERCOLORERROR", "MAGENTA");
		assertTrue(AppletHost.await(() -> caption("ERROR on communication") && border(Color.magenta)));
	}
}
