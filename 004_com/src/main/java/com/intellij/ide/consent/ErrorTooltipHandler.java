/*
 * Shows a component's stored error text as a styled tooltip popup while the mouse is over the
 * component, and removes it when the mouse leaves or focus is lost. install attaches one handler
 * instance as both the mouse and the focus listener, so the popup field is the only state these
 * events share. mouseEntered builds the tooltip and shows it through a factory method looked up by
 * key. mouseExited and focusLost hide the popup and clear the field. The text is read from a
 * client property named by errorKey, which the static initializer computes once.
 */
package com.intellij.ide.consent;

import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;

final class ErrorTooltipHandler extends MouseAdapter implements MouseListener, FocusListener {
    /**
     * Client property name under which the error text is stored on the component; it is set once
     * in the static initializer and interned.
     */
    private static final String errorKey;
    /**
     * Popup currently shown by this handler, or null once it has been hidden; written by
     * showTooltip and cleared by hidePopup.
     */
    private Popup popup;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // a string of at most one character is decoded before the bounds check
        boolean decode = chars.length <= 1;
        while (true) {
            if (decode) {
                int mask;
                // Each character is XORed with 98 ^ mask, where mask cycles through seven values
                // by index, so index 0 and index 7 both use 54.
                switch (index % 7) {
                    case 0:
                        mask = 54;
                        break;
                    case 1:
                        mask = 63;
                        break;
                    case 2:
                        mask = 111;
                        break;
                    case 3:
                        mask = 53;
                        break;
                    case 4:
                        mask = 8;
                        break;
                    case 5:
                        mask = 8;
                        break;
                    default:
                        mask = 59;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (98 ^ mask));
                index++;
                decode = false;
                continue;
            }
            // The loop alternates between transforming the character at index and this end check;
            // after the last character it builds the interned key and stops.
            if (chars.length <= index) {
                errorKey = new String(chars).intern();
                break;
            }
            decode = true;
        }
    }

    /**
     * Private so that instances come only from install.
     */
    private ErrorTooltipHandler() {
    }

    /**
     * Each call adds another handler, so calling it twice on one component registers two
     * independent handlers.
     */
    public static void install(JComponent textField) {
        ErrorTooltipHandler handler = new ErrorTooltipHandler();
        textField.addMouseListener(handler);
        textField.addFocusListener(handler);
    }

    private void showTooltip(int keyHigh, char keyMid, JComponent textField, short keyLow) {
        try {
            long key;

            // rebuilds the lookup key from its three parts
            key = ((long)keyHigh) << 32 | ((long)keyMid) << 0x30 >>> 0x20 | ((long)keyLow) << 0x30
                    >>> 0x30;
            String textMessage = ((String)textField.getClientProperty(ErrorTooltipHandler.errorKey));
            // With no stored text nothing is shown and the popup field keeps its previous value.
            if(textMessage == null) {
                return;
            }

            JToolTip tip = textField.createToolTip();
            tip.setTipText(textMessage);
            tip.setBackground(JBUI.CurrentTheme.Validator.errorBackgroundColor());
            tip.setBorder(JBUI.Borders.customLine(JBUI.CurrentTheme.Validator.errorBorderColor()));

            // the popup is created by a static method resolved at run time
            Object[] args = ReflectionHelper.toArgs(textField, tip);
            Method factory = ReflectionHelper.findMethod(-3727276659967226285L, key);
            Object created;
            try {
                created = factory.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so the caller sees the factory's own exception.
                throw e.getTargetException();
            }
            popup = (Popup) created;
            popup.show();
        } catch (Throwable thrown) {
            // rethrow passes any throwable on unchanged, including checked ones.
            throw rethrow(thrown);
        }
    }

    private void hidePopup(int keyHigh, char keyMid, short keyLow) {
        int flag = FlagHolder.currentFlag();
        Popup current = popup;
        // a non-zero flag skips the null check
        if (flag == 0) {
            if (current == null) {
                return;
            }
        }
        // Clearing the field after hiding lets the next mouseEntered store a fresh popup.
        current.hide();
        popup = null;
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        // The XOR yields a fixed key that is split into bits 32–63, 16–31 and 0–15 to fill the
        // three key parameters; hidePopup does not read them.
        long key = 126631536556612L ^ 0x4dda00495d3fL;
        hidePopup((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (short) (int) (key << 48 >>> 48));
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        long key = 20644757640126L ^ 0x5e29cf98dc61L;
        // showTooltip rebuilds the same long from these parts, so the split here and the rebuild
        // there must use the same bit positions.
        showTooltip((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (JComponent) e.getComponent(),
                (short) (int) (key << 48 >>> 48));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        long key = 121070309891832L ^ 0x50ed5359f983L;
        hidePopup((int) (key >>> 32), (char) (int) (key << 32 >>> 48), (short) (int) (key << 48 >>> 48));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
