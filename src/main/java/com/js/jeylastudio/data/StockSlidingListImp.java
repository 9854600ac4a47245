package com.js.jeylastudio.data;

public class StockSlidingListImp extends Stock implements SlidingListChooserInterface {
}
