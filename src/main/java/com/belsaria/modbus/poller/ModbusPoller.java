/*
 * Polls a Modbus device on each scheduler tick and publishes the outcome to property-change
 * listeners. A caller builds it with a poll id and destination id, calls configure to choose the
 * read kind and address range, sets a connection, then attaches it to a PollScheduler, which
 * unpauses it. Each onTimer call issues one read on the shared connection and fills the single
 * reused PollResult. It then fires VALUE, COM_ERROR or NO_CONNECTION with that same object as the
 * new value.
 */
package com.belsaria.modbus.poller;

import com.belsaria.common.poller.PollListener;
import com.belsaria.common.poller.PollScheduler;
import com.belsaria.modbus.ModbusProtocol;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EventObject;

public class ModbusPoller implements PollListener {

    /**
     * Internal code chosen by configure; it stays 0 until then, and 0 falls to the default branch
     * of onTimer, so an unconfigured poller reports COM_ERROR on every tick.
     */
    private int functionCode;
    protected ModbusProtocol connection;
    protected PollScheduler scheduler;
    private PropertyChangeSupport changeSupport;
    private String registerType;

    protected int destId, pollId, startAddress, count;
    /**
     * Starts true in the constructor and is cleared only by attach; detach leaves it unchanged.
     */
    private boolean paused;

    protected long[] values;
    protected PollResult result;

    /**
     * Raw request bytes
     */
    protected byte[] requestBytes;

    /**
     * Raw response buffer
     */
    protected byte[] responseBytes;

    public ModbusPoller() {
        this(0, 0);
    }

    public ModbusPoller(int pollId, int destId)
            throws IllegalArgumentException {
        // Destination id must fit in one unsigned byte, 0 to 255; for example 256 or -1 is
        // rejected here before any state is set.
        if (destId > 0xff) {
            throw new IllegalArgumentException("dest ID is out of range of 8 bit UINT");
        }
        if (destId < 0) {
            throw new IllegalArgumentException("dest ID is out of range of 8 bit UINT");
        }
        this.destId = destId;
        this.pollId = pollId;
        changeSupport = new PropertyChangeSupport(this);
        result = new PollResult();
        result.setPollId(pollId);
        result.setDestId(destId);
        // Ticks are ignored until attach clears this flag.
        paused = true;
    }

    public void setConnection(ModbusProtocol con) {
        this.connection = con;
    }

    public ModbusProtocol getConnection() {
        return connection;
    }

    public void configure(String type, int startAddress, int count) {
        // Maps the names produced by toFunctionName to internal codes; any other string throws,
        // and a null type fails on the equals call with a NullPointerException.
        if (type.equals("READ_REGISTERS")) {
            functionCode = 0x01;
        } else if (type.equals("READ_INT32")) {
            functionCode = 0x07;
        } else if (type.equals("READ_INT32_SWAP")) {
            functionCode = 0x08;
        } else if (type.equals("READ_INPUT_REGISTERS")) {
            functionCode = 0x02;
        } else if (type.equals("READ_COILS")) {
            functionCode = 0x03;
        } else if (type.equals("READ_DISCRETE_INPUTS")) {
            functionCode = 0x04;
        } else {
            throw new IllegalArgumentException("Type not supported: " + type);
        }
        registerType = type;
        this.startAddress = startAddress;
        this.count = count;
        // A fresh 256-slot buffer is made on every configure regardless of count, and each poll
        // reads into this same array.
        values = new long[256];
        result.setType(type);
        result.setStartAddress(startAddress);
        result.setCount(count);
    }

    public synchronized void attach(final PollScheduler scheduler) {
        // Detaching first removes this listener from any earlier scheduler and stops it, so the
        // poller is never registered on two schedulers at once.
        detach();
        this.scheduler = scheduler;
        this.scheduler.addListener(this);
        paused = false;
    }

    public synchronized void detach() {
        if (scheduler != null) {
            scheduler.removeListener(this);
            scheduler.stop();
            scheduler = null;
        }
    }

    //------- Listeners management

    public synchronized void addValueListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    protected void fireEvent(String propName, Object oldValue, Object newValue) {
        changeSupport.firePropertyChange(propName, oldValue, newValue);
    }

    public static String toFunctionName(final String type) {
        if (type == null) {
            return null;
        } else if (type.equalsIgnoreCase("register")) {
            return "READ_REGISTERS";
        } else if (type.equalsIgnoreCase("int32")) {
            return "READ_INT32";
        } else if (type.equalsIgnoreCase("int32swap")) {
            return "READ_INT32_SWAP";
        } else if (type.equalsIgnoreCase("input register")) {
            return "READ_INPUT_REGISTERS";
        } else if (type.equalsIgnoreCase("coil")) {
            return "READ_COILS";
        } else if (type.equalsIgnoreCase("discrete input")) {
            return "READ_DISCRETE_INPUTS";
        }
        return null;
    }

    public void onTimer(EventObject be) {
        if (paused) {
            return;
        }
        if (connection == null) {
            result.reset();
            fireEvent("NO_CONNECTION", null, result);
            return;
        }
        int retValue;
        try {
            // Locking the connection serializes reads from every poller that shares it, so
            // requests and replies on one link do not interleave.
            synchronized (connection) {
                switch (functionCode) {
                    case 0x01:
                        retValue = connection.readHoldingRegisters(destId,
                                this.startAddress, count, values);
                        break;
                    case 0x07:
                    case 0x08:
                        boolean swap = (functionCode == 0x08);
                        retValue = connection.readHoldingRegisterPairs(destId,
                                this.startAddress, count, values, swap);
                        break;
                    case 0x02:
                        retValue = connection.readInputRegisters(destId,
                                this.startAddress, count, values);
                        break;
                    case 0x03:
                        retValue = connection.readCoils(destId, this.startAddress,
                                count, values);
                        break;
                    case 0x04:
                        retValue = connection.readDiscreteInputs(destId,
                                this.startAddress, count, values);
                        break;
                    case 0x6:
                        retValue = connection.sendRawRequest(destId, count,
                                requestBytes, responseBytes);
                        break;
                    default:
                        retValue = -1;
                }
            }
            // A return of -1, whether from the connection or from the default branch, is reported
            // as COM_ERROR; any other value is taken as the number of values read.
            if (retValue != -1) {
                // For the raw-request code the response buffer is published instead, with start
                // address 0 and count equal to the returned length.
                if (functionCode == 0x6) {
                    result.setRawData(responseBytes);
                    result.setValueCount(retValue);
                    result.setStartAddress(0);
                    result.setCount(retValue);
                } else {
                    // The result holds the live values array, not a copy, so a listener that keeps
                    // it will see the next poll overwrite it.
                    result.setValues(values);
                    result.setValueCount(retValue);
                }
                // The old value is always null, so PropertyChangeSupport fires even though the
                // same result object is sent each time.
                fireEvent("VALUE", null, result);
            } else {
                result.reset();
                fireEvent("COM_ERROR", null, result);
            }
        } catch (Exception e) {
            result.reset();
            fireEvent("NO_CONNECTION", null, result);
        }
    }
}
