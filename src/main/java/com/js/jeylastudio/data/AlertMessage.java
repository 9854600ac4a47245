package com.js.jeylastudio.data;

public class AlertMessage  {
}
