package org.renbetix.common.swing.g;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.renbetix.common.log.Log;

public class GTableModel extends DefaultTableModel {
	
	private Class[] columnClasses;
	
	/**
	 * Returns the model's live vector, not a copy.
	 */
	public Vector getColumnIdentifiers() {
		return columnIdentifiers;
	}
	@Override
	public Vector getDataVector() {
		return dataVector;
	}
	/**
	 * Replaces the rows and keeps the current column identifiers.
	 */
	@SuppressWarnings("rawtypes")
	public void setDataVector(Vector dataVector) {
		setDataVector(dataVector, columnIdentifiers);
	}
	public void setColumnClass(Class[] cs){
		columnClasses = cs;
	}
	@Override
	public Class<?> getColumnClass(int col) {
		// Without a class array this falls back to the default, Object. A column past the end of
		// the array is logged and also gets Object.
		if(columnClasses != null) {
			if(columnClasses.length > col) {
				return columnClasses[col];
			} else {
				Log.error("未找到列类型");
				return super.getColumnClass(col);
			}
		} else
			return super.getColumnClass(col);		
	}
}
