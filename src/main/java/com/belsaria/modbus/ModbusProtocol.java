package com.belsaria.modbus;

import com.belsaria.common.Channel;
import com.belsaria.common.Frame;

/**
 * Modbus master protocol.
 * Interface to Slave devices. 
 */
public class ModbusProtocol {
	/**
	 * The request and response frames are reused by every call. The synchronized public methods
	 * keep two calls from filling them at the same time.
	 */
	private Channel channel;
	private Frame request, response;

	public ModbusProtocol() {
		this(null);
	}
	
	public ModbusProtocol(Channel channel) {
		this.channel = channel;
		// Every request built here fits in 256 bytes. A raw request is at most 1 + 254 bytes, and
		// a write is at most 7 + 246 bytes.
		request = new Frame(256);
		response = new Frame(256);
	}
	
	public synchronized Channel getChannel() {
		return channel;
	}
	
	public synchronized void setChannel(Channel channel) {
		this.channel = channel;		
	}

	/**
	 * A local utility method that notifies the channel of an error.
	 * In response, the channel is closed and destroyed.
	 */
	private int handleFailure(int errorCode) {
		// Only -1 from the channel closes and drops it. Any other nonzero code is reported as -1
		// and leaves the channel in place. After a drop, setChannel must supply a channel before
		// the next request.
		if (errorCode == -1) {
			channel.close();
			channel = null;
		}
		return -1;
	}

	private void checkUnitId(int unitId) throws IllegalArgumentException {
		if (unitId > 255 || unitId < 0) {
			throw new IllegalArgumentException("Unit ID out of range");
		}
	}

	/**
	 * The reference must fit the 16-bit address field. 125 is the Modbus limit for one register
	 * read, which gives 250 data bytes in the reply.
	 */
	private void checkRange(int reference, int count) throws IllegalArgumentException {
		if (reference > 65535) {
			throw new IllegalArgumentException(
				"Reference number is out of range of 16 bit UINT");
		}
		if (reference < 0) {
			throw new IllegalArgumentException(
				"Reference number is out of range of 16 bit UINT");
		}
		if (count > 125) {
			throw new IllegalArgumentException("Length > maximum");
		}
		if (count < 1) {
			throw new IllegalArgumentException("Length < 1");
		}
	}

	/**
	 * Send raw data packet.
	 * 
	 * @param unitId is the unit ID
	 * @param length is the length of the local buffer
	 * @param bytes is the local buffer of data to send with function code.
	 * @param replyData is the response data
	 * @return the number of elements of data received
	 * @throws IllegalArgumentException
	 */
 	public synchronized int sendRawRequest(int unitId, int length, byte bytes[], byte replyData[]) throws IllegalArgumentException {
		// First, validate the input parameters.
		if (unitId > 255) {
			throw new IllegalArgumentException("Unit ID is out of range of 8 bit UINT");
		}
		if (unitId < 0) {
			throw new IllegalArgumentException("Unit ID is out of range of 8 bit UINT");
		}
		if (length > 254) {
			throw new IllegalArgumentException("Length > maximum");
		}
		if (length < 1) {
			throw new IllegalArgumentException("Length is out of range of 16 bit UINT or is zero");
		}
		// Construct the request frame and send it to the slave.
		request.length = length + 1;
		// Byte 0 is always the unit ID. The caller's bytes follow it, starting with the function
		// code.
		request.data[0] = (byte) (unitId >> 0 & 0xFF);

		int i;
		for (i=0;i<length; i++) {
			request.data[i+1] = bytes[i];
		}
		int ret = channel.send(request);
		if (ret != 0) {
			return handleFailure(ret);
		}
		
		// Receive the resulting slave response regardless of what it says,
		// except if there's a channel failure.
		ret = channel.receive(response);
		if (ret != 0) {
			return handleFailure(ret);
		}
		
		// Check basic response frame validity.	
		if (response.data[0] != (byte) (unitId >> 0 & 0xFF)) {
			return -1;
		}		
		
		// Load data into return array, if data exists.
		// If length is zero, just return zero with no data.
		response.length = response.length - 1;
		// A null or too-small buffer returns -1 after the reply has already been read from the
		// channel.
		if (replyData == null || response.length > replyData.length) {
			return -1;
		}
		if (response.length != 0) {		
			// Load the result data.
			for (i=0;i<response.length;i++) {
				replyData[i] = response.data[i+1];		
			}
		}
		return response.length;
	}

