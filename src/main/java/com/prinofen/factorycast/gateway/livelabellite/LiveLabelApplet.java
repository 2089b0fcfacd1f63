/*
 * Shows a label, one polled Modbus value and a units string side by side in a single row of AWT
 * labels. init reads the applet parameters into fields, builds the three labels under a custom
 * layout, then connects to the host the applet came from and creates a poller that reports back
 * through propertyChange. start configures that poller with the data type and address and attaches
 * it to the timer; stop detaches it and disconnects. Each VALUE event becomes text in the middle
 * label, while error events switch that label to the error color.
 */
package com.prinofen.factorycast.gateway.livelabellite;

import com.prinofen.factorycast.gateway.util.ColorNames;
import com.belsaria.common.poller.LiteTimer;
import com.belsaria.modbus.ModbusConnection;
import com.belsaria.modbus.TcpConnection;
import com.belsaria.modbus.poller.ModbusPoller;
import com.belsaria.modbus.poller.PollResult;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows a label, a polled Modbus value and its units in one line.
*/


public class LiveLabelApplet extends Applet implements PropertyChangeListener {
	/**
	 * Parallel tables: the name at index i maps to the AWT constant at the same index in its
	 * partner array, so readParameters relies on both arrays keeping the same order and length.
	 */
	private static final String[] FONTNAMES = new String[3];
	private static final String[] FONTFAMILIES = new String[3];
	private static final String[] ALIGNNAMES = new String[3];
	private static final int[] ALIGNVALUES = new int[3];

	static {
		FONTNAMES[0] = "SERIF";
		FONTNAMES[1] = "SANSSERIF";
		FONTNAMES[2] = "MONOSPACE";

		FONTFAMILIES[0] = Font.SERIF;
		FONTFAMILIES[1] = Font.SANS_SERIF;
		FONTFAMILIES[2] = Font.MONOSPACED;

		ALIGNNAMES[0] = "LEFT";
		ALIGNNAMES[1] = "CENTER";
		ALIGNNAMES[2] = "RIGHT";

		ALIGNVALUES[0] = Label.LEFT;
		ALIGNVALUES[1] = Label.CENTER;
		ALIGNVALUES[2] = Label.RIGHT;
	}

	/**
	 * Defaults, kept whenever the matching parameter is absent or cannot be used.
	 */
	private String label = "";
	private String units = "";
	private String onWord = "ON";
	private String offWord = "OFF";

	// gain/bias can be sent explicitly
	private boolean scaled = false;
	/**
	 * Used only when scaled is true: the shown value is raw * gain + bias, e.g. raw 200 with GAIN
	 * 0.5 and BIAS -10 shows 90.0.
	 */
	private float gain = 1.0f;
	private float bias = 0.0f;

	private Color foreground = Color.black;
	private Color background = Color.lightGray;
	private Color errorColor = Color.magenta;
	private String fontName = Font.SANS_SERIF;
	private int fontStyle = Font.PLAIN;
	private int fontSize = 12;

	/**
	 * A negative width means size to content: on the first layout it is replaced by the label's
	 * minimum width, which then stays fixed.
	 */
	private int labelWidth = -1;
	private int unitsWidth = -1;
	private int labelAlign = Label.LEFT;
	private int valueAlign = Label.LEFT;
	private int unitsAlign = Label.LEFT;

	private int rate = 1000;
	private int unitId = 1;
	private int address = 1;

	private Label labelView = new Label();
	private Label valueView = new Label();
	private Label unitsView = new Label();

	private LiteTimer timer;
	private ModbusConnection connection;
	private ModbusPoller modbusPoller;
	private String dataType;
	/**
	 * Starts true so that events arriving before start, or after stop, are dropped by
	 * propertyChange.
	 */
	private boolean stopped = true;

	public LiveLabelApplet() {
	}

	/**
	 * Order matters: parameters must be read before the layout uses fonts and alignments, and
	 * connect must create the poller before start configures it.
	 */
	public void init() {
		// initialize local variables
		this.readParameters("");

		// perform the initial build
		this.layoutComponents();

		// connect to the host the applet was loaded from
		this.connect();
	}

	private void connect()
	{
		connection = TcpConnection.getInstance();
		connection.connect(getCodeBase().getHost());

		// create modbus poller
		modbusPoller = new ModbusPoller(1, unitId);
		modbusPoller.setConnection(connection.getProtocol());

		// The timer drives no polls until start attaches the poller to it.
		timer = new LiteTimer(rate);
		modbusPoller.addValueListener(this);
	}

	public void start()
	{
		stopped = false;
		// Asks for one item at address; propertyChange only reads the first polled value.
		modbusPoller.configure(dataType, address, 1);
		modbusPoller.attach(timer);
	}

	public void stop()
	{
		stopped = true;
		modbusPoller.detach();
		connection.disconnect();
	}

