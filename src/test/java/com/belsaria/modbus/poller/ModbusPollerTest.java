/*
 * Runs a ModbusPoller against the device and collects its property-change events in a queue.
 * poll() builds a poller with poll id 3 for the given unit, configures it with the given type,
 * sets the protocol, adds the queue as listener and attaches a LiteTimer of 50, then waits up to 5
 * seconds for the first event. The event name tells the outcome: VALUE, COM_ERROR or
 * NO_CONNECTION.
 */
package com.belsaria.modbus.poller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belsaria.common.poller.LiteTimer;
import com.belsaria.modbus.ModbusConnection;
import com.belsaria.modbus.ModbusProtocol;
import com.belsaria.modbus.TcpConnection;
import com.prinofen.factorycast.gateway.AppletHost;

import java.beans.PropertyChangeEvent;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

public class ModbusPollerTest {
	/**
	 * The poller adds events here from its own ticks while the test thread takes them out with a
	 * timeout.
	 */
	private BlockingQueue<PropertyChangeEvent> events = new ArrayBlockingQueue<>(100);
	private ModbusConnection connection = TcpConnection.getInstance();
	private ModbusPoller poller;

	@After
	public void detach() {
		// Detaching stops the ticks, so no events reach the queue after the test; every test sets
		// poller through poll().
		poller.detach();
	}

	private PropertyChangeEvent poll(ModbusProtocol protocol, int unitId, String type) throws Exception {
		poller = new ModbusPoller(3, unitId);
		poller.configure(type, 8, 1);
		poller.setConnection(protocol);
		poller.addValueListener(events::add);
		// Attaching comes last, so the listener and the connection are in place before the first
		// tick.
		poller.attach(new LiteTimer(50));
		// Null if nothing arrives within 5 seconds, which then fails the test on the first use of
		// the event.
		return events.poll(5, TimeUnit.SECONDS);
	}

	@Test
	public void firesTheValueOnEachTick() throws Exception {
		AppletHost.device().getImage().getRegister(8).setValue(99);
		connection.connect("localhost");
		try {
			PropertyChangeEvent event = poll(connection.getProtocol(), 1, "READ_REGISTERS");
			assertEquals("VALUE", event.getPropertyName());
			PollResult result = (PollResult) event.getNewValue();
			assertEquals(99, result.getValues()[0]);
			assertEquals(3, result.getPollId());
			// A second VALUE event shows that the value is fired on every tick, not only when it
			// changes.
			assertEquals("VALUE", events.poll(5, TimeUnit.SECONDS).getPropertyName());
		} finally {
			connection.disconnect();
		}
	}

	@Test
	public void firesComErrorForAUnitTheDeviceDoesNotServe() throws Exception {
		AppletHost.device();
		connection.connect("localhost");
		try {
			// The device does not serve unit 7, so the poll gets an exception reply and the result
			// carries no values.
			PropertyChangeEvent event = poll(connection.getProtocol(), 7, "READ_INT32");
			assertEquals("COM_ERROR", event.getPropertyName());
			assertNull(((PollResult) event.getNewValue()).getValues());
		} finally {
			connection.disconnect();
		}
	}

	@Test
	public void firesNoConnectionWithoutADevice() throws Exception {
		// A fresh ModbusProtocol has never been connected.
		assertEquals("NO_CONNECTION", poll(new ModbusProtocol(), 1, "READ_COILS").getPropertyName());
	}
}