	// reads a block of 16-bit registers using the given function code
	private int readRegisters(byte functionCode, int unitId, int reference, int count, long[] data) throws IllegalArgumentException {
		int reply, i, j;
		checkUnitId(unitId);
		checkRange(reference, count);

		// Construct the request frame and send it to the slave.
		request.data[0] = (byte) (unitId >> 0 & 0xFF);
		// The request is unit ID, function code, then reference and count as big-endian 16-bit
		// values. For example, reference 0x1234 and count 10 send 12 34 00 0A.
		request.data[1] = functionCode;
		request.data[2] = (byte) (reference >> 8 & 0xFF);
		request.data[3] = (byte) (reference >> 0 & 0xFF);
		request.data[4] = (byte) (count >> 8 & 0xFF);
		request.data[5] = (byte) (count >> 0 & 0xFF);
		request.length = 6;
		reply = channel.send(request);
		if (reply != 0) {
			return handleFailure(reply);
		}

		// Receive the resulting slave response regardless of what it says,
		// except if there's a channel failure.
		reply = channel.receive(response);
		if (reply != 0) {
			return handleFailure(reply);
		}

		// Check basic response frame validity.
		if (response.length < 3) {
			return -1;
		}
		if (response.data[0] != (byte) (unitId >> 0 & 0xFF)) {
			return -1;
		}
		// An exception reply sets the high bit of the function code, so 0x03 comes back as 0x83.
		// Or-ing with 0xFFFFFF80 gives the same sign-extended value as that byte.
		if (response.data[1] == (functionCode | 0xFFFFFF80)) {
			return -1;
		}
		if (response.data[1] != (functionCode)) {
			return -1;
		}
		// Byte 2 is the data byte count, and exactly that many bytes must follow the 3-byte
		// header.
		if (response.length != 3 + (response.data[2] & 0xFF)) {
			return -1;
		}

		// Check data specific validity
		if (response.length != 3 + 2*count) {
			return -1;
		}
	
		// Load the result data.
		for (i = 0, j = 3; i < count; i++, j += 2) {
			// Registers arrive high byte first, so bytes 12 34 give 0x1234 (4660). The masks keep
			// the results from going negative.
			data[i] = (response.data[j] & 0xFF) << 8 | (response.data[j + 1] & 0xFF);
		}
		return count;
	}

	/**
	 * Read Holding Registers (function 0x03): Reads the specified number of
	 * holding register values from the indicated slave and returns them in
	 * the data argument.
	 *
	 * @param unitId is the slave Modbus slave (or unitId) number of the request
	 * @param reference is the local holding register number of the request
	 * @param count is the number of registers to return
	 * @param data is the local data buffer to return the registers in
	 * @return returns the number of elements of data which was read.
	 * @throws IllegalArgumentException
	 */
	public synchronized int readHoldingRegisters(int unitId, int reference, int count, long[] data) throws IllegalArgumentException {
		return readRegisters((byte) 0x03, unitId, reference, count, data);
	}

	/**
	 * Read Holding Registers (function 0x03): Read "count" number of 32-bit
	 * values (two holding registers each) starting at address "ref".  Package
	 * them as variables of word length long and return them in the caller's
	 * array (which must hold 2 * "count" registers).
	 *
	 * @param unitId is the slave Modbus slave (or unitId) number of the request
	 * @param reference is the local holding register number of the request, where a
	 * 32-bit value is spread across two registers.
	 * @param count is the number of 32-bit values to return
	 * @param data is the local data buffer to return the registers in
	 * @param swapping if true flips the most and least-significant words of
	 * each 32-bit value.
	 * @return returns the number of elements of data which was read.
	 * @throws IllegalArgumentException
	 */
	public synchronized int readHoldingRegisterPairs(int unitId, int reference, int count, long[] data, boolean swapping)
		throws IllegalArgumentException {
		// Two registers per value, so count can be at most 62 to stay within the 125-register
		// limit. data must hold 2*count entries, because the raw registers are stored there first.
		int registers = count * 2;
		int reply, i, j, most, least;

		// Read the holding registers.
		reply = readRegisters((byte) 0x03, unitId, reference, registers, data);
		if (reply < 0)
			return reply;

		// Convert the data into 32-bit quantities.
		for (i = 0, j = 0; i < count; i++, j += 2) {
			most = (swapping == false) ? j : j + 1;
			least = (swapping == false) ? j + 1 : j;
			// Without swapping, registers 0x1234 and 0x5678 give 0x12345678. With swapping they
			// give 0x56781234.
			data[i] = (data[most] & 0xFFFF) << 16 | (data[least] & 0xFFFF);
		}
		return registers / 2;
	}