	public synchronized void propertyChange(PropertyChangeEvent evt)
	{
		if (stopped)
			return;

		PollResult detail = (PollResult)evt.getNewValue();
		// An event addressed to another unit than unitId is treated as an internal error, not as a
		// value.
		if (detail.getDestId() != unitId)
			reportError("INTERNAL_ERROR");
		else
		{
			// VALUE updates the display, COM_ERROR and NO_CONNECTION report their own messages,
			// and any other name reports an internal error.
			if (evt.getPropertyName() == "VALUE")
			{
				Number detailValue = new Long(detail.getValues()[0]);
				String displayValue;

				// Coil and discrete-input reads show onWord for any nonzero value and offWord for
				// zero.
				if (dataType == "READ_COILS" || dataType == "READ_DISCRETE_INPUTS") {
					displayValue = (( detailValue.longValue() != 0) ? onWord : offWord);
				} else {
					// Scaling covers only register and 32-bit reads; the result is a Float, so it
					// prints with a decimal part, e.g. 90.0.
					if (scaled && (dataType == "READ_REGISTERS" || dataType == "READ_INPUT_REGISTERS"
							|| dataType == "READ_INT32" || dataType == "READ_INT32_SWAP")) {
						detailValue = new Float(detailValue.floatValue() * gain + bias);
					}

					displayValue = detailValue.toString();
				}
				
				// pad the value on the side where it touches a neighbour aligned towards it
				if (labelAlign == Label.RIGHT && valueAlign == Label.LEFT)
					displayValue = " " + displayValue;
				else
				if (valueAlign == Label.RIGHT && unitsAlign == Label.LEFT)
					displayValue = displayValue + " ";

				valueView.setText(displayValue);
				// Setting the normal color here is what ends an error state begun by showError.
				valueView.setForeground(foreground);

			}
			else
			if (evt.getPropertyName() == "COM_ERROR")
			{
				reportError("COM_ERR");
			}
			else
			if (evt.getPropertyName() == "NO_CONNECTION")
			{
				reportError("NO_TCP_CNX");
				// A reconnect is requested each time a no-connection event arrives while running.
				if (!stopped)
					connection.reconnect();
			}
			else
			{
				reportError("INTERNAL_ERROR");
			}

		}
	}

	public void showError()
	{
		// show the value in the error color until the next good value
		valueView.setForeground(errorColor);
	}

	private void reportError(String msg)
	{
		showError();
		// The label and address in the message tell apart several instances logging to the same
		// console.
		System.out.println("LiveLabelApplet " + label+ " ("+ address +"): "+msg);
	}

