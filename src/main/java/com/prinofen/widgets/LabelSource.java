/*
 * Lets callers set, read and activate a component's label strings.
 */
package com.prinofen.widgets;

public interface LabelSource {
	void setLabels(String[] labels);
	String[] getLabels();
	void setActive(boolean b);
}
