/*
 * Fixed name and value pair built once by the constructor; value is a Number, so an integer count
 * and a decimal amount both fit.
 */
package com.js.jeylastudio.data;

/**
 * One slice of a pie chart: its name and its value (an amount or a count).
 */
public class PieChartData {

    private String name;
    private Number value;

    public PieChartData(String name, Number value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Number getValue() {
        return value;
    }
}
