/*
 * Drives the horizontal and vertical selector applets against holding register 15. start() sets
 * three choices, Off=0, Low=5 and High=9, whose index is the scrollbar position. Tests move the
 * scrollbar as a user does and check the register, then change the register and wait for the
 * scrollbar to follow. READONLY decides whether moves are written, and BORDERCOLORERROR makes
 * errors visible at pixel (3, 3).
 */
package com.prinofen.factorycast.gateway.selectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.prinofen.factorycast.gateway.AppletHost;

import java.awt.Color;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SelectorAppletsTest {
	private SelectorApplet applet;
	private SimpleProcessImage image;

	@Before
	public void device() throws Exception {
		image = AppletHost.device().getImage();
	}

	@After
	public void stop() {
		applet.stop();
	}

	private SelectorApplet start(SelectorApplet selector, String readOnly) throws Exception {
		// Choice index 0, 1 and 2 stand for register values 0, 5 and 9.
		return applet = AppletHost.start(selector, "ADDRESS", "15", "RATE", "100", "CHOICES", "Off=0,Low=5,High=9",
				"READONLY", readOnly, "BORDERCOLORERROR", "MAGENTA");
	}

	@Test
	public void horizontalSelectorWritesTheChoiceAndFollowsTheDevice() throws Exception {
		image.getRegister(15).setValue(5);
		start(new LiveHorizontalSelectorApplet(), "FALSE");
		// 5 is choice 1; waiting for it makes sure a poll has set the selector before the move.
		assertTrue(AppletHost.await(() -> AppletHost.position(applet.getWidget()) == 1)); // polled before the move
		AppletHost.move(applet.getWidget(), 2);
		// The move writes at once, so no waiting is needed: index 2 stands for 9.
		assertEquals(9, image.getRegister(15).getValue());
		image.getRegister(15).setValue(0);
		assertTrue(AppletHost.await(() -> AppletHost.position(applet.getWidget()) == 0));
	}

	@Test
	public void verticalSelectorWritesTheChoiceAndFollowsTheDevice() throws Exception {
		image.getRegister(15).setValue(9);
		start(new LiveVerticalSelectorApplet(), "FALSE");
		assertTrue(AppletHost.await(() -> AppletHost.position(applet.getWidget()) == 2));
		AppletHost.move(applet.getWidget(), 1);
		assertEquals(5, image.getRegister(15).getValue());
		image.getRegister(15).setValue(0);
		assertTrue(AppletHost.await(() -> AppletHost.position(applet.getWidget()) == 0));
	}

	@Test
	public void refusedWritePutsTheSelectorBack() throws Exception {
		image.getRegister(15).setValue(5);
		start(new LiveHorizontalSelectorApplet(), "TRUE");
		assertTrue(AppletHost.await(() -> AppletHost.position(applet.getWidget()) == 1));
		AppletHost.move(applet.getWidget(), 2);
		// With READONLY the write is refused and the selector returns to index 1, leaving the
		// register at 5.
		assertEquals(1, AppletHost.position(applet.getWidget()));
		assertEquals(5, image.getRegister(15).getValue());
	}

	@Test
	public void verticalSelectorDrawsASingleChoice() throws Exception {
		applet = AppletHost.start(new LiveVerticalSelectorApplet(), "ADDRESS", "15", "CHOICES", "Only=0");
		// Rendering a single choice must simply complete.
		AppletHost.render(applet.getWidget(), 150, 250);
	}

	@Test
	public void aValueThatIsNoChoiceIsADataError() throws Exception {
		// 4 matches none of 0, 5 and 9, so the poll is a data error that shows the magenta border.
		image.getRegister(15).setValue(4);
		start(new LiveVerticalSelectorApplet(), "TRUE");
		assertTrue(AppletHost.await(() -> AppletHost.render(applet.getWidget(), 150, 250).getRGB(3, 3)
				== Color.magenta.getRGB()));
	}
}
