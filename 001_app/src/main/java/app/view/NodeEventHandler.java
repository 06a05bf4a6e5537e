/*
 * A Renderable that also receives NodeEvent notifications through one handler method.
 */
package app.view;

public interface NodeEventHandler extends Renderable {

  void handleNodeEvent(NodeEvent event);

}