	/**
	 * pfx is prepended to every parameter name; init passes an empty prefix. A malformed ADDRESS,
	 * UNITID or RATE throws NumberFormatException, while a malformed GAIN, BIAS, FONT_SIZE or
	 * width prints a stack trace and keeps the default.
	 */
	public void readParameters(String pfx)
	{
		String tmp;

		if (null != (tmp = getParameter(pfx+"ADDRESS"))) {
			address = Integer.parseInt(tmp);
		}
		if (null != (tmp = getParameter(pfx+"UNITID"))) {
			unitId = Integer.parseInt(tmp);
		}
		if (null != (tmp = getParameter(pfx+"RATE"))) {
			rate = Integer.parseInt(tmp);
		}
		String dt = getParameter(pfx+"DATATYPE");
		// When toFunctionName yields null, READ_REGISTERS is used.
		dataType = ModbusPoller.toFunctionName(dt);
		if (dataType == null) {
			// by default
			dataType = "READ_REGISTERS";
		}

		if (null != (tmp = getParameter(pfx+"LABEL"))) {
			label = tmp;
		}
		if (null != (tmp = getParameter(pfx+"UNITS"))) {
			units = tmp;
		}
		if (null != (tmp = getParameter(pfx+"ON_WORD"))) {
			onWord = tmp;
		}
		if (null != (tmp = getParameter(pfx+"OFF_WORD"))) {
			offWord = tmp;
		}
		
		// Supplying either GAIN or BIAS turns scaling on; the other keeps its default of 1.0 or
		// 0.0.
		if (null != (tmp = getParameter(pfx+"GAIN"))) {
			try {
				gain = (new Float(tmp)).floatValue();
				scaled=true;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (null != (tmp = getParameter(pfx+"BIAS"))) {
			try {
				bias = (new Float(tmp)).floatValue();
				scaled=true;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		if (null != (tmp = getParameter(pfx+"FOREGRND"))) {
			// When parseColor returns null the default color is kept.
			Color tmpColor = ColorNames.parseColor(tmp);
			if (tmpColor != null)
				foreground = tmpColor;
		}
		if (null != (tmp = getParameter(pfx+"BACKGRND"))) {
			Color tmpColor = ColorNames.parseColor(tmp);
			if (tmpColor != null)
				background = tmpColor;
		}
		if (null != (tmp = getParameter(pfx+"ERROR_COLOR"))) {
			Color tmpColor = ColorNames.parseColor(tmp);
			if (tmpColor != null)
				errorColor = tmpColor;
		}

		// A name with no match in FONTNAMES leaves the sans-serif default.
		if (null != (tmp = getParameter(pfx+"FONT_NAME"))) {
			for (int i = 0; i < FONTNAMES.length; i++) {
				if (tmp.equalsIgnoreCase(FONTNAMES[i])) {
					fontName = FONTFAMILIES[i];
					break;
				}
			}
		}
		if (null != (tmp = getParameter(pfx+"FONT_BOLD"))) {
			// Adding to Font.PLAIN (0) gives BOLD (1), ITALIC (2) or, with both set to TRUE, 3,
			// which equals BOLD | ITALIC.
			if (tmp.equalsIgnoreCase("TRUE"))
				fontStyle++;
		}
		if (null != (tmp = getParameter(pfx+"FONT_ITALIC"))) {
			if (tmp.equalsIgnoreCase("TRUE"))
				fontStyle+=2;
		}
		if (null != (tmp = getParameter(pfx+"FONT_SIZE"))) {
			try {
				fontSize = Integer.parseInt(tmp);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		if (null != (tmp = getParameter(pfx+"LABEL_WIDTH"))) {
			try {
				labelWidth = Integer.parseInt(tmp);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (null != (tmp = getParameter(pfx+"UNITS_WIDTH"))) {
			try {
				unitsWidth = Integer.parseInt(tmp);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// The three alignments match names case-insensitively; any other value leaves LEFT.
		if (null != (tmp = getParameter(pfx+"LABEL_ALIGN"))) {
			for (int i = 0; i < ALIGNNAMES.length; i++) {
				if (tmp.equalsIgnoreCase(ALIGNNAMES[i])) {
					labelAlign = ALIGNVALUES[i];
					break;
				}
			}
		}
		if (null != (tmp = getParameter(pfx+"VALUE_ALIGN"))) {
			for (int i = 0; i < ALIGNNAMES.length; i++) {
				if (tmp.equalsIgnoreCase(ALIGNNAMES[i])) {
					valueAlign = ALIGNVALUES[i];
					break;
				}
			}
		}
		if (null != (tmp = getParameter(pfx+"UNITS_ALIGN"))) {
			for (int i = 0; i < ALIGNNAMES.length; i++) {
				if (tmp.equalsIgnoreCase(ALIGNNAMES[i])) {
					unitsAlign = ALIGNVALUES[i];
					break;
				}
			}
		}
	}

	public void layoutComponents()
	{
		labelView.setAlignment(labelAlign);
		labelView.setText(label);
		valueView.setAlignment(valueAlign);
		// Shown until the first VALUE event arrives.
		valueView.setText("???");
		unitsView.setAlignment(unitsAlign);
		unitsView.setText(units);

		setBackground(background);
		setForeground(foreground);
		setFont(new Font(fontName, fontStyle, fontSize));
		// Label and units get fixed widths and the value takes the rest: for width 300, label 80
		// and units 40, the value spans x 80 to 260 and the units start at 260; a container
		// narrower than label plus units gives the value width 0.
		setLayout(new LayoutManager() {
			public void layoutContainer(Container cont)
			{
				Dimension innerSize = cont.getSize();

				if (labelWidth < 0)
					labelWidth = labelView.getMinimumSize().width;

				if (unitsWidth < 0)
					unitsWidth = unitsView.getMinimumSize().width;

				int middleWidth = Math.max(0, innerSize.width - labelWidth - unitsWidth);

				int offs = 0;
				labelView.setBounds(offs, 0, labelWidth, innerSize.height);
				offs += labelWidth;
				valueView.setBounds(offs, 0, middleWidth, innerSize.height);
				offs += middleWidth;
				unitsView.setBounds(offs, 0, unitsWidth, innerSize.height);
			}

			// Both sizes report the container's current size, so this layout never asks its parent
			// for a different size.
			public Dimension preferredLayoutSize(Container cont)
			{
				return cont.getSize();
			}

			public Dimension minimumLayoutSize(Container cont)
			{
				return cont.getSize();
			}

			public void addLayoutComponent(String templ, Component cont)
			{
			}

			public void removeLayoutComponent(Component cont)
			{
			}
		});
		add(labelView);
		add(valueView);
		add(unitsView);
	}

	public Dimension getMinimumSize()
	{
		// Width 0 leaves the width to the host page, while the height follows the value label's
		// font.
		return new Dimension(0, valueView.getMinimumSize().height);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(0, valueView.getPreferredSize().height);
	}
}
