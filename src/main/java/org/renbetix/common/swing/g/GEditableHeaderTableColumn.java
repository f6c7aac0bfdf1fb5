package org.renbetix.common.swing.g;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * An extended TableColumn that provides an editable table column header by
 * placing a cell editor over the header.  The default cell "editor" is a
 * a text field.  You can optionally choose not to edit the header.
 **/
public class GEditableHeaderTableColumn extends TableColumn {

    /**
     * Created lazily by getHeaderEditor. Setting null makes the next call build a fresh default.
     */
    protected TableCellEditor headerEditor;
    protected boolean isHeaderEditable = true;

    /**
     * Copies all the properties from the specified
     * <code>TableColumn</code> into this instance.
     *
     * @param newColumn        The column whose values are to be
     *                         copied.
     */
    public void copyValues(TableColumn newColumn) {
        // Fields are written directly, so no property change events fire. The header editor and
        // editable flag are not copied.
        modelIndex = newColumn.getModelIndex();
        identifier = newColumn.getIdentifier();
        width = newColumn.getWidth();
        minWidth = newColumn.getMinWidth();
        // preferredWidth is private in TableColumn, so the setter is used. It clamps between
        // minWidth, already copied, and this column's current maxWidth, which is copied only
        // afterwards.
        setPreferredWidth(newColumn.getPreferredWidth());
        maxWidth = newColumn.getMaxWidth();
        headerRenderer = newColumn.getHeaderRenderer();
        headerValue = newColumn.getHeaderValue();
        cellRenderer = newColumn.getCellRenderer();
        cellEditor = newColumn.getCellEditor();
        isResizable = newColumn.getResizable();
    }

    /**
     * Returns an instance of
     * <code>javax.swing.DefaultCellEditor</code>
     * instantiated around a <code>javax.swing.JTextField</code>.
     * Subclasses may override this method to return something else.
     *
     * @return the default header editor.
     */
    protected TableCellEditor createDefaultHeaderEditor() {
        return new DefaultCellEditor(new JTextField());
    }

    /**
     * Returns the header editor for this column.
     *
     * @return the header editor for this column.
     */
    public TableCellEditor getHeaderEditor() {
        if (headerEditor == null)
            headerEditor = createDefaultHeaderEditor();

        return headerEditor;
    }

    /**
     * Indicates that the header is (or isn't) editable.
     *
     * @return <code>true</code> if the column header is editable.
     */
    public boolean isHeaderEditable() {
        return isHeaderEditable;
    }

    public void setHeaderEditable(boolean isEditable) {
        isHeaderEditable = isEditable;
    }

    /**
     * Sets the header editor for this column.
     *
     * @param headerEditor the header editor to be set
     */
    public void setHeaderEditor(TableCellEditor headerEditor) {
        this.headerEditor = headerEditor;
    }
}
