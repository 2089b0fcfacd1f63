package com.prinofen.widgets;

class BoundedValue {
	private float extent;

	private float position;

	BoundedValue(float value) {
		position = value;
	}

	/**
	 * Extent becomes a percentage of the range, e.g. 0 to 200 at 25 gives 50.
	 */
	void setFromRange(float minimum, float maximum, int percent) {
		// Calculate new extent and shift to new extent range.
		float newExtent = (maximum - minimum) * percent / 100;
		shiftBy(newExtent);
	}

	/**
	 * Keeps the midpoint fixed: growing extent from 10 to 20 moves position back by 5.
	 */
	void shiftBy(float newExtent) {
		// Shift range by half the difference in extents.
		position -= (newExtent - extent) / 2;
		extent = newExtent;
	}

	float getStart() {
		return position;
	}

	float getEnd() {
		return position + extent;
	}

	void ensureVisible(float value) {
		// If we need to update scrolling, do so by the minimum amount.
		if (value > (position + extent))
			position = value - extent;
		else if (value < position)
			position = value;
	}
}
