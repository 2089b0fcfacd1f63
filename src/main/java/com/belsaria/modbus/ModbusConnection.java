package com.belsaria.modbus;

import com.belsaria.common.Channel;

/**
 * Defines the basic behaviour of a Transparent Ready Modbus connection.
 */
public abstract class ModbusConnection {
	/**
	 * Static, so shared by every subclass. TcpConnection.getInstance stores its single object
	 * here.
	 */
	protected static ModbusConnection instance = null;
	private ModbusProtocol protocol;
	private int refCount = 0;
	private Channel channel = null;
	protected String host;
	protected int port;
	

	protected ModbusConnection() {
		protocol = new ModbusProtocol();
	}
	
	/**
	 * Connect to the host using the default port
	 * @param host is the host name
	 */
	public synchronized void connect(String host) {
		connect(host, defaultPort());
	}
	
	/**
	 * Connect to host using the specified port
	 * @param host is the host name
	 * @param port is the port
	 */
	public synchronized void connect(String host, int port) {
		// Reference counted: only the first connect opens a channel. Later calls only raise the
		// count and keep the first host and port.
		if (refCount++ == 0) {
			this.host = host;
			this.port = port;
			System.out.print("Performing connect on"+ ((this.host.length()==0) ? "localhost" : this.host) +":"+this.port+"...");
			openChannel();
			System.out.println("OK");
		}
	}
	
	public synchronized void reconnect() {
		// Reopens only after the protocol has dropped its channel, which happens when a send or
		// receive returns -1.
		if (protocol.getChannel() == null) {
			System.out.print("Performing reconnect on "+ ((this.host.length()==0) ? "localhost" : this.host) +":"+ this.port+"...");
			openChannel();
			System.out.println("OK");
		}
	}
	
	/**
	 * Get the protocol
	 */
	public synchronized ModbusProtocol getProtocol() {
		return(protocol);
	}


	/**
	 * Disconnect from host.
	 */
	public synchronized void disconnect() {
		// Each connect must be balanced by one disconnect; the channel closes when the count
		// returns to zero.
		if (--refCount == 0) {
			System.out.print("Performing close...");
			closeChannel();
			System.out.println("OK");
		}
	}

	
	/**
	 * Return the default port of ModbusConnection.
	 */
	protected abstract int defaultPort();
	
	protected abstract Channel createChannel();
	
	private final void openChannel() {
		channel = createChannel();
		protocol.setChannel(channel);
	}

	
	private final void closeChannel() {
		if (channel!=null) {
			channel.close();
			channel = null;
			protocol.setChannel(null);
		}
	}

} // end ModbusConnection
