/*
 * Declares one callback method that receives an AWT action event.
 */
package com.prinofen.widgets;

import java.awt.event.ActionEvent;

public interface ActionCallback {
	public abstract void actionPerformed(ActionEvent event);
}
