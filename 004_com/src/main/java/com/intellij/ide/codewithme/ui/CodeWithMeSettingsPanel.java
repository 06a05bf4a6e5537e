/*
 * Builds a Swing settings panel with four rows: an HTML description, a link panel, a card switcher
 * around an option row of checkboxes bound to an ActionHandler, and a titled section holding a
 * two-button row stacked over a hidden loading label. Most helper calls go through
 * ReflectionHelper.method, which is looked up by a long id plus the current key. Each
 * InvocationTargetException is unwrapped, and rethrow lets any Throwable escape unchecked. Display
 * strings come from decrypt, which decodes slots of the table filled by the static initializer and
 * caches them. Each method XORs its key with fixed constants to get the keys it passes on, and
 * reportNull turns null arguments or results into exceptions.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.CodeWithMeMessageBundle;
import com.intellij.ide.browser.HintedComponent;
import com.intellij.ide.remote.proxy.ActionHandler;
import com.intellij.ide.remote.proxy.CardEvent;
import com.intellij.ide.remote.proxy.CardOwner;
import com.intellij.ide.remote.proxy.ConnectionInfo;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * A settings panel typed on ActionHandler. The superclass receives a derived key, the checked
 * handler and a title from the message bundle, and this class overrides createContentPanel to
 * supply the body.
 */
class CodeWithMeSettingsPanel extends AbstractNotificationPanel<ActionHandler>
{
	/**
	 * Holds the strings produced by the static initializer, one per slot from 0 to 30. decrypt
	 * only reads them, copying each into a char array before changing it.
	 */
	private static final String[] encodedStrings;
	/**
	 * Filled lazily, one result per slot. A null entry means decrypt has not decoded that slot
	 * yet; once set, the entry is returned by any later call that maps to the same slot.
	 */
	private static final String[] stringCache;

	// Decodes the two encoded string blobs into the string table used by decrypt.
	static {
		// There are thirty-one slots, filled in order through count. Together the two blobs must
		// not yield more segments than that, or the store runs past the end of the array.
		String[] decoded = new String[31];
		int count = 0;
		String blob = "";
		int blobLength = ""
				.length();
		// The first segment's length comes from this literal. Inside a blob, each later length is
		// read from the character that follows the previous segment.
		int segmentLength = '\u001f';
		// Starts at -1 so the increment at the top of the loop lands on 0; on later passes the
		// same increment skips the length character. Trace with a first length L: the segment
		// covers [0, L), position becomes L, the next length is read at L, and the next segment
		// starts at L+1.
		int position = -1;
		// Each blob has its own salt: 69 here and 2 for the second. The salt is mixed into every
		// character mask of its blob.
		int salt = 69;
		boolean lastBlob = false;
		while (true) {
			position++;
			char[] chars = blob.substring(position, position + segmentLength).toCharArray();
			int n = 0;
			do {
				int mask;
				// Each character is XORed with salt ^ mask, where mask cycles through seven
				// constants by position in the segment. For example, with salt 69, character 0
				// uses 69 ^ 96 = 37, and character 7 uses the same value again.
				switch (n % 7) {
					case 0:
						mask = 96;
						break;
					case 1:
						mask = 79;
						break;
					case 2:
						mask = 108;
						break;
					case 3:
						mask = 53;
						break;
					case 4:
						mask = 111;
						break;
					case 5:
						mask = 44;
						break;
					default:
						mask = 95;
						break;
				}
				chars[n] = (char) (chars[n] ^ (salt ^ mask));
				n++;
			} while (n < chars.length);
			// Interned so that equal decoded strings share one instance.
			decoded[count++] = new String(chars).intern();
			// If blob text remains, the next segment length is read at the current position and
			// the loop repeats. The loop's own increment then steps past that length character.
			if ((position += segmentLength) < blobLength) {
				segmentLength = blob.charAt(position);
				continue;
			}
			// Reached only when the current blob is used up. The second time this happens,
			// decoding ends.
			if (lastBlob) {
				break;
			}
			// Switches to the second blob with its own first length and salt 2. position is reset
			// to -1 so the first increment lands on 0, as for the first blob.
			blob = "";
			blobLength = ""
					.length();
			segmentLength = '\u001a';
			position = -1;
			salt = 2;
			lastBlob = true;
		}
		// Both arrays are assigned only after decoding finishes. The cache starts empty with the
		// same thirty-one slots, so one slot index is valid for both.
		encodedStrings = decoded;
		stringCache = new String[31];
	}

	/**
	 * The key is XORed with a constant before it reaches the superclass, and its low 32 bits
	 * select the title string through decrypt. checkHandler runs inside the super arguments
	 * because no statement may come before the super call in a constructor.
	 */
	CodeWithMeSettingsPanel(@NotNull long key, @NotNull ActionHandler handler)
	{
		super(key ^ 0x1a1a626975ebL, checkHandler(handler),
			CodeWithMeMessageBundle.message(decrypt(-560193180 - -29440, -560193180 - -32104, (int) key),
				key ^ 0x20c1f885a460L, new Object[0]));
	}

	// Reports a null handler before it is passed to the superclass.
	private static ActionHandler checkHandler(ActionHandler handler)
	{
		// Step 0 falls into reportNull's default groups, so when that method's checked flag is set
		// this becomes an IllegalArgumentException and the super call never runs.
		if (handler == null) {
			reportNull(0);
		}
		return handler;
	}

