package app.view;

import app.data.ValueFactory;

/**
 * The value factory that {@link ImageUtils} uses.
 */
class DefaultFactory implements ValueFactory {
}
