/*
 * Checks the error and write handling of PollingApplet. Reads go through a
 * LiveHorizontalIndicatorApplet subclass that records each caption passed to displayValue; writes
 * go through LivePushButtonApplet. State is read from the latest caption and from the pixel at (3,
 * 3) of the widget rendered at 400 by 200, which border() compares with a color. Each test stops
 * its applet afterwards.
 */
package com.prinofen.factorycast.gateway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.prinofen.factorycast.gateway.pushButton.LivePushButtonApplet;

import com.prinofen.factorycast.gateway.indicators.LiveHorizontalIndicatorApplet;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Test;

public class PollingAppletTest {
	private PollingApplet applet;
	/**
	 * Captions are added by the applet while the test thread reads them, so the list must allow
	 * concurrent reading and appending.
	 */
	private List<String> captions = new CopyOnWriteArrayList<>();

	@After
	public void stop() {
		applet.stop();
	}

	private boolean caption(String text) {
		// Only the latest caption counts, so an earlier matching caption cannot make a later check
		// pass.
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
		// A forced NO_CONNECTION shows the connection error caption and the magenta border; the
		// next good poll must bring back the value and the lightGray border.
		applet.onPollValue("NO_CONNECTION", null);
		assertTrue(captions.contains("ERROR on connection") && border(Color.magenta));
		assertTrue(AppletHost.await(() -> caption("42.0") && border(Color.lightGray)));
	}

	@Test
	public void showsACommunicationErrorForAUnitTheDeviceDoesNotServe() throws Exception {
		startIndicator("ADDRESS", "6", "UNITID", "7", "RATE", "100", "LABEL", "Tank", "BORDERCOLORERROR", "MAGENTA");
		// Unit 7 gets an exception reply on every poll, which is shown as a communication error.
		assertTrue(AppletHost.await(() -> caption("ERROR on communication") && border(Color.magenta)));
	}

	@Test
	public void aWriteTheDeviceRefusesIsAWriteError() throws Exception {
		// A RATE this large keeps polls from adding captions while the refused write is checked.
		startIndicator("ADDRESS", "6", "UNITID", "7", "RATE", "100000");
		assertFalse(applet.writeValues(new String[] {"5"}, 0, false));
		assertTrue(captions.contains("ERROR on write"));
	}

	@Test
	public void writesCoilsAsZeroOrOne() throws Exception {
		SimpleProcessImage image = AppletHost.device().getImage();
		applet = AppletHost.start(new LivePushButtonApplet(), "ADDRESS", "20", "DATATYPE", "coil");
		// Each nonzero value, negative ones included, writes the coil as on.
		assertTrue(applet.writeValues(new String[] {"5", "0", "-2"}, 0, false));
		assertArrayEquals(new boolean[] {true, false, true}, new boolean[] {image.getDigitalOut(20).isSet(),
				image.getDigitalOut(21).isSet(), image.getDigitalOut(22).isSet()});
	}

	@Test
	public void writesInt32AsRegisterPairs() throws Exception {
		SimpleProcessImage image = AppletHost.device().getImage();
		applet = AppletHost.start(new LivePushButtonApplet(), "ADDRESS", "20", "DATATYPE", "int32");
		assertTrue(applet.writeValues(new String[] {"100000"}, 0, false));
		// 100000 is 0x186A0: high word 1, low word 0x86A0 = 34464; int32swap stores the low word
		// first.
		assertArrayEquals(new int[] {1, 34464}, new int[] {image.getRegister(20).getValue(), image.getRegister(21).getValue()});
		applet.stop();
		applet = AppletHost.start(new LivePushButtonApplet(), "ADDRESS", "20", "DATATYPE", "int32swap");
		assertTrue(applet.writeValues(new String[] {"100000"}, 0, false));
		assertArrayEquals(new int[] {34464, 1}, new int[] {image.getRegister(20).getValue(), image.getRegister(21).getValue()});
	}
}
