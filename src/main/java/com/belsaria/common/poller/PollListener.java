package com.belsaria.common.poller;

/**
 * A PollListener polls on each tick of its PollScheduler.
 */
public interface PollListener extends TimerListener {
}
