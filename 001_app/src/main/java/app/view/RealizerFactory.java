package app.view;

import app.factory.Factory;

/**
 * The copy factory of a {@link Graph}: copies carry copies of the realizers.
 */
class RealizerFactory extends DefaultGraphFactory implements Factory {
}
