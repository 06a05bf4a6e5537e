package app.view;

import b.B.ZB;

/**
 * The port configuration that a {@link PortStyleAdapter} uses when its map gives none.
 */
public class DefaultPortConfiguration implements ZB {
}
