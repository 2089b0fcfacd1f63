package com.prinofen.widgets;

import java.awt.Scrollbar;
import java.io.Serializable;

/**
 * The AWT scrollbar that the widgets' scrolling value controls are built on.
 */
class WidgetScrollbar extends Scrollbar implements Serializable
{
    WidgetScrollbar(int orientation, int value, int visible, int minimum, int maximum)
    {
        super(orientation, value, visible, minimum, maximum);
    }
}
// EOF - WidgetScrollbar.java
