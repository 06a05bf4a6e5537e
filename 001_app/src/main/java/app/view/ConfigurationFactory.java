package app.view;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The named label configurations, and the default one that a label without a known name uses.
 */
public class ConfigurationFactory {
  /**
   * Insertion order is kept, so names are listed in the order added. Adding a name again replaces
   * its configuration but keeps its place.
   */
  private final Map configurations = new LinkedHashMap();
  private final Object defaultConfiguration = new HashMap();

  public Set getConfigurations() {
    // A live view of the names, not a copy.
    return configurations.keySet();
  }

  public void addConfiguration(String name, Object configuration) {
    configurations.put(name, configuration);
  }

  public Object getDefaultConfiguration() {
    return defaultConfiguration;
  }
}
