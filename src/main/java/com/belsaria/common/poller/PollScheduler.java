package com.belsaria.common.poller;

/**
 * A PollScheduler drives the polls of its listeners at its own rate.
 */
public interface PollScheduler {
	/**
	 * Add a listener to be called on each tick.
	 * @param l the listener to add.
	 */
	public void addListener(TimerListener l);

	/**
	 * Remove a listener so that it sees no more ticks.
	 * @param l the listener to remove.
	 */
	public void removeListener(TimerListener l);

	/**
	 * Stop the ticks.
	 */
	public void stop();
}
