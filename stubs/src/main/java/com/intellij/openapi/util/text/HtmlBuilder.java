// Stand-in for the IDE's HtmlBuilder: joins HTML chunks, escaped text and line breaks.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder content = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    content.append(chunk);
    return this;
  }

  public HtmlBuilder append(String text) {
    return append(HtmlChunk.text(text));
  }

  public HtmlBuilder br() {
    content.append("<br/>");
    return this;
  }

  public HtmlChunk.Element wrapWith(HtmlChunk.Element element) {
    return element.child(HtmlChunk.raw(content.toString()));
  }

  @Override
  public String toString() {
    return content.toString();
  }
}
