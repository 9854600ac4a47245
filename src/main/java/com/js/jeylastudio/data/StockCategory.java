package com.js.jeylastudio.data;

public class StockCategory  {
}
