package app.layout;

/**
 * Data of a label's layout: its text model, text layout or layout parameter.
 */
public interface LayoutData {
}
