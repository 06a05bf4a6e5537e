/*
 * Declares begin, update and end callbacks that each take a HandlerEvent, plus cancel, which takes
 * none.
 */
package app.view;

public interface NodeHandler {
	void begin(HandlerEvent event);
	void update(HandlerEvent event);
	void end(HandlerEvent event);
	void cancel();
}
