package app.view;

import app.view.attribute.NodeAttributeConfig;

/**
 * A named bundle of the parts that a {@link GenericNodeRealizer} uses, one slot for each part type.
 */
final class NodeRealizerConfig {
  /**
   * The name is fixed at creation. Every slot is null until it is set.
   */
  final String name;
  ShapeConfig shapeConfig;
  Factory factory;
  SideChooser sideChooser;
  IconConfig iconConfig;
  PainterConfig painterConfig;
  DecorationConfig decorationConfig;
  StateConfig stateConfig;
  TextConfig textConfig;
  CornerConfig cornerConfig;
  FillConfig fillConfig;
  ImageConfig imageConfig;
  NodeAttributeConfig attributeConfig;
  SizeProvider sizeProvider;
  ItemCallback itemCallback;
  GroupConfig groupConfig;
  SizeConfig sizeConfig;
  DataConfig dataConfig;

  NodeRealizerConfig(String name) {
    this.name = name;
  }
}
