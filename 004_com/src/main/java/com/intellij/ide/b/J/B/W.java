/*
 * Builds a Swing settings panel and keeps it in step with a settings object held in a field of
 * this class. The main builder stacks an HTML info pane, a view built from the settings, an
 * options component and a switcher in a GroupLayout, then subscribes observers on the settings
 * that drive the switcher and a button's enabled state. The private helpers build a bold-titled
 * column of checkboxes, one per entry the settings return, and a view wrapped around an object
 * taken from the settings. Nearly every call is reflective: a Method or field is obtained for a
 * numeric key and the seed, arguments are packed into an Object array, and
 * InvocationTargetException is unwrapped so the target's own exception propagates. Display strings
 * come from d, which decodes entries of a static pool filled by the static initializer on first
 * use and caches them.
 */
package com.intellij.ide.b.J.B;

import com.intellij.ide.b.J.b.D;
import com.intellij.ide.b.J.b.R;
import com.intellij.ide.b.J.b.bv;
import com.intellij.ide.b.J.b.y;
import com.intellij.ide.b.J.bI;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.text.html.StyleSheet;

import com.jetbrains.codeWithMe.model.w;

import org.jetbrains.annotations.NotNull;

/**
 * Panel builder parameterized with bv; what it shows is read from, and changes are written back
 * to, objects reached through reflective field reads on this instance.
 */
class W extends G<bv> {
  W(@NotNull long seed, @NotNull bv sessionSettings) {
    // The seed is XORed with a fixed constant before reaching the superclass, and the third
    // superclass argument is the result of a static call that receives a string decoded by d from
    // the seed's low 32 bits plus another seed-derived key.
    super(seed ^ 0x65ef858a5b21L, sessionSettings, com.intellij.ide.b.l.b(d(964675200 + 483, 964675200 - 7377, (int) seed), seed ^ 0x5f341f668aaaL, new Object[0]));
  }

