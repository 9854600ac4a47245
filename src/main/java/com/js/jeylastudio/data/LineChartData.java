/*
 * Fixed pair of a category-axis name and a BigDecimal value; both are set once in the constructor
 * and there are no setters.
 */
package com.js.jeylastudio.data;

import java.math.BigDecimal;

/**
 * One point of a line chart: its name on the category axis and its value.
 */
public class LineChartData {

    private String name;
    private BigDecimal value;

    public LineChartData(String name, BigDecimal value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getValue() {
        return value;
    }
}
