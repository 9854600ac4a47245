package com.js.jeylastudio.data;

public class EquipmentSlidingListImp extends Equipment implements SlidingListChooserInterface {
}