	/**
	 * Read Input Registers (function 0x04): Reads the specified number of
	 * input register values from the indicated slave and returns them in
	 * the data argument.
	 *
	 * @param unitId is the Modbus slave (or unitId) number of the request
	 * @param reference is the local input register number of the request
	 * @param count is the number of registers to return
	 * @param data is the local data buffer to return the registers in
	 * @return returns the number of elements of data which was read.
	 * @throws IllegalArgumentException
	 */
	public synchronized int readInputRegisters(int unitId, int reference, int count, long[] data) throws IllegalArgumentException {
		return readRegisters((byte) 0x04, unitId, reference, count, data);
	}

	// a private method to both Read Coils () and Read Discrete Inputs ().
	private int readBits(int functionCode, int unitId, int reference, int count, long[] data) throws IllegalArgumentException {
		int reply, i, j, k;
		checkUnitId(unitId);

		// Only the low 16 bits of reference are sent. The count is capped at 1968 coils, which is
		// 246 data bytes.
		if (count > 1968) {
			throw new IllegalArgumentException("Invalid length: > max coils");
		} else if (count < 1) {
			throw new IllegalArgumentException("Invalid length: <= 0");
		}
		// Construct the request frame and send it to the slave.
		request.data[0] = (byte) (unitId >> 0 & 0xFF);
		request.data[1] = (byte) (functionCode);
		request.data[2] = (byte) (reference >> 8 & 0xFF);
		request.data[3] = (byte) (reference >> 0 & 0xFF);
		request.data[4] = (byte) (count >> 8 & 0xFF);
		request.data[5] = (byte) (count >> 0 & 0xFF);
		request.length = 6;
		reply = channel.send(request);
		if (reply != 0) {
			return handleFailure(reply);
		}

		// Receive the resulting slave response regardless of what it says,
		// except if there's a channel failure.
		reply = channel.receive(response);
		if (reply != 0) {
			return handleFailure(reply);
		}

		// Check basic response frame validity.
		if (response.length < 3) {
			return -1;
		}
		if (response.data[0] != (byte) (unitId >> 0 & 0xFF)) {
			return -1;
		}
		if (response.data[1] == (functionCode & 0xFFFFFF80)) {
			return -1;
		}
		if (response.data[1] != (functionCode)) {
			return -1;
		}
		if (response.length != 3 + (response.data[2] & 0xFF)) {
			return -1;
		}

		// Load the result data.
		int dataLen = response.length - 3;
		int got;
		k = 0;
		// Bits arrive least significant first, so bit m of data byte i is item 8*i + m. With count
		// 10, byte 0 fills items 0-7 and bits 0-1 of byte 1 fill items 8-9. The k + m < count test
		// skips padding bits.
		for (i = 0; i < dataLen; i++) {
			for (int m = 0; m < 8; m++) {
				if (k + m < count) {
					got = response.data[i + 3] & (1<<m);
					if (got == 0) data[k + m] = 0; else data[k + m] = 1;
				}
			}
			k += 8;
		}
		return count;
	}

	/**
	 * Read Coils (function 0x01): Reads the specified number of coil values
	 * from the indicated slave and returns them in the data argument.
	 *
	 * @param unitId is the Modbus slave (or unitId) number of the request
	 * @param reference is the local coil number of the request
	 * @param count is the number of coils to return
	 * @param data is the local data buffer to return the coils in
	 * @return returns the number of elements of data which was read.
	 * @throws IllegalArgumentException
	 */
	public synchronized int readCoils(int unitId, int reference, int count, long[] data) throws IllegalArgumentException {
		return readBits(0x01, unitId, reference, count, data);
	}

	/**
	 * Read Discrete Inputs (function 0x02): Reads the specified number of
	 * discrete input values from the indicated slave and returns them in
	 * the data argument.
	 *
	 * @param unitId is the Modbus slave (or unitId) number of the request
	 * @param reference is the local discrete input number of the request
	 * @param count is the number of inputs to return
	 * @param data is the local data buffer to return the inputs in
	 * @return returns the number of elements of data which was read.
	 * @throws IllegalArgumentException
	 */
	public synchronized int readDiscreteInputs(int unitId, int reference, int count, long[] data) throws IllegalArgumentException {
		return readBits(0x02, unitId, reference, count, data);
	}

