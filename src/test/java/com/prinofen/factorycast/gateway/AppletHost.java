package com.prinofen.factorycast.gateway;

import com.prinofen.factorycast.device.ModbusDevice;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Stands in for javaws: hands an applet its parameters and a codebase on this
 * machine, then calls init() and start(). The applet talks to the device
 * stand-in on port 502, started once for all tests.
 */
public class AppletHost implements AppletStub {
	private static ModbusDevice device;
	private final Map<String, String> parameters = new HashMap<>();

	/** The device stand-in, its holding registers and coils back to 0. */
	public static synchronized ModbusDevice device() throws Exception {
		// The device is made once, on first use, and holds port 502 for the whole run; later calls
		// only reset it.
		if (device == null) {
			device = new ModbusDevice(502);
		}
		// Only indexes below SIZE are reset. Input registers and discrete inputs keep whatever
		// earlier tests set.
		for (int i = 0; i < ModbusDevice.SIZE; i++) {
			device.getImage().getRegister(i).setValue(0);
			device.getImage().getDigitalOut(i).set(false);
		}
		return device;
	}

	/** init() and start() the applet with name, value, name, value... */
	public static <T extends Applet> T start(T applet, String... nameValues) throws Exception {
		// An existing device is not reset here; tests that need zeros call device() themselves.
		if (device == null) {
			device();
		}
		AppletHost host = new AppletHost();
		// Values are taken in name, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < nameValues.length; i += 2) {
			host.parameters.put(nameValues[i], nameValues[i + 1]);
		}
		applet.setStub(host);
		applet.init();
		applet.start();
		return applet;
	}

	/** Waits up to 5 seconds for the condition; false if it never held. */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		// 100 tries of 50 ms make the 5 seconds. The last check catches a condition that came true
		// during the final sleep.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	/** Lays the widget out at the given size and paints it into an image. */
	public static BufferedImage render(Component widget, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		widget.setBounds(0, 0, width, height);
		// The image's own Graphics is used, so the widget paints without being shown on screen.
		widget.paint(image.getGraphics());
		return image;
	}

	/** Moves the widget's scrollbar as a user does: its value, then the event. */
	public static void move(Component widget, int value) {
		// Assumes the scrollbar is the widget's first child.
		Scrollbar scrollbar = (Scrollbar) ((Container) widget).getComponent(0);
		// The value is set before the event, so a listener that reads the scrollbar sees the new
		// value.
		scrollbar.setValue(value);
		scrollbar.dispatchEvent(new AdjustmentEvent(scrollbar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
				AdjustmentEvent.TRACK, value));
	}

	/** The value of the widget's scrollbar. */
	public static int position(Component widget) {
		return ((Scrollbar) ((Container) widget).getComponent(0)).getValue();
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return getCodeBase();
	}

	public URL getCodeBase() {
		try {
			return new URL("http://localhost/");
		} catch (java.net.MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}

	public AppletContext getAppletContext() {
		// Applets get no context here; any use of it meets null.
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
