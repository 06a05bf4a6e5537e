// Stand-in for the IDE's HtmlChunk: a piece of HTML: raw or escaped text, or an element around children.
package com.intellij.openapi.util.text;

public class HtmlChunk {
  private final String text;

  private HtmlChunk(String text) {
    this.text = text;
  }

  public static HtmlChunk raw(String html) {
    return new HtmlChunk(html);
  }

  /** Text, escaped for HTML. */
  public static HtmlChunk text(String text) {
    return new HtmlChunk(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
  }

  public static Element tag(String name) {
    return new Element(name, "", "");
  }

  public static Element div(String style) {
    return new Element("div", " style=\"" + style + "\"", "");
  }

  public static Element body() {
    return tag("body");
  }

  public static Element html() {
    return tag("html");
  }

  public Element wrapWith(Element element) {
    return element.child(this);
  }

  @Override
  public String toString() {
    return text;
  }

  public static final class Element extends HtmlChunk {
    private final String name;
    private final String attributes;
    private final String content;

    private Element(String name, String attributes, String content) {
      super("");
      this.name = name;
      this.attributes = attributes;
      this.content = content;
    }

    public Element addRaw(String html) {
      return new Element(name, attributes, content + html);
    }

    public Element child(HtmlChunk chunk) {
      return new Element(name, attributes, content + chunk);
    }

    @Override
    public String toString() {
      return "<" + name + attributes + ">" + content + "</" + name + ">";
    }
  }
}
