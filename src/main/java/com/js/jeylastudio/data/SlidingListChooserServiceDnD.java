package com.js.jeylastudio.data;

public class SlidingListChooserServiceDnD <T extends Service> implements java.awt.datatransfer.Transferable {
}
