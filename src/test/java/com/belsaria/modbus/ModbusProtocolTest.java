/*
 * Checks ModbusProtocol against the device that AppletHost.device() runs, reached through
 * TcpConnection at localhost. Before each test the device's holding registers and coils are reset
 * to 0 and the connection is opened; afterwards it is closed. Tests compare the protocol's return
 * values with the device's process image: reads return the number of items read, writes return 0,
 * an exception reply returns -1, and bad arguments throw IllegalArgumentException.
 */
package com.belsaria.modbus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belsaria.common.Frame;
import com.ghgande.j2mod.modbus.procimg.SimpleDigitalIn;
import com.ghgande.j2mod.modbus.procimg.SimpleDigitalOut;
import com.ghgande.j2mod.modbus.procimg.SimpleInputRegister;
import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.prinofen.factorycast.gateway.AppletHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ModbusProtocolTest {
	private SimpleProcessImage image;
	private ModbusConnection connection = TcpConnection.getInstance();
	private ModbusProtocol protocol;
	/**
	 * One 8-long buffer shared by the read tests; each read fills it from index 0.
	 */
	private long[] data = new long[8];

	@Before
	public void connect() throws Exception {
		// device() must run before connect, since the first call starts the device on port 502 and
		// every call clears its registers and coils.
		image = AppletHost.device().getImage();
		connection.connect("localhost");
		protocol = connection.getProtocol();
	}

	@After
	public void disconnect() {
		connection.disconnect();
	}

	@Test
	public void readsAndWritesHoldingRegisters() {
		assertEquals(0, protocol.writeMultipleRegisters(1, 10, 2, new long[] {1234, 65535}));
		assertEquals(2, protocol.readHoldingRegisters(1, 10, 2, data));
		assertEquals(1234, data[0]);
		assertEquals(65535, data[1]);
	}

	@Test
	public void readsAndWritesInt32PairsWithAndWithoutSwap() {
		// Unswapped, 0x12345678 lands high word first: 0x1234 in register 20 and 0x5678 in 21.
		assertEquals(0, protocol.writeMultipleRegisterPairs(1, 20, 1, new long[] {0x12345678L}, false));
		assertEquals(0x1234, image.getRegister(20).getValue());
		assertEquals(0x5678, image.getRegister(21).getValue());
		assertEquals(1, protocol.readHoldingRegisterPairs(1, 20, 1, data, false));
		assertEquals(0x12345678L, data[0]);
		// Reading the same pair with swap set exchanges the words, giving 0x56781234; writing with
		// swap puts 0x5678 first.
		assertEquals(1, protocol.readHoldingRegisterPairs(1, 20, 1, data, true));
		assertEquals(0x56781234L, data[0]);
		assertEquals(0, protocol.writeMultipleRegisterPairs(1, 20, 1, new long[] {0x12345678L}, true));
		assertEquals(0x5678, image.getRegister(20).getValue());
	}

	@Test
	public void readsInputRegistersAndDiscreteInputs() {
		image.setInputRegister(30, new SimpleInputRegister(4321));
		image.setDigitalIn(31, new SimpleDigitalIn(true));
		assertEquals(1, protocol.readInputRegisters(1, 30, 1, data));
		assertEquals(4321, data[0]);
		// Discrete inputs 30 to 32 with only 31 set read as 0, 1, 0; data[0] is overwritten from
		// the register read above.
		assertEquals(3, protocol.readDiscreteInputs(1, 30, 3, data));
		assertArrayEquals(new long[] {0, 1, 0}, new long[] {data[0], data[1], data[2]});
	}

	@Test
	public void readsAndWritesCoils() {
		// Any nonzero coil value writes as on: the 7 at position 8 reads back as 1 and sets coil 5
		// + 8 = 13.
		assertEquals(0, protocol.writeMultipleCoils(1, 5, 10, new long[] {1, 0, 0, 0, 0, 0, 0, 0, 7, 1}));
		assertEquals(10, protocol.readCoils(1, 5, 10, data = new long[10]));
		assertArrayEquals(new long[] {1, 0, 0, 0, 0, 0, 0, 0, 1, 1}, data);
		assertEquals(true, image.getDigitalOut(13).isSet());
	}

	@Test
	public void takesReplyBytesAbove127Unsigned() {
		// Grows the image up to address 128 so that addresses and counts above 127 travel through
		// the protocol; 64 registers make a reply byte count of 128.
		for (int i = image.getRegisterCount(); i <= 128; i++) { // the device grows to address 128
			image.addRegister(new SimpleRegister(0));
			image.addDigitalOut(new SimpleDigitalOut(false));
		}
		assertEquals(64, protocol.readHoldingRegisters(1, 0, 64, new long[64]));
		assertEquals(0, protocol.writeMultipleRegisters(1, 128, 1, new long[] {7}));
		assertEquals(0, protocol.writeMultipleCoils(1, 128, 1, new long[] {1}));
		assertEquals(0, protocol.writeMultipleCoils(1, 0, 129, new long[129]));

		TcpChannel channel = new TcpChannel("localhost", 502);
		Frame frame = new Frame(256);
		// Transaction id 0x80 is the first whose low byte is negative as a signed Java byte;
		// receive has to give it back as 0x80.
		frame.transactionId = 0x80;
		// Unit 1, function 3, start 0, count 1; length 6 counts just these six bytes.
		frame.data = new byte[] {1, 3, 0, 0, 0, 1, 0, 0};
		frame.length = 6;
		assertEquals(0, channel.send(frame));
		assertEquals(0, channel.receive(frame));
		assertEquals(0x80, frame.transactionId);
		channel.close();
	}

	@Test
	public void sendsARawRequest() {
		image.getRegister(40).setValue(0x0102);
		byte[] reply = new byte[8];
		// Function 3, start 40, count 1; the 4 reply bytes are the function, a byte count of 2 and
		// the register's 0x01, 0x02.
		assertEquals(4, protocol.sendRawRequest(1, 5, new byte[] {3, 0, 40, 0, 1}, reply));
		assertArrayEquals(new byte[] {3, 2, 1, 2}, new byte[] {reply[0], reply[1], reply[2], reply[3]});
	}

	@Test
	public void answersMinusOneToAnExceptionReply() {
		// Address 200 lies beyond the image and unit 7 is not served, so each gets an exception
		// reply; the last read shows the connection still works after them.
		assertEquals(-1, protocol.readHoldingRegisters(1, 200, 1, data));
		assertEquals(-1, protocol.writeMultipleRegisters(7, 0, 1, data));
		assertEquals(-1, protocol.readCoils(7, 0, 1, data));
		assertEquals(1, protocol.readHoldingRegisters(1, 0, 1, data));
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesAnOutOfRangeUnitId() {
		// A unit id of 256 does not fit in one byte.
		protocol.readHoldingRegisters(256, 0, 1, data);
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesTooManyRegisters() {
		// 62 pairs are 124 registers, one more than the 123 that Modbus allows in a single
		// write-multiple request.
		protocol.writeMultipleRegisterPairs(1, 0, 62, new long[62], false);
	}
}