	/**
	 * Assembles the body on a GridBagLayout panel. The sub-keys below all come from key by XOR
	 * with fixed constants, and each one goes only to the reflective call it is named for, so
	 * changing a constant changes what that call receives.
	 */
	@Override
	@NotNull
	JPanel createContentPanel(long key)
	{
		try {
			long layoutKey = key ^ 0x2e396b998d28L;
			long messageKey = key ^ 0x46ec77f8f9e9L;
			long actionButtonKey = key ^ 0x80f4d2ff7bcL;
			// Splits actionButtonKey into its high 32 bits, middle 16 bits and low 16 bits. For
			// example, 0x123456789ABC gives 0x1234, 0x5678 and 0x9ABC, and the receiving side
			// joins them back as createOptionRow does.
			int actionButtonKeyHigh = (int) (actionButtonKey >>> 32);
			int actionButtonKeyMiddle = (int) (actionButtonKey << 32 >>> 48);
			int actionButtonKeyLow = (int) (actionButtonKey << 48 >>> 48);
			long linkPanelKey = key ^ 0x65e8ed15c76bL;
			long listenerKey = key ^ 0x55cba53dda2aL;
			long secondButtonKey = key ^ 0x2adf10243c80L;
			long buttonRowKey = key ^ 0x60181eeeef3dL;
			long stackedPanelKey = key ^ 0x4d0bd4e662bL;
			long optionRowKey = key ^ 0x51e91e82db62L;
			int optionRowKeyHigh = (int) (optionRowKey >>> 32);
			int optionRowKeyMiddle = (int) (optionRowKey << 32 >>> 48);
			int optionRowKeyLow = (int) (optionRowKey << 48 >>> 48);
			long switcherKey = key ^ 0x2d93ced74c82L;
			int switcherKeyHigh = (int) (switcherKey >>> 32);
			int switcherKeyMiddle = (int) (switcherKey << 32 >>> 48);
			int switcherKeyLow = (int) (switcherKey << 48 >>> 48);
			long sectionKey = key ^ 0x261f1bf8d092L;
			// Creates the outer panel reflectively with the layout and its key. The catch unwraps
			// InvocationTargetException so the helper's own exception reaches the outer handler
			// rather than the reflection wrapper; every reflective call below repeats this
			// pattern.
			Object[] panelArgs = ReflectionHelper.arguments(new GridBagLayout(), layoutKey);
			Method createPanel = ReflectionHelper.method(2487940541660064570L, key);
			JBPanel panel;
			try {
				panel = (JBPanel) createPanel.invoke(null, panelArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Fill 1 and anchor 18 are GridBagConstraints.BOTH and NORTHWEST. Weightx 1.0 lets
			// each row stretch across the full width.
			GridBag bag = new GridBag().setDefaultFill(1).setDefaultAnchor(18).setDefaultWeightX(1.0);
			// Looks up the action button's text in the bundle with messageKey and no format
			// arguments.
			Object[] buttonTextArgs = ReflectionHelper.arguments(decrypt(1373744670 + 7118, -1373744670 - 12070,
				(int) key), messageKey, new Object[0]);
			Method buttonTextMethod = ReflectionHelper.method(2412381149292105568L, key);
			Object buttonText;
			try {
				buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The action button call receives actionButtonKey as three parts (int, char, short),
			// in the same order createOptionRow takes them.
			char actionButtonChar = (char) actionButtonKeyMiddle;
			short actionButtonShort = (short) actionButtonKeyLow;
			// The handler is read back from an instance field rather than from the constructor
			// argument. It is passed to a reflective check before being captured in the button's
			// Runnable.
			ActionHandler handler = (ActionHandler) ReflectionHelper.field(2487834906116804943L, key).get(this);
			Object[] handlerArgs = ReflectionHelper.arguments(handler);
			Method validateHandler = ReflectionHelper.method(2494691640539386260L, key);
			try {
				validateHandler.invoke(null, handlerArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Clicking the action button calls refreshItems on the captured handler.
			Object[] actionButtonArgs = ReflectionHelper.arguments(actionButtonKeyHigh, actionButtonChar,
				actionButtonShort, buttonText, (Runnable) () -> handler.refreshItems());
			Method createActionButton = ReflectionHelper.method(2530470342844727820L, key);
			JButton actionButton;
			try {
				actionButton = (JButton) createActionButton.invoke(this, actionButtonArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			JEditorPane descriptionPane = new SwingHelper.HtmlViewerBuilder().create();
			// The default style sheet is extended with two loaded sheets before it goes into the
			// editor kit.
			StyleSheet css = StyleSheetUtil.getDefaultStyleSheet();
			css.addStyleSheet(StyleSheetUtil.loadStyleSheet(decrypt(1373744670 + 7121, 1373744670 - 5704,
				(int) key)));
			css.addStyleSheet(StyleSheetUtil.loadStyleSheet(decrypt(1373744670 + 7120, 1373744670 - 2153,
				(int) key)));
			// setEditorKit gives the pane a new document, so the text is set only afterwards; text
			// set earlier would be lost. The HTML is then parsed with the combined rules.
			descriptionPane.setEditorKit(new HTMLEditorKitBuilder().withStyleSheet(css).build());
			Object[] descriptionArgs = ReflectionHelper.arguments(decrypt(1373744670 + 7115, -1373744670 - -454,
				(int) key), messageKey, new Object[0]);
			Method descriptionMethod = ReflectionHelper.method(2412381149292105568L, key);
			String text;
			try {
				text = (String) descriptionMethod.invoke(null, descriptionArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			descriptionPane.setText(text);
			// Links the user activates in the description open through BrowserHyperlinkListener.
			descriptionPane.addHyperlinkListener(new BrowserHyperlinkListener());
			// The link panel is created on this instance with its own derived key.
			Object[] linkPanelArgs = ReflectionHelper.arguments(linkPanelKey);
			Method createLinkPanel = ReflectionHelper.method(2601675444537419585L, key);
			JPanel linkPanel;
			try {
				linkPanel = (JPanel) createLinkPanel.invoke(this, linkPanelArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Looks up the loading label text in the same way as the other bundle strings, with
			// messageKey and no format arguments.
			Object[] loadingTextArgs = ReflectionHelper.arguments(decrypt(1373744670 + 7114, -1373744670 - 4770,
				(int) key), messageKey, new Object[0]);
			Method loadingTextMethod = ReflectionHelper.method(2412381149292105568L, key);
			String loadingText;
			try {
				loadingText = (String) loadingTextMethod.invoke(null, loadingTextArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Alignment 10 is SwingConstants.LEADING. The label starts hidden below a 14-pixel top
			// gap, and only the listener registered next changes its visibility.
			JLabel loadingLabel = new JLabel(loadingText, AnimatedIcon.Default.INSTANCE, 10);
			loadingLabel.setBorder(JBUI.Borders.emptyTop(14));
			loadingLabel.setVisible(false);
			ActionHandler listenerHandler = (ActionHandler) ReflectionHelper.field(2487834906116804943L, key).get(this);
			// Subscribes a Consumer on the handler for the event kind held in a static field. Each
			// delivered event decides whether the loading label is shown.
			Object[] listenerArgs = ReflectionHelper.arguments(ReflectionHelper.field(2481986709098372340L,
				key).get(null), (Consumer<CardEvent>) event -> {
				try {
					// Uses a fixed key of its own rather than the enclosing one, so visibilityKey
					// is the same for every panel.
					long eventKey = 109073053242177L;
					long visibilityKey = eventKey ^ 0x1e776c8e050L;
					boolean active = FeatureFlags.isActive();
					boolean visible;
					// When the flag is inactive and the event is null, the label is hidden without
					// calling into the event. Otherwise visibility is read reflectively from the
					// event.
					if (!active && event == null) {
						visible = false;
					} else {
						Object[] visibilityArgs = ReflectionHelper.arguments(visibilityKey);
						Method isVisible = ReflectionHelper.method(-3373054995752832208L, eventKey);
						try {
							visible = (Boolean) isVisible.invoke(event, visibilityArgs);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
					loadingLabel.setVisible(visible);
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			}, listenerKey);
			Method addListener = ReflectionHelper.method(2484149619331620008L, key);
			try {
				addListener.invoke(listenerHandler, listenerArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Holds two buttons: the action button first, then the one the next reflective call
			// creates. The row helper receives them in this order.
			JComponent[] buttons = new JComponent[2];
			buttons[0] = actionButton;
			Object[] secondButtonArgs = ReflectionHelper.arguments(secondButtonKey);
			Method createSecondButton = ReflectionHelper.method(2514571381279082665L, key);
			JButton secondButton;
			try {
				secondButton = (JButton) createSecondButton.invoke(this, secondButtonArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			buttons[1] = secondButton;
			// Builds the button row from the two buttons with buttonRowKey.
			Object[] buttonRowArgs = ReflectionHelper.arguments(buttonRowKey, buttons);
			Method createButtonRow = ReflectionHelper.method(2502246334023878171L, key);
			Object buttonRow;
			try {
				buttonRow = createButtonRow.invoke(null, buttonRowArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Stacks the button row above the loading label. The argument shape (component,
			// component, key) matches createStackedPanel, so the label appears directly under the
			// buttons.
			Object[] stackedPanelArgs = ReflectionHelper.arguments(buttonRow, loadingLabel, stackedPanelKey);
			Method createStacked = ReflectionHelper.method(2601779903969353128L, key);
			JPanel buttonPanel;
			try {
				buttonPanel = (JPanel) createStacked.invoke(null, stackedPanelArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The switcher gets an owner and a CardOwner read from instance fields, a new empty
			// JBPanel, the option row, two nulls, false, and switcherKey split into three parts.
			Object owner = ReflectionHelper.field(2487350879042722804L, key).get(this);
			CardOwner cardOwner = (CardOwner) ReflectionHelper.field(2487834906116804943L, key).get(this);
			JBPanel pluginSettingsPanel = new JBPanel();
			// The argument shape (int, char, handler, short, button) matches createOptionRow, with
			// optionRowKey split as in the action-button case. The action button is passed so the
			// option row can switch its enabled state.
			Object[] optionRowArgs = ReflectionHelper.arguments(optionRowKeyHigh, (char) optionRowKeyMiddle,
				(ActionHandler) ReflectionHelper.field(2487834906116804943L, key).get(this),
				(short) optionRowKeyLow, actionButton);
			Method createOptionRowMethod = ReflectionHelper.method(2601875792078764905L, key);
			JComponent optionRow;
			try {
				optionRow = (JComponent) createOptionRowMethod.invoke(this, optionRowArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] switcherArgs = ReflectionHelper.arguments(owner, cardOwner, switcherKeyHigh, pluginSettingsPanel,
				(char) switcherKeyMiddle, optionRow, null, null, false, (short) switcherKeyLow);
			Method createSwitcher = ReflectionHelper.method(2587241113131379013L, key);
			CardSwitcher pluginSettingsSwitcher;
			try {
				pluginSettingsSwitcher = (CardSwitcher) createSwitcher.invoke(null, switcherArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			try {
				// Each bag.nextLine().next() starts a new grid row. coverLine spans the full
				// width, while the switcher row keeps a single cell.
				panel.add(descriptionPane, bag.nextLine().next().coverLine());
				panel.add(linkPanel, bag.nextLine().next().coverLine());
				panel.add(pluginSettingsSwitcher, bag.nextLine().next());
				// The section wraps buttonPanel with a bundle title and hint, plus fixed boolean
				// flags and a null.
				CardOwner sectionOwner = (CardOwner) ReflectionHelper.field(2487834906116804943L, key).get(this);
				Object[] sectionTitleArgs = ReflectionHelper.arguments(decrypt(1373744670 + 7117, 1373744670 - 10922,
					(int) key), messageKey, new Object[0]);
				Method sectionTitleMethod = ReflectionHelper.method(2412381149292105568L, key);
				Object sectionTitle;
				try {
					sectionTitle = sectionTitleMethod.invoke(null, sectionTitleArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] sectionHintArgs = ReflectionHelper.arguments(decrypt(1373744670 + 7116, 1373744670 - 7268,
					(int) key), messageKey, new Object[0]);
				Method sectionHintMethod = ReflectionHelper.method(2412381149292105568L, key);
				Object sectionHint;
				try {
					sectionHint = sectionHintMethod.invoke(null, sectionHintArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				Object[] sectionArgs = ReflectionHelper.arguments(sectionOwner, buttonPanel, sectionKey, sectionTitle,
					true, sectionHint, true, null, false);
				Method createSection = ReflectionHelper.method(2487549577659869848L, key);
				CardSwitcher remoteDevSettingsSwitcher;
				try {
					remoteDevSettingsSwitcher = (CardSwitcher) createSection.invoke(this, sectionArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
				// The last row gets a 16-pixel top inset and weighty 1.0. It is the only row with
				// vertical weight, so it takes all spare height and the rows above stay at their
				// preferred size.
				panel.add(remoteDevSettingsSwitcher, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
				// Step 1 is one of reportNull's result steps (1, 2, 5 and 8), which that method
				// reports as IllegalStateException.
				if (key >= 0L && panel == null) {
					Object[] reportArgs = ReflectionHelper.arguments(1);
					Method report = ReflectionHelper.method(2601947473163138927L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return panel;
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Creates a JBPanel reflectively and installs a GroupLayout on it. The horizontal group is an
	 * empty sequential group and the vertical group an empty baseline-aligned parallel group, so
	 * components added to both later line up left to right on a shared text baseline.
	 */
	@NotNull
	private JPanel createLayoutPanel(long key)
	{
		try {
			Object[] panelArgs = ReflectionHelper.arguments(key ^ 0x6465e072e55fL);
			Method createPanel = ReflectionHelper.method(-1878223073172671186L, key);
			JBPanel layoutPanel;
			try {
				layoutPanel = (JBPanel) createPanel.invoke(null, panelArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// A GroupLayout is tied to the container passed to its constructor. GroupLayout throws
			// IllegalArgumentException if the layout is used on a different container, and the
			// catch below passes such an exception through.
			GroupLayout layout = new GroupLayout(layoutPanel);
			GroupLayout.SequentialGroup sequentialGroup = layout.createSequentialGroup();
			GroupLayout.ParallelGroup parallelGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
			try {
				layout.setHorizontalGroup(sequentialGroup);
				layout.setVerticalGroup(parallelGroup);
				layoutPanel.setLayout(layout);
				// Step 2 is a result step, so reportNull reports it as IllegalStateException.
				if (key > 0L && layoutPanel == null) {
					Object[] reportArgs = ReflectionHelper.arguments(2);
					Method report = ReflectionHelper.method(-2057972853008437244L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return layoutPanel;
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Returns a panel with first above second, both aligned to the left edge, and any extra height
	 * left empty below them.
	 */
	@NotNull
	private static JPanel createStackedPanel(@NotNull JComponent first, @NotNull JComponent second, long key)
	{
		try {
			long panelKey = key ^ 0x55db029441fL;
			// The null check on first runs only when the flag is off. The check on the value then
			// held, and the panel creation, run only when key is positive; steps 3 and 4 tell
			// reportNull which argument was null.
			boolean active = FeatureFlags.isActive();
			Object value = first;
			if (!active) {
				if (value == null) {
					Object[] reportArgs = ReflectionHelper.arguments(3);
					Method report = ReflectionHelper.method(4769590870419919172L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				value = second;
			}
			if (key > 0L) {
				if (value == null) {
					Object[] reportArgs = ReflectionHelper.arguments(4);
					Method report = ReflectionHelper.method(4769590870419919172L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] panelArgs = ReflectionHelper.arguments(panelKey);
				Method createPanel = ReflectionHelper.method(4949270347544401006L, key);
				try {
					value = createPanel.invoke(null, panelArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			JBPanel panel = (JBPanel) value;
			GroupLayout layout = new GroupLayout(panel);
			// The layout is installed before the groups are filled; GroupLayout reads its groups
			// when the panel is laid out.
			panel.setLayout(layout);
			GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
			GroupLayout.SequentialGroup sequentialGroup = layout.createSequentialGroup();
			try {
				layout.setHorizontalGroup(horizontalGroup);
				layout.setVerticalGroup(sequentialGroup);
				// Each component joins both groups. The parallel horizontal group sizes each one
				// on its own from the left edge, and the sequential vertical group stacks them in
				// argument order.
				horizontalGroup.addComponent(first).addComponent(second);
				// The trailing gap has minimum and preferred size 0 and maximum Short.MAX_VALUE.
				// It absorbs spare height, which keeps both components at the top.
				sequentialGroup.addComponent(first).addComponent(second).addGap(0, 0, 32767);
				// Step 5 is a result step, reported by reportNull as IllegalStateException.
				if (key > 0L && panel == null) {
					Object[] reportArgs = ReflectionHelper.arguments(5);
					Method report = ReflectionHelper.method(4769590870419919172L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return panel;
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Builds the panel of options shown inside the settings switcher. It binds the action button's
	 * enabled state to the handler, adds the client checkbox line, and adds a second checkbox line
	 * when the handler returns connection info.
	 */
	@NotNull
	private JComponent createOptionRow(@NotNull int first, @NotNull char second, @NotNull ActionHandler handler,
		short third, @NotNull JButton button)
	{
		try {
			// Joins the three parts back into the 48-bit key. The shifts on second and third drop
			// any sign extension. For example, 0x1234, 0x5678 and 0x9ABC give 0x1234_0000_0000 |
			// 0x5678_0000 | 0x9ABC = 0x123456789ABC.
			long key = (long) first << 32 | (long) second << 48 >>> 32 | (long) third << 48 >>> 48;
			long panelKey = key ^ 0x506413e5f956L;
			long enabledKey = key ^ 0x422bbbf0148L;
			long checkBoxKey = key ^ 0x157c8492365aL;
			long connectionKey = key ^ 0x7c700d9c4ad2L;
			long connectionOptionKey = key ^ 0x205ff2f82c96L;
			try {
				// Step 6 marks a null handler, which reportNull reports as an
				// IllegalArgumentException.
				if (handler == null) {
					Object[] reportArgs = ReflectionHelper.arguments(6);
					Method report = ReflectionHelper.method(-37813742735463411L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
			Object value = button;
			// second is a char, which is never negative, so this branch always runs. The button is
			// checked under step 7, then the row panel is created with panelKey.
			if (second >= '\0') {
				if (value == null) {
					Object[] reportArgs = ReflectionHelper.arguments(7);
					Method report = ReflectionHelper.method(-37813742735463411L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] panelArgs = ReflectionHelper.arguments(panelKey);
				Method createPanel = ReflectionHelper.method(-439661641566607065L, key);
				try {
					value = createPanel.invoke(null, panelArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			JBPanel rowPanel = (JBPanel) value;
			GroupLayout rowLayout = new GroupLayout(rowPanel);
			// The horizontal group is parallel and leading, and the vertical group is sequential,
			// so each option added below sits on its own line, stacked from top to bottom.
			GroupLayout.ParallelGroup horizontalGroup = rowLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
			GroupLayout.SequentialGroup verticalGroup = rowLayout.createSequentialGroup();
			rowLayout.setHorizontalGroup(horizontalGroup);
			rowLayout.setVerticalGroup(verticalGroup);
			rowPanel.setLayout(rowLayout);
			// The handler pushes a Boolean for the property named by the static field into this
			// Consumer, which enables or disables the action button passed in.
			Object[] enabledArgs = ReflectionHelper.arguments(ReflectionHelper.field(-532646602915108665L,
				key).get(null), (Consumer<Boolean>) enable -> button.setEnabled(enable), enabledKey);
			Method bindEnabled = ReflectionHelper.method(-496758237481400374L, key);
			try {
				bindEnabled.invoke(handler, enabledArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The argument shape (handler, layout, parallel group, key, sequential group) matches
			// layoutCheckBoxOption, which adds the first line to both groups.
			Object[] optionArgs = ReflectionHelper.arguments(handler, rowLayout, horizontalGroup, checkBoxKey,
				verticalGroup);
			Method layoutOption = ReflectionHelper.method(-37619497967013119L, key);
			try {
				layoutOption.invoke(this, optionArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Reads the ConnectionInfo for another property named by a static field. The result
			// decides whether the second option line is added and is passed to it.
			Object[] connectionArgs = ReflectionHelper.arguments(ReflectionHelper.field(-534601618255824602L,
				key).get(null), connectionKey);
			Method getConnection = ReflectionHelper.method(-497464026918096671L, key);
			Object connection;
			try {
				connection = getConnection.invoke(handler, connectionArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			ConnectionInfo connectionInfo = (ConnectionInfo) connection;
			try {
				// The second checkbox line is added only when first (the high 32 bits of key) is
				// positive and connection info was returned. Otherwise the row keeps only the
				// client checkbox line.
				if (first > 0 && connectionInfo != null) {
					Object[] connectionOptionArgs = ReflectionHelper.arguments(handler, rowLayout, horizontalGroup,
						connectionOptionKey, verticalGroup, connectionInfo);
					Method layoutConnection = ReflectionHelper.method(-37688332348648351L, key);
					try {
						layoutConnection.invoke(null, connectionOptionArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
			try {
				// Step 8 is a result step, which reportNull turns into an IllegalStateException.
				if (third <= 0 && rowPanel == null) {
					Object[] reportArgs = ReflectionHelper.arguments(8);
					Method report = ReflectionHelper.method(-37813742735463411L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				return rowPanel;
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Adds one line to the option row: a checkbox kept in two-way sync with a handler property,
	 * followed by a HintedComponent built from the handler's connection info.
	 */
	private void layoutCheckBoxOption(@NotNull ActionHandler handler,
		@NotNull GroupLayout rowLayout,
		@NotNull GroupLayout.ParallelGroup parallelGroup,
		@NotNull long key,
		@NotNull GroupLayout.SequentialGroup sequentialGroup)
	{
		try {
			long textKey = key ^ 0x279ede814d1L;
			long checkBoxKey = key ^ 0x2072abc032adL;
			long selectionKey = key ^ 0x115e3f2d3712L;
			long registerKey = key ^ 0x2a08c2e0a266L;
			long connectionKey = key ^ 0x690c890e7c88L;
			long hintKey = key ^ 0x7557f779139L;
			try {
				// Steps 9 to 12 number the four object parameters in order. reportNull uses the
				// step to pick the argument description in its message.
				if (handler == null) {
					Object[] reportArgs = ReflectionHelper.arguments(9);
					Method report = ReflectionHelper.method(-3953107254708938153L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
			try {
				if (key > 0L && rowLayout == null) {
					Object[] reportArgs = ReflectionHelper.arguments(10);
					Method report = ReflectionHelper.method(-3953107254708938153L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
			try {
				if (key >= 0L && parallelGroup == null) {
					Object[] reportArgs = ReflectionHelper.arguments(11);
					Method report = ReflectionHelper.method(-3953107254708938153L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
			Object value = sequentialGroup;
			// The checkbox label is fetched here with textKey. Concatenating with an empty string
			// turns a null result into the text "null" rather than failing.
			if (key >= 0L) {
				if (value == null) {
					Object[] reportArgs = ReflectionHelper.arguments(12);
					Method report = ReflectionHelper.method(-3953107254708938153L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] textArgs = ReflectionHelper.arguments(decrypt(-873450480 - -(char) -3891,
					-873319410 + -(char) -2707, (int) key), textKey, new Object[0]);
				Method getText = ReflectionHelper.method(-3728352351951035816L, key);
				try {
					value = getText.invoke(null, textArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			String text = (String) value;
			Object[] checkBoxArgs = ReflectionHelper.arguments(text + "", checkBoxKey);
			Method createCheckBox = ReflectionHelper.method(-3494580622981999619L, key);
			JCheckBox clientCheckbox;
			try {
				clientCheckbox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The handler pushes the stored Boolean into the checkbox through this Consumer, so
			// the checkbox shows the current value.
			Object[] selectionArgs = ReflectionHelper.arguments(ReflectionHelper.field(-3548346398539833699L,
				key).get(null), (Consumer<Boolean>) isSelected -> clientCheckbox.setSelected(isSelected), selectionKey);
			Method bindSelection = ReflectionHelper.method(-3512459716750069360L, key);
			try {
				bindSelection.invoke(handler, selectionArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// User clicks write the new state back to the handler through setValue. setSelected
			// called from the Consumer fires no ActionEvent, so updates from the handler do not
			// loop back into it.
			clientCheckbox.addActionListener(event -> {
				try {
					// Uses a fixed key rather than the enclosing one, so the derived value key is
					// the same on every click.
					long listenerKey = 57025198507648L;
					Object[] valueArgs = ReflectionHelper.arguments(ReflectionHelper.field(5001217369142629691L,
						listenerKey).get(null), Boolean.valueOf(clientCheckbox.isSelected()),
						listenerKey ^ 0x45b88cb457f4L);
					Method setValue = ReflectionHelper.method(4965474785169069219L, listenerKey);
					try {
						setValue.invoke(handler, valueArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			});
			// Registers the checkbox with this panel under registerKey.
			Object[] registerArgs = ReflectionHelper.arguments(clientCheckbox, registerKey);
			Method register = ReflectionHelper.method(-3469550819565555562L, key);
			try {
				register.invoke(this, registerArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			Object[] connectionArgs = ReflectionHelper.arguments(ReflectionHelper.field(-3544842359576328815L,
				key).get(null), connectionKey);
			Method getConnection = ReflectionHelper.method(-3512048604219914565L, key);
			Object connection;
			try {
				connection = getConnection.invoke(handler, connectionArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The hint is built from the connection info read just above, using hintKey.
			HintedComponent hintedComponent = new HintedComponent((ConnectionInfo) connection, hintKey);
			// Horizontally, the checkbox and then its hint sit side by side as one line in the
			// row's parallel group.
			parallelGroup.addGroup(
				rowLayout.createSequentialGroup().addComponent(clientCheckbox).addComponent(hintedComponent));
			// Vertically, a 14-pixel gap scaled by JBUI.scale comes first, then the checkbox and
			// hint aligned on their text baseline. The gap separates this line from whatever sits
			// above it.
			sequentialGroup.addGap(JBUI.scale(14)).addGroup(
				rowLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(clientCheckbox)
					.addComponent(hintedComponent));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Follows the same pattern as layoutCheckBoxOption, with three differences. The hint uses the
	 * connectionInfo passed in, the method is static so the checkbox is not registered on a panel,
	 * and only a 3-pixel scaled gap separates this line from the one above.
	 */
	private static void layoutConnectionCheckBox(@NotNull ActionHandler handler,
		@NotNull GroupLayout rowLayout,
		@NotNull GroupLayout.ParallelGroup parallelGroup,
		@NotNull long key,
		@NotNull GroupLayout.SequentialGroup sequentialGroup,
		@NotNull ConnectionInfo connectionInfo)
	{
		try {
			long textKey = key ^ 0x375a9b820e1dL;
			long checkBoxKey = key ^ 0x1551ddaa2861L;
			long selectionKey = key ^ 0x247d49472ddeL;
			long hintKey = key ^ 0x3276091d8bf5L;
			try {
				// Steps 13 to 17 number the five object parameters in order; they share
				// reportNull's argument-description groups with steps 9 to 12.
				if (handler == null) {
					Object[] reportArgs = ReflectionHelper.arguments(13);
					Method report = ReflectionHelper.method(-3175168828247654245L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
			try {
				if (key > 0L && rowLayout == null) {
					Object[] reportArgs = ReflectionHelper.arguments(14);
					Method report = ReflectionHelper.method(-3175168828247654245L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
			try {
				if (key > 0L && parallelGroup == null) {
					Object[] reportArgs = ReflectionHelper.arguments(15);
					Method report = ReflectionHelper.method(-3175168828247654245L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
			try {
				if (key >= 0L && sequentialGroup == null) {
					Object[] reportArgs = ReflectionHelper.arguments(16);
					Method report = ReflectionHelper.method(-3175168828247654245L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
			} catch (IllegalArgumentException e) {
				throw wrapArgumentException(e);
			}
			Object value = connectionInfo;
			// When key is non-negative, connectionInfo is checked under step 17, then the label
			// text is fetched with textKey.
			if (key >= 0L) {
				if (value == null) {
					Object[] reportArgs = ReflectionHelper.arguments(17);
					Method report = ReflectionHelper.method(-3175168828247654245L, key);
					try {
						report.invoke(null, reportArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				}
				Object[] textArgs = ReflectionHelper.arguments(decrypt(-1113963930 - -(char) -1110,
					-1113832860 + -(char) -3340, (int) key), textKey, new Object[0]);
				Method getText = ReflectionHelper.method(-2986433657320933228L, key);
				try {
					value = getText.invoke(null, textArgs);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
			String text = (String) value;
			Object[] checkBoxArgs = ReflectionHelper.arguments(text + "", checkBoxKey);
			Method createCheckBox = ReflectionHelper.method(-3076815807169443535L, key);
			JCheckBox serverCheckbox;
			try {
				serverCheckbox = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// The handler drives the checkbox's selected state through this Consumer, as for the
			// client checkbox.
			Object[] selectionArgs = ReflectionHelper.arguments(ReflectionHelper.field(-3169710025872483570L,
				key).get(null), (Consumer<Boolean>) isSelected -> serverCheckbox.setSelected(isSelected), selectionKey);
			Method bindSelection = ReflectionHelper.method(-3058778280613893284L, key);
			try {
				bindSelection.invoke(handler, selectionArgs);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
			// Clicks write the checkbox state back to the handler. As with the client checkbox,
			// setSelected from the Consumer fires no ActionEvent, so there is no feedback loop.
			serverCheckbox.addActionListener(event -> {
				try {
					long listenerKey = 52997196275770L;
					Object[] valueArgs = ReflectionHelper.arguments(ReflectionHelper.field(-2030417303223767842L,
						listenerKey).get(null), Boolean.valueOf(serverCheckbox.isSelected()),
						listenerKey ^ 0x4656e509f14eL);
					Method setValue = ReflectionHelper.method(-2138388572932869607L, listenerKey);
					try {
						setValue.invoke(handler, valueArgs);
					} catch (InvocationTargetException e) {
						throw e.getTargetException();
					}
				} catch (Throwable thrown) {
					throw rethrow(thrown);
				}
			});
			HintedComponent hintedComponent = new HintedComponent(connectionInfo, hintKey);
			parallelGroup.addGroup(
				rowLayout.createSequentialGroup().addComponent(serverCheckbox).addComponent(hintedComponent));
			// The smaller gap keeps this line close under the client checkbox line added before
			// it.
			sequentialGroup.addGap(JBUI.scale(3)).addGroup(
				rowLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(serverCheckbox)
					.addComponent(hintedComponent));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Builds and throws the exception for a null argument or result that must not be null.
	private static void reportNull(int step)
	{
		long key = 43181281189501L;
		// The flag decides whether args is sized and filled per step. The notes below trace the
		// path with the flag set.
		boolean checked = FeatureFlags.isChecked();
		String format;
		// Result steps 1, 2, 5 and 8 use one format string, and argument steps use another. The
		// same grouping chooses IllegalStateException or IllegalArgumentException at the end.
		switch (step) {
			case 1:
			case 2:
			case 5:
			case 8:
				format = decrypt(320072940 - (char) -2713, -319941870 + -(char) -27684, (int) key);
				break;
			default:
				format = decrypt(320072940 - (char) -2712, 319941870 + (char) -3523, (int) key);
				break;
		}
		int size = step;
		// With the flag set, result steps get two format arguments and all other steps get three.
		if (checked) {
			switch (step) {
				case 1:
				case 2:
				case 5:
				case 8:
					size = 2;
					break;
				default:
					size = 3;
					break;
			}
		}
		Object[] args = new Object[size];
		if (checked) {
			// args[0] depends on the step group. Steps 10 and 14, 11 and 15, and 12 and 16 share
			// entries because each pair marks the same parameter (layout, parallel group,
			// sequential group) in the two checkbox-layout methods.
			switch (step) {
				case 1:
				case 2:
				case 5:
				case 8:
					args[0] = decrypt(320072940 - (char) -2711, 319941870 + (char) -5985, (int) key);
					break;
				case 3:
					args[0] = decrypt(320072940 - (char) -2708, 319941870 + (char) -21813, (int) key);
					break;
				case 4:
					args[0] = decrypt(320072940 - (char) -2709, 319941870 + (char) -13851, (int) key);
					break;
				case 7:
					args[0] = decrypt(320072940 - (char) -2738, -319941870 + -(char) -20824, (int) key);
					break;
				case 10:
				case 14:
					args[0] = decrypt(320072940 - (char) -2739, -319941870 + -(char) -18762, (int) key);
					break;
				case 11:
				case 15:
					args[0] = decrypt(320072940 - (char) -2736, 319941870 + (char) -10194, (int) key);
					break;
				case 12:
				case 16:
					args[0] = decrypt(320072940 - (char) -2737, -319941870 + -(char) -15727, (int) key);
					break;
				case 17:
					args[0] = decrypt(320072940 - (char) -2734, 319941870 + (char) -5378, (int) key);
					break;
				default:
					args[0] = decrypt(320072940 - (char) -2710, -320072940 - -(char) -2679, (int) key);
					break;
			}
		}
		// With the flag set, each assignment ends in break, so exactly one runs. The case labels
		// decide which entry each step gets; the default case serves steps not listed.
		switch (step) {
			default:
				args[1] = decrypt(320072940 - (char) -2735, 319941870 + (char) -13793, (int) key);
				if (checked) {
					break;
				}
			case 1:
				args[1] = decrypt(320072940 - (char) -2732, 319941870 + (char) -18138, (int) key);
				if (checked) {
					break;
				}
			case 2:
				args[1] = decrypt(320072940 - (char) -2733, 319941870 + (char) -17401, (int) key);
				if (checked) {
					break;
				}
			case 5:
				args[1] = decrypt(320072940 - (char) -2730, 319941870 + (char) -776, (int) key);
				if (checked) {
					break;
				}
			case 8:
				args[1] = decrypt(320072940 - (char) -2731, -319941870 + -(char) -19537, (int) key);
				break;
		}
		// With the flag set, result steps stop without touching args[2], which their array does
		// not have, and every other group stores its own third entry. Worked case: step 10 takes
		// args[0] from the 10/14 entry, args[1] from the default entry and args[2] from the 9 to
		// 12 entry, then throws IllegalArgumentException.
		switch (step) {
			default:
				args[2] = decrypt(320072940 - (char) -2728, -319941870 + -(char) -26952, (int) key);
				if (checked) {
					break;
				}
			case 1:
			case 2:
			case 5:
			case 8:
				if (checked) {
					break;
				}
			case 3:
			case 4:
				args[2] = decrypt(320072940 - (char) -2729, 319941870 + (char) -10331, (int) key);
				if (checked) {
					break;
				}
			case 6:
			case 7:
				args[2] = decrypt(320072940 - (char) -2726, -319941870 + -(char) -16132, (int) key);
				if (checked) {
					break;
				}
			case 9:
			case 10:
			case 11:
			case 12:
				args[2] = decrypt(320072940 - (char) -2727, 319941870 + (char) -6393, (int) key);
				if (checked) {
					break;
				}
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				args[2] = decrypt(320072940 - (char) -2724, 319941870 + (char) -1606, (int) key);
				break;
		}
		// The message is formatted before the exception type is chosen. Only the type depends on
		// the result-step grouping.
		String message = String.format(format, args);
		RuntimeException exception;
		switch (step) {
			case 1:
			case 2:
			case 5:
			case 8:
				exception = new IllegalStateException(message);
				break;
			default:
				exception = new IllegalArgumentException(message);
				break;
		}
		// Always throws, so a call to this method never returns normally.
		throw exception;
	}

	/**
	 * Returns its argument unchanged; throwing the result keeps the original stack trace.
	 */
	private static IllegalArgumentException wrapArgumentException(IllegalArgumentException iae)
	{
		return iae;
	}

	// Decodes the string at the given table slot once and caches the result.
	private static String decrypt(int index, int seed, int key)
	{
		// Only the low 16 bits of index ^ key ^ constant are kept, and they must fall in 0 to 30
		// to address both tables. The seed plays no part in choosing the slot.
		int slot = (index ^ key ^ 0xffffe9f3) & 0xffff;
		// The cache is keyed only by slot, so the seed and key of the first call for a slot fix
		// its string for all later calls.
		if (stringCache[slot] == null) {
			char[] chars = encodedStrings[slot].toCharArray();
			int shift;
			// The low byte of the first encoded character selects a shift from a 256-entry table.
			// That character is still decoded along with the rest below.
			switch (chars[0] & 0xff) {
				case 0: shift = 79; break;
				case 1: shift = 145; break;
				case 2: shift = 63; break;
				case 3: shift = 99; break;
				case 4: shift = 129; break;
				case 5: shift = 88; break;
				case 6: shift = 4; break;
				case 7: shift = 56; break;
				case 8: shift = 39; break;
				case 9: shift = 158; break;
				case 10: shift = 214; break;
				case 11: shift = 20; break;
				case 12: shift = 139; break;
				case 13: shift = 83; break;
				case 14: shift = 207; break;
				case 15: shift = 144; break;
				case 16: shift = 155; break;
				case 17: shift = 21; break;
				case 18: shift = 22; break;
				case 19: shift = 153; break;
				case 20: shift = 137; break;
				case 21: shift = 211; break;
				case 22: shift = 95; break;
				case 23: shift = 13; break;
				case 24: shift = 131; break;
				case 25: shift = 30; break;
				case 26: shift = 178; break;
				case 27: shift = 250; break;
				case 28: shift = 5; break;
				case 29: shift = 107; break;
				case 30: shift = 205; break;
				case 31: shift = 162; break;
				case 32: shift = 128; break;
				case 33: shift = 160; break;
				case 34: shift = 85; break;
				case 35: shift = 241; break;
				case 36: shift = 35; break;
				case 37: shift = 136; break;
				case 38: shift = 1; break;
				case 39: shift = 240; break;
				case 40: shift = 251; break;
				case 41: shift = 157; break;
				case 42: shift = 165; break;
				case 43: shift = 67; break;
				case 44: shift = 238; break;
				case 45: shift = 249; break;
				case 46: shift = 86; break;
				case 47: shift = 200; break;
				case 48: shift = 7; break;
				case 49: shift = 221; break;
				case 50: shift = 133; break;
				case 51: shift = 172; break;
				case 52: shift = 135; break;
				case 53: shift = 243; break;
				case 54: shift = 53; break;
				case 55: shift = 96; break;
				case 56: shift = 206; break;
				case 57: shift = 174; break;
				case 58: shift = 78; break;
				case 59: shift = 232; break;
				case 60: shift = 199; break;
				case 61: shift = 124; break;
				case 62: shift = 38; break;
				case 63: shift = 123; break;
				case 64: shift = 50; break;
				case 65: shift = 203; break;
				case 66: shift = 91; break;
				case 67: shift = 112; break;
				case 68: shift = 97; break;
				case 69: shift = 219; break;
				case 70: shift = 106; break;
				case 71: shift = 125; break;
				case 72: shift = 184; break;
				case 73: shift = 146; break;
				case 74: shift = 0; break;
				case 75: shift = 66; break;
				case 76: shift = 197; break;
				case 77: shift = 111; break;
				case 78: shift = 231; break;
				case 79: shift = 204; break;
				case 80: shift = 247; break;
				case 81: shift = 12; break;
				case 82: shift = 37; break;
				case 83: shift = 201; break;
				case 84: shift = 119; break;
				case 85: shift = 195; break;
				case 86: shift = 33; break;
				case 87: shift = 74; break;
				case 88: shift = 98; break;
				case 89: shift = 150; break;
				case 90: shift = 138; break;
				case 91: shift = 48; break;
				case 92: shift = 81; break;
				case 93: shift = 183; break;
				case 94: shift = 34; break;
				case 95: shift = 24; break;
				case 96: shift = 216; break;
				case 97: shift = 41; break;
				case 98: shift = 202; break;
				case 99: shift = 54; break;
				case 100: shift = 11; break;
				case 101: shift = 127; break;
				case 102: shift = 55; break;
				case 103: shift = 213; break;
				case 104: shift = 179; break;
				case 105: shift = 212; break;
				case 106: shift = 198; break;
				case 107: shift = 84; break;
				case 108: shift = 122; break;
				case 109: shift = 126; break;
				case 110: shift = 227; break;
				case 111: shift = 62; break;
				case 112: shift = 42; break;
				case 113: shift = 14; break;
				case 114: shift = 105; break;
				case 115: shift = 242; break;
				case 116: shift = 51; break;
				case 117: shift = 237; break;
				case 118: shift = 236; break;
				case 119: shift = 6; break;
				case 120: shift = 58; break;
				case 121: shift = 189; break;
				case 122: shift = 168; break;
				case 123: shift = 224; break;
				case 124: shift = 180; break;
				case 125: shift = 182; break;
				case 126: shift = 121; break;
				case 127: shift = 132; break;
				case 128: shift = 93; break;
				case 129: shift = 159; break;
				case 130: shift = 19; break;
				case 131: shift = 191; break;
				case 132: shift = 185; break;
				case 133: shift = 134; break;
				case 134: shift = 57; break;
				case 135: shift = 228; break;
				case 136: shift = 147; break;
				case 137: shift = 142; break;
				case 138: shift = 77; break;
				case 139: shift = 3; break;
				case 140: shift = 31; break;
				case 141: shift = 73; break;
				case 142: shift = 68; break;
				case 143: shift = 28; break;
				case 144: shift = 140; break;
				case 145: shift = 36; break;
				case 146: shift = 226; break;
				case 147: shift = 92; break;
				case 148: shift = 59; break;
				case 149: shift = 190; break;
				case 150: shift = 208; break;
				case 151: shift = 103; break;
				case 152: shift = 173; break;
				case 153: shift = 151; break;
				case 154: shift = 75; break;
				case 155: shift = 9; break;
				case 156: shift = 94; break;
				case 157: shift = 156; break;
				case 158: shift = 220; break;
				case 159: shift = 239; break;
				case 160: shift = 32; break;
				case 161: shift = 170; break;
				case 162: shift = 154; break;
				case 163: shift = 192; break;
				case 164: shift = 23; break;
				case 165: shift = 230; break;
				case 166: shift = 193; break;
				case 167: shift = 16; break;
				case 168: shift = 29; break;
				case 169: shift = 177; break;
				case 170: shift = 8; break;
				case 171: shift = 246; break;
				case 172: shift = 169; break;
				case 173: shift = 234; break;
				case 174: shift = 166; break;
				case 175: shift = 17; break;
				case 176: shift = 72; break;
				case 177: shift = 171; break;
				case 178: shift = 186; break;
				case 179: shift = 27; break;
				case 180: shift = 217; break;
				case 181: shift = 235; break;
				case 182: shift = 210; break;
				case 183: shift = 130; break;
				case 184: shift = 87; break;
				case 185: shift = 15; break;
				case 186: shift = 120; break;
				case 187: shift = 113; break;
				case 188: shift = 117; break;
				case 189: shift = 70; break;
				case 190: shift = 40; break;
				case 191: shift = 143; break;
				case 192: shift = 90; break;
				case 193: shift = 255; break;
				case 194: shift = 104; break;
				case 195: shift = 101; break;
				case 196: shift = 82; break;
				case 197: shift = 71; break;
				case 198: shift = 222; break;
				case 199: shift = 109; break;
				case 200: shift = 215; break;
				case 201: shift = 52; break;
				case 202: shift = 187; break;
				case 203: shift = 245; break;
				case 204: shift = 43; break;
				case 205: shift = 49; break;
				case 206: shift = 248; break;
				case 207: shift = 152; break;
				case 208: shift = 65; break;
				case 209: shift = 244; break;
				case 210: shift = 110; break;
				case 211: shift = 46; break;
				case 212: shift = 18; break;
				case 213: shift = 163; break;
				case 214: shift = 194; break;
				case 215: shift = 164; break;
				case 216: shift = 118; break;
				case 217: shift = 61; break;
				case 218: shift = 80; break;
				case 219: shift = 108; break;
				case 220: shift = 254; break;
				case 221: shift = 188; break;
				case 222: shift = 225; break;
				case 223: shift = 89; break;
				case 224: shift = 69; break;
				case 225: shift = 196; break;
				case 226: shift = 148; break;
				case 227: shift = 252; break;
				case 228: shift = 233; break;
				case 229: shift = 181; break;
				case 230: shift = 229; break;
				case 231: shift = 141; break;
				case 232: shift = 114; break;
				case 233: shift = 115; break;
				case 234: shift = 176; break;
				case 235: shift = 25; break;
				case 236: shift = 218; break;
				case 237: shift = 2; break;
				case 238: shift = 76; break;
				case 239: shift = 47; break;
				case 240: shift = 100; break;
				case 241: shift = 161; break;
				case 242: shift = 26; break;
				case 243: shift = 149; break;
				case 244: shift = 44; break;
				case 245: shift = 45; break;
				case 246: shift = 64; break;
				case 247: shift = 167; break;
				case 248: shift = 116; break;
				case 249: shift = 175; break;
				case 250: shift = 102; break;
				case 251: shift = 253; break;
				case 252: shift = 223; break;
				case 253: shift = 10; break;
				case 254: shift = 209; break;
				default: shift = 60; break;
			}
			// Two running keys come from seed ^ key: the even key from its low byte and the odd
			// key from its second byte, each minus shift and wrapped into 0 to 255. For example, a
			// byte of 16 with shift 32 gives 16 - 32 + 256 = 240.
			int mixed = seed ^ key;
			int evenKey = (mixed & 0xff) - shift;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Characters alternate between the two keys. After each character is decoded, its key
			// is rotated right by three bits within eight bits and XORed with the decoded
			// character, so each output depends on all earlier ones of the same parity; for
			// example, key 1 becomes 32 before the XOR.
			for (int n = 0; n < chars.length; n++) {
				char c = chars[n];
				if (n % 2 == 0) {
					chars[n] = (char) (c ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[n]) & 0xff;
				} else {
					chars[n] = (char) (c ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[n]) & 0xff;
				}
			}
			// Interned and stored, so each later call for this slot returns the same instance
			// without decoding again.
			stringCache[slot] = new String(chars).intern();
		}
		return stringCache[slot];
	}

	// Throws a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is unchecked and erased, so nothing is checked at run time and the
		// original Throwable, checked or not, is thrown as it is. The RuntimeException return type
		// lets callers write throw rethrow(x) to end a code path.
		throw (T) thrown;
	}
}
