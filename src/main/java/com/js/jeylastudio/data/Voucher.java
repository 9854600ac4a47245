package com.js.jeylastudio.data;

public class Voucher  {
}
