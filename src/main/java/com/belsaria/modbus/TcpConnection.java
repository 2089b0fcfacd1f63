package com.belsaria.modbus;

import com.belsaria.common.Channel;

/**
 * A Transparent Ready TCP connection.
 * @see ModbusConnection
 */
public class TcpConnection extends ModbusConnection {

	/**
	 * Create TCP Connection
	 */
	private TcpConnection() {
		super();
	}

	/**
	 * The first call creates the single shared instance, and later calls return it.
	 */
	public static synchronized ModbusConnection getInstance() {
		if (instance == null)
			instance = new TcpConnection();
		return(instance);
	}

	/**
	 * 502 is the registered Modbus/TCP port.
	 */
	protected final int defaultPort() {
		return(502);
	}

	protected final Channel createChannel() {
		return(new TcpChannel(host, port));
	}

} // end TcpConnection
