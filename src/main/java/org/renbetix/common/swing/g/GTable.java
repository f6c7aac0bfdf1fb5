/*
 * Builds a JTable from a column configuration array. Each config row holds, at the CONFIGIDX_*
 * positions, a column's name, type, width, editable flag, editor, renderer and value handler. The
 * list constructor builds a GTableModel from the names and types, then attaches editors, renderers
 * and widths. It then turns each list item into a row through setDates, which runs each column's
 * GHandler on the item or stores the item itself. Row inserts, moves, removals and data
 * replacement all act on the shared tableModel, and isCellEditable reads the editable flag from
 * the stored config.
 */
package org.renbetix.common.swing.g;

import java.awt.Graphics;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * 表格
 * 
 */
public class GTable extends JTable implements IG {
    // 列配置索引：列名
    public static int CONFIGIDX_NAME = 0;
    // 列配置索引：类型
    public static int CONFIGIDX_TYPE = 1;
    // 列配置索引：宽
    public static int CONFIGIDX_WIDTH = 2;
    // 列配置索引：可编辑
    public static int CONFIGIDX_EDITABLE = 3;
    // 列配置索引：编辑器
    public static int CONFIGIDX_CELLEDITER = 4;
    // 列配置索引：渲染器
    public static int CONFIGIDX_CELLRENDER = 5;
    // 列配置索引：值句柄
    public static int CONFIGIDX_VALUEHANDLER = 6;

    // 列配置索引：文字色句柄
    public static int CONFIGIDX_FONTCOLORHANDLER = 7;

    /**
     * Returned by getGCore and asked to paint before the table's own children.
     */
    private GComponent core = new GComponent();
    /**
     * Set only by the list constructor; while it is null, isCellEditable falls back to JTable and
     * setDates does nothing.
     */
    private Object[][] columnConfigs;
    /**
     * The model that every row method works on; it stays null after the no-argument constructor,
     * so one of the other constructors must run first.
     */
    private GTableModel tableModel;

    public GTable() {}

    // 构造器 name:名称 dates:列表数据 config:配置信息
    public GTable(String name, List dates, Object[][] config) {
        this();
        // 列名
        Object[] columnNames = new Object[config.length];
        // 列类型
        Class[] columnTypes = new Class[config.length];
        // 编辑器
        TableCellEditor[] cellEditers = new TableCellEditor[config.length];
        // 渲染器
        TableCellRenderer[] tableCellRenderers = new TableCellRenderer[config.length];
        // 填充数据
        for (int i = 0; i < config.length; i++) {
            // Each config row needs entries up to CONFIGIDX_VALUEHANDLER: name, type, editor and
            // renderer are read here, width below and the value handler in setDates.
            columnNames[i] = config[i][CONFIGIDX_NAME];
            // The type entry must be a Class, and the editor and renderer entries must be of their
            // interface types or null, otherwise these casts throw ClassCastException.
            columnTypes[i] = (Class) config[i][CONFIGIDX_TYPE];
            cellEditers[i] = (TableCellEditor) config[i][CONFIGIDX_CELLEDITER];
            tableCellRenderers[i] =
                    (TableCellRenderer) config[i][CONFIGIDX_CELLRENDER];
        }
        // 数据model 创建自定义的数据模版
        tableModel = new GTableModel();
        // The columns are created with no rows; rows are added later through setDates.
        tableModel.setDataVector(null, columnNames);
        // 设置model类型
        tableModel.setColumnClass(columnTypes);
        // 设置model数据
        setModel(tableModel);
        // 设置名称
        setName(name);
        // 设置列配置
        columnConfigs = config;
        // 添加编辑器和渲染器
        for (int i = 0; i < config.length; i++) {
            // 设置编辑器
            getColumnModel().getColumn(i).setCellEditor(cellEditers[i]);
            // 设置渲染器
            if (tableCellRenderers[i] != null) {
                // A null renderer leaves the table's default renderer for the column's type in
                // place.
                getColumnModel().getColumn(i)
                        .setCellRenderer(tableCellRenderers[i]);
            }
        }
        // 设置列宽
        for (int i = 0; i < config.length; i++) {
            Object[] itemConfig = config[i];
            // The width entry must be a non-null Integer; unboxing null throws.
            getColumnModel().getColumn(i).setPreferredWidth(
                    (Integer) itemConfig[CONFIGIDX_WIDTH]);
        }
        // 初始数据不为空
        if (dates != null) {
            // Rows are appended after the columns are fully set up.
            setDates(dates);
        }
    }

    // 构造器 name:名称 data:表格数据 columnNames:列名 columnTypes:列类型 cellEditors:编辑器
    public GTable(String name, Object[][] data, Object[] columnNames,
            Class[] columnTypes, TableCellEditor[] cellEditors) {
        this();
        tableModel = new GTableModel();
        // The data rows are matched to columnNames by position.
        tableModel.setDataVector(data, columnNames);
        // These types back GTableModel.getColumnClass; an index past the array's end yields null.
        tableModel.setColumnClass(columnTypes);
        setModel(tableModel);
        setName(name);
        // Null entries are skipped, but the array must not be longer than the column count, or
        // getColumn fails.
        if (cellEditors != null) {
            for (int i = 0; i < cellEditors.length; i++) {
                if (cellEditors[i] != null)
                    getColumnModel().getColumn(i).setCellEditor(cellEditors[i]);
            }
        }
    }

