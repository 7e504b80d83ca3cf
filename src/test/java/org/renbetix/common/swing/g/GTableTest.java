/*
 * Builds GTable instances, mostly from per-column config arrays, and shows them in a packed frame
 * on the event thread. The tests check row values, column widths, renderers, editability, colours
 * and painting. config produces the 8-slot array each column takes, with name, class and width
 * first and the other slots filled by position.
 */
package org.renbetix.common.swing.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.After;
import org.junit.Test;
import org.renbetix.common.js.JSONUtils;

/** 表格在真实窗口中显示（Xvfb 下运行） */
public class GTableTest {
	private GFrame frame;

	private GTable show(final GTable t) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new GFrame();
				frame.add(new GScrollPane(t));
				frame.pack();
				frame.setVisible(true);
			}
		});
		return t;
	}

	@After
	public void close() {
		if (frame != null)
			frame.dispose();
	}

	private static Object[] config(String name, Class type, int width, Object... rest) {
		// copyOf pads the array to 8 slots with null; rest then fills slots from index 3 onward,
		// and any unset slots stay null.
		Object[] c = Arrays.copyOf(new Object[] { name, type, width }, 8);
		System.arraycopy(rest, 0, c, 3, rest.length);
		return c;
	}

	// S3：按列配置建表，GHandler把每个元素转成单元格值，行可移动、删除
	@Test
	public void s3_configuredTable() throws Exception {
		GHandler name = new GHandler() {
			public Object handle(Object... objs) {
				return ((Map) objs[0]).get("name");
			}
		};
		GTable t = show(new GTable("t", JSONUtils.toList("[{\"name\":\"a\",\"n\":1},{\"name\":\"b\",\"n\":2}]"),
				new Object[][] { config("名称", String.class, 150, null, null, null, name), config("原值", Object.class, 60) }));
		assertEquals(2, t.getRowCount());
		assertEquals("a", t.getValueAt(0, 0));
		assertEquals(2, ((Map) t.getValueAt(1, 1)).get("n"));
		assertEquals(150, t.getColumnModel().getColumn(0).getPreferredWidth());
		// moveDownRow(0, 0) moves the first row down, which puts "b" first.
		t.moveDownRow(0, 0);
		assertEquals("b", t.getValueAt(0, 0));
		t.removeRow(0);
		assertEquals(1, t.getData().size());
	}

	@Test
	public void noArgTableHasModel() {
		GTable t = new GTable();
		// The no-arg table already has a model, so a row can be added at once.
		t.addRow(new Object[0]);
		assertEquals(1, t.getData().size());
		t.removeAll();
		assertEquals(0, t.getRowCount());
	}

	@Test
	public void editableAndFontColourConfigs() throws Exception {
		GHandler red = new GHandler() {
			public Object handle(Object... objs) {
				return "x".equals(objs[0]) ? Color.RED : null;
			}
		};
		// Slot 3 set to FALSE makes column a read-only, and the handler in slot 7 turns the
		// foreground red for cells holding "x".
		GTable t = show(new GTable("t", null, new Object[][] { config("a", String.class, 50, Boolean.FALSE, null, null, null, red),
				config("b", String.class, 50) }));
		t.addRow(new Object[] { "x", "y" });
		t.addRow(new Object[] { "z", "y" });
		assertFalse(t.isCellEditable(0, 0));
		assertTrue(t.isCellEditable(0, 1));
		assertEquals(Color.RED, t.prepareRenderer(t.getCellRenderer(0, 0), 0, 0).getForeground());
		// Row 1 holds "z", for which the handler returns null, so the default colour stays.
		assertFalse(Color.RED.equals(t.prepareRenderer(t.getCellRenderer(1, 0), 1, 0).getForeground()));
	}

	@Test
	public void setDataKeepsConfiguredColumns() throws Exception {
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		// Slot 5 holds a cell renderer for column a.
		GTable t = show(new GTable("t", null, new Object[][] { config("a", String.class, 140, null, null, r), config("b", String.class, 50) }));
		// Replacing the data and headers keeps the configured width and renderer but takes the new
		// header text.
		t.setData(new Object[][] { { "1", "2" } }, new Object[] { "A", "B" });
		assertEquals(140, t.getColumnModel().getColumn(0).getPreferredWidth());
		assertSame(r, t.getColumnModel().getColumn(0).getCellRenderer());
		assertEquals("A", t.getColumnModel().getColumn(0).getHeaderValue());
		// The Vector overload also keeps the configured width.
		t.setData(new Vector(Arrays.asList(new Vector(Arrays.asList("3", "4")))));
		assertEquals(140, t.getColumnModel().getColumn(0).getPreferredWidth());
		assertEquals("3", t.getValueAt(0, 0));
	}

	@Test
	public void columnPastTypesPaintsAsObject() throws Exception {
		// Only one column class is given for two columns.
		final GTable t = show(new GTable("t", new Object[][] { { "a", "b" } }, new Object[] { "A", "B" }, new Class[] { String.class }, null));
		// The column past the types array reports Object, and painting the table must still
		// succeed.
		assertEquals(Object.class, t.getModel().getColumnClass(1));
		// 在事件线程上绘制：窗口已显示，事件线程也在绘制，别的线程绘制会与之死锁
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				t.paint(new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB).getGraphics());
			}
		});
	}
}
