/*
 * Holds a DefaultTableModel whose column types come from an array set by setColumnClass, and gives
 * direct access to the inherited identifier and row vectors. setDataVector(Vector) swaps the rows
 * while reusing the current column identifiers.
 */
package org.renbetix.common.swing.g;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.renbetix.common.log.Log;

/**
 * 表格模型
 * 
 * 
 */
public class GTableModel extends DefaultTableModel {

    // 列类型
    private Class[] columnClasses;

    @Override
    // 获取指定索引列的列类型
    public Class<?> getColumnClass(int columnIndex) {
        Class ret;
        if (columnClasses != null) {
            // With types set, an index beyond the array logs an error and returns null; with no
            // types set, the inherited lookup is used.
            if (columnClasses.length > columnIndex) {
                ret = columnClasses[columnIndex];
            } else {
                Log.error("未找到列类型");
                ret = null;
            }
        } else {
            ret = super.getColumnClass(columnIndex);
        }
        return ret;
    }

    // 获取列集
    public Vector getColumnIdentifiers() {
        // Returns the model's own vector, so direct changes to it fire no model events.
        return columnIdentifiers;
    }

    // 获取列值集
    @Override
    public Vector getDataVector() {
        return dataVector;
    }

    // 设置Class[] columnTypes类型的列类型
    public void setColumnClass(Class[] columnTypes) {
        columnClasses = columnTypes;
    }

    // 不修改列型修改数据Vector data
    public void setDataVector(Vector data) {
        // Passes the existing identifiers back in, so the column names survive the data swap.
        setDataVector(data, columnIdentifiers);
    }
}
