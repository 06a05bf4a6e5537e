/*
 * Keeps named NodeRealizerConfig bundles and attaches them to GenericNodeRealizer instances. A
 * caller fills a map from newConfigurationMap, keyed by component classes such as
 * ShapeConfig.class, and hands it to addConfiguration, which copies each known entry into a new
 * bundle stored under the key. applyConfiguration later looks a bundle up by name, installs it on
 * the realizer when it differs from the current one, and refreshes the realizer.
 * getConfigurationOfType reads a single component back out of a stored bundle.
 */
package app.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.view.attribute.NodeAttributeConfig;

/**
 * Registry of named NodeRealizerConfig bundles. The constructor has package access, so instances are
 * created only inside this package.
 */
public final class NodeConfigRegistry {
  /**
   * Named "DEFAULT" with every component left null; it is not put into configurations, so
   * findConfiguration cannot reach it unless a bundle is added under that key.
   */
  private final NodeRealizerConfig defaultConfig = new NodeRealizerConfig(
      "DEFAULT");
  /**
   * Maps a configuration name to its NodeRealizerConfig; adding under an existing name replaces
   * the earlier bundle.
   */
  Map configurations = new HashMap();
  /**
   * A live read-only view of the key set, so it reflects later adds and removals without copying,
   * and callers cannot change the registry through it.
   */
  Set configurationNames = Collections.unmodifiableSet(configurations.keySet());

  NodeConfigRegistry() {
  }

  /**
   * Returns a fresh empty map each time; createConfiguration reads it by component Class keys, so
   * other keys are ignored.
   */
  public Map newConfigurationMap() {
    return new HashMap();
  }

  public void addConfiguration(final String key, final Map configMap) {

    final NodeRealizerConfig nfrc = createConfiguration(key,
        configMap);

    // Realizers that already hold a bundle under this key keep their reference; they see the new
    // bundle only after applyConfiguration runs again.
    configurations.put(key, nfrc);
  }

  /**
   * Returns null for an unknown name, for a type outside the listed component classes, or when the
   * bundle lacks that component. The == tests match only the exact interface class, never a
   * subtype.
   */
  public Object getConfigurationOfType(final String name, final Class type) {
    final NodeRealizerConfig nrc = ((NodeRealizerConfig) configurations
        .get(name));
    if (nrc != null) {
      if (type == ShapeConfig.class) {

        return nrc.shapeConfig;
      }
      if (type == Factory.class) {

        return nrc.factory;
      }
      if (type == SideChooser.class) {

        return nrc.sideChooser;
      }
      if (type == IconConfig.class) {

        return nrc.iconConfig;
      }
      if (type == PainterConfig.class) {

        return nrc.painterConfig;
      }
      if (type == DecorationConfig.class) {

        return nrc.decorationConfig;
      }
      if (type == StateConfig.class) {

        return nrc.stateConfig;
      }
      if (type == TextConfig.class) {

        return nrc.textConfig;
      }
      if (type == CornerConfig.class) {

        return nrc.cornerConfig;
      }
      if (type == FillConfig.class) {

        return nrc.fillConfig;
      }
      if (type == ImageConfig.class) {

        return nrc.imageConfig;
      }
      if (type == NodeAttributeConfig.class) {

        return nrc.attributeConfig;
      }
      if (type == SizeProvider.class) {

        return nrc.sizeProvider;
      }
      if (type == ItemCallback.class) {

        return nrc.itemCallback;
      }
      if (type == GroupConfig.class) {

        return nrc.groupConfig;
      }
      if (type == SizeConfig.class) {

        return nrc.sizeConfig;
      }
      if (type == DataConfig.class) {

        return nrc.dataConfig;
      }
    }
    return null;
  }

  NodeRealizerConfig getDefaultConfiguration() {
    return defaultConfig;
  }

  /**
   * Unlike getConfigurationOfType, an unknown name is an error here rather than a null result.
   */
  NodeRealizerConfig findConfiguration(String configurationName) {
    final NodeRealizerConfig result = (NodeRealizerConfig) configurations
        .get(configurationName);
    if (result == null) {
      throw new IllegalArgumentException(
          "Given configuration for GenericNodeRealizer does not exist: \""
              + configurationName + "\"");
    }
    return result;
  }

  public void applyConfiguration(GenericNodeRealizer gnb,
                                  String configurationIdentifiedByName) {
    final NodeRealizerConfig cfg = findConfiguration(configurationIdentifiedByName);
    // Identity comparison skips the refresh when the same bundle object is applied again; a bundle
    // replaced under the same name is a different object and does trigger it.
    if (gnb.config != cfg) {
      gnb.config = cfg;
      refreshRealizer(gnb);
    }
  }

  public Set getConfigurationNames() {
    return configurationNames;
  }

  public void removeConfiguration(final String key) {
    configurations.remove(key);
  }

  /**
   * Reads itemCallback from gnr.config, so the realizer's config must already be assigned. The
   * callback, when present, runs before updateState and invalidate.
   */
  static void refreshRealizer(final GenericNodeRealizer gnr) {
    final ItemCallback itemCallback = gnr.config.itemCallback;
    if (itemCallback != null) {
      itemCallback.visit(gnr);
    }
    gnr.updateState();
    gnr.invalidate();
  }

  /**
   * The bundle built here is never put into configurations, so it stays private to this realizer
   * and does not appear in getConfigurationNames.
   */
  static void applyNewConfiguration(final GenericNodeRealizer realizer,
                                           final String key, final Map configMap) {
    realizer.config = createConfiguration(key,
        configMap);
    refreshRealizer(realizer);
  }

  /**
   * Any class missing from configMap leaves that component null; a value of the wrong type for its
   * key fails with ClassCastException.
   */
  private static NodeRealizerConfig createConfiguration(final String key,
                                                 final Map configMap) {
    final NodeRealizerConfig nfrc = new NodeRealizerConfig(key);
    nfrc.shapeConfig = (ShapeConfig) configMap
        .get(ShapeConfig.class);
    nfrc.factory = (Factory) configMap
        .get(Factory.class);
    nfrc.sideChooser = (SideChooser) configMap
        .get(SideChooser.class);
    nfrc.iconConfig = (IconConfig) configMap
        .get(IconConfig.class);
    nfrc.painterConfig = (PainterConfig) configMap
        .get(PainterConfig.class);
    nfrc.decorationConfig = (DecorationConfig) configMap
        .get(DecorationConfig.class);
    nfrc.stateConfig = (StateConfig) configMap
        .get(StateConfig.class);
    nfrc.textConfig = (TextConfig) configMap
        .get(TextConfig.class);
    nfrc.cornerConfig = (CornerConfig) configMap
        .get(CornerConfig.class);
    nfrc.fillConfig = (FillConfig) configMap
        .get(FillConfig.class);
    nfrc.imageConfig = (ImageConfig) configMap
        .get(ImageConfig.class);
    nfrc.attributeConfig = (NodeAttributeConfig) configMap
        .get(NodeAttributeConfig.class);
    nfrc.sizeProvider = (SizeProvider) configMap
        .get(SizeProvider.class);
    nfrc.itemCallback = (ItemCallback) configMap
        .get(ItemCallback.class);
    nfrc.groupConfig = (GroupConfig) configMap
        .get(GroupConfig.class);
    nfrc.sizeConfig = (SizeConfig) configMap
        .get(SizeConfig.class);
    nfrc.dataConfig = (DataConfig) configMap
        .get(DataConfig.class);
    return nfrc;
  }

}
