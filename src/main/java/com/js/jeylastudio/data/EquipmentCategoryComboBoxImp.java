package com.js.jeylastudio.data;

public class EquipmentCategoryComboBoxImp extends EquipmentCategory {
}
