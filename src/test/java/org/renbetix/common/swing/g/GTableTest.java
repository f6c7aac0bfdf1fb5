/*
 * Checks a GTable built from a list of items and a column config, then its row moves and removals.
 */
package org.renbetix.common.swing.g;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class GTableTest {

	@Test
	public void configDrivenTable() {
		GHandler upper = item -> ((String) item).toUpperCase();
		// Each config row is one column: header, class, preferred width and editable flag, with
		// index 6 holding a GHandler that maps the item to the cell, or an empty string to show
		// the item unchanged.
		Object[][] config = {
				{ "Up", String.class, 80, false, null, null, upper, null },
				{ "Raw", String.class, 50, true, null, null, "", null } };
		GTable t = new GTable("t", Arrays.asList("a", "b"), config);
		assertEquals(2, t.getRowCount());
		assertEquals("A", t.getValueAt(0, 0));
		assertEquals("b", t.getValueAt(1, 1));
		assertEquals(80, t.getColumnModel().getColumn(0).getPreferredWidth());
		assertEquals(String.class, t.getColumnClass(1));
		assertFalse(t.isCellEditable(0, 0));
		assertTrue(t.isCellEditable(0, 1));
		assertNull(t.getModel().getColumnClass(2)); // past the configured types

		t.addRow(new Object[] { "C", "c" });
		// The rows are a, b, C: moving row 2 up gives a, C, b and selects row 1, moving row 0 down
		// then gives C, a, b, and removing row 0 leaves a, b.
		t.moveUpRow(2, 2);
		assertEquals("c", t.getValueAt(1, 1));
		assertEquals(1, t.getSelectedRow());
		t.moveDownRow(0, 0);
		assertEquals("a", t.getValueAt(1, 1));
		t.removeRow(0);
		assertEquals("a", t.getValueAt(0, 1));
		t.removeAll();
		assertEquals(0, t.getRowCount());
	}
}
