package com.js.jeylastudio.data;

public class EquipmentCategorySlidingListImp extends EquipmentCategory implements SlidingListChooserInterface {
}