    // 到指定位置添加Vector类型的行数据
    public void addRow(int rowIndex, Vector rowData) {
        // Inserts at rowIndex and shifts the rows below it down by one.
        tableModel.insertRow(rowIndex, rowData);
    }

    // 到指定位置添加Object[]类型的行数据
    public void addRow(int rowIndex, Object[] rowData) {
        tableModel.insertRow(rowIndex, rowData);
    }

    // 添加Vector类型的行数据
    public void addRow(Vector rowData) {
        tableModel.addRow(rowData);
    }

    // 添加Object[]类型的行数据
    public void addRow(Object[] rowData) {
        tableModel.addRow(rowData);
    }

    // 获取Vector类型的数据
    public Vector getData() {
        return tableModel.getDataVector();
    }

    @Override
    public GComponent getGCore() {
        return core;
    }

    // 从下一位置插入
    public void moveDownRow(int startIndex, int endIndex) {
        // Moves rows startIndex..endIndex one place down and keeps them selected. When the block
        // already reaches the last row, the target is startIndex and nothing moves. Example: with
        // 5 rows, moving 1..2 gives down 2, so the block ends up at 2..3.
        int down = 0;
        if (endIndex >= tableModel.getRowCount() - 1)
            down = startIndex;
        else
            down = startIndex + 1;

        tableModel.moveRow(startIndex, endIndex, down);
        // The selection spans the same number of rows as the moved block, at its new place.
        setRowSelectionInterval(down, down + endIndex - startIndex);
    }

    // 从上一位置插入
    public void moveUpRow(int startIndex, int endIndex) {
        // At startIndex 0 the block stays where it is; otherwise it starts one row higher.
        // Example: moving 3..4 gives up 2, and the rows 2..3 are selected.
        int up = 0;
        if (startIndex == 0)
            up = 0;
        else
            up = startIndex - 1;
        tableModel.moveRow(startIndex, endIndex, up);
        setRowSelectionInterval(up, up + endIndex - startIndex);
    }

    @Override
    public void paintChildren(Graphics g) {
        // Core painting goes first, so the table's own children are drawn over it.
        if (core != null) {
            core.paintChildren(g);
        }
        super.paintChildren(g);
    }

    // 可编辑：按列配置，无配置时沿用默认
    @Override
    public boolean isCellEditable(int row, int column) {
        // The view index is converted to the model index, so a column the user dragged still finds
        // its config row. Only Boolean.TRUE counts as editable; null or any other value means
        // read-only.
        return columnConfigs == null ? super.isCellEditable(row, column) : Boolean.TRUE.equals(columnConfigs[convertColumnIndexToModel(column)][CONFIGIDX_EDITABLE]);
    }

    // 删除全部 索引从后向前依次删除
    @Override
    public void removeAll() {
        // Overrides Container.removeAll so that it clears table rows instead of child components,
        // removing the last row each time until none remain.
        int rowCount = tableModel.getRowCount();
        while (rowCount > 0) {
            tableModel.removeRow(rowCount - 1);
            rowCount--;
        }
    }

    // 删除指定索引的行
    public void removeRow(int idx) {
        tableModel.removeRow(idx);
    }

    // 设置Vector类型的数据，不修改列名
    public void setData(Vector data) {
        // Keeps the current column identifiers.
        tableModel.setDataVector(data);
    }

    // 设置Vector类型的数据，修改列名
    public void setData(Vector data, Vector columnNames) {
        tableModel.setDataVector(data, columnNames);
    }

    // 设置Object[][] data类型的数据，修改列名Object[] columnNames
    public void setData(Object[][] data, Object[] columnNames) {
        ((GTableModel) dataModel).setDataVector(data, columnNames);
    }

    // 填充数据
    public void setDates(List dates) {
        // 配置信息不为空且列表不为空
        if (columnConfigs != null && dates != null) {
            // Rows are appended after any existing ones, so call removeAll first to replace them.
            int length = columnConfigs.length;
            // 循环 填充每一行
            for (int i = 0; i < dates.size(); i++) {
                Object dataItem = dates.get(i);
                // 行值
                Object[] rowDate = new Object[length];
                // 填充每一列
                for (int j = 0; j < length; j++) {
                    // Every config row must have a non-null value-handler entry, because getClass
                    // is called on it.
                    if (GHandler.class
                            .isAssignableFrom(columnConfigs[j][CONFIGIDX_VALUEHANDLER]
                                    .getClass())) {
                        // A GHandler entry maps the list item to this cell's value; any other
                        // entry puts the whole item in the cell.
                        rowDate[j] =
                                ((GHandler) columnConfigs[j][CONFIGIDX_VALUEHANDLER])
                                        .handle(dataItem);
                    } else {
                        rowDate[j] = dataItem;
                    }
                }
                // 添加行值
                addRow(rowDate);
            }
        }
    }

}
