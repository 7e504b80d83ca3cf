package org.renbetix.common.swing.g;

import java.awt.Graphics;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * 修改表格组件
 */
public class GTable extends JTable implements IG {
	/**
	 * Indexes into each row of columnConfigs. The constructor reads up to index 5, and setDates
	 * also reads index 6, so rows must be at least that long.
	 */
	public static int CONFIGIDX_NAME = 0;
	public static int CONFIGIDX_TYPE = 1;
	public static int CONFIGIDX_WIDTH = 2;
	public static int CONFIGIDX_EDITABLE = 3;
	public static int CONFIGIDX_CELLEDITER = 4;
	public static int CONFIGIDX_CELLRENDER = 5;
	/**
	 * 当为GHandler时，由此处理外部值到表格值的转化
	 * 否则直接使用外部值
	 */
	public static int CONFIGIDX_VALUEHANDLER = 6;
	public static int CONFIGIDX_FONTCOLORHANDLER = 7;
	
	private GComponent core = new GComponent();
	private GTableModel tm;
	private Object[][] columnConfigs;
	
	public GTable() {
		super();
	}

	/**
	 * @param name
	 * @param dates
	 * @param columnConfigs 每列一组配置，各项下标见CONFIGIDX_*常量
	 */
	public GTable(String name, List dates, Object[][] columnConfigs) {
		this();
		Object[] columnNames = new Object[columnConfigs.length];
		Class[] types = new Class[columnConfigs.length];
		TableCellEditor[] tces = new TableCellEditor[columnConfigs.length];
		TableCellRenderer[] trs = new TableCellRenderer[columnConfigs.length];
		
		for (int i = 0; i < columnConfigs.length; i++) {
			columnNames[i] = columnConfigs[i][CONFIGIDX_NAME];
			types[i] = (Class)columnConfigs[i][CONFIGIDX_TYPE];
			tces[i] = (TableCellEditor)columnConfigs[i][CONFIGIDX_CELLEDITER];
			trs[i] = (TableCellRenderer)columnConfigs[i][CONFIGIDX_CELLRENDER];
		}
		tm = new GTableModel();
		// A null data array leaves the model with zero rows but with the given column headers.
		tm.setDataVector(null, columnNames);
		tm.setColumnClass(types);
		setModel(tm);
		setName(name);
		this.columnConfigs = columnConfigs;
		
		// The column model is filled only by setModel, so this loop must run after it. A null
		// editor makes the column use the table's default editor for its class.
		for (int i = 0; i < columnConfigs.length; i++) {
			// 设置编辑器
			getColumnModel().getColumn(i).setCellEditor(tces[i]);
			// 设置单元格渲染器
			if (trs[i] != null) {
				getColumnModel().getColumn(i).setCellRenderer(trs[i]);
			}
		}
		
		// 设置宽度
		for (int i = 0; i < columnConfigs.length; i++) {
			Object[] columnConfig = columnConfigs[i];
			// The width entry must be an Integer. A null value fails when it is unboxed.
			getColumnModel().getColumn(i).setPreferredWidth((Integer)columnConfig[CONFIGIDX_WIDTH]);
		}
		
		// 设置数据
		if (dates != null) {
			setDates(dates);
		}
	}
	
	/**
	 * tces may be shorter than the column count, and null entries keep the default editor.
	 */
	public GTable(String name, Object[][] data, Object[] columnNames, Class[] types, TableCellEditor[] tces) {
		this();
		tm = new GTableModel();
		tm.setDataVector(data, columnNames);
		tm.setColumnClass(types);
		setModel(tm);
		setName(name);
		
		if (tces != null) {
			for (int i = 0; i < tces.length; i++) {
				if (tces[i] != null) {
					// 设置编辑器
					getColumnModel().getColumn(i).setCellEditor(tces[i]);
				}
			}
		}
	}

	/**
	 * Appends one row per list element and keeps any rows already present. It does nothing when
	 * the table was not built from columnConfigs. A column with a GHandler gets handle(element);
	 * every other column gets the whole element.
	 */
	public void setDates(List dates) {
		if(columnConfigs == null || dates == null)return;
		int count = columnConfigs.length;
		for (int i = 0; i < dates.size(); i++) {
			Object date = dates.get(i);
			Object[] result = new Object[count];
			for (int j = 0; j < count; j++) {
				if(columnConfigs[j][CONFIGIDX_VALUEHANDLER] != null
						&& GHandler.class.isAssignableFrom(columnConfigs[j][CONFIGIDX_VALUEHANDLER].getClass())) {
					GHandler h = (GHandler)columnConfigs[j][CONFIGIDX_VALUEHANDLER];
					result[j] = h.handle(date);
				} else 
					result[j] = date;
			}
			addRow(result);
		}
	}
	
	/**
	 * @param data 注意！！！！！
	 * 注意!!!数据必需和列头一一对应，否则表格显示异常！！！！！！！！！！！
	 * @param columnNames
	 */
	public void setData(Object[][] data, Object[] columnNames) {
		((GTableModel)dataModel).setDataVector(data, columnNames);
	}
	
	/**
	 * 注意!!!数据必需和列头一一对应，否则表格显示异常！！！！！！！！！！！
	 * @param data
	 * @param columnNames
	 */
	public void setData(Vector data, Vector columnNames) {
		tm.setDataVector(data, columnNames);
	}
	
	/**
	 * 列头保持原状，设置数据
	 * @param data
	 */
	public void setData(Vector data) {
		tm.setDataVector(data);
	}
	
	public void addRow(Object[] rowData) {
		tm.addRow(rowData);
	}
	
	public void addRow(Vector rowData) {
		tm.addRow(rowData);
	}
	
	public void addRow(int index, Object[] rowData) {
		tm.insertRow(index, rowData);
	}
	
	public void addRow(int index, Vector rowData) {
		tm.insertRow(index, rowData);
	}

	public void removeRow(int row) {
		tm.removeRow(row);
	}
	
	@Override
	public void removeAll() {
		// Clears only the table rows, last to first. The columns stay.
		int count = tm.getRowCount();
		while (count > 0) {
			tm.removeRow(count - 1);
			count--;
		}
	}
	/**
	 * @param from 移走的起始值
	 * @param to 移走的结束值
	 */
	public void moveUpRow(int from, int to) {
		// From row 0 the target is 0, so the block stays in place. Example: from=3, to=5 moves
		// rows 3..5 to start at 2 and selects rows 2..4.
		int dest;
		if (from == 0) {
			dest = 0;
		} else {
			dest = from - 1;
		}
		tm.moveRow(from, to, dest);
		setRowSelectionInterval(dest, to + dest - from);
	}
	public void moveDownRow(int from, int to) {
		int dest;
		// If the block already ends at the last row, the target equals from and nothing moves.
		// Example: from=2, to=3 with 6 rows gives dest 3 and selects rows 3..4.
		if (to >= tm.getRowCount() - 1) {
			dest = from;
		} else {
			dest = from + 1;
		}
		tm.moveRow(from, to, dest);
		setRowSelectionInterval(dest, to + dest - from);
	}
	
	public Vector getData() {
		return tm.getDataVector();
	}

	@Override
	public GComponent getGCore() {
		return core;
	}
	
	@Override
	public void paintChildren(Graphics g) {
		// core is assigned only after the JTable constructor returns, so painting reached from
		// there would find it null.
		if (core != null)
			core.paintChildren(g);
		super.paintChildren(g);
	}
}
