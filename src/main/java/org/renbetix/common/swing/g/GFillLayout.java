/*
 * Lays out a container's children stacked over the whole area, in a column or in a row, while
 * components registered through setKeysize keep their own bounds. Each pass reads the children
 * from the parent, so no bookkeeping is needed when children are added or removed. In a row,
 * components without their own width share the space the fixed-width ones leave, and the width
 * each one receives is remembered so the next pass still treats it as filling.
 */
package org.renbetix.common.swing.g;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JScrollPane;

/**
 * 填充满布局,主要处理TYPE_FULL 全满属性<br>
 * 组件如果使用了width属性则优先设置
 * 
 * @see GLayout
 */
public class GFillLayout extends GLayout {

    // Type 的值
    public static final int TYPE_FULL = -1; // 组件全满
    public static final int TYPE_VERTICAL = 0; // 组件垂直排列
    public static final int TYPE_HORIZAL = 1; // 组件水平排列

    public int type = TYPE_FULL;

    // 要保持原始大小的组件集
    private Set keysize = new HashSet();

    // 上次布局分配给填充组件的宽度
    private Map<Component, Integer> filled = new WeakHashMap<Component, Integer>();

    /**
     * A component fills when its width is 0 or equals exactly the width the last row pass gave it.
     * Without filled, a component widened once would be taken as fixed from then on.
     */
    private boolean isFill(Component c) {
        int w = c.getWidth();
        return w == 0 || Integer.valueOf(w).equals(filled.get(c));
    }

    public GFillLayout() {
    }

    public GFillLayout(int type) {
        this.type = type;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    /**
     * 布局逻辑
     * 
     * @param parent -
     *            容器
     */
    @Override
    public void layoutContainer(Container parent) {
        Component[] all = parent.getComponents();
        if (all.length == 0)
            return;

        // 先计算出没有设置width的个数
        int ws = 0;
        int fillwidth = 0;
        for (int i = 0; i < all.length; i++) {
            if (keysize.contains(all[i]))
                continue;
            // Widths assigned to fill components by an earlier pass still count as fill here.
            if (!isFill(all[i])) {
                ws = ws + all[i].getWidth();
            } else {
                fillwidth++;
            }
        }

        if (fillwidth > 0 & parent.getWidth() > ws) {
            // The free width is shared in whole numbers: parent 500, fixed widths 100 and 120 and
            // two fill components give (500-220)/2 = 140, and the remainder is dropped. With no
            // fill component or no free space, the share is 0.
            fillwidth = (parent.getWidth() - ws) / fillwidth;
        } else {
            fillwidth = 0;
        }
        int lx = 0;
        int ly = 0;
        int fw = 0;
        int fh = 0;
        for (int i = 0; i < all.length; i++) {
            if (keysize.contains(all[i]))
                continue;
            if (type == TYPE_FULL) {
                fh = parent.getHeight();
                fw = parent.getWidth();
                ly = 0;
                lx = 0;
            } else if (type == TYPE_VERTICAL) {
                fh = all[i].getHeight();
                fw = parent.getWidth();
                // Each y adds the previous array entry's height, even when that entry is kept and
                // skipped, so kept components still take up room in the column.
                ly = ly + (i == 0 ? 0 : all[i - 1].getHeight());
                lx = 0;
            } else if (type == TYPE_HORIZAL) {
                fh = parent.getHeight();
                boolean fill = isFill(all[i]);
                fw = fill ? fillwidth : all[i].getWidth();
                if (fill) {
                    filled.put(all[i], fw);
                } else {
                    filled.remove(all[i]);
                }
                // The previous entry was already resized in this pass, so its new width is what
                // moves x along.
                lx = lx + (i == 0 ? 0 : all[i - 1].getWidth());
                ly = 0;
            }

            // 如果为填充满，将容器大小作为自己的大小
            all[i].setBounds(lx, ly, fw, fh);
            if (all[i] instanceof JScrollPane) {
                all[i].setSize(fw, fh);
            }

        }

        // 处理要保持原大小的
        for (Component c : (Set<Component>) keysize) {
            // Kept components are never moved or resized here; their current bounds are applied
            // again unchanged.
            int x = c.getX();
            int y = c.getY();
            int width = c.getWidth();
            int height = c.getHeight();
            c.setBounds(x, y, width, height);
            if (c instanceof JScrollPane) {
                c.setSize(width, height);
            }
        }

    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        // Both sizes report the parent's current size, so this layout never asks an enclosing
        // layout for more room.
        return parent.getSize();
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {

        return parent.getSize();
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    /**
     * 设置组件将保持原大小
     * 
     * @param c
     */
    public void setKeysize(Component c) {
        keysize.add(c);
    }
}
