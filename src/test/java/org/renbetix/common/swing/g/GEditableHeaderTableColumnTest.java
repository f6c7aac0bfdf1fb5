/*
 * Checks that copyValues takes the model index, preferred width, header value and resizable flag
 * from a plain TableColumn. It also checks that header editing is on by default, and that the
 * header editor is a text-field DefaultCellEditor kept until it is set to null.
 */
package org.renbetix.common.swing.g;

import static org.junit.Assert.*;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import org.junit.Test;

public class GEditableHeaderTableColumnTest {

	@Test
	public void copiesColumnAndEditsHeader() {
		TableColumn src = new TableColumn(3, 80);
		src.setHeaderValue("H");
		src.setResizable(false);
		GEditableHeaderTableColumn col = new GEditableHeaderTableColumn();
		col.copyValues(src);
		assertEquals(3, col.getModelIndex());
		assertEquals(80, col.getPreferredWidth());
		assertEquals("H", col.getHeaderValue());
		assertFalse(col.getResizable());
		assertTrue(col.isHeaderEditable());
		DefaultCellEditor ed = (DefaultCellEditor) col.getHeaderEditor();
		assertTrue(ed.getComponent() instanceof JTextField);
		assertSame(ed, col.getHeaderEditor());
		col.setHeaderEditor(null); // a fresh default next time
		assertNotSame(ed, col.getHeaderEditor());
	}
}
