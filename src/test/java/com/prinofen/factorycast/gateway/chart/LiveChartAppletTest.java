/*
 * Polls registers 0 and 1 as two pens and records each pen's formatted value by overriding
 * formatValue, keyed by pollIndex. MINVALUE 1000 and MAXVALUE 2000 map raw values to a percentage
 * of that span: 1500 gives 50.0, 1250 gives 25.0 and 2000 gives 100.0.
 */
package com.prinofen.factorycast.gateway.chart;

import static org.junit.Assert.assertTrue;

import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.prinofen.factorycast.gateway.AppletHost;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.After;
import org.junit.Test;

public class LiveChartAppletTest {
	/**
	 * formatValue fills the map while the test thread reads it, hence a concurrent map.
	 */
	private Map<Integer, String> pens = new ConcurrentHashMap<>();
	private LiveChartApplet applet;

	@After
	public void stop() {
		applet.stop();
	}

	@Test
	public void addsEachPensValueInEngineeringUnits() throws Exception {
		SimpleProcessImage image = AppletHost.device().getImage();
		image.getRegister(0).setValue(1500);
		image.getRegister(1).setValue(1250);
		applet = AppletHost.start(new LiveChartApplet() {
			public String formatValue(String rawValue) {
				String value = super.formatValue(rawValue);
				pens.put(pollIndex, value);
				return value;
			}
		}, "ADDRESS", "0,1", "PENS", "Flow=BLUE,Level=RED", "RATE", "100",
				"MINVALUE", "1000", "MAXVALUE", "2000");
		assertTrue(AppletHost.await(() -> "50.0".equals(pens.get(0)) && "25.0".equals(pens.get(1))));
		image.getRegister(1).setValue(2000);
		assertTrue(AppletHost.await(() -> "100.0".equals(pens.get(1))));
		// 1500 is also what pen 0 reads, so this checks that pen 1 is still updated when its value
		// equals the pen polled before it.
		image.getRegister(1).setValue(1500); // the same value as the pen polled before it
		assertTrue(AppletHost.await(() -> "50.0".equals(pens.get(1))));
	}
}
