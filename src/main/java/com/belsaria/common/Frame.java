package com.belsaria.common;

/**
 * A Frame transports data through the protocol.
 */
public class Frame {
	/** The data of the frame */
	public byte[] data;
	/** The length of the data */
	public int length;
	/** The transaction ID associated with the frame. TCP transports may need this for use in sync. */
	public int transactionId;
	
	/**
	 * length starts at zero and the data array keeps its size; callers must keep length within
	 * data.length.
	 */
	public Frame(int size) {
		data = new byte[size];
		length = 0;
		transactionId = 0;
	}
}
