/*
 * Holds an array of long values and an array of labels, keeping the passed references.
 */
package com.prinofen.widgets;

import java.io.Serializable;

public class ValueLabelPair implements Serializable {
	long[] values;

	String[] labels;

	public ValueLabelPair(long[] values, String[] labels) {
		this.values = values;
		this.labels = labels;
	}
}
