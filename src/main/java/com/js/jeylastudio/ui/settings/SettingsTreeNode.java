/*
 * Holds a settings tree entry's integer type and title; toString returns the title, which the tree
 * renderer displays.
 */
package com.js.jeylastudio.ui.settings;

public class SettingsTreeNode
{
   private int nodeType = 0;
   private String nodeTitle = "";

   public SettingsTreeNode(int nodeType, String nodeTitle)
   {
      this.nodeType = nodeType;
      this.nodeTitle = nodeTitle;
   }

   public int getNodeType()
   {
      return nodeType;
   }

   @Override
   public String toString()
   {
      return nodeTitle;
   }
}