  /**
   * Creates the container, fills it with four stacked components and subscribes two observers on
   * the settings before returning; any exception from the reflective calls, checked or not, leaves
   * through rethrow.
   */
  @Override
  @NotNull
  JPanel b_6(long seed) {
    try {
      // Each key is the seed XORed with its own constant, so one seed always yields the same set
      // of keys; they travel as trailing arguments of the reflective calls below.
      long panelKey = seed ^ 0x18d0d672234L;
      long messageKey = seed ^ 0x46ec77f8f9e9L;
      long modelViewKey = seed ^ 0x6198a5928b2fL;
      long optionsKey = seed ^ 0x720ec7810f73L;
      long buttonKey = seed ^ 0x4773111af6f5L;
      long disabledKey = seed ^ 0x60181eeeef3dL;
      long switcherKey = seed ^ 0x261f1bf8d092L;
      long observerKey = seed ^ 0x55cba53dda2aL;
      long registerKey = seed ^ 0x5904078d71bdL;
      Object[] panelArgs = w.a(panelKey);
      Method createPanel = w.d(2487205219361649221L, seed);
      // The container comes from a static Method invoked with a null receiver; a result that is
      // not a JBPanel fails the cast with ClassCastException.
      JBPanel panel = (JBPanel) createPanel.invoke(null, panelArgs);
      // The layout is bound to this panel at construction, so it must be installed on the same
      // panel at the end; GroupLayout rejects a different host container.
      final GroupLayout layout = new GroupLayout(panel);
      // A LEADING parallel group on the horizontal axis lines all four components up on the left
      // edge.
      final GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      final GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      JEditorPane infoPane = new SwingHelper.HtmlViewerBuilder().create();
      final StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
      // The pane renders HTML with the IDE's default style sheet, so markup in the message text is
      // displayed rather than shown literally.
      infoPane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(styleSheet).build());
      Object[] infoArgs = w.a(d(1373744670 + 3331, -1373744670 - 16368, (int) seed), messageKey, new Object[0]);
      Method infoMessage = w.d(2412381149292105568L, seed);
      // The same static message Method, obtained with one key, serves the info text, the button
      // text and both switcher titles; only the decoded string argument differs.
      infoPane.setText((String) infoMessage.invoke(null, infoArgs));
      // The field read at this key feeds the view factory; it is read again for the switcher model
      // and for both observers, so they all act on one object as long as the field is not
      // reassigned in between.
      Object[] modelViewArgs = w.a(modelViewKey, (bv) w.c(2487834906116804943L, seed).get(this));
      Method createModelView = w.d(2501235002673063064L, seed);
      JComponent modelView = (JComponent) createModelView.invoke(null, modelViewArgs);
      Object[] optionsArgs = w.a(optionsKey);
      Method createOptions = w.d(2501291762067653760L, seed);
      // Invoked with this as receiver and a single seed-derived key as its only argument; the
      // result is placed as the third component in the stack.
      JComponent optionsPanel = (JComponent) createOptions.invoke(this, optionsArgs);
      Object[] buttonTextArgs = w.a(d(1373744670 + 3332, -1373744670 - -3814, (int) seed), messageKey, new Object[0]);
      Method buttonMessage = w.d(2412381149292105568L, seed);
      Object buttonText = buttonMessage.invoke(null, buttonTextArgs);
      // The button factory receives the decoded label and a value read from another field of this
      // instance.
      Object[] buttonArgs = w.a(buttonKey, buttonText, w.c(2487350879042722804L, seed).get(this));
      Method createButton = w.d(2503121445797876840L, seed);
      // Its enabled state later follows one observer and its clicks are forwarded to the settings
      // by the action listener.
      JButton cancelButton = (JButton) createButton.invoke(null, buttonArgs);
      // The container for the disabled state starts with no children, passed as an empty
      // JComponent array.
      Object[] disabledArgs = w.a(disabledKey, new JComponent[]{});
      Method createDisabled = w.d(2502246334023878171L, seed);
      JComponent disabledPanel = (JComponent) createDisabled.invoke(null, disabledArgs);
      // The 18-pixel top border is scaled by JBUI for the current screen density.
      disabledPanel.setBorder(JBUI.Borders.emptyTop(18));
      // Reads the same field as the model view's argument, now cast to y, so the stored object
      // must be both a bv and a y or this cast throws ClassCastException.
      y settingsModel = (y) w.c(2487834906116804943L, seed).get(this);
      Object[] firstTitleArgs = w.a(d(1373744670 + 3333, 1373744670 + 1503, (int) seed), messageKey, new Object[0]);
      Method firstTitleMessage = w.d(2412381149292105568L, seed);
      Object firstTitle = firstTitleMessage.invoke(null, firstTitleArgs);
      Object[] secondTitleArgs = w.a(d(1373744670 + 3334, -1373744670 - 13269, (int) seed), messageKey, new Object[0]);
      Method secondTitleMessage = w.d(2412381149292105568L, seed);
      Object secondTitle = secondTitleMessage.invoke(null, secondTitleArgs);
      // Method.invoke matches these positionally: model, disabled container, key, two title and
      // flag pairs, a null and false; a type mismatch throws IllegalArgumentException.
      Object[] switcherArgs = w.a(settingsModel, disabledPanel, switcherKey, firstTitle, true, secondTitle, true, null, false);
      Method createSwitcher = w.d(2487549577659869848L, seed);
      X switcher = (X) createSwitcher.invoke(this, switcherArgs);
      bv toggleSettings = (bv) w.c(2487834906116804943L, seed).get(this);
      // Subscribes the switcher to a Boolean property of the settings, chosen by a static field
      // read with a null receiver; on each change the lambda fetches an object from the switcher
      // and hands it the new value unboxed to a primitive boolean.
      Object[] toggleObserverArgs = w.a(w.c(2502147103835274280L, seed).get(null), (Consumer<Boolean>) b -> {
        try {
          // Lambda bodies use a fixed seed of their own instead of the enclosing method's seed, so
          // their keys do not depend on the seed b_6 received.
          long lambdaSeed = 39193436997386L;
          Object[] handlerArgs = w.a(lambdaSeed ^ 0x5eefd1c7aa5cL);
          Method getHandler = w.d(-4208721108795500082L, lambdaSeed);
          b6 handler = (b6) getHandler.invoke(switcher, handlerArgs);
          Object[] toggleArgs = w.a(b.booleanValue());
          Method toggle = w.d(-4205436266657571822L, lambdaSeed);
          toggle.invoke(handler, toggleArgs);
        } catch (InvocationTargetException e) {
          // Unwrapping lets the switcher's own exception escape the consumer instead of the
          // reflection wrapper, and rethrow lets a checked one pass the Consumer signature.
          throw rethrow(e.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      }, observerKey);
      // Both subscriptions use the Method for this key and the same observerKey; they differ only
      // in the static property field and the consumer passed.
      Method addToggleObserver = w.d(2484149619331620008L, seed);
      addToggleObserver.invoke(toggleSettings, toggleObserverArgs);
      bv buttonSettings = (bv) w.c(2487834906116804943L, seed).get(this);
      // The button's enabled state mirrors a second Boolean property; unboxing b for setEnabled
      // throws NullPointerException if the property ever delivers null.
      Object[] buttonObserverArgs = w.a(w.c(2502056199138193903L, seed).get(null), (Consumer<Boolean>) b -> cancelButton.setEnabled(b), observerKey);
      Method addButtonObserver = w.d(2484149619331620008L, seed);
      addButtonObserver.invoke(buttonSettings, buttonObserverArgs);
      // A click re-reads a settings field at event time, so an object stored there later is the
      // one acted on, and invokes one method on it with only a key.
      cancelButton.addActionListener(event -> {
        try {
          long lambdaSeed = 9385016327113L;
          long actionKey = lambdaSeed ^ 0x4f3d95190e38L;
          bv settings = (bv) w.c(8741968569361140376L, lambdaSeed).get(this);
          Object[] actionArgs = w.a(actionKey);
          Method action = w.d(8746003578360792178L, lambdaSeed);
          action.invoke(settings, actionArgs);
        } catch (InvocationTargetException e) {
          throw rethrow(e.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      // The button is handed, with its key, to a method invoked on this after both of its
      // listeners are attached.
      Object[] registerArgs = w.a(cancelButton, registerKey);
      Method registerButton = w.d(2502171938484901966L, seed);
      registerButton.invoke(this, registerArgs);
      // Order inside the parallel horizontal group does not matter; only the vertical sequence
      // decides the stacking.
      hGroup.addComponent(infoPane).addComponent(modelView).addComponent(optionsPanel).addComponent(switcher);
      // The info pane and switcher may shrink but never grow past their preferred height, the
      // model view and options panel keep default sizing, a related-component gap and 26 and 8
      // scaled pixels separate them, and the trailing 0-to-Short.MAX_VALUE gap soaks up spare
      // height so everything stays pinned to the top.
      vGroup.addComponent(infoPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(modelView).addGap(JBUI.scale(26)).addComponent(optionsPanel).addGap(JBUI.scale(8)).addComponent(switcher, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 0, Short.MAX_VALUE);
      // Every component must appear on both axes; GroupLayout throws IllegalStateException at
      // layout time for a component placed on only one.
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);
      panel.setLayout(layout);
      return panel;
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Builds a column headed by a bold label with one checkbox per entry the settings return, in
   * collection order; an empty collection leaves only the label.
   */
  @NotNull
  private JComponent b(long seed) {
    try {
      long panelKey = seed ^ 0x7383cae62d47L;
      long messageKey = seed ^ 0x34e2b079f69aL;
      long entriesKey = seed ^ 0x5f97d49f9ec3L;
      Object[] panelArgs = w.a(panelKey);
      Method createPanel = w.d(3312153395024723254L, seed);
      JBPanel panel = (JBPanel) createPanel.invoke(null, panelArgs);
      final GroupLayout layout = new GroupLayout(panel);
      final GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      final GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      // The header text is the decoded string at this slot passed through a static message Method
      // together with messageKey.
      Object[] titleArgs = w.a(d(-1772066400 - -19126, -1772066400 - -(char) -30991, (int) seed), messageKey, new Object[0]);
      Method titleMessage = w.d(3317197793946664979L, seed);
      JLabel titleLabel = new JLabel((String) titleMessage.invoke(null, titleArgs));
      titleLabel.setFont(JBFont.regular().asBold());
      bv settings = (bv) w.c(3311802298114104892L, seed).get(this);
      // The settings return a collection selected by a static field value; it is cast unchecked to
      // Collection<R>, so a wrong element type only surfaces when the mapping lambda receives an
      // entry.
      Object[] entriesArgs = w.a(w.c(3299039124273833982L, seed).get(null), entriesKey);
      Method getEntries = w.d(3245271231645164784L, seed);
      Object entries = getEntries.invoke(settings, entriesArgs);
      // ContainerUtil.map returns a new list in source order, each checkbox made by a reflective
      // call on this that receives the entry and a key from the lambda's own seed.
      List<JCheckBox> proxyCheckBoxes = ContainerUtil.map((Collection<R>) entries, proxyEntry -> {
        try {
          long lambdaSeed = 122595680959527L;
          Object[] boxArgs = w.a(proxyEntry, lambdaSeed ^ 0x7f4441d7f4deL);
          Method createBox = w.d(-4715611840402000347L, lambdaSeed);
          return (JCheckBox) createBox.invoke(this, boxArgs);
        } catch (InvocationTargetException e) {
          throw rethrow(e.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      hGroup.addComponent(titleLabel);
      // Iteration is reflective too: one Method yields the iterator, another a Boolean that ends
      // the loop when false, a third the next element; the Methods are fetched again on every pass
      // with the same keys.
      Object[] iteratorArgs = w.d();
      Method iteratorMethod = w.d(3331489003784358139L, seed);
      Iterator<?> iterator = (Iterator<?>) iteratorMethod.invoke(proxyCheckBoxes, iteratorArgs);
      // First pass: each checkbox joins the horizontal group, sharing the title's leading edge.
      while (true) {
        Object[] hasNextArgs = w.d();
        Method hasNext = w.d(3330560073113375839L, seed);
        boolean more = (Boolean) hasNext.invoke(iterator, hasNextArgs);
        if (!more) {
          break;
        }
        Object[] nextArgs = w.d();
        Method next = w.d(3331355628391885864L, seed);
        JCheckBox box = (JCheckBox) next.invoke(iterator, nextArgs);
        hGroup.addComponent(box);
      }
      vGroup.addComponent(titleLabel);
      // A fresh iterator is needed because the first one is exhausted; this pass puts a
      // related-spacing gap before each checkbox, so three entries give the title followed by
      // three gap-and-box pairs.
      Object[] secondIteratorArgs = w.d();
      Method secondIteratorMethod = w.d(3331489003784358139L, seed);
      Iterator<?> secondIterator = (Iterator<?>) secondIteratorMethod.invoke(proxyCheckBoxes, secondIteratorArgs);
      while (true) {
        Object[] hasNextArgs = w.d();
        Method hasNext = w.d(3330560073113375839L, seed);
        boolean more = (Boolean) hasNext.invoke(secondIterator, hasNextArgs);
        if (!more) {
          break;
        }
        Object[] nextArgs = w.d();
        Method next = w.d(3331355628391885864L, seed);
        JCheckBox proxyButton = (JCheckBox) next.invoke(secondIterator, nextArgs);
        vGroup.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        vGroup.addComponent(proxyButton);
      }
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);
      panel.setLayout(layout);
      return panel;
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Creates the checkbox for one entry: its label comes from the entry, its initial tick from a
   * check against a set the settings return, and its listener reports every toggle back to the
   * settings.
   */
  @NotNull
  private JCheckBox B(@NotNull R entry, long seed) {
    try {
      long boxKey = seed ^ 0x5a18d61ab772L;
      long selectedKey = seed ^ 0x1366f4d4f957L;
      Object[] nameArgs = w.d();
      Method getName = w.d(5359223762197160463L, seed);
      // The label text is whatever a no-argument method on entry returns, passed unconverted to
      // the static checkbox factory.
      Object name = getName.invoke(entry, nameArgs);
      Object[] boxArgs = w.a(name, boxKey);
      Method createBox = w.d(5359207802976556578L, seed);
      JCheckBox button = (JCheckBox) createBox.invoke(null, boxArgs);
      bv settings = (bv) w.c(5359756714212243880L, seed).get(this);
      Object[] selectedArgs = w.a(w.c(5359118873655825130L, seed).get(null), selectedKey);
      Method getSelected = w.d(5376673486469743460L, seed);
      // The settings return a Set selected by a static field value; the cast to Set fails with
      // ClassCastException for any other type.
      Set<?> selected = (Set<?>) getSelected.invoke(settings, selectedArgs);
      Object[] containsArgs = w.a(entry);
      Method contains = w.d(5276584772187494224L, seed);
      // The tick state is the Boolean a one-argument Method returns when invoked on that set with
      // entry; a null result would fail the unboxing.
      boolean isSelected = (Boolean) contains.invoke(selected, containsArgs);
      button.setSelected(isSelected);
      // Swing has already flipped the state when the listener runs, so isSelected reports the new
      // value; the settings field is read at click time.
      button.addActionListener(event -> {
        try {
          long lambdaSeed = 88956566157410L;
          long changeKey = lambdaSeed ^ 0x1f5d0c71c5e6L;
          bv currentSettings = (bv) w.c(-4973400647896381133L, lambdaSeed).get(this);
          // Argument order is entry, key, then the new selected state.
          Object[] changeArgs = w.a(entry, changeKey, button.isSelected());
          Method changeOption = w.d(-4987031160955406438L, lambdaSeed);
          changeOption.invoke(currentSettings, changeArgs);
        } catch (InvocationTargetException e) {
          throw rethrow(e.getTargetException());
        } catch (Throwable t) {
          throw rethrow(t);
        }
      });
      return button;
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Static, so it reads no instance field: fetches an object from the given settings, selected by
   * a static field value, and wraps it in a new bI with a seed-derived key; anything but a D fails
   * the cast, while a null passes it unchanged.
   */
  @NotNull
  private static JComponent b(@NotNull long seed, @NotNull bv settings) {
    try {
      long modelKey = seed ^ 0x4c01b68c1a9fL;
      long viewKey = seed ^ 0x225840f5f72eL;
      Object[] modelArgs = w.a(w.c(-6225706626919545257L, seed).get(null), modelKey);
      Method getModel = w.d(-6244918818971148116L, seed);
      Object joinModel = getModel.invoke(settings, modelArgs);
      return new bI((D) joinModel, viewKey);
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Decodes the string in the selected slot once and caches it.
  private static String d(int slotBits, int keyBits, int seed) {
    // Only the low 16 bits of slotBits ^ seed ^ 0xffff9b3e form the slot, so it lies in 0..65535
    // and must land inside both 18-entry pools; the same arguments always pick the same slot.
    int id = (slotBits ^ seed ^ 0xffff9b3e) & 0xFFFF;
    // A null slot means not yet decoded; later calls return the cached string without touching h,
    // and two threads racing here both decode and store equal interned strings.
    if (j[id] == null) {
      char[] data = h[id].toCharArray();
      int keyOffset = 0;
      // The loop assigns and exits on its first test either way, so keyOffset is just the first
      // character's low byte, 0 to 255.
      while ( (keyOffset = data[0] & 0x000000FF) != 0 ) {
        break;
      }
      int k0;
      // Cases 0 to 254 each pick one byte from a fixed table, so only a keyOffset of 255 reaches
      // the default.
      switch (keyOffset) {
        case 0:
        k0 = 0x0000003B;
        break;
        case 1:
        k0 = 0x00000029;
        break;
        case 2:
        k0 = 0x0000007E;
        break;
        case 3:
        k0 = 0x00000075;
        break;
        case 4:
        k0 = 0x000000DA;
        break;
        case 5:
        k0 = 0x000000C1;
        break;
        case 6:
        k0 = 0x000000E1;
        break;
        case 7:
        k0 = 0x000000E4;
        break;
        case 8:
        k0 = 0x0000008A;
        break;
        case 9:
        k0 = 0x000000FE;
        break;
        case 10:
        k0 = 0x000000F5;
        break;
        case 11:
        k0 = 0x000000CD;
        break;
        case 12:
        k0 = 0x00000031;
        break;
        case 13:
        k0 = 0x0000000E;
        break;
        case 14:
        k0 = 0x00000002;
        break;
        case 15:
        k0 = 0x0000006C;
        break;
        case 16:
        k0 = 0x00000062;
        break;
        case 17:
        k0 = 0x000000B8;
        break;
        case 18:
        k0 = 0x000000CB;
        break;
        case 19:
        k0 = 0x000000F6;
        break;
        case 20:
        k0 = 0x000000BC;
        break;
        case 21:
        k0 = 0x00000090;
        break;
        case 22:
        k0 = 0x00000077;
        break;
        case 23:
        k0 = 0x00000063;
        break;
        case 24:
        k0 = 0x000000C4;
        break;
        case 25:
        k0 = 0x00000043;
        break;
        case 26:
        k0 = 0x00000068;
        break;
        case 27:
        k0 = 0x00000087;
        break;
        case 28:
        k0 = 0x00000083;
        break;
        case 29:
        k0 = 0x0000008C;
        break;
        case 30:
        k0 = 0x000000EB;
        break;
        case 31:
        k0 = 0x000000D5;
        break;
        case 32:
        k0 = 0x000000B1;
        break;
        case 33:
        k0 = 0x000000EE;
        break;
        case 34:
        k0 = 0x00000093;
        break;
        case 35:
        k0 = 0x0000008E;
        break;
        case 36:
        k0 = 0x0000003C;
        break;
        case 37:
        k0 = 0x0000000F;
        break;
        case 38:
        k0 = 0x000000E3;
        break;
        case 39:
        k0 = 0x00000073;
        break;
        case 40:
        k0 = 0x000000CA;
        break;
        case 41:
        k0 = 0x00000096;
        break;
        case 42:
        k0 = 0x000000BE;
        break;
        case 43:
        k0 = 0x00000047;
        break;
        case 44:
        k0 = 0x00000003;
        break;
        case 45:
        k0 = 0x0000002A;
        break;
        case 46:
        k0 = 0x000000DD;
        break;
        case 47:
        k0 = 0x00000065;
        break;
        case 48:
        k0 = 0x000000EF;
        break;
        case 49:
        k0 = 0x0000007D;
        break;
        case 50:
        k0 = 0x00000039;
        break;
        case 51:
        k0 = 0x0000001E;
        break;
        case 52:
        k0 = 0x00000092;
        break;
        case 53:
        k0 = 0x0000001A;
        break;
        case 54:
        k0 = 0x0000008D;
        break;
        case 55:
        k0 = 0x0000004C;
        break;
        case 56:
        k0 = 0x00000036;
        break;
        case 57:
        k0 = 0x00000044;
        break;
        case 58:
        k0 = 0x00000040;
        break;
        case 59:
        k0 = 0x000000C3;
        break;
        case 60:
        k0 = 0x00000016;
        break;
        case 61:
        k0 = 0x000000B4;
        break;
        case 62:
        k0 = 0x00000024;
        break;
        case 63:
        k0 = 0x00000049;
        break;
        case 64:
        k0 = 0x00000069;
        break;
        case 65:
        k0 = 0x00000057;
        break;
        case 66:
        k0 = 0x0000004D;
        break;
        case 67:
        k0 = 0x00000028;
        break;
        case 68:
        k0 = 0x000000A6;
        break;
        case 69:
        k0 = 0x00000020;
        break;
        case 70:
        k0 = 0x00000098;
        break;
        case 71:
        k0 = 0x000000DB;
        break;
        case 72:
        k0 = 0x000000FF;
        break;
        case 73:
        k0 = 0x00000082;
        break;
        case 74:
        k0 = 0x000000FB;
        break;
        case 75:
        k0 = 0x000000F9;
        break;
        case 76:
        k0 = 0x00000097;
        break;
        case 77:
        k0 = 0x000000A8;
        break;
        case 78:
        k0 = 0x000000CC;
        break;
        case 79:
        k0 = 0x0000002F;
        break;
        case 80:
        k0 = 0x0000005D;
        break;
        case 81:
        k0 = 0x0000006B;
        break;
        case 82:
        k0 = 0x000000D1;
        break;
        case 83:
        k0 = 0x000000B0;
        break;
        case 84:
        k0 = 0x00000006;
        break;
        case 85:
        k0 = 0x000000BA;
        break;
        case 86:
        k0 = 0x000000D9;
        break;
        case 87:
        k0 = 0x00000038;
        break;
        case 88:
        k0 = 0x0000009F;
        break;
        case 89:
        k0 = 0x000000C2;
        break;
        case 90:
        k0 = 0x000000FA;
        break;
        case 91:
        k0 = 0x0000001B;
        break;
        case 92:
        k0 = 0x00000017;
        break;
        case 93:
        k0 = 0x000000A3;
        break;
        case 94:
        k0 = 0x00000019;
        break;
        case 95:
        k0 = 0x00000080;
        break;
        case 96:
        k0 = 0x00000023;
        break;
        case 97:
        k0 = 0x00000010;
        break;
        case 98:
        k0 = 0x000000B5;
        break;
        case 99:
        k0 = 0x0000005C;
        break;
        case 100:
        k0 = 0x0000003A;
        break;
        case 101:
        k0 = 0x0000009B;
        break;
        case 102:
        k0 = 0x000000AE;
        break;
        case 103:
        k0 = 0x000000AF;
        break;
        case 104:
        k0 = 0x00000094;
        break;
        case 105:
        k0 = 0x00000086;
        break;
        case 106:
        k0 = 0x0000005F;
        break;
        case 107:
        k0 = 0x000000E7;
        break;
        case 108:
        k0 = 0x000000F3;
        break;
        case 109:
        k0 = 0x000000EA;
        break;
        case 110:
        k0 = 0x00000009;
        break;
        case 111:
        k0 = 0x000000BF;
        break;
        case 112:
        k0 = 0x000000A0;
        break;
        case 113:
        k0 = 0x000000FC;
        break;
        case 114:
        k0 = 0x000000A9;
        break;
        case 115:
        k0 = 0x000000E0;
        break;
        case 116:
        k0 = 0x00000085;
        break;
        case 117:
        k0 = 0x000000A5;
        break;
        case 118:
        k0 = 0x00000099;
        break;
        case 119:
        k0 = 0x000000D6;
        break;
        case 120:
        k0 = 0x000000A4;
        break;
        case 121:
        k0 = 0x00000027;
        break;
        case 122:
        k0 = 0x000000AD;
        break;
        case 123:
        k0 = 0x00000007;
        break;
        case 124:
        k0 = 0x00000056;
        break;
        case 125:
        k0 = 0x0000004E;
        break;
        case 126:
        k0 = 0x00000081;
        break;
        case 127:
        k0 = 0x000000BB;
        break;
        case 128:
        k0 = 0x00000084;
        break;
        case 129:
        k0 = 0x00000051;
        break;
        case 130:
        k0 = 0x000000E6;
        break;
        case 131:
        k0 = 0x0000000D;
        break;
        case 132:
        k0 = 0x000000AA;
        break;
        case 133:
        k0 = 0x00000079;
        break;
        case 134:
        k0 = 0x00000013;
        break;
        case 135:
        k0 = 0x000000D8;
        break;
        case 136:
        k0 = 0x000000D4;
        break;
        case 137:
        k0 = 0x00000014;
        break;
        case 138:
        k0 = 0x000000C8;
        break;
        case 139:
        k0 = 0x00000008;
        break;
        case 140:
        k0 = 0x0000009A;
        break;
        case 141:
        k0 = 0x0000006E;
        break;
        case 142:
        k0 = 0x00000001;
        break;
        case 143:
        k0 = 0x00000050;
        break;
        case 144:
        k0 = 0x00000074;
        break;
        case 145:
        k0 = 0x0000009E;
        break;
        case 146:
        k0 = 0x00000011;
        break;
        case 147:
        k0 = 0x0000004A;
        break;
        case 148:
        k0 = 0x0000008F;
        break;
        case 149:
        k0 = 0x00000061;
        break;
        case 150:
        k0 = 0x00000045;
        break;
        case 151:
        k0 = 0x000000D7;
        break;
        case 152:
        k0 = 0x00000018;
        break;
        case 153:
        k0 = 0x0000003D;
        break;
        case 154:
        k0 = 0x000000E2;
        break;
        case 155:
        k0 = 0x000000C7;
        break;
        case 156:
        k0 = 0x000000BD;
        break;
        case 157:
        k0 = 0x00000076;
        break;
        case 158:
        k0 = 0x00000055;
        break;
        case 159:
        k0 = 0x000000A2;
        break;
        case 160:
        k0 = 0x000000E8;
        break;
        case 161:
        k0 = 0x00000095;
        break;
        case 162:
        k0 = 0x000000DC;
        break;
        case 163:
        k0 = 0x00000060;
        break;
        case 164:
        k0 = 0x000000F8;
        break;
        case 165:
        k0 = 0x000000AB;
        break;
        case 166:
        k0 = 0x00000021;
        break;
        case 167:
        k0 = 0x000000C0;
        break;
        case 168:
        k0 = 0x000000F1;
        break;
        case 169:
        k0 = 0x000000AC;
        break;
        case 170:
        k0 = 0x00000037;
        break;
        case 171:
        k0 = 0x00000053;
        break;
        case 172:
        k0 = 0x0000000C;
        break;
        case 173:
        k0 = 0x000000B3;
        break;
        case 174:
        k0 = 0x00000064;
        break;
        case 175:
        k0 = 0x0000009C;
        break;
        case 176:
        k0 = 0x000000A1;
        break;
        case 177:
        k0 = 0x0000000B;
        break;
        case 178:
        k0 = 0x0000008B;
        break;
        case 179:
        k0 = 0x000000C9;
        break;
        case 180:
        k0 = 0x0000005E;
        break;
        case 181:
        k0 = 0x000000D3;
        break;
        case 182:
        k0 = 0x0000002E;
        break;
        case 183:
        k0 = 0x00000026;
        break;
        case 184:
        k0 = 0x00000042;
        break;
        case 185:
        k0 = 0x000000B9;
        break;
        case 186:
        k0 = 0x00000078;
        break;
        case 187:
        k0 = 0x000000D2;
        break;
        case 188:
        k0 = 0x0000003E;
        break;
        case 189:
        k0 = 0x0000007F;
        break;
        case 190:
        k0 = 0x000000EC;
        break;
        case 191:
        k0 = 0x0000002B;
        break;
        case 192:
        k0 = 0x0000006F;
        break;
        case 193:
        k0 = 0x00000072;
        break;
        case 194:
        k0 = 0x0000004F;
        break;
        case 195:
        k0 = 0x00000005;
        break;
        case 196:
        k0 = 0x0000003F;
        break;
        case 197:
        k0 = 0x0000000A;
        break;
        case 198:
        k0 = 0x00000052;
        break;
        case 199:
        k0 = 0x00000071;
        break;
        case 200:
        k0 = 0x000000D0;
        break;
        case 201:
        k0 = 0x000000B7;
        break;
        case 202:
        k0 = 0x0000006A;
        break;
        case 203:
        k0 = 0x00000035;
        break;
        case 204:
        k0 = 0x0000001C;
        break;
        case 205:
        k0 = 0x000000DF;
        break;
        case 206:
        k0 = 0x0000007A;
        break;
        case 207:
        k0 = 0x00000059;
        break;
        case 208:
        k0 = 0x00000041;
        break;
        case 209:
        k0 = 0x00000088;
        break;
        case 210:
        k0 = 0x00000012;
        break;
        case 211:
        k0 = 0x00000022;
        break;
        case 212:
        k0 = 0x0000007C;
        break;
        case 213:
        k0 = 0x000000B2;
        break;
        case 214:
        k0 = 0x00000089;
        break;
        case 215:
        k0 = 0x000000F0;
        break;
        case 216:
        k0 = 0x00000033;
        break;
        case 217:
        k0 = 0x000000CF;
        break;
        case 218:
        k0 = 0x0000007B;
        break;
        case 219:
        k0 = 0x0000006D;
        break;
        case 220:
        k0 = 0x0000001D;
        break;
        case 221:
        k0 = 0x0000002C;
        break;
        case 222:
        k0 = 0x000000F4;
        break;
        case 223:
        k0 = 0x00000032;
        break;
        case 224:
        k0 = 0x0000009D;
        break;
        case 225:
        k0 = 0x000000C6;
        break;
        case 226:
        k0 = 0x00000030;
        break;
        case 227:
        k0 = 0x000000F2;
        break;
        case 228:
        k0 = 0x0000004B;
        break;
        case 229:
        k0 = 0x000000B6;
        break;
        case 230:
        k0 = 0x000000C5;
        break;
        case 231:
        k0 = 0x000000A7;
        break;
        case 232:
        k0 = 0x00000058;
        break;
        case 233:
        k0 = 0x000000CE;
        break;
        case 234:
        k0 = 0x00000000;
        break;
        case 235:
        k0 = 0x00000054;
        break;
        case 236:
        k0 = 0x00000048;
        break;
        case 237:
        k0 = 0x000000F7;
        break;
        case 238:
        k0 = 0x00000004;
        break;
        case 239:
        k0 = 0x00000034;
        break;
        case 240:
        k0 = 0x000000DE;
        break;
        case 241:
        k0 = 0x00000091;
        break;
        case 242:
        k0 = 0x000000E5;
        break;
        case 243:
        k0 = 0x000000ED;
        break;
        case 244:
        k0 = 0x0000002D;
        break;
        case 245:
        k0 = 0x00000070;
        break;
        case 246:
        k0 = 0x000000FD;
        break;
        case 247:
        k0 = 0x00000025;
        break;
        case 248:
        k0 = 0x00000066;
        break;
        case 249:
        k0 = 0x0000005A;
        break;
        case 250:
        k0 = 0x00000015;
        break;
        case 251:
        k0 = 0x0000005B;
        break;
        case 252:
        k0 = 0x00000067;
        break;
        case 253:
        k0 = 0x000000E9;
        break;
        case 254:
        k0 = 0x0000001F;
        break;
        default:
        k0 = 0x00000046;
        break;
      }
      int k = k0;
      // The second argument mixed with the seed supplies two starting keys, one from each of its
      // two low bytes, each reduced by k.
      int dst = (keyBits ^ seed) & 0xFFFFFFFF;
      int m0 = (dst & 0x000000FF) - k;
      // A negative difference wraps into 0..255: a low byte of 0x10 with k of 0x3B gives 16 - 59 =
      // -43, which becomes 213.
      int m = (m0 >= 0) ? (m0) : (m0 + 256);
      // Masking with 0xFF00 and shifting by 8 isolates the second byte.
      int m1 = (((dst & 0x0000FFFF) & 0x0000FF00) >>> 8) - k;
      int m2 = (m1 >= 0) ? (m1) : (m1 + 256);
      // Even positions use the first running key and odd positions the second, so the two streams
      // advance independently.
      for (int index = 0; index < data.length; index++) {
        if (index % 2 == 0) {
          data[index] ^= m;
          // The key is rotated right by 3 within 8 bits and mixed with the just-decoded character,
          // so each later character depends on all earlier ones in its stream; 0xC5 rotates to
          // 0xB8 before that XOR.
          m = (((m >>> 3) | (m << 5))^data[index]) & 0x000000FF;
          continue;
        }
        data[index] ^= m2;
        m2 = (((m2 >>> 3) | (m2 << 5))^data[index]) & 0x000000FF;
      }
      // Interning makes equal decoded texts share one instance.
      j[id] = new String(data).intern();
    }
    return j[id];
  }

  /**
   * Throws the given Throwable unwrapped, checked or not, via a cast to an inferred unchecked
   * type; it never returns, and the RuntimeException return type only lets callers write throw
   * rethrow(t) so the compiler sees the path end.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Encoded pool filled once by the static initializer; d decodes a slot only the first time it is
   * asked for it.
   */
  private static final String[] h;

  /**
   * Decode cache with one slot per pool entry, null until d fills it.
   */
  private static final String[] j;

  static {
    // Two encoded blocks; the second one is decoded with another xor key.
    String[] strings = new String[18];
    // Counts strings produced; the array holds 18, so both blocks together must yield at most that
    // many parts.
    int index = 0;
    String encoded = "";
    int len = encoded.length();
    // Only the first part's length is given here; each later length is the character right after
    // the previous part.
    char partLength = '\u001f';
    // Starting at -1 lets the increment at the loop top skip the length character, so each part
    // begins just after it.
    int base = -1;
    int key = 12;
    boolean secondBlock = false;
    while (true) {
      base++;
      // The part is copied out before XORing, leaving encoded intact for reading the next length
      // character.
      char[] encArray = encoded.substring(base, base + partLength).toCharArray();
      int pos = 0;
      do {
        int q0;
        // The per-character mask cycles with period 7 and is XORed with the block key: with key
        // 12, position 8 falls on case 1, giving 0x0C ^ 0x55 = 0x59.
        switch (pos % 7) {
          case 0:
          q0 = 0x00000025;
          break;
          case 1:
          q0 = 0x00000055;
          break;
          case 2:
          q0 = 0x00000046;
          break;
          case 3:
          q0 = 0x0000000D;
          break;
          case 4:
          q0 = 0x0000006C;
          break;
          case 5:
          q0 = 0x00000039;
          break;
          default:
          q0 = 0x00000066;
          break;
        }
        encArray[pos] = (char) (encArray[pos] ^ (key ^ q0));
        pos++;
      } while (pos < encArray.length);
      strings[index++] = new String(encArray).intern();
      // base now points at the length character after this part, or at or past the end when the
      // block is used up.
      base += partLength;
      if (base < len) {
        partLength = encoded.charAt(base);
        continue;
      }
      // After the first block the loop reloads state for the second with its own first length and
      // key; this break is the only way out of the loop.
      if (secondBlock) {
        break;
      }
      encoded = "";
      len = encoded.length();
      partLength = '\u0015';
      base = -1;
      key = 48;
      secondBlock = true;
    }
    h = strings;
    // The cache matches the pool's size, so a slot index valid for h is valid for j.
    j = new String[18];
  }
}
