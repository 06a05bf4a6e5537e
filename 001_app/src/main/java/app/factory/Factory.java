package app.factory;

import app.model.CopyFactory;

/**
 * The copy factory that a graph hands out for copies of its parts.
 */
public interface Factory extends CopyFactory {
}