	/**
	 * Write Multiple Registers (function 16): The array specified in the
	 * data argument is written, in sequence, to consecutive holding
	 * registers beginning at the location specified in the reference
	 * argument.
	 *
	 * @param unitId is the Modbus slave (or unitId) number of the request
	 * @param reference is the local holding register number of the request
	 * @param count is the number of registers being written
	 * @param data is the array of register data to write
	 * @return 0.
	 * @throws IllegalArgumentException
	 */
	public synchronized int writeMultipleRegisters(int unitId, int reference, int count, long[] data) throws IllegalArgumentException {
		// Returns 0 on success, or -1 on a channel failure or an unexpected reply.
		return writeRegisters(unitId, reference, count, data, false, false);
	}

	/**
	 * Write Multiple Registers (function 16): Write "count" number of 32-bit
	 * values starting at address "ref".  Package them as variables of word
	 * length 32 and supply them in the caller's array (which must be "count"
	 * in length).
	 *
	 * @param unitId is the Modbus slave (or unitId) number of the request
	 * @param reference is the local holding register number of the request
	 * @param count is the number of values being written. A 32-bit value
	 * is spread across two registers.
	 * @param data is the array of register data to write
	 * @param swapping if true flips the most and least-significant words of
	 * each 32-bit value.
	 * @throws IllegalArgumentException
	 */
	public synchronized int writeMultipleRegisterPairs(int unitId, int reference, int count, long[] data, boolean swapping)
		throws IllegalArgumentException {
		return writeRegisters(unitId, reference, count, data, true, swapping);
	}

	// Writes holding registers, either one register per value or, when
	// packing, each 32-bit value across two registers.
	private int writeRegisters(int unitId, int reference, int count, long[] data, boolean packing, boolean swapping) throws IllegalArgumentException {
		int i, j, reply;
		// In pair mode each value takes two registers, so at most 61 values fit within 123
		// registers. 123 registers is 246 data bytes, which fits the one-byte count in request
		// byte 6.
		int registers = packing == true ? 2 * count : count;

		checkUnitId(unitId);

		if (reference > 65535) {
			throw new IllegalArgumentException("Reference number is out of range of 16 bit UINT");
		} else if (reference < 0) {
			throw new IllegalArgumentException("Reference number is out of range of 16 bit UINT");
		} else if (registers > 123) {
			throw new IllegalArgumentException("Length is out of range of 16 bit UINT");
		} else if (registers < 1) {
			throw new IllegalArgumentException("Length is out of range of 16 bit UINT or is zero");
		}
		// Construct the request frame and send it to the slave.
		request.data[0] = (byte) (unitId >> 0 & 0xFF);
		request.data[1] = (byte) 0x10;
		request.data[2] = (byte) (reference >> 8 & 0xFF);
		request.data[3] = (byte) (reference >> 0 & 0xFF);
		request.data[4] = (byte) (registers >> 8 & 0xFF);
		request.data[5] = (byte) (registers >> 0 & 0xFF);
		// The byte count is two per register, so 10 registers give 20.
		request.data[6] = (byte) (2 * registers >> 0 & 0xFF);

		// Note that the following code may assume big endianness.
		if (packing == true) { // write as 32-bit register pairs
			int k = 7;
			for (i = 0; i < count; i++, k += 4) {
				if (swapping == false) {
					// Big-endian: 0x12345678 is sent as 12 34 56 78, or as 56 78 12 34 with
					// swapping.
					request.data[k] = (byte) ( (data[i] >> 24) & 0xFF);
					request.data[k + 1] = (byte) ( (data[i] >> 16) & 0xFF);
					request.data[k + 2] = (byte) ( (data[i] >> 8) & 0xFF);
					request.data[k + 3] = (byte) ( (data[i] & 0xFF));
				} else {
					request.data[k + 2] = (byte) ( (data[i] >> 24) & 0xFF);
					request.data[k + 3] = (byte) ( (data[i] >> 16) & 0xFF);
					request.data[k] = (byte) ( (data[i] >> 8) & 0xFF);
					request.data[k + 1] = (byte) ( (data[i] & 0xFF));
				}
			}
		} else { // write as shorts
			for (i = 0, j = 7; i < count; i++, j += 2) {
				// Only the low 16 bits of each value are sent.
				request.data[j] = (byte) ( (data[i] >> 8) & 0xFF);
				request.data[j + 1] = (byte) ( (data[i] & 0xFF));
			}
		}
		// The length is 7 header bytes plus two per register.
		request.length = 7 + registers * 2;
		reply = channel.send(request);
		if (reply != 0) {
			return handleFailure(reply);
		}

		// Receive the resulting slave response regardless of what it says,
		// except if there's a channel failure.
		reply = channel.receive(response);
		if (reply != 0) {
			return handleFailure(reply);
		}

		// Check basic response frame validity.
		if (response.length < 3) {
			return -1;
		}
		if (response.data[0] != (byte) (unitId >> 0 & 0xFF)) {
			return -1;
		}
		if (response.data[1] == 0) {
			return -1;
		}
		if (response.data[1] != (byte) 0x10) {
			return -1;
		}
		// A write reply echoes the unit ID, function code, reference and register count, which
		// makes 6 bytes.
		if (response.length != 6) {
			return -1;
		}

		// Check data specific validity
		if (reference != (((response.data[2] << 8) + (response.data[3] & 0xFF) & 0xFFFF))) {
			return -1;
		}
		if (registers != (((response.data[4] << 8) + (response.data[5] << 0) & 0xFFFF))) {
			return -1;
		}

		return 0;
	}

