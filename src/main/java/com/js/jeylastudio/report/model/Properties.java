package com.js.jeylastudio.report.model;

/**
 * Properties Record
 */
public record Properties(String fontFamily) {
}
