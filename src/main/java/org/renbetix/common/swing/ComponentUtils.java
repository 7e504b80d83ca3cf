/*
 * Walks Swing container trees recursively to gather, filter, look up by name and reset components,
 * installs one font over all font defaults, and centres a component in its parent. Tree searches
 * go depth-first over getComponents, so each child comes before its own descendants and before
 * later siblings. The static supercontainer is the only shared state; the one-argument name lookup
 * searches it, so it must be set before that call.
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

	/**
	 * With a null list a new one is made holding c itself, then recursive calls pass it down and
	 * append to it. A tree A holding B, where B holds C and D, gives A, B, C, D.
	 */
	public static List<Component> getAllComponents(Container c, List list) {
		if (list == null) {
			list = new LinkedList<Component>();
			list.add(c);
		}
		Component[] cs = c.getComponents();
		if (cs == null || cs.length <= 0) {
			return list;
		}
		for (int i = 0; i < cs.length; i++) {
			list.add(cs[i]);
			Component[] cs1 = ((Container) cs[i]).getComponents();
			// Childless children are added but not descended into.
			if (cs1 == null || cs1.length == 0) {
				continue;
			}
			// the recursive call appends to the same list
			ComponentUtils.getAllComponents((Container) cs[i], list);
		}
		return list;
	}

	/**
	 * 使用全面重绘策略,即组件的任何一个部分发生了变化,整个组件将被重绘,如果你的程序中根本没有透明或者半透明效果的组件,那你应该使用该策略. 但是如果存在透明或者半透明效果的组件,则应当使用局部重绘策略,即组件上发生了变化的部分才被重绘,基类默认不支持对局部重绘策略的设置.
	 */
	public static void initGlobalFontSetting(Font fnt) {
		GConstance.FONTSMOOTH = true;
		// Installed for the whole application, so each dirty region repaints its top JComponent in
		// full.
		RepaintManager.setCurrentManager(new FullRepaintManager());
		FontUIResource resource = new FontUIResource(fnt);
		// Only keys whose default is already a FontUIResource are replaced, and all of them share
		// the same resource instance.
		for (Enumeration keys = UIManager.getDefaults().keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			Object value = UIManager.get(key);
			if (value instanceof FontUIResource) {
				UIManager.put(key, resource);
			}
		}
	}

	/** 根据类型查找组件 */
	public static Component getComponent(Container c, int index, Class cl) {
		// Looks only at direct children and needs the exact class, not a subclass; index counts
		// matches from zero. With children JButton, JLabel, JButton and index 1 the third child is
		// returned; too few matches give null.
		int num = c.getComponentCount();
		int matchIndex = -1;
		for (int i = 0; i < num; i++) {
			Component cop = c.getComponent(i);
			if (cl.equals(cop.getClass())) {
				matchIndex++;
				if (matchIndex == index) {
					return cop;
				}
			}
		}
		return null;
	}

	/**
	 * 查找Container下所有的Component
	 * 
	 * @param cl
	 *            指定Component类型
	 * */
	public static List getComponents(Container c, Class cl) {
		return getComponents(c, cl, null);
	}

	@SuppressWarnings("unchecked")
	private static List getComponents(Container c, Class cl, List list) {
		if (list == null) {
			list = new LinkedList();
		}
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// Every child is tested, then a Container is searched too. A null cl collects every
			// child. Otherwise only exact class matches are kept.
			if (cl == null) {
				list.add(cs[i]);
			} else {
				if (cs[i].getClass().equals(cl)) {
					list.add(cs[i]);
				}
			}
			if (Container.class.isAssignableFrom(cs[i].getClass())) {
				getComponents((Container) cs[i], cl, list);
			}
		}
		return list;
	}

	public static void clearComponents(Container c) {
		clearComponents(c.getComponents());
	}

	public static void clearComponents(Component... cs) {
		if (cs != null) {
			for (int i = 0; i < cs.length; i++) {
				// Subclasses count too. A JComboBox with no items is left without a selection.
				if (cs[i] instanceof JCheckBox) {
					((JCheckBox) cs[i]).setSelected(false);
				} else if (cs[i] instanceof JTextField) {
					((JTextField) cs[i]).setText("");
				} else if (cs[i] instanceof JComboBox) {
					((JComboBox) cs[i]).setSelectedIndex(((JComboBox) cs[i]).getItemCount() > 0 ? 0 : -1);
				} else {
					// Anything else is cast to Container and cleared in turn, so fields inside
					// nested panels are reset too.
					clearComponents((Container) cs[i]);
				}
			}
		} else {
			return;
		}
	}

	/** 根据名称查找组件,存在多个同名的将返回第一个到的 */
	public static Component getComponentByName(String name) {
		// supercontainer is the first GFrame created, unless the caller sets another.
		return getComponentByName(supercontainer, name);
	}

	/** 根据名称查找组件,存在多个同名的将返回第一个到的 */
	public static Component getComponentByName(Container c, String name) {
		// Names rejected by StringUtils.isEmpty never match. A non-matching Container child is
		// searched fully before its next sibling is checked.
		Component n = null;
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			String _name = cs[i].getName();
			if (!StringUtils.isEmpty(_name) && _name.equals(name)) {
				return cs[i];
			} else {
				if (Container.class.isAssignableFrom(cs[i].getClass())) {
					if ((n = getComponentByName((Container) cs[i], name)) != null) {
						return n;
					}
				}
			}
		}
		return null;
	}

	public static void moveToCenter(Component cmp) {
		if (cmp == null) {
			return;
		}
		Container cnt = cmp.getParent();

		System.out.println(cnt.getWidth() + ":" + cnt.getHeight() + ":" + cmp.getWidth() + ":" + cmp.getHeight());
		// Centres within the parent's size using integer division: a parent of 800x600 and a
		// component of 200x100 give (300, 250). A component larger than its parent gets negative
		// coordinates.
		cmp.setLocation((cnt.getWidth() - cmp.getWidth()) / 2, (cnt.getHeight() - cmp.getHeight()) / 2);
	}

	public static void hideElements() {

	}
}
