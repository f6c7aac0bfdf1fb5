/*
 * Rewrites the selected part of a GTextField to lower case on Ctrl+L or to upper case on Ctrl+U.
 * The text before and after the selection is kept. Only keyPressed reacts to keys; keyTyped and
 * keyReleased do nothing.
 */
package org.renbetix.common.swing.g;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.renbetix.common.lang.StringUtils;

/**
 * 大小写转换按键监听（Ctrl+L 转小写，Ctrl+U 转大写）
 */
class CaseConvertKeyListener implements KeyListener {

    final GTextField textField;

    CaseConvertKeyListener(GTextField textField) {
        this.textField = textField;
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.isControlDown() && (e.getKeyCode() == KeyEvent.VK_L || e.getKeyCode() == KeyEvent.VK_U)) {
            // The field is taken from the event source rather than from the stored field, so the
            // listener must only be attached to a GTextField or the cast fails.
            GTextField textField = (GTextField) e.getSource();
            String selText = textField.getSelectedText();
            // When there is no selected text, the key press is ignored.
            if (!StringUtils.isEmpty(selText)) {
                try {
                    String prevText = textField.getText(0, textField.getSelectionStart());
                    // When the selection runs to the end, the tail is empty; otherwise it is the
                    // characters from selectionEnd to the end. Example: "abcdef" with "bc"
                    // selected (1 to 3) gives prev "a" and next "def".
                    String nextText = textField.getSelectionEnd() >= textField.getText().length() ? "" : textField.getText(textField.getSelectionEnd(), textField.getText().length() - textField.getSelectionEnd());
                    if (e.getKeyCode() == KeyEvent.VK_L) {
                        // The whole text is rebuilt and set again rather than replacing only the
                        // selection.
                        textField.setText(prevText + selText.toLowerCase() + nextText);
                    } else {
                        textField.setText(prevText + selText.toUpperCase() + nextText);
                    }
                } catch (Exception ble) {
                    // getText(offset, length) can throw BadLocationException; the trace is printed
                    // and the text stays unchanged.
                    ble.printStackTrace();
                }
            }

        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }
}
