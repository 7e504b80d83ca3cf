/*
 * Displays rows in a JTable backed by a GTableModel, where each column can be set up from one row
 * of columnConfigs. The config constructor reads names, classes, editors, renderers and widths
 * from those rows, installs the model, and then calls setDates. setDates turns each list item into
 * one table row by passing it through each column's value handler. The same columnConfigs rows,
 * looked up by model column, later decide editability in isCellEditable and font colour in
 * prepareRenderer. The setData overloads swap in new data but keep the existing columns when the
 * column count is unchanged.
 */
package org.renbetix.common.swing.g;

import java.awt.Color;
import java.awt.Component;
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
	 * also reads index 6, so rows must be at least that long. Index 7 is read only when present.
	 */
	public static int CONFIGIDX_NAME = 0;
	public static int CONFIGIDX_TYPE = 1;
	public static int CONFIGIDX_WIDTH = 2;
	/** 为Boolean.FALSE时该列不可编辑 */
	public static int CONFIGIDX_EDITABLE = 3;
	public static int CONFIGIDX_CELLEDITER = 4;
	public static int CONFIGIDX_CELLRENDER = 5;
	/**
	 * 当为GHandler时，由此处理外部值到表格值的转化
	 * 否则直接使用外部值
	 */
	public static int CONFIGIDX_VALUEHANDLER = 6;
	/** 为GHandler时，handle(单元格值, 行, 列)返回的Color作为该单元格的字体颜色 */
	public static int CONFIGIDX_FONTCOLORHANDLER = 7;
	
	/**
	 * Returned by getGCore; paint calls its paintChildren before the table paints.
	 */
	private GComponent core = new GComponent();
	/**
	 * The model that every row helper and setData overload works on; a constructor that calls
	 * setModel replaces it.
	 */
	private GTableModel tm;
	/**
	 * Stays null unless the config constructor was used, and every reader of it checks for that.
	 */
	private Object[][] columnConfigs;
	/** 渲染器会记住设给它的前景色，所以由字体颜色处理器设过色的渲染组件在下次取渲染器前恢复 */
	private Component coloured;
	
	public GTable() {
		super(new GTableModel());
		// The cast holds because the super call was handed a GTableModel.
		tm = (GTableModel) dataModel;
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
		// Because autoCreateColumnsFromModel is still true, setModel builds one TableColumn per
		// name, so the loops below can look up columns by index.
		tm = new GTableModel();
		tm.setDataVector(null, columnNames);
		tm.setColumnClass(types);
		setModel(tm);
		setName(name);
		this.columnConfigs = columnConfigs;
		
		// A null editor is still set, and it leaves the column on JTable's default editor for its
		// class.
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
			// Each width must be a non-null Integer for this unboxing cast to work.
			getColumnModel().getColumn(i).setPreferredWidth((Integer)columnConfig[CONFIGIDX_WIDTH]);
		}
		
		// 设置数据
		if (dates != null) {
			setDates(dates);
		}
	}
	
	/**
	 * Leaves columnConfigs null, so setDates, the editable flag and the font colour handlers all
	 * have no effect on this table; null or missing entries in tces keep the default editor.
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
	 * Appends rows and never clears existing ones: with two columns where only the first has
	 * handler h, item d becomes the row [h.handle(d), d].
	 */
	public void setDates(List dates) {
		// Returns without adding anything on a table built without columnConfigs.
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
		// Switched off so that the structure change fired by setDataVector does not make JTable
		// rebuild its columns and lose their widths, editors and renderers.
		autoCreateColumnsFromModel = false;
		((GTableModel)dataModel).setDataVector(data, columnNames);
		keepColumns();
	}
	
	/**
	 * 注意!!!数据必需和列头一一对应，否则表格显示异常！！！！！！！！！！！
	 * @param data
	 * @param columnNames
	 */
	public void setData(Vector data, Vector columnNames) {
		autoCreateColumnsFromModel = false;
		tm.setDataVector(data, columnNames);
		keepColumns();
	}
	
	/**
	 * 列头保持原状，设置数据
	 * @param data
	 */
	public void setData(Vector data) {
		autoCreateColumnsFromModel = false;
		tm.setDataVector(data);
		keepColumns();
	}
	
	/**
	 * 列数不变时保留已有的列（宽度、编辑器、渲染器），只更新列头；列数变化时按模型重建列
	 */
	private void keepColumns() {
		// Restored so that later model changes behave as in a plain JTable.
		autoCreateColumnsFromModel = true;
		// If the column count changed, the old columns cannot be matched up, so they are rebuilt
		// and their widths, editors and renderers are lost.
		if (getColumnModel().getColumnCount() != tm.getColumnCount()) {
			createDefaultColumnsFromModel();
			return;
		}
		// Looks up each header through the column's model index, so a column the user dragged
		// elsewhere still gets its own name.
		for (int i = 0; i < tm.getColumnCount(); i++)
			getColumnModel().getColumn(i).setHeaderValue(tm.getColumnName(getColumnModel().getColumn(i).getModelIndex()));
		if (tableHeader != null)
			tableHeader.repaint();
	}
	
	@Override
	public boolean isCellEditable(int row, int column) {
		// The view column is converted to a model index so a moved column still finds its own
		// config; only Boolean.FALSE blocks editing, and null or TRUE defer to the model.
		if (columnConfigs != null && Boolean.FALSE.equals(columnConfigs[convertColumnIndexToModel(column)][CONFIGIDX_EDITABLE]))
			return false;
		return super.isCellEditable(row, column);
	}
	
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		if (coloured != null) {
			coloured.setForeground(null);
			coloured = null;
		}
		Component c = super.prepareRenderer(renderer, row, column);
		Object[] config = columnConfigs == null ? null : columnConfigs[convertColumnIndexToModel(column)];
		// Config rows shorter than eight entries have no colour handler and are skipped.
		if (config != null && config.length > CONFIGIDX_FONTCOLORHANDLER && config[CONFIGIDX_FONTCOLORHANDLER] instanceof GHandler) {
			Object color = ((GHandler) config[CONFIGIDX_FONTCOLORHANDLER]).handle(getValueAt(row, column), row, column);
			// Any return value that is not a Color leaves the renderer's normal colour.
			if (color instanceof Color) {
				c.setForeground((Color) color);
				coloured = c;
			}
		}
		return c;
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
		// Removes only the model's rows, last to first, and does not call Container.removeAll.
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
		// Shifts rows from..to up by one row and keeps them selected: from=3, to=5 gives dest 2
		// and selection 2..4; when from is 0 the rows stay where they are.
		int dest;
		if (from == 0) {
			dest = 0;
		} else {
			dest = from - 1;
		}
		tm.moveRow(from, to, dest);
		setRowSelectionInterval(dest, to + dest - from);
	}
	/**
	 * Mirror of moveUpRow: from=3, to=5 in ten rows gives dest 4 and selection 4..6; when to is
	 * the last row, dest equals from and nothing moves.
	 */
	public void moveDownRow(int from, int to) {
		int dest;
		if (to >= tm.getRowCount() - 1) {
			dest = from;
		} else {
			dest = from + 1;
		}
		tm.moveRow(from, to, dest);
		setRowSelectionInterval(dest, to + dest - from);
	}
	
	/**
	 * Returns the model's own data vector, so changes made to it bypass table events.
	 */
	public Vector getData() {
		return tm.getDataVector();
	}

	@Override
	public GComponent getGCore() {
		return core;
	}
	
	@Override
	public void paint(Graphics g) {
		if (core != null)
			core.paintChildren(g);
		super.paint(g);
	}
}
