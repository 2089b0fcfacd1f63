/*
 * Stand-in for the device: the PLC whose FactoryCast web module serves the
 * applet pages and answers Modbus TCP. It is j2mod's Modbus TCP slave with one
 * process image, for unit 1: holding registers, input registers, coils and
 * discrete inputs at addresses 0 to 99, all 0 at start. Values change only when
 * written, by an applet or any Modbus client.
 *
 * Start: ModbusDevice [port] [address=value ...]
 * The port is 502 unless given; each address=value sets a holding register.
 */
package com.prinofen.factorycast.device;

import com.ghgande.j2mod.modbus.ModbusException;
import com.ghgande.j2mod.modbus.procimg.SimpleDigitalIn;
import com.ghgande.j2mod.modbus.procimg.SimpleDigitalOut;
import com.ghgande.j2mod.modbus.procimg.SimpleInputRegister;
import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;

public class ModbusDevice {
	public static final int UNIT_ID = 1;
	public static final int SIZE = 100;

	private final SimpleProcessImage image = new SimpleProcessImage(UNIT_ID);
	private final ModbusSlave slave;

	public ModbusDevice(int port) throws ModbusException {
		for (int i = 0; i < SIZE; i++) {
			image.addRegister(new SimpleRegister(0));
			image.addInputRegister(new SimpleInputRegister(0));
			image.addDigitalOut(new SimpleDigitalOut(false));
			image.addDigitalIn(new SimpleDigitalIn(false));
		}
		slave = ModbusSlaveFactory.createTCPSlave(port, 5);
		slave.addProcessImage(UNIT_ID, image);
		slave.open();
	}

	/** The device's values, as the applets read and write them. */
	public SimpleProcessImage getImage() {
		return image;
	}

	public void close() {
		ModbusSlaveFactory.close(slave);
	}

	public static void main(String[] args) throws Exception {
		int port = 502;
		for (String arg : args) {
			if (arg.indexOf('=') < 0) {
				port = Integer.parseInt(arg);
			}
		}
		ModbusDevice device = new ModbusDevice(port);
		for (String arg : args) {
			int sep = arg.indexOf('=');
			if (sep > 0) {
				device.getImage().getRegister(Integer.parseInt(arg.substring(0, sep)))
						.setValue(Integer.parseInt(arg.substring(sep + 1)));
			}
		}
		System.out.println("Modbus device stand-in: unit " + UNIT_ID + " on port " + port);
		Thread.currentThread().join();
	}
}
