/*
 * Starts LiveLabelApplet against the device and checks the Label at component index 1, where the
 * applet shows the polled value. Each test sets register or coil values, starts the applet with a
 * RATE of 100 and waits for the label text or color to change. Coils show the ON_WORD and
 * OFF_WORD, registers are scaled by GAIN and BIAS, and an unserved unit shows the error color.
 */
package com.prinofen.factorycast.gateway.livelabellite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinofen.factorycast.device.ModbusDevice;
import com.prinofen.factorycast.gateway.AppletHost;

import java.awt.Color;
import java.awt.Label;
import org.junit.After;
import org.junit.Test;

public class LiveLabelAppletTest {
	private LiveLabelApplet applet;

	@After
	public void stop() {
		applet.stop();
	}

	private Label valueView() {
		// The applet's second child is the label that holds the value.
		return (Label) applet.getComponent(1);
	}

	private LiveLabelApplet start(String... parameters) throws Exception {
		applet = AppletHost.start(new LiveLabelApplet(), parameters);
		return applet;
	}

	@Test
	public void showsTheRegisterValue() throws Exception {
		AppletHost.device().getImage().getRegister(5).setValue(1234);
		start("ADDRESS", "5", "RATE", "100");
		assertTrue(AppletHost.await(() -> "1234".equals(valueView().getText())));
		AppletHost.device().getImage().getRegister(5).setValue(77);
		assertTrue(AppletHost.await(() -> "77".equals(valueView().getText())));
	}

	@Test
	public void showsCoilsAsOnAndOffWords() throws Exception {
		ModbusDevice device = AppletHost.device();
		start("ADDRESS", "3", "DATATYPE", "coil", "ON_WORD", "RUN", "OFF_WORD", "HALT", "RATE", "100");
		// device() reset every coil to off, so the first text is the OFF_WORD.
		assertTrue(AppletHost.await(() -> "HALT".equals(valueView().getText())));
		device.getImage().getDigitalOut(3).set(true);
		assertTrue(AppletHost.await(() -> "RUN".equals(valueView().getText())));
	}

	@Test
	public void scalesRegistersWithGainAndBias() throws Exception {
		AppletHost.device().getImage().getRegister(5).setValue(100);
		start("ADDRESS", "5", "GAIN", "0.5", "BIAS", "-3", "RATE", "100");
		// 100 times 0.5 plus -3 is 47.0; the scaled value shows a decimal part.
		assertTrue(AppletHost.await(() -> "47.0".equals(valueView().getText())));
	}

	@Test
	public void turnsErrorColorForAUnitTheDeviceDoesNotServe() throws Exception {
		start("ADDRESS", "5", "UNITID", "7", "ERROR_COLOR", "BLUE", "RATE", "100");
		assertTrue(AppletHost.await(() -> Color.blue.equals(valueView().getForeground())));
		// The text stays at ??? because unit 7 never answers with a value.
		assertEquals("???", valueView().getText());
	}
}
