// Stand-in for the IDE's PopupChooserBuilder: records a chooser popup's settings over a list, table or tree, and builds a popup with its title, ad text, size, focus and listeners.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.GenericListComponentUpdater;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.JBSplitter;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.popup.AbstractPopup;
import com.intellij.util.Consumer;
import com.intellij.util.Function;
import com.intellij.util.Processor;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private final JComponent chooserComponent;
  private final List<JBPopupListener> listeners = new ArrayList<>();
  private final Map<KeyStroke, ActionListener> keyboardActions = new HashMap<>();
  private final List<KeyStroke> additionalChooseKeystrokes = new ArrayList<>();
  private String title;
  private String adText;
  private boolean requestFocus = true;
  private Dimension minSize;
  private Runnable itemChosenRunnable;
  private Consumer<? super T> itemChosenCallback;
  private Consumer<? super Set<? extends T>> itemsChosenCallback;
  private Consumer<? super T> itemSelectedCallback;
  private Function<? super T, String> itemsNamer;
  private JComponent southComponent;
  private JComponent eastComponent;
  private Component settingButton;
  private ActiveComponent commandButton;
  private Processor<? super JBPopup> pinCallback;
  private Computable<Boolean> cancelCallback;
  private ListCellRenderer<? super T> renderer;
  private JBSplitter contentSplitter;
  private Component[] focusOwners = new Component[0];
  private Font font;
  private String dimensionServiceKey;
  private String accessibleName;
  private T preselection;
  private int selectionMode;
  private int adTextAlignment;
  private int visibleRowCount = 15;
  private float alpha;
  private boolean resizable;
  private boolean movable;
  private boolean useDimensionServiceForXYLocation;
  private boolean modalContext = true;
  private boolean cancelKeyEnabled = true;
  private boolean cancelOnClickOutside = true;
  private boolean filterAlwaysVisible;
  private boolean autoSelectIfEmpty = true;
  private boolean closeOnEnter = true;
  private boolean mayBeParent;
  private boolean autoselectOnMouseMove = true;
  private boolean cancelOnWindowDeactivation = true;
  private boolean cancelOnOtherWindowOpen;
  private boolean autoPackHeightOnFiltering = true;
  private boolean hintUpdateSupply;

  public PopupChooserBuilder(JTable table) {
    chooserComponent = table;
  }

  public PopupChooserBuilder(JList<T> list) {
    chooserComponent = list;
  }

  public PopupChooserBuilder(JTree tree) {
    chooserComponent = tree;
  }

  public PopupChooserBuilder<T> setTitle(String title) { this.title = title; return this; }
  @Override public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) { itemChosenCallback = callback; return this; }
  public IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<? extends T>> callback) { itemsChosenCallback = callback; return this; }
  public PopupChooserBuilder<T> setItemChosenCallback(Runnable runnable) { itemChosenRunnable = runnable; return this; }
  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) { southComponent = cmp; return this; }
  public PopupChooserBuilder<T> setCouldPin(Processor<? super JBPopup> callback) { pinCallback = callback; return this; }
  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) { this.requestFocus = requestFocus; return this; }
  public PopupChooserBuilder<T> setResizable(boolean forceResizable) { resizable = forceResizable; return this; }
  public PopupChooserBuilder<T> setMovable(boolean forceMovable) { movable = forceMovable; return this; }
  public PopupChooserBuilder<T> setDimensionServiceKey(String key) { dimensionServiceKey = key; return this; }
  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) { useDimensionServiceForXYLocation = use; return this; }
  public PopupChooserBuilder<T> setCommandButton(ActiveComponent commandButton) { this.commandButton = commandButton; return this; }
  public PopupChooserBuilder<T> setModalContext(boolean modalContext) { this.modalContext = modalContext; return this; }
  public PopupChooserBuilder<T> setMinSize(Dimension dimension) { minSize = dimension; return this; }
  public PopupChooserBuilder<T> registerKeyboardAction(KeyStroke keyStroke, ActionListener actionListener) { keyboardActions.put(keyStroke, actionListener); return this; }
  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) { cancelKeyEnabled = enabled; return this; }
  public PopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) { cancelCallback = callback; return this; }
  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside) { this.cancelOnClickOutside = cancelOnClickOutside; return this; }
  public PopupChooserBuilder<T> setSettingButton(Component button) { settingButton = button; return this; }
  public PopupChooserBuilder<T> addListener(JBPopupListener listener) { listeners.add(listener); return this; }
  public PopupChooserBuilder<T> setFilteringEnabled(Function<Object, String> namer) { itemsNamer = namer::fun; return this; }
  public PopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) { itemsNamer = namer; return this; }
  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) { filterAlwaysVisible = state; return this; }
  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect) { autoSelectIfEmpty = autoSelect; return this; }
  @Override public IPopupChooserBuilder<T> setSelectionMode(int selection) { selectionMode = selection; return this; }
  @Override public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) { this.preselection = preselection; return this; }
  @Override public IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> callback) { itemSelectedCallback = callback; return this; }
  @Override public IPopupChooserBuilder<T> setFont(Font font) { this.font = font; return this; }
  @Override public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) { this.renderer = renderer; return this; }
  public GenericListComponentUpdater<T> getBackgroundUpdater() { return null; }
  @Override public IPopupChooserBuilder<T> withHintUpdateSupply() { hintUpdateSupply = true; return this; }
  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(KeyStroke keyStroke) { additionalChooseKeystrokes.add(keyStroke); return this; }
  public PopupChooserBuilder<T> setContentSplitter(JBSplitter splitter) { contentSplitter = splitter; return this; }
  public PopupChooserBuilder<T> setAdText(String ad) { return setAdText(ad, 0); }
  @Override public IPopupChooserBuilder<T> setAccessibleName(String title) { accessibleName = title; return this; }
  @Override public int getVisibleRowCount() { return visibleRowCount; }
  @Override public IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount) { this.visibleRowCount = visibleRowCount; return this; }
  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) { this.closeOnEnter = closeOnEnter; return this; }
  public PopupChooserBuilder<T> setFocusOwners(Component[] focusOwners) { this.focusOwners = focusOwners; return this; }
  public PopupChooserBuilder<T> setAdText(String ad, int alignment) { adText = ad; adTextAlignment = alignment; return this; }
  public Function<? super T, String> getItemsNamer() { return itemsNamer; }
  /**
   * A new empty scroll pane on each call, unlike the IDE, which returns the one holding the
   * chooser.
   */
  public JScrollPane getScrollPane() { return new JBScrollPane(); }
  public JComponent getChooserComponent() { return chooserComponent; }
  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) { eastComponent = cmp; return this; }
  public PopupChooserBuilder<T> setAlpha(float alpha) { this.alpha = alpha; return this; }
  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) { this.mayBeParent = mayBeParent; return this; }
  public JComponent getPreferableFocusComponent() { return chooserComponent; }
  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) { autoselectOnMouseMove = doAutoSelect; return this; }
  public boolean isAutoselectOnMouseMove() { return autoselectOnMouseMove; }
  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) { this.cancelOnWindowDeactivation = cancelOnWindowDeactivation; return this; }
  @Override public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow) { cancelOnOtherWindowOpen = cancelOnWindow; return this; }
  @Override public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering) { this.autoPackHeightOnFiltering = autoPackHeightOnFiltering; return this; }
  @Override public boolean isAutoPackHeightOnFiltering() { return autoPackHeightOnFiltering; }

  public void addCenterComponentToContentPane(JPanel contentPane, JComponent component) {
    contentPane.add(component, BorderLayout.CENTER);
  }

  /** A popup over the chooser component with the recorded title, ad text, focus, minimum size and listeners. */
  @Override
  public JBPopup createPopup() {
    // Only the title, ad text, focus, minimum size, south and east components and listeners reach
    // this popup. Unlike the IDE's builder, the chosen and selected callbacks, keyboard actions,
    // filtering, cancel, resize and move settings are recorded but never applied, so choosing an
    // item calls nothing.
    AbstractPopup popup = new AbstractPopup();
    JPanel contentPane = popup.getContent() instanceof JPanel panel ? panel : new JPanel();
    contentPane.setLayout(new BorderLayout());
    // The chooser goes in as it is, where the IDE's builder wraps it in a scroll pane.
    addCenterComponentToContentPane(contentPane, chooserComponent);
    if (southComponent != null) contentPane.add(southComponent, BorderLayout.SOUTH);
    if (eastComponent != null) contentPane.add(eastComponent, BorderLayout.EAST);
    popup.setCaption(title);
    popup.setAdText(adText, adTextAlignment);
    popup.setRequestFocus(requestFocus);
    popup.setMinimumSize(minSize);
    listeners.forEach(popup::addListener);
    return popup;
  }
}
