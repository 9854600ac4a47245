package com.js.jeylastudio.data;

public class SlidingListChooserEquipmentDnD <T extends Equipment> implements java.awt.datatransfer.Transferable {
}
