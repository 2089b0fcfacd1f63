/*
 * Renders indicator widgets at 400 by 300 and samples pixels to find where the bar's filled part
 * ends. The filled part is blue and the rest cyan; a high value turns the fill red and a low one
 * takes the COLORLO color.
 */
package com.prinofen.factorycast.gateway.indicators;

import static org.junit.Assert.assertTrue;

import com.prinofen.factorycast.gateway.AppletHost;

import java.awt.Color;
import java.awt.image.BufferedImage;
import org.junit.After;
import org.junit.Test;

public class IndicatorAppletsTest {
	private AbstractIndicatorApplet applet;

	@After
	public void stop() {
		applet.stop();
	}

	private BufferedImage render() {
		return AppletHost.render(applet.getWidget(), 400, 300);
	}

	@Test
	public void horizontalBarGrowsFromTheLeft() throws Exception {
		AppletHost.device().getImage().getRegister(6).setValue(50);
		applet = AppletHost.start(new LiveHorizontalIndicatorApplet(), "ADDRESS", "6", "RATE", "100");
		// With value 50, x 100 lies inside the fill from the left and x 300 beyond it.
		assertTrue(AppletHost.await(() -> render().getRGB(100, 150) == Color.blue.getRGB()
				&& render().getRGB(300, 150) == Color.cyan.getRGB()));
		AppletHost.device().getImage().getRegister(6).setValue(95);
		// 95 makes the fill red and long enough to reach x 300.
		assertTrue(AppletHost.await(() -> render().getRGB(300, 150) == Color.red.getRGB()));
	}

	@Test
	public void verticalBarGrowsFromTheBottom() throws Exception {
		AppletHost.device().getImage().getRegister(6).setValue(500);
		applet = AppletHost.start(new LiveVerticalIndicatorApplet(), "ADDRESS", "6", "RATE", "100",
				"MINVALUE", "0", "MAXVALUE", "1000", "COLORLO", "GREEN");
		// 500 of 0 to 1000 fills the lower half: y 220 is filled, y 80 is not.
		assertTrue(AppletHost.await(() -> render().getRGB(20, 220) == Color.blue.getRGB()
				&& render().getRGB(20, 80) == Color.cyan.getRGB()));
		AppletHost.device().getImage().getRegister(6).setValue(150);
		// 150 is low enough to take the COLORLO green, and y 260 still lies inside the shorter
		// fill.
		assertTrue(AppletHost.await(() -> render().getRGB(20, 260) == Color.green.getRGB()));
	}
}
