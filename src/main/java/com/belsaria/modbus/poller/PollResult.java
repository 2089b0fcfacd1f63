/*
 * Mutable snapshot of one poll that ModbusPoller keeps and refills on every tick, so listeners
 * receive the same instance each time. Ids, type and address range are set by the poller's
 * constructor and configure, while values, valueCount and rawData change per poll.
 */
package com.belsaria.modbus.poller;

/**
 * Class representing result of poll
 */
public class PollResult {

    private int pollId;
    private int destId;
    private String type;
    private long[] values;
    private int valueCount;
    private int startAddress;
    private int count;

    private byte[] rawData;

    public int getPollId() { return pollId; }
    public void setPollId(int pollId) { this.pollId = pollId; }

    public int getDestId() {
        return destId;
    }

    public void setDestId(int destId) {
        this.destId = destId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long[] getValues() {
        return values;
    }

    public void setValues(long[] values) {
        this.values = values;
    }

    public void setValueCount(int valueCount) {
        this.valueCount = valueCount;
    }

    public void setCount(int count) { this.count = count; }

    public void setStartAddress(int startAddress) { this.startAddress = startAddress; }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    /**
     * Clears only the read data; ids, type, address and rawData survive, so an error event still
     * identifies which poll failed.
     */
    void reset() {
        values = null;
        valueCount = 0;
    }
}
