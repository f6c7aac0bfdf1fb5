package org.renbetix.common.swing.g;

import java.awt.LayoutManager;

/**
 * G布局的父类
 */
public abstract class GLayout implements LayoutManager {
}
