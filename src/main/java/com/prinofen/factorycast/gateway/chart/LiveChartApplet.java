/*
 * Shows polled values as a live multi-series chart inside a polling applet. parseParameters reads
 * the chart settings into fields, and buildWidget then copies them onto a GraphPanel, so parsing
 * must run before the widget is built. Each polled raw value goes through formatValue, which
 * scales it and pushes it to the series at pollIndex. The border color and title change separately
 * through setErrorHighlight and displayValue.
 */
package com.prinofen.factorycast.gateway.chart;

import com.prinofen.factorycast.gateway.PollingApplet;
import com.prinofen.factorycast.gateway.util.ColorNames;
import com.prinofen.factorycast.gateway.util.ValueList;
import com.prinofen.widgets.GraphPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

public class LiveChartApplet extends PollingApplet {
    private GraphPanel chart;
    private ValueList pens;
    private float updateInterval;
    private int gridDivisions;
    private Color gridColor;
    private int precision;
    private Color chartBackground;
    private Color scaleColor;
    private int timeDivisions;

    public void buildWidget() {
        chart = new GraphPanel();
        chart.setTitle(label);
        chart.setBackground(backgroundColor);
        chart.setBorderColor(borderColor);
        chart.setBorderWidth(borderWidth);
        chart.setMinValue(minimum);
        chart.setMaxValue(maximum);
        chart.setUpdateInterval(updateInterval);
        chart.setGridLines(gridDivisions);
        chart.setChartColor(chartBackground);
        chart.setGridColor(gridColor);
        chart.setTickCount(precision);
        chart.setAxisColor(scaleColor);
        chart.setTimeTickCount(timeDivisions);
        // setup default pens names
        for (int i = 0; i < pointCount; i++) {
            chart.setSeriesName(i, pens.getKeys()[i]);
            chart.setSeriesColor(i, ColorNames.parseColor(pens.getValues()[i]));
            chart.setSeriesVisible(i, true);
        }
        // A one-by-one grid makes the chart fill the whole applet.
        setLayout(new GridLayout(1, 1));
        add(chart);
        chart.resetData();
    }

    public Component getWidget() {
        return chart;
    }

    /**
     * Name and value pairs; most names match the keys that parseParameters reads.
     */
    public String[][] getExtraParameters() {
        return new String[][]{
                {"PENS","Pen=BLACK"},
                {"GRIDDIVISIONS", "0"},
                {"CHARTBACKGRND", "WHITE"},
                {"GRIDCOLOR", "LT_GRAY"},
                {"SCALECOLOR", "BLACK"},
                {"MINIMUM", "0"},
                {"MAXIMUM", "100"},
                {"MINVALUE", ""},
                {"MAXVALUE", ""},
                {"PRECISION", "0"},
                {"UPDATEINTERVAL", "1"},
                {"TIMEDIVISIONS", "1"},
            };
    }

    public String formatValue(String rawValue) {
        // A non-numeric rawValue makes Float.valueOf throw before the chart is touched.
        float floatValue = toEngineeringValue(Float.valueOf(rawValue).floatValue(), pollIndex);
        // Communicate value as serie name/value to graphic widget.
        chart.setSeriesValue(pollIndex, floatValue);
        return floatValue + ""; // Should use formatter
    }

    public void setErrorHighlight(boolean onOff) {
        // Passing false restores the normal border color.
        chart.setBorderColor(onOff? borderColorError : borderColor);
    }

    @Override
    protected void parseParameters() {
        // Runs first so the inherited fields are set before the chart settings are read.
        super.parseParameters(); // Various parameters are listed in child

        pens = new ValueList(getConfigValue("PENS"));
        updateInterval = Float.valueOf(getConfigValue("UPDATEINTERVAL"));
        // Integer.parseInt throws if this or the other integer settings below are not whole
        // numbers.
        gridDivisions = Integer.parseInt(getConfigValue("GRIDDIVISIONS"));
        gridColor = ColorNames.parseColor(getConfigValue("GRIDCOLOR"));
        chartBackground = ColorNames.parseColor(getConfigValue("CHARTBACKGRND"));
        precision = Integer.parseInt(getConfigValue("PRECISION"));
        scaleColor = ColorNames.parseColor(getConfigValue("SCALECOLOR"));
        timeDivisions = Integer.parseInt(getConfigValue("TIMEDIVISIONS"));
    }

    public void displayValue(String value) {
        chart.setTitle(value);
    }
}
