package org.renbetix.common.swing.g;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Table column that also holds an editor and an editable flag for its header.
 */
public class GEditableHeaderTableColumn extends TableColumn {

	/**
	 * The column header's editor.<br>
	 */
	protected TableCellEditor headerEditor;
	
	/**
	 * Whether the header is editable.<br>
	 */
	protected boolean isHeaderEditable;
	
	/**
	 * Creates a GEditableHeaderTableColumn instance.<br>
	 */
	public GEditableHeaderTableColumn() {
		super();
		// Headers are editable unless turned off.
		isHeaderEditable = true;
	}

	/**
	 * Sets the header editor.<br>
	 * 
	 * @param headerEditor
	 *            The header editor to set
	 */
	public void setHeaderEditor(TableCellEditor headerEditor) {
		this.headerEditor = headerEditor;
	}

	/**
	 * Gets the header editor.<br>
	 * 
	 * @return TableCellEditor the header editor
	 */
	public TableCellEditor getHeaderEditor() {
		// Created lazily, so this never returns null.
		if (headerEditor == null) {
			headerEditor = createDefaultHeaderEditor();
		}
		return headerEditor;
	}

	/**
	 * Sets whether the header is editable.<br>
	 * 
	 * @param isEdit
	 *            Whether the header is editable
	 */
	public void setHeaderEditable(boolean isEdit) {
		isHeaderEditable = isEdit;
	}

	/**
	 * Gets whether the header is editable.<br>
	 * 
	 * @return boolean Whether the header is editable
	 */
	public boolean isHeaderEditable() {
		return isHeaderEditable;
	}

	/**
	 * Copy values from a TableColumn.<br>
	 * 
	 * @param column
	 *            The TableColumn whose values are to be copied
	 */
	public void copyValues(TableColumn column) {
		// Fields are written directly, so no property change events fire except through
		// setPreferredWidth below.
		this.modelIndex = column.getModelIndex();
		this.identifier = column.getIdentifier();
		this.width = column.getWidth();
		this.minWidth = column.getMinWidth();
		// Goes through the setter, so it is clamped against the minWidth just copied and the
		// maxWidth this column still holds.
		this.setPreferredWidth(column.getPreferredWidth());
		this.maxWidth = column.getMaxWidth();
		this.headerRenderer = column.getHeaderRenderer();
		this.headerValue = column.getHeaderValue();
		this.cellRenderer = column.getCellRenderer();
		this.cellEditor = column.getCellEditor();
		this.isResizable = column.getResizable();
	}

	/**
	 * Creates the default header editor.<br>
	 * 
	 * @return TableCellEditor the created header editor
	 */
	protected TableCellEditor createDefaultHeaderEditor() {
		// A plain text field editor for the header value.
		return new DefaultCellEditor(new JTextField());
	}
}
