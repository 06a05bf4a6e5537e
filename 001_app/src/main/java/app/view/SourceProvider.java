/*
 * Contract for objects that expose a NodeHandler through getHandler.
 */
package app.view;

public interface SourceProvider {
    NodeHandler getHandler();
}
