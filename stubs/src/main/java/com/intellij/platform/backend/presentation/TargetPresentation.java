// Stand-in for the IDE's TargetPresentation: how a navigation or documentation target is shown.
package com.intellij.platform.backend.presentation;

import com.intellij.openapi.editor.markup.TextAttributes;
import java.awt.Color;
import javax.swing.Icon;

public interface TargetPresentation {
  Color getBackgroundColor();

  Icon getIcon();

  String getPresentableText();

  TextAttributes getPresentableTextAttributes();

  String getContainerText();

  TextAttributes getContainerTextAttributes();

  String getLocationText();

  Icon getLocationIcon();
}
