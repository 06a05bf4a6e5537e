package app.view;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;

/**
 * Special HyperlinkEvent that carries an associated {@link EventPayload} object in addition to the
 * attributes added by the class HyperlinkEvent.
 */
public class TypedHyperlinkEvent extends HyperlinkEvent {
  /**
   * May be null if none was given; it is returned as passed.
   */
  private final EventPayload payload;

  /**
   * Creates a new hyperlink event of the given type.
   */
  public TypedHyperlinkEvent(final Object source, final EventType type, final URL u,
      final String desc, final javax.swing.text.Element sourceElement,
      final EventPayload payload) {
    super(source, type, u, desc, sourceElement);
    this.payload = payload;
  }

  /**
   * Returns the payload given at construction.
   */
  public EventPayload getPayload() {
    return payload;
  }

  /**
   * Returns the {@link Figure} for the given object.
   */
  public static Figure wrap(final Object userData) {
    return Figure.of(userData);
  }
}
