/*
 * Serializable holder for one String, read and written directly through its package-visible field.
 */
package app.view;

import java.io.Serializable;

final class NameHolder implements Serializable {
    String value;

    NameHolder() {
    }
}
