/*
 * Builds a JTextPane with an optional name, text, preferred size and parent container. Every
 * constructor with arguments delegates to the four-argument one. A missing or non-positive size
 * defaults to 200 wide and 100 high, each axis on its own. Painting calls the GComponent core
 * before the normal child painting.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTextPane;

/**
 * 文本面板
 * 
 */
public class GTextPanel extends JTextPane implements IG {
    private GComponent core = new GComponent();

    public GTextPanel() {
    }

    // 构造器 container:容器 size:尺寸
    public GTextPanel(Container container, Dimension size) {
        this(container, null, null, size);
    }

    // 构造器 container:容器 name:名称
    public GTextPanel(Container container, String name) {
        this(container, name, null, null);
    }

    // 构造器 container:容器 name:名称 size:尺寸
    public GTextPanel(Container container, String name, Dimension size) {
        this(container, name, null, size);
    }

    // 构造器 container:容器 name:名称 text:文本内容
    public GTextPanel(Container container, String name, String text) {
        this(container, name, text, null);
    }

    // 构造器 container:容器 name:名称 text:文本内容 size:尺寸
    public GTextPanel(Container container, String name, String text,
            Dimension size) {
        this();
        // 名称
        if (name != null) {
            setName(name);
        }
        // 文本内容
        if (text != null) {
            // The text is read according to the pane's current content type.
            setText(text);
        }
        // 尺寸，初始尺寸宽度和高度均大于0
        if (size == null) {
            // A null size becomes (-1, -1), so both checks below apply the defaults.
            size = new Dimension(-1, -1);
        }
        // A passed Dimension is changed in place. Example: new Dimension(-5, 250) becomes 200 by
        // 250.
        if (size.width <= 0) {
            size.width = 200;
        }
        if (size.height <= 0) {
            size.height = 100;
        }
        setPreferredSize(size);
        // 添加到容器
        if (container != null) {
            // The pane is added only after its name, text and size are set.
            container.add(this);
        }
    }

    // 构造器 size:尺寸
    public GTextPanel(Dimension size) {
        this(null, null, null, size);
    }

    @Override
    public GComponent getGCore() {
        return core;
    }

    @Override
    public void paintChildren(Graphics g) {
        // Core painting goes first, so the inherited children are drawn over it.
        core.paintChildren(g);
        super.paintChildren(g);
    }
}