	/**
	 * Write Multiple Coils (function 15): The array specified in the
	 * data argument is written, in sequence, to consecutive coils
	 * beginning at the location specified in the reference argument.
	 *
	 * @param unitId is the Modbus slave (or unitId) number of the request
	 * @param reference is the local coil number of the request
	 * @param count is the number of registers being written
	 * @param data is the array of coils data to write
	 * @return 0.
	 * @throws IllegalArgumentException
	 */
	public synchronized int writeMultipleCoils(int unitId, int reference, int count, long[] data) throws IllegalArgumentException {
		int i, byteCount, reply;

		// Rounds up, so 10 coils need 2 bytes.
		byteCount = (count / 8) + ( (count % 8 == 0) ? 0 : 1);

		checkUnitId(unitId);

		if (reference > 65535) {
			throw new IllegalArgumentException("Reference number is out of range of 16 bit UINT");
		} else if (reference < 0) {
			throw new IllegalArgumentException("Reference number is out of range of 16 bit UINT");
		}
		if (count > 1968) {
			throw new IllegalArgumentException("Length is out of range of 16 bit UINT");
		} else if (count < 1) {
			throw new IllegalArgumentException("Length is out of range of 16 bit UINT or is zero");
		}
		// Construct the request frame and send it to the slave.
		int k;
		request.data[0] = (byte) (unitId >> 0 & 0xFF);
		request.data[1] = (byte) 0x0F;
		request.data[2] = (byte) (reference >> 8 & 0xFF);
		request.data[3] = (byte) (reference >> 0 & 0xFF);
		request.data[4] = (byte) (count >> 8 & 0xFF);
		request.data[5] = (byte) (count >> 0 & 0xFF);
		request.data[6] = (byte) byteCount;
		// Coils are packed least significant bit first, and any nonzero value counts as 1. Coils
		// 1, 0, 1 give 0x05, and the unused high bits of the last byte stay 0.
		for (k = 7, i = 0; i < count; k++) {
			request.data[k] = 0;
			    for (int m = 0; m < 8 && i < count; m++, i++) {
			    	request.data[k] |= ((data[i] == 0) ? 0 : 1) << m;
			    }
		}
		request.length = 7 + byteCount;
		reply = channel.send(request);
		if (reply != 0) {
			return handleFailure(reply);
		}
		reply = channel.receive(response);
		if (reply != 0) {
			return handleFailure(reply);
		}

		// Check basic response frame validity.
		if (response.length < 3) {
			return -1;
		}
		if (response.data[0] != (byte) (unitId >> 0 & 0xFF)) {
			return -1;
		}
		if (response.data[1] == 0) {
			return -1;
		}
		if (response.data[1] != (byte) 0x0F) {
			return -1;
		}
		if (response.length != 6) {
			return -1;
		}
		// Check data specific validity
		if (reference != (((response.data[2] << 8) + (response.data[3] & 0xFF) & 0xFFFF))) {
			return -1;
		}
		if (count != (((response.data[4] << 8) + (response.data[5] & 0xFF) & 0xFFFF))) {
			return -1;
		}
		return 0;
	}

} // end ModbusProtocol
