// Stand-in for the IDE's AbstractPopup: a popup's content, settings and listeners; showing marks it visible and tells the listeners, cancelling closes it; the window itself is not rebuilt.
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.TitlePanel;
import com.intellij.ui.awt.RelativePoint;
import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbstractPopup implements JBPopup {
  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private final JComponent content = new JPanel();
  private Project project;
  private String adText;
  private String caption;
  private boolean requestFocus;
  private Dimension minimumSize;
  private Dimension size;
  private Runnable finalRunnable;
  private boolean speedSearchAlwaysShown;
  private String speedSearchEmptyText;
  private boolean ok;
  private boolean visible;
  private boolean disposed;

  public AbstractPopup() {
  }

  public static Window getCurrentWindow(Project project) {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
  }

  public Project getProject() {
    return project;
  }

  public JComponent getComponent() {
    return content;
  }

  @Override
  public JComponent getContent() {
    return content;
  }

  public void setAdText(String s, int alignment) {
    adText = s;
  }

  @Override
  public void addListener(JBPopupListener listener) {
    listeners.add(listener);
  }

  public void removeListener(JBPopupListener listener) {
    listeners.remove(listener);
  }

  public CaptionPanel getTitle() {
    if (caption == null || caption.isEmpty()) return new CaptionPanel();
    TitlePanel title = new TitlePanel(null, null);
    title.setText(caption);
    return title;
  }

  public void setCaption(String title) {
    caption = title;
  }

  public boolean isModalContext() {
    return false;
  }

  public void setFinalRunnable(Runnable finalRunnable) {
    this.finalRunnable = finalRunnable;
  }

  public void setRequestFocus(boolean requestFocus) {
    this.requestFocus = requestFocus;
  }

  public void setMinimumSize(Dimension size) {
    minimumSize = size;
  }

  public void setSpeedSearchAlwaysShown() {
    speedSearchAlwaysShown = true;
  }

  public void setSpeedSearchEmptyText(String text) {
    speedSearchEmptyText = text;
  }

  @Override
  public boolean isVisible() {
    return visible;
  }

  public boolean isPersistent() {
    return false;
  }

  public void showInCenterOf(Component component) {
    show(component);
  }

  public void showUnderneathOf(Component component) {
    show(component);
  }

  public void showUnderneathOf(Component component, boolean useAlignment) {
    show(component);
  }

  public void show(RelativePoint point) {
    show(point.getComponent());
  }

  public void showInBestPositionFor(DataContext dataContext) {
    // Passes a null owner, where the IDE's popup works out its position from the data context.
    show((Component)null);
  }

  public void showInBestPositionFor(Editor editor) {
    show(editor.getContentComponent());
  }

  public void showInScreenCoordinates(Component owner, Point point) {
    show(owner);
  }

  public void showInFocusCenter() {
    show(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
  }

  public void showCenteredInCurrentWindow(Project project) {
    this.project = project;
    show(getCurrentWindow(project));
  }

  public void showImpl(PopupShowOptionsBuilder showOptions) {
    show(showOptions.build().getOwner());
  }

  /** Shows the popup: the listeners hear of it first. */
  @Override
  public void show(@NotNull Component owner) {
    if (!canShow()) return;
    beforeShow();
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this));
    visible = true;
  }

  protected void beforeShow() {
  }

  public boolean canShow() {
    return !visible && !disposed;
  }

  public void setSize(Dimension size) {
    this.size = size;
  }

  public Dimension getSize() {
    return size;
  }

  public Point getBestPositionFor(DataContext dataContext) {
    return new Point();
  }

  public void setOk(boolean ok) {
    this.ok = ok;
  }

  @Override
  public void cancel() {
    cancel(null);
  }

  /** Closes the popup: the listeners hear whether it closed with OK, then the final runnable runs. */
  public void cancel(InputEvent e) {
    if (!visible) return;
    visible = false;
    for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, ok));
    if (finalRunnable != null) finalRunnable.run();
  }

  public boolean isFocused() {
    return requestFocus && visible;
  }

  public void pack(boolean width, boolean height) {
    // Only records the content's preferred size and ignores both flags; the IDE's popup resizes
    // its window along the chosen axes.
    size = content.getPreferredSize();
  }

  @Override
  public void dispose() {
    if (disposed) return;
    cancel(null);
    disposed = true;
  }

  public void setShowHints(boolean show) {
  }

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  public boolean isNativePopup() {
    return false;
  }

  /**
   * Does nothing here; the IDE's popup moves its window back onto the screen.
   */
  public void moveToFitScreen() {
  }
}
