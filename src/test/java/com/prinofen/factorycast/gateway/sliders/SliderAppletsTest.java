/*
 * Runs three slider applets against the register image from AppletHost.device() and checks the
 * link in both directions: a register value moves the widget, and moving the widget writes the
 * register. Each test seeds register 16, starts an applet, waits for the widget to reach the
 * expected position, then acts on it. With MINVALUE 0 and MAXVALUE 1000, widget positions are 100
 * times the register value, and the rotoslider shows a tenth of it.
 */
package com.prinofen.factorycast.gateway.sliders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.prinofen.factorycast.gateway.AppletHost;

import java.awt.event.MouseEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SliderAppletsTest {
	private SliderApplet applet;
	private SimpleProcessImage image;

	@Before
	public void device() throws Exception {
		image = AppletHost.device().getImage();
	}

	/**
	 * Assumes the test called start; otherwise applet is still null here.
	 */
	@After
	public void stop() {
		applet.stop();
	}

	/**
	 * Keeps the started applet in the field so the checks and stop can reach it; every test uses
	 * register 16, and only readOnly differs between them.
	 */
	private SliderApplet start(SliderApplet slider, String readOnly) throws Exception {
		return applet = AppletHost.start(slider, "ADDRESS", "16", "RATE", "100", "MINVALUE", "0", "MAXVALUE", "1000",
				"READONLY", readOnly);
	}

	@Test
	public void horizontalSliderWritesTheValueScaledAndFollowsTheDevice() throws Exception {
		image.getRegister(16).setValue(400);
		start(new LiveHorizontalSliderApplet(), "FALSE");
		assertTrue(AppletHost.await(() -> AppletHost.position(applet.getWidget()) == 40000)); // polled before the move
		AppletHost.move(applet.getWidget(), 25000);
		assertEquals(250, image.getRegister(16).getValue());
		image.getRegister(16).setValue(600);
		assertTrue(AppletHost.await(() -> AppletHost.position(applet.getWidget()) == 60000));
	}

	@Test
	public void verticalSliderHasItsMinimumAtTheBottom() throws Exception {
		image.getRegister(16).setValue(400);
		start(new LiveVerticalSliderApplet(), "FALSE");
		// Vertical positions run inverted: 400 shows as (1000 - 400) * 100 = 60000, so moving to
		// 25000 writes 750.
		assertTrue(AppletHost.await(() -> AppletHost.position(applet.getWidget()) == 60000));
		AppletHost.move(applet.getWidget(), 25000);
		assertEquals(750, image.getRegister(16).getValue());
		image.getRegister(16).setValue(100);
		assertTrue(AppletHost.await(() -> AppletHost.position(applet.getWidget()) == 90000));
	}

	@Test
	public void rotosliderWritesTheValueTheKnobIsDraggedTo() throws Exception {
		image.getRegister(16).setValue(200);
		start(new LiveRotosliderApplet(), "FALSE");
		assertTrue(AppletHost.await(() -> applet.slider.getValue() == 20));
		applet.slider.setBounds(0, 0, 300, 250);
		drag(MouseEvent.MOUSE_PRESSED, 130, 120);
		drag(MouseEvent.MOUSE_DRAGGED, 150, 100);
		drag(MouseEvent.MOUSE_DRAGGED, 170, 120);
		float value = applet.slider.getValue();
		assertTrue(value > 10);
		// The rotoslider writes ten times its shown value, rounded.
		assertEquals(Math.round(value * 10), image.getRegister(16).getValue());
		image.getRegister(16).setValue(500);
		assertTrue(AppletHost.await(() -> applet.slider.getValue() == 50));
	}

	private void drag(int id, int x, int y) {
		applet.slider.dispatchEvent(new MouseEvent(applet.slider, id, 0, 0, x, y, 1, false));
	}

	@Test
	public void refusedWritePutsTheSliderBack() throws Exception {
		image.getRegister(16).setValue(400);
		start(new LiveHorizontalSliderApplet(), "TRUE");
		assertTrue(AppletHost.await(() -> AppletHost.position(applet.getWidget()) == 40000));
		// With READONLY TRUE the move does not take: the widget returns to 40000 and the register
		// keeps 400.
		AppletHost.move(applet.getWidget(), 90000);
		assertEquals(40000, AppletHost.position(applet.getWidget()));
		assertEquals(400, image.getRegister(16).getValue());
	}
}
