package app.view;

/**
 * An editor whose handles sit at offsets from its anchor.
 */
interface HandleEditor extends AnchorMode {
}
