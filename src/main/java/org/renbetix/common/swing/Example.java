/*
 * Demo entry point: main posts window construction to the Swing event thread, which wires a menu
 * bar, a form laid out by GGridLayout, and a GTable seeded from a JSON array inside a scroll pane.
 * The Add and Clear listeners close over the table, field and form locals, which is why those are
 * declared final.
 */
package org.renbetix.common.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.renbetix.common.js.JSONUtils;
import org.renbetix.common.swing.g.GButton;
import org.renbetix.common.swing.g.GFrame;
import org.renbetix.common.swing.g.GGridLayout;
import org.renbetix.common.swing.g.GHandler;
import org.renbetix.common.swing.g.GLabel;
import org.renbetix.common.swing.g.GMenu;
import org.renbetix.common.swing.g.GMenuBar;
import org.renbetix.common.swing.g.GMenuItem;
import org.renbetix.common.swing.g.GPanel;
import org.renbetix.common.swing.g.GScrollPane;
import org.renbetix.common.swing.g.GTable;
import org.renbetix.common.swing.g.GTextField;

/**
 * 示例：菜单（File > Quit）、GGridLayout排的表单，和行来自JSON文本的表格；Add把输入框的文字加为一行，Clear清空表单
 */
public class Example {

	public static void main(String[] args) {
		// Swing components should be built and shown on the event dispatch thread, so all setup is
		// posted there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				final GFrame frame = new GFrame();
				frame.setTitle("renbetix-common");
				frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
				GMenuBar bar = new GMenuBar();
				GMenu file = new GMenu(bar, "file", "File");
				new GMenuItem(file, "Quit", new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Quit ends the JVM directly, the same effect as closing the window under
						// EXIT_ON_CLOSE.
						System.exit(0);
					}
				});
				frame.setJMenuBar(bar);

				// 每行是一个Map，GHandler从中取出name
				GHandler name = new GHandler() {
					public Object handle(Object... objs) {
						return ((Map) objs[0]).get("name");
					}
				};
				// The JSON text gives two row Maps, apple and pear; the single column spec ends
				// with the name handler that reads each cell.
				final GTable table = new GTable("table", JSONUtils.toList("[{\"name\":\"apple\"},{\"name\":\"pear\"}]"),
						new Object[][] { { "Name", String.class, 200, null, null, null, name } });
				// Set before pack so the scroll pane's preferred size, and through it the
				// window's, follows this 260 by 120 viewport.
				table.setPreferredScrollableViewportSize(new Dimension(260, 120));

				final GPanel form = new GPanel();
				final GTextField field = new GTextField(new Dimension(160, 24));
				// The chained calls place the label and the text field, then, after appendNL, the
				// Add and Clear buttons into form.
				new GGridLayout(form).append(new GLabel("Name")).append(field).appendNL()
						.append(new GButton("Add", new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// Add wraps the field text in a one-cell row to match the single
								// column; an empty field still adds a row.
								table.addRow(new Object[] { field.getText() });
							}
						})).append(new GButton("Clear", new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								ComponentUtils.clearComponents(form);
							}
						}));
				frame.add(form, BorderLayout.NORTH);
				frame.add(new GScrollPane(table), BorderLayout.CENTER);
				// pack sizes the frame from its children's preferred sizes before it is made
				// visible.
				frame.pack();
				frame.setVisible(true);
			}
		});
	}
}
