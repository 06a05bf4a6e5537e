package app.graphml.output;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes GML text: one "key value" line per attribute, strings in double quotes, and sections
 * as "key [" ... "]" with their content indented.
 */
public class GmlWriter {
  private final Writer out;
  /**
   * Grows by two spaces for each open section.
   */
  private String indent = "";

  public GmlWriter(Writer out) {
    this.out = out;
  }

  public void addAttribute(String key, int value) throws IOException {
    line(key + " " + value);
  }

  public void addAttribute(String key, double value) throws IOException {
    line(key + " " + value);
  }

  /**
   * Double quotes and ampersands in the value are written as the entities &quot; and &amp;.
   */
  public void addStringAttribute(String key, String value) throws IOException {
    // Ampersands are replaced first, so the & of &quot; is not escaped a second time.
    line(key + " \"" + value.replace("&", "&amp;").replace("\"", "&quot;") + "\"");
  }

  public void beginSection(String key) throws IOException {
    line(key + " [");
    indent += "  ";
  }

  public void endSection() throws IOException {
    // Must match an earlier beginSection; with no open section substring throws.
    indent = indent.substring(2);
    line("]");
  }

  private void line(String text) throws IOException {
    // Every line ends with "\n", whatever the platform.
    out.write(indent + text + "\n");
  }
}
