package com.belsaria.modbus;

import com.belsaria.common.Channel;
import com.belsaria.common.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * A MODBUS protocol, TCP connection channel.
 */
public class TcpChannel implements Channel {
	private String host;
	private int port;
	private Socket socket;
	private int readTimeout = 60000;
	private int writeTimeout = 5000;
	private BufferedInputStream input;
	private BufferedOutputStream output;
	private byte[] responseHeader = new byte[6];
	private byte[] requestHeader = new byte[6];

	/**
	 * Connects at once. If the connect fails, input and output stay null, so send and receive
	 * return -1.
	 */
	public TcpChannel(String host, int port) {
		this.host = host;
		this.port = port;
		connect();
	}
	public final int connect() {
		try {
			// Make a socket connection.
			socket = new Socket(host, port);
			// Disables Nagle batching so each small request goes out as soon as it is flushed.
			socket.setTcpNoDelay(true);
			output = new BufferedOutputStream(socket.getOutputStream());
			input = new BufferedInputStream(socket.getInputStream());
			return 0;
		} catch (IOException ex) {
			return -1;
		}

	} // end connect

	public int close() {
		// Close the connection and return.
		try {
			socket.close();
			return 0;
		} catch (Exception ex) {
			return -1;
		} finally {
			socket = null;
			input = null;
			output = null;
		}
	} // end close

	public int send(Frame tx) {
		if (output == null) return -1;

		// Set up the request frame header.
		requestHeader[0] = (byte)((tx.transactionId >> 8) & 0xFF);
		requestHeader[1] = (byte)((tx.transactionId) & 0xFF);
		requestHeader[2] = 0;
		requestHeader[3] = 0;
		requestHeader[4] = 0;
		requestHeader[5] = (byte)(tx.length & 0xFF);

		// Send the request to the server. Note: any IOException must be dealt
		// with here.
		try {
			socket.setSoTimeout(writeTimeout);
			output.write(requestHeader, 0, 6); // write the header
			output.write(tx.data, 0, tx.length); // write the rest of the frame
			output.flush();
			return 0;
		} catch (IOException ex) {
			close();
			return -1;
		}
	} // end send

	public int receive(Frame rx) {
		int length = 0;
		if (input == null) return -1;

		// Read the six-byte frame header into the local buffer. Note:
		// any IOException must be dealt with here.
		if (!readFully(6, responseHeader)) {
			return -1;
		}

		// Get the transaction ID number from the frame header.
		rx.transactionId = ( ((responseHeader[0] & 0xFF) << 8) + (responseHeader[1] & 0xFF));

		// Get the data byte count from the header, and do a minimal
		// sanity check.
		boolean headerSane = true;
		// Rejects a nonzero protocol ID, a length above 255, or a length under 2, and closes the
		// connection.
		if ( ( (responseHeader[2] << 8) + responseHeader[3]) != 0) {
			headerSane = false;
		}
		else if (responseHeader[4] != 0) {
			headerSane = false;
		}
		else if (responseHeader[5] == 0 || responseHeader[5] == 1) {
			headerSane = false;
		}

		// If the header is not valid, close the channel and return error.
		if (headerSane == false) {
			close();
			return -1;
		}

		// Now read the data bytes.
		length = responseHeader[5] & 0xFF;
		if (!readFully(length, rx.data)) {
			return -1;
		}
		rx.length = length;
		return 0;
	} // end receive

	// reads the specified number of bytes unless a read fails
	private boolean readFully(int count, byte[] b) {
		int have = 0;
		int n;
		try {
			while (have < count) {
				// Set again before every read because send sets the shorter write timeout on the
				// same socket.
				socket.setSoTimeout(readTimeout);
				n = input.read(b,have,count-have);
				// -1 means the stream has ended, and the frame cannot be completed.
				if (n==-1) 
					return false;
				have+=n;
			}
		} catch (IOException x) {
			close();
			return false;
		}
		return true;
	}
	// end readFully

} // end TcpChannel
