/*
 * Renders each settings tree row as a fresh ListElementRendererLabel showing the node's toString
 * text. Leaves get the leaf icon, a font two points smaller and a tight border with a small left
 * inset. Branches get no icon, the generic font size and equal padding on all sides. Selection in
 * an enabled tree switches on the label's display state and white text.
 */
package com.js.jeylastudio.ui.settings;

import com.js.jeylastudio.Config;
import com.js.jeylastudio.ui.ListElementRendererLabel;
import com.js.jeylastudio.util.graphics.ImageLoader;
import com.js.jeylastudio.util.graphics.Unit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultTreeCellRenderer;

class SettingsTreeCellRenderer extends DefaultTreeCellRenderer
{
   /**
    * Loaded once per renderer and shared by every leaf row.
    */
   private final Icon nodeIcon = ImageLoader.getIcon("settingsLeafIcon.svg");

   @Override
   public Component getTreeCellRendererComponent(JTree tree, Object value,
         boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
   {
      // A new label is made on each call, so no icon, border or colour carries over from one row
      // to the next.
      ListElementRendererLabel c = new ListElementRendererLabel(1);
      
      c.setVerticalTextPosition(SwingConstants.CENTER);
      c.setHorizontalTextPosition(SwingConstants.RIGHT);
      
      c.setText(value.toString());

      if (leaf)
      {
         c.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING
               - Unit.get(4), Unit.get(2), Config.GENERIC_LIST_VERT_PADDING
               - Unit.get(4), Config.GENERIC_LIST_VERT_PADDING));
         c.setIcon(nodeIcon);
         c.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE - 2));
      }
      else
      {
         c.setBorder(BorderFactory.createEmptyBorder(Config.GENERIC_LIST_VERT_PADDING,
               Config.GENERIC_LIST_VERT_PADDING, Config.GENERIC_LIST_VERT_PADDING,
               Config.GENERIC_LIST_VERT_PADDING));
         c.setIcon(null);
         c.setFont(new Font("SansSerif", Font.PLAIN, Config.GENERIC_FONT_SIZE));
      }

      // In a disabled tree, selected rows are drawn the same as unselected ones.
      if (sel && tree.isEnabled())
      {
         c.setDisplay(true);
         c.setForeground(Color.WHITE);
      }
      else
      {
         c.setDisplay(false);
         c.setForeground(Config.GENERIC_FONT_COLOUR);
      }

      return c;
   }

}
