/*
 * Builds a JTextField with an optional name, text, preferred size and parent container. Every
 * constructor with arguments delegates to the four-argument one, which also registers
 * CaseConvertKeyListener for Ctrl+L and Ctrl+U case changes. A missing or non-positive size
 * defaults to 100 wide and 20 high, each axis on its own. Painting calls the GComponent core
 * before the normal child painting.
 */
package org.renbetix.common.swing.g;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JTextField;

/**
 * 文本框
 * 
 */
public class GTextField extends JTextField implements IG {
    private GComponent core = new GComponent();

    public GTextField() {
    }

    // 构造器 container:容器 size:尺寸
    public GTextField(Container container, Dimension size) {
        this(container, null, null, size);
    }

    // 构造器 container:容器 size:尺寸 text:文本
    public GTextField(Container container, Dimension size, String text) {
        this(container, null, text, size);
    }

    // 构造器 container:容器 name:名称
    public GTextField(Container container, String name) {
        this(container, name, null, null);
    }

    // 构造器 container:容器 name:名称 size:尺寸
    public GTextField(Container container, String name, Dimension size) {
        this(container, name, null, size);
    }

    // 构造器 container:容器 name:名称 text:文本内容
    public GTextField(Container container, String name, String text) {
        this(container, name, text, null);
    }

    // 构造器 container:容器 name:名称 text:文本内容 size:尺寸
    public GTextField(Container container, String name, String text,
            Dimension size) {
        this();
        // 名称
        if (name != null) {
            setName(name);
        }
        // 文本内容
        if (text != null) {
            setText(text);
        }
        // 尺寸，初始尺寸宽度和高度均大于0
        if (size == null) {
            // A null size becomes (-1, -1), so both checks below apply the defaults.
            size = new Dimension(-1, -1);
        }
        // A passed Dimension is changed in place. Example: new Dimension(0, 30) becomes 100 by 30.
        if (size.width <= 0) {
            size.width = 100;
        }
        if (size.height <= 0) {
            size.height = 20;
        }
        setPreferredSize(size);
        // 添加到容器
        if (container != null) {
            // The field is added after name, text and size are set, but before the key listener is
            // registered.
            container.add(this);
        }
        // Only the four-argument path registers this listener, so a field built with the
        // no-argument constructor gets no case conversion.
        addKeyListener(new CaseConvertKeyListener(this));
    }

    // 构造器 size:尺寸
    public GTextField(Dimension size) {
        this(null, null, null, size);
    }

    // 构造器 size:尺寸 text:文本
    public GTextField(Dimension size, String text) {
        this(null, null, text, size);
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
