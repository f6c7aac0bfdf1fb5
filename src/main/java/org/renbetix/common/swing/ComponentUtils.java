/*
 * Static helpers that walk a Swing container tree: they clear input fields, flatten the tree,
 * search it by name, exact class or position, and swap the look-and-feel default font. The walks
 * cast children to Container, so a plain AWT component that is not a Container throws
 * ClassCastException. getComponentByName(String) searches from the static root supercontainer,
 * which must be set before that call.
 */
package org.renbetix.common.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.renbetix.common.lang.StringUtils;
import org.renbetix.common.swing.g.GConstance;

public class ComponentUtils {
	public static Container supercontainer;

	public static void clearComponents(Container container) {
		clearComponents(container.getComponents());
	}

	public static void clearComponents(Component... components) {
		if (components == null)
			return;
		for (int i = 0; i < components.length; i++) {
			// Classes are compared with equals, not instanceof, so subclasses such as GCheckBox
			// fall through to the last branch and are only searched for children. A JComboBox with
			// no items throws IllegalArgumentException from setSelectedIndex(0).
			if (components[i].getClass().equals(JCheckBox.class)) {
				((JCheckBox) components[i]).setSelected(false);
			} else if (components[i].getClass().equals(JTextField.class)) {
				((JTextField) components[i]).setText("");
			} else if (components[i].getClass().equals(JComboBox.class)) {
				((JComboBox) components[i]).setSelectedIndex(0);
			} else {
				clearComponents((Container) components[i]);
			}
		}
	}

	/**
	 * Returns a pre-order list: with a null list, src comes first, then each child followed by its
	 * subtree, so a panel P holding A (which holds a1) and B gives [P, A, a1, B]. A non-null list
	 * is appended to, and src is not added to it.
	 */
	public static List<Component> getAllComponents(Container src, List list) {
		if (list == null) {
			list = new LinkedList();
			list.add(src);
		}
		Component[] components = src.getComponents();
		if (components == null || components.length <= 0) {
			return list;
		}
		for (int i = 0; i < components.length; i++) {// 如果还有子组件
			list.add(components[i]);
			Component[] comp2 = ((Container) components[i]).getComponents();
			if (comp2 == null || comp2.length == 0)
				continue;
			// the recursive call appends to the same list
			getAllComponents((Container) components[i], list);
		}
		return list;
	}

	/**
	 * Returns the child at position index, counted from 0, among the direct children whose class
	 * equals c exactly. With three JButton children, index 1 gives the second one, and null comes
	 * back when fewer match.
	 */
	public static Component getComponent(Container container, int index, Class c) {
		int count = container.getComponentCount();
		Component b = null;
		int temp = -1;
		for (int i = 0; i < count; i++) {
			b = (Component) container.getComponent(i);
			if (c.equals(b.getClass())) {
				temp++;
				if (temp == index)
					return b;
				continue;
			}
		}
		return null;
	}

	public static Component getComponentByName(Container container, String name) {
		// search for this container
		Component[] fields = container.getComponents();

		// Depth-first: when a child's name misses, that child's subtree is searched before the
		// next sibling, so the first match in pre-order wins. A null name never matches.
		for (int i = 0; i < fields.length; i++) {
			String cname = fields[i].getName();
			if (!StringUtils.isEmpty(cname) && cname.equals(name)) {
				return fields[i];
			}else if (Container.class.isAssignableFrom(fields[i].getClass())){
				Component found= ComponentUtils.getComponentByName((Container) fields[i], name);
				if (null!=found) {
					return found;
				}
			}
		}
		return null;
	}
	public static Component getComponentByName(String name) {
		return ComponentUtils.getComponentByName(supercontainer,name);
	}
	public static List getComponents(Container container,Class type){
		return ComponentUtils.getComponents(container, type,null);
	}
	private static List getComponents(Container container,Class type,List components) {
		if (null==components) {
			components=new LinkedList();
		}
		Component[] subs = container.getComponents();

		for (int i = 0; i < subs.length; i++) {
			// A child holding children of its own is searched, not collected.
			if (subs[i] instanceof Container && ((Container) subs[i]).getComponentCount() > 0) {
				ComponentUtils.getComponents((Container) subs[i], type,components);
			}else{
				// Only leaves are collected. A null type takes every leaf, and otherwise the class
				// must equal type exactly.
				if (null!=type&&!subs[i].getClass().equals(type)) {
					continue;
				}
				components.add(subs[i]);
			}
		}
		return components;
	}
	
	
	public static void hideElements() {
	}

	public static void initGlobalFontSetting(Font font) {

		GConstance.FONTSMOOTH = true;
		RepaintManager.setCurrentManager(new FullRepaintManager());
		FontUIResource fontUIResource = new FontUIResource(font);
		// Every default whose value is a FontUIResource is replaced. Components whose UI is
		// installed afterwards use the new font, while existing ones keep their old fonts until
		// their UI is updated.
		Enumeration<Object> keys = UIManager.getDefaults().keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if (value instanceof FontUIResource) {
				UIManager.put(key, fontUIResource);
			}
		}
	}
	public static void moveToCenter(Component src){
		if (null==src) {
			return;
		}
		Container parent=src.getParent();
		System.out.println(parent.getWidth()+":"+parent.getHeight()+":"+src.getWidth()+":"+src.getHeight());
	}
}
