/*
 * Types into the applet's text field and presses Enter by dispatching AWT events directly, then
 * checks holding register 9. The field and the OK button are the first and second components of
 * applet.input. With MINVALUE 0, MAXVALUE 1000 and MAXINPUTVALUE 80, typed 25 is written as 250
 * and anything above 80 is refused.
 */
package com.prinofen.factorycast.gateway.directOutput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.prinofen.factorycast.gateway.AppletHost;

import java.awt.Button;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LiveDirectOutputAppletTest {
	private LiveDirectOutputApplet applet;
	private SimpleProcessImage image;
	private TextField field;
	private Button ok;

	@Before
	public void start() throws Exception {
		image = AppletHost.device().getImage();
		applet = AppletHost.start(new LiveDirectOutputApplet(), "ADDRESS", "9", "MINVALUE", "0", "MAXVALUE", "1000",
				"MAXINPUTVALUE", "80");
		field = (TextField) applet.input.getComponent(0);
		ok = (Button) applet.input.getComponent(1);
	}

	@After
	public void stop() {
		applet.stop();
	}

	private void type(String text) {
		field.setText(text);
		// The TextEvent lets the applet re-check the text and enable or disable OK.
		field.dispatchEvent(new TextEvent(field, TextEvent.TEXT_VALUE_CHANGED));
	}

	private void enter() {
		// The action command carries the field's text, as when the user presses Enter.
		field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, field.getText()));
	}

	@Test
	public void enterWritesTheTypedValueScaled() throws Exception {
		type("25");
		assertTrue(ok.isEnabled());
		enter();
		assertEquals(250, image.getRegister(9).getValue());
	}

	@Test
	public void refusesTextThatIsNoNumberOrOutOfRange() throws Exception {
		// 81 is above MAXINPUTVALUE, -1 is below zero, and the rest are no number; each must leave
		// OK disabled and register 9 at the 0 that device() set.
		for (String text : new String[] {"81", "-1", "abc", ""}) {
			type(text);
			assertFalse(text, ok.isEnabled());
			enter();
			assertEquals(text, 0, image.getRegister(9).getValue());
		}
	}
}
