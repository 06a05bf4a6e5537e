package com.intellij.ide.codewithme.ui;

import com.intellij.auth.data.ActionDataKey;
import com.intellij.ide.codewithme.Environment;
import com.intellij.ide.codewithme.PluginUrlProvider;
import com.intellij.ide.browser.DialogPresenter;
import com.intellij.ide.remote.proxy.CardEvent;
import com.intellij.ide.remote.proxy.ProxySession;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SettingsPanel extends AbstractNotificationPanel<ProxySession> {
  @NotNull
  private final DialogPresenter context;
  @NotNull
  private final PluginUrlProvider service;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table; entries are decrypted lazily by decodeString.
  static {
    String[] strings = new String[11];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\r';
    int offset = -1;
    chunks: while (true) {
      int seed = 99;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int mode = pass;
        int modeCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = seed;
        int done;
        if (charCount <= 1) {
          done = 0;
        } else {
          done = 1;
        }
        while (true) {
          if (done != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy = key;
            limit = limitCopy;
            if (limitCopy <= index) {
              String decoded = new String(buffer).intern();
              int limitSnapshot = limit;
              switch (mode) {
                case 0:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  encodedStrings = strings;
                  decodedStrings = new String[11];
                  break chunks;
                default:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue chunks;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u0006';
                  offset = -1;
                  break;
              }
              seed = 116;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            done = 0;
            continue;
          }
          int keyValue = key;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] output = target;
            int slot = position;
            int mixKey = keyValue;
            char original = target[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 1;
                break;
              case 1:
                mask = 25;
                break;
              case 2:
                mask = 126;
                break;
              case 3:
                mask = 68;
                break;
              case 4:
                mask = 114;
                break;
              case 5:
                mask = 27;
                break;
              default:
                mask = 49;
                break;
            }
            output[slot] = (char) (original ^ (mixKey ^ mask));
            index++;
            if (key != 0) {
              done = 1;
              break;
            }
            keyValue = key;
            target = buffer;
            position = key;
          }
        }
      }
    }
  }

  SettingsPanel(@NotNull ProxySession session,
                @NotNull DialogPresenter presenter,
                long key) {
    super(session, key ^ 0x473c1400c75bL);
    long lookupKey = key ^ 0x1e719c6e0f25L;
    long servicePacked = key ^ 0x238352afd641L;
    int serviceHigh = (int) (servicePacked >>> 32);
    int serviceMid = (int) (servicePacked << 32 >>> 48);
    int serviceLow = (int) (servicePacked << 48 >>> 48);
    if (session == null) {
      $$$reportNull$$$0(0);
    }
    if (presenter == null) {
      $$$reportNull$$$0(1);
    }
    try {
      this.context = presenter;
      // Members are resolved through ReflectionHelper by key.
      Object[] lookupArgs = ReflectionHelper.pack(lookupKey);
      Method lookup = ReflectionHelper.findMethod(-6577450848636475660L, key);
      Object source;
      try {
        source = lookup.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serviceArgs = ReflectionHelper.pack(serviceHigh, (char) serviceMid, (short) serviceLow);
      Method getService = ReflectionHelper.findMethod(-6608669223393496119L, key);
      PluginUrlProvider provider;
      try {
        provider = (PluginUrlProvider) getService.invoke(source, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.service = provider;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  @Override
  JPanel createContentPanel(long key) {
    try {
      long panelKey = key ^ 0x18d0d672234L;
      long listenerKey = key ^ 0x55cba53dda2aL;
      Object[] panelArgs = ReflectionHelper.pack(panelKey);
      Method createPanel = ReflectionHelper.findMethod(2487205219361649221L, key);
      JBPanel rootPanel;
      try {
        rootPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // Every watched value rebuilds the layout when it changes.
        ProxySession session = (ProxySession) ReflectionHelper.findField(2487834906116804943L, key).get(this);
        Object[] participantArgs = ReflectionHelper.pack(ReflectionHelper.findField(2481986709098372340L,
            key).get(null), (Consumer<CardEvent>) participant -> {
          try {
            long callbackSeed = 93877657926740L;
            Object[] callbackArgs = ReflectionHelper.pack(callbackSeed ^ 0x6a62cfdbc700L, rootPanel);
            Method callback = ReflectionHelper.findMethod(-23938306217589906L, callbackSeed);
            try {
              callback.invoke(this, callbackArgs);
              return;
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, listenerKey);
        Method watchParticipant = ReflectionHelper.findMethod(2484149619331620008L, key);
        try {
          watchParticipant.invoke(session, participantArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ProxySession session2 = (ProxySession) ReflectionHelper.findField(2487834906116804943L, key).get(this);
        Object[] environmentArgs = ReflectionHelper.pack(ReflectionHelper.findField(2478112418788866842L,
            key).get(null), (Consumer<Environment>) environment -> {
          try {
            long callbackSeed = 32399694919924L;
            Object[] callbackArgs = ReflectionHelper.pack(callbackSeed ^ 0x2274f3e643a0L, rootPanel);
            Method callback = ReflectionHelper.findMethod(8866105709257672654L, callbackSeed);
            try {
              callback.invoke(this, callbackArgs);
              return;
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, listenerKey);
        Method watchEnvironment = ReflectionHelper.findMethod(2484149619331620008L, key);
        try {
          watchEnvironment.invoke(session2, environmentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ProxySession session3 = (ProxySession) ReflectionHelper.findField(2487834906116804943L, key).get(this);
        Object[] accessArgs = ReflectionHelper.pack(ReflectionHelper.findField(2591855087486885523L,
            key).get(null), (Consumer<Boolean>) hasAccess -> {
          try {
            long callbackSeed = 78671123084073L;
            Object[] callbackArgs = ReflectionHelper.pack(callbackSeed ^ 0x788e5bf0487dL, rootPanel);
            Method callback = ReflectionHelper.findMethod(8131221434699336723L, callbackSeed);
            try {
              callback.invoke(this, callbackArgs);
              return;
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, listenerKey);
        Method watchAccess = ReflectionHelper.findMethod(2484149619331620008L, key);
        try {
          watchAccess.invoke(session3, accessArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && rootPanel == null) {
          Object[] reportArgs = ReflectionHelper.pack(2);
          Method report = ReflectionHelper.findMethod(2585871633873084193L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return rootPanel;
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void buildLayout(@NotNull long key, @NotNull JPanel panel) {
    try {
      long valueKey = key ^ 0x3ca1eaa88afaL;
      long actionPacked = key ^ 0x527f737805f7L;
      int actionHigh = (int) (actionPacked >>> 32);
      int actionMid = (int) (actionPacked << 32 >>> 48);
      int actionLow = (int) (actionPacked << 48 >>> 48);
      long viewKey = key ^ 0x4542255a84c5L;
      long environmentKey = key ^ 0x721b275e964dL;
      long fontKey = key ^ 0x4b62c3416d12L;
      long styleKey = key ^ 0x399c2614acaaL;
      long finishKey = key ^ 0x397f5ec81101L;
      long componentKey = key ^ 0x66b66371523fL;
      long primaryTextKey = key ^ 0x212e2c395603L;
      long buttonPacked = key ^ 0x218dbbd2c4ddL;
      int buttonHigh = (int) (buttonPacked >>> 32);
      int buttonMid = (int) (buttonPacked << 32 >>> 48);
      int buttonLow = (int) (buttonPacked << 48 >>> 48);
      long secondaryPacked = key ^ 0x24ca4ff5de74L;
      int secondaryHigh = (int) (secondaryPacked >>> 32);
      int secondaryMid = (int) (secondaryPacked << 32 >>> 48);
      int secondaryLow = (int) (secondaryPacked << 48 >>> 48);
      boolean enabled = FeatureFlags.isEnabled();
      Object value;
      resolved: {
        checked: {
          IllegalArgumentException failure;
          try {
            value = panel;
            if (!enabled) {
              break resolved;
            }
            if (value != null) {
              break checked;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw propagate(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw propagate(failure);
            }
          }
          try {
            Object[] reportArgs = ReflectionHelper.pack(3);
            Method report = ReflectionHelper.findMethod(4082739235498853483L, key);
            try {
              report.invoke(null, reportArgs);
              break checked;
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
          }
          throw propagate(failure);
        }
        ProxySession session = (ProxySession) ReflectionHelper.findField(4164846221747210757L, key).get(this);
        Object[] participantArgs = ReflectionHelper.pack(ReflectionHelper.findField(4124128460576294846L,
            key).get(null), valueKey);
        Method getParticipant = ReflectionHelper.findMethod(4121048520460742857L, key);
        try {
          value = (Object) getParticipant.invoke(session, participantArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      CardEvent participant = (CardEvent) value;
      ProxySession session = (ProxySession) ReflectionHelper.findField(4164846221747210757L, key).get(this);
      Object[] environmentArgs = ReflectionHelper.pack(ReflectionHelper.findField(4120256158832451664L, key)
          .get(null), valueKey);
      Method getEnvironment = ReflectionHelper.findMethod(4121048520460742857L, key);
      Object environmentValue;
      try {
        environmentValue = getEnvironment.invoke(session, environmentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Environment environment = (Environment) environmentValue;
      ProxySession accessSession = (ProxySession) ReflectionHelper.findField(4164846221747210757L, key).get(this);
      Object[] accessArgs = ReflectionHelper.pack(ReflectionHelper.findField(4085344582739936729L,
          key).get(null), valueKey);
      Method getAccess = ReflectionHelper.findMethod(4121048520460742857L, key);
      Object accessValue;
      try {
        accessValue = getAccess.invoke(accessSession, accessArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Boolean hasGuestAccess = (Boolean) accessValue;
      Object[] actionArgs = ReflectionHelper.pack(actionHigh, (char) actionMid, (short) actionLow);
      Method getAction = ReflectionHelper.findMethod(4117436500401260437L, key);
      Object actionValue;
      try {
        actionValue = getAction.invoke(participant, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionDataKey actionData = (ActionDataKey) actionValue;
      cleared: {
        present: {
          IllegalArgumentException failure;
          try {
            if (!enabled) {
              break cleared;
            }
            if (actionData != null) {
              break present;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw propagate(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw propagate(failure);
            }
          }
          try {
            return;
          } catch (IllegalArgumentException caught) {
            failure = caught;
          }
          throw propagate(failure);
        }
        panel.removeAll();
      }
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      LicenseItemView licenseItemView = new LicenseItemView(
          (DialogPresenter) ReflectionHelper.findField(4082810633220243420L, key).get(this), viewKey);
      Object[] environmentViewArgs = ReflectionHelper.pack(environment, environmentKey);
      Method withEnvironment = ReflectionHelper.findMethod(4059463989022270956L, key);
      Object environmentView;
      try {
        environmentView = withEnvironment.invoke(licenseItemView, environmentViewArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fontArgs = ReflectionHelper.pack(fontKey, JBFont.regular().biggerOn(7.0F));
      Method withFont = ReflectionHelper.findMethod(4082878861448134855L, key);
      Object fontView;
      try {
        fontView = withFont.invoke(environmentView, fontArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] styleArgs = ReflectionHelper.pack(styleKey);
      Method withStyle = ReflectionHelper.findMethod(4082948970721774981L, key);
      Object styledView;
      try {
        styledView = withStyle.invoke(fontView, styleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] finishArgs = ReflectionHelper.pack(finishKey);
      Method finish = ReflectionHelper.findMethod(4083010878244332656L, key);
      Object finishedView;
      try {
        finishedView = finish.invoke(styledView, finishArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] componentArgs = ReflectionHelper.pack(componentKey, actionData, true);
      Method buildComponent = ReflectionHelper.findMethod(4059367111097600921L, key);
      JComponent component;
      try {
        component = (JComponent) buildComponent.invoke(finishedView, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttons: {
        try {
          horizontalGroup.addComponent(component);
          verticalGroup.addComponent(component).addGap(JBUI.scale(18));
          boolean showButtons = enabled;
          if (key >= 0L) {
            if (!showButtons) {
              return;
            }
            showButtons = hasGuestAccess;
          }
          if (!showButtons) {
            break buttons;
          }
        } catch (IllegalArgumentException e) {
          throw propagate(e);
        }
        Object primaryTextSource = ReflectionHelper.findField(4084752156015996780L, key).get(this);
        Object[] primaryTextArgs = ReflectionHelper.pack(environment, primaryTextKey);
        Method getPrimaryText = ReflectionHelper.findMethod(4230687201861000707L, key);
        Object primaryText;
        try {
          primaryText = getPrimaryText.invoke(primaryTextSource, primaryTextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] primaryButtonArgs = ReflectionHelper.pack(buttonHigh, (char) buttonMid, (short) buttonLow, primaryText);
        Method createPrimaryButton = ReflectionHelper.findMethod(4065027041758639040L, key);
        JButton createdPrimary;
        try {
          createdPrimary = (JButton) createPrimaryButton.invoke(this, primaryButtonArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        JButton primaryButton = createdPrimary;
        primaryButton.addActionListener(event -> {
          try {
            long clickSeed = 49736910535646L;
            long clickPacked = clickSeed ^ 0x7ee5e5ddbf13L;
            int clickHigh = (int) (clickPacked >>> 32);
            int clickMid = (int) (clickPacked << 32 >>> 48);
            int clickLow = (int) (clickPacked << 48 >>> 48);
            ProxySession clickSession = (ProxySession) ReflectionHelper.findField(8738834500715580047L, clickSeed).get(this);
            Object[] clickArgs = ReflectionHelper.pack(clickHigh, (char) clickMid, (short) clickLow);
            Method clickMethod = ReflectionHelper.findMethod(8655932710155662594L, clickSeed);
            try {
              clickMethod.invoke(clickSession, clickArgs);
              return;
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Object secondaryTextSource = ReflectionHelper.findField(4084752156015996780L, key).get(this);
        Object[] secondaryTextArgs = ReflectionHelper.pack(secondaryHigh, (char) secondaryMid, (short) secondaryLow, environment);
        Method getSecondaryText = ReflectionHelper.findMethod(4230798409592764659L, key);
        Object secondaryText;
        try {
          secondaryText = getSecondaryText.invoke(secondaryTextSource, secondaryTextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondaryButtonArgs = ReflectionHelper.pack(buttonHigh, (char) buttonMid, (short) buttonLow, secondaryText);
        Method createSecondaryButton = ReflectionHelper.findMethod(4065027041758639040L, key);
        JButton createdSecondary;
        try {
          createdSecondary = (JButton) createSecondaryButton.invoke(this, secondaryButtonArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        JButton secondaryButton = createdSecondary;
        secondaryButton.addActionListener(event -> {
          try {
            long clickSeed = 137318770872233L;
            Object[] clickArgs = ReflectionHelper.pack(clickSeed ^ 0x6c9b4b20f983L, environment);
            Method clickMethod = ReflectionHelper.findMethod(889223487604437772L, clickSeed);
            try {
              clickMethod.invoke(this, clickArgs);
              return;
            } catch (InvocationTargetException invocationFailure) {
              throw invocationFailure.getTargetException();
            }
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        horizontalGroup.addGroup(layout.createSequentialGroup().addComponent(primaryButton).addGap(JBUI.scale(16))
            .addComponent(secondaryButton));
        verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(primaryButton)
            .addComponent(secondaryButton));
      }
      panel.revalidate();
      panel.repaint();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private void askConfirmation(@Nullable long key, @Nullable Environment environment) {
    try {
      long valueKey = key ^ 0x13ddf2af4784L;
      long yesPacked = key ^ 0x60e2d7d1a3c3L;
      int yesHigh = (int) (yesPacked >>> 32);
      int yesMid = (int) (yesPacked << 32 >>> 48);
      int yesLow = (int) (yesPacked << 48 >>> 48);
      long noPacked = key ^ 0x4ebab6db8e7fL;
      int noHigh = (int) (noPacked >>> 32);
      int noMid = (int) (noPacked << 32 >>> 48);
      int noLow = (int) (noPacked << 48 >>> 48);
      long titleKey = key ^ 0x741ed2b73374L;
      long messageKey = key ^ 0x7bb524973cL;
      long fallbackPacked = key ^ 0xbb657f2130aL;
      int fallbackHigh = (int) (fallbackPacked >>> 32);
      int fallbackMid = (int) (fallbackPacked << 32 >>> 48);
      int fallbackLow = (int) (fallbackPacked << 48 >>> 48);
      long cancelKey = key ^ 0x78a896492fddL;
      long confirmKey = key ^ 0x118330212936L;
      ProxySession session = (ProxySession) ReflectionHelper.findField(-814396242701777029L, key).get(this);
      Object[] nameArgs = ReflectionHelper.pack(ReflectionHelper.findField(-814065713469085225L, key)
          .get(null), valueKey);
      Method getName = ReflectionHelper.findMethod(-842515389480829513L, key);
      Object nameValue;
      try {
        nameValue = getName.invoke(session, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String name = (String) nameValue;
      Object yesSource = ReflectionHelper.findField(-733564412201278958L, key).get(this);
      Object[] yesArgs = ReflectionHelper.pack(environment, yesHigh, (char) yesMid, (short) yesLow);
      Method getYes = ReflectionHelper.findMethod(-732356027793264228L, key);
      String yesResult;
      try {
        yesResult = (String) getYes.invoke(yesSource, yesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String yesText = yesResult;
      boolean enabled = FeatureFlags.isEnabled();
      Object noSource = ReflectionHelper.findField(-733564412201278958L, key).get(this);
      Object[] noArgs = ReflectionHelper.pack(noHigh, (char) noMid, environment, (short) noLow);
      Method getNo = ReflectionHelper.findMethod(-732271171109465488L, key);
      String noText;
      boolean active;
      try {
        noText = (String) getNo.invoke(noSource, noArgs);
        active = enabled;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      MessageDialogBuilder.YesNo builder;
      String confirmText;
      yesChosen: {
        yesDefault: {
          IllegalArgumentException failure;
          try {
            Object titleSource = ReflectionHelper.findField(-733564412201278958L, key).get(this);
            Object[] titleArgs = ReflectionHelper.pack(environment, titleKey);
            Method getTitle = ReflectionHelper.findMethod(-591908863482247390L, key);
            String title;
            try {
              title = (String) getTitle.invoke(titleSource, titleArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            Object messageSource = ReflectionHelper.findField(-733564412201278958L, key).get(this);
            Object[] messageArgs = ReflectionHelper.pack(environment, name, messageKey);
            Method getMessage = ReflectionHelper.findMethod(-591870522676569089L, key);
            String message;
            try {
              message = (String) getMessage.invoke(messageSource, messageArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            builder = MessageDialogBuilder.yesNo(title, message);
            confirmText = yesText;
            if (!active) {
              break yesChosen;
            }
            if (confirmText != null) {
              break yesDefault;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw propagate(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw propagate(failure);
            }
          }
          try {
            Object fallbackSource = ReflectionHelper.findField(-733564412201278958L, key).get(this);
            Object[] fallbackArgs = ReflectionHelper.pack(fallbackHigh, (char) fallbackMid, (short) fallbackLow, environment);
            Method getFallback = ReflectionHelper.findMethod(-591942146738113139L, key);
            try {
              confirmText = (String) getFallback.invoke(fallbackSource, fallbackArgs);
              break yesChosen;
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
          }
          throw propagate(failure);
        }
        confirmText = yesText;
      }
      MessageDialogBuilder.YesNo withYes;
      String cancelText;
      noChosen: {
        noDefault: {
          IllegalArgumentException failure;
          try {
            withYes = (MessageDialogBuilder.YesNo) (Object) builder.yesText(confirmText);
            cancelText = noText;
            if (!active) {
              break noChosen;
            }
            if (cancelText != null) {
              break noDefault;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw propagate(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw propagate(failure);
            }
          }
          try {
            Object[] cancelArgs = ReflectionHelper.pack(decodeString(1336914000 - 7209, 1336914000 - 6717,
                (int) key), cancelKey, new Object[0]);
            Method getCancel = ReflectionHelper.findMethod(-626491162641409708L, key);
            try {
              cancelText = (String) getCancel.invoke(null, cancelArgs);
              break noChosen;
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
          }
          throw propagate(failure);
        }
        cancelText = noText;
      }
      try {
        MessageDialogBuilder.YesNo dialog = (MessageDialogBuilder.YesNo) (Object) withYes.noText(cancelText);
        if (key > 0L && dialog.ask(this)) {
          ProxySession confirmSession = (ProxySession) ReflectionHelper.findField(-814396242701777029L, key).get(this);
          Object[] confirmArgs = ReflectionHelper.pack(confirmKey);
          Method confirm = ReflectionHelper.findMethod(-732211802838819430L, key);
          try {
            confirm.invoke(confirmSession, confirmArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void $$$reportNull$$$0(int index) {
    long seed = 82936896815383L;
    boolean enabled = FeatureFlags.isEnabled();
    String format;
    formatChosen: {
      try {
        switch (index) {
          case 2:
            break;
          default:
            format = decodeString(1078312890 + (char) -23711, 1078312890 + 20226, (int) seed);
            break formatChosen;
        }
      } catch (IllegalArgumentException e) {
        throw propagate(e);
      }
      format = decodeString(1078312890 + (char) -23714, -1078312890 - 23705, (int) seed);
    }
    int size;
    sizeChosen: {
      IllegalArgumentException failure;
      try {
        size = index;
        if (!enabled) {
          break sizeChosen;
        }
        switch (size) {
          case 2:
            size = 2;
            break sizeChosen;
          default:
            break;
        }
      } catch (IllegalArgumentException caught) {
        try {
          throw propagate(caught);
        } catch (IllegalArgumentException rethrown) {
          failure = rethrown;
          throw propagate(failure);
        }
      }
      try {
        size = 3;
        break sizeChosen;
      } catch (IllegalArgumentException caught) {
        failure = caught;
      }
      throw propagate(failure);
    }
    Object[] args;
    firstArg: {
      IllegalArgumentException lastFailure;
      caseThree: {
        IllegalArgumentException thirdFailure;
        caseTwoFailed: {
          caseTwo: {
            IllegalArgumentException secondFailure;
            caseOneFailed: {
              caseOne: {
                IllegalArgumentException firstFailure;
                caseZeroFailed: {
                  try {
                    args = new Object[size];
                    if (!enabled) {
                      break firstArg;
                    }
                    switch (index) {
                      case 1:
                        break caseOne;
                      case 2:
                        break caseTwo;
                      case 3:
                        break caseThree;
                      default:
                        break;
                    }
                  } catch (IllegalArgumentException caught) {
                    try {
                      throw propagate(caught);
                    } catch (IllegalArgumentException rethrown) {
                      firstFailure = rethrown;
                      break caseZeroFailed;
                    }
                  }
                  try {
                    try {
                      args[0] = decodeString(1078312890 + (char) -23713, -1078312890 + -(char) -17365, (int) seed);
                      if (!enabled) {
                        break caseOne;
                      }
                      break firstArg;
                    } catch (IllegalArgumentException caught) {
                      firstFailure = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    secondFailure = caught;
                    break caseOneFailed;
                  }
                }
                try {
                  throw propagate(firstFailure);
                } catch (IllegalArgumentException caught) {
                  secondFailure = caught;
                  break caseOneFailed;
                }
              }
              try {
                try {
                  args[0] = decodeString(1078312890 + (char) -23708, 1078312890 + 17166, (int) seed);
                  if (!enabled) {
                    break caseTwo;
                  }
                  break firstArg;
                } catch (IllegalArgumentException caught) {
                  secondFailure = caught;
                }
              } catch (IllegalArgumentException caught) {
                thirdFailure = caught;
                break caseTwoFailed;
              }
            }
            try {
              throw propagate(secondFailure);
            } catch (IllegalArgumentException caught) {
              thirdFailure = caught;
              break caseTwoFailed;
            }
          }
          try {
            try {
              args[0] = decodeString(1078312890 + (char) -23707, -1078312890 - 25187, (int) seed);
              if (!enabled) {
                break caseThree;
              }
              break firstArg;
            } catch (IllegalArgumentException caught) {
              thirdFailure = caught;
            }
          } catch (IllegalArgumentException caught) {
            lastFailure = caught;
            throw propagate(lastFailure);
          }
        }
        try {
          throw propagate(thirdFailure);
        } catch (IllegalArgumentException caught) {
          lastFailure = caught;
          throw propagate(lastFailure);
        }
      }
      try {
        args[0] = decodeString(1078312890 + (char) -23710, -1078312890 + -(char) -29806, (int) seed);
        break firstArg;
      } catch (IllegalArgumentException caught) {
        lastFailure = caught;
      }
      throw propagate(lastFailure);
    }
    secondArg: {
      IllegalArgumentException failure;
      try {
        switch (index) {
          case 2:
            break;
          default:
            args[1] = decodeString(1078312890 + (char) -23709, -1078312890 - 23847, (int) seed);
            if (!enabled) {
              break;
            }
            break secondArg;
        }
      } catch (IllegalArgumentException caught) {
        try {
          throw propagate(caught);
        } catch (IllegalArgumentException rethrown) {
          failure = rethrown;
          throw propagate(failure);
        }
      }
      try {
        args[1] = decodeString(1078312890 + (char) -23720, 1078312890 + 28268, (int) seed);
        break secondArg;
      } catch (IllegalArgumentException caught) {
        failure = caught;
      }
      throw propagate(failure);
    }
    thirdArg: {
      IllegalArgumentException lastFailure;
      lastCase: {
        IllegalArgumentException failure;
        lastFailed: {
          try {
            switch (index) {
              case 2:
                break;
              case 3:
                break lastCase;
              default:
                args[2] = decodeString(1078312890 + (char) -23719, 1078312890 + (char) -18446, (int) seed);
                if (!enabled) {
                  break;
                }
                break thirdArg;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw propagate(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              break lastFailed;
            }
          }
          try {
            try {
              if (!enabled) {
                break lastCase;
              }
              break thirdArg;
            } catch (IllegalArgumentException caught) {
              failure = caught;
            }
          } catch (IllegalArgumentException caught) {
            lastFailure = caught;
            throw propagate(lastFailure);
          }
        }
        try {
          throw propagate(failure);
        } catch (IllegalArgumentException caught) {
          lastFailure = caught;
          throw propagate(lastFailure);
        }
      }
      try {
        args[2] = decodeString(1078312890 + (char) -23722, 1078312890 + 21436, (int) seed);
        break thirdArg;
      } catch (IllegalArgumentException caught) {
        lastFailure = caught;
      }
      throw propagate(lastFailure);
    }
    RuntimeException error;
    errorChosen: {
      String message;
      try {
        message = String.format(format, args);
        switch (index) {
          case 2:
            break;
          default:
            error = new IllegalArgumentException(message);
            break errorChosen;
        }
      } catch (IllegalArgumentException caught) {
        throw propagate(caught);
      }
      error = new IllegalStateException(message);
    }
    throw error;
  }

  private static IllegalArgumentException propagate(IllegalArgumentException e) {
    return e;
  }

  // Decrypts and caches the entry of encodedStrings selected by the arguments.
  private static String decodeString(int id, int seedA, int seedB) {
    int slot = (id ^ seedB ^ 0x620d) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: {
          offset = 217;
          break;
        }
        case 1: {
          offset = 128;
          break;
        }
        case 2: {
          offset = 209;
          break;
        }
        case 3: {
          offset = 148;
          break;
        }
        case 4: {
          offset = 226;
          break;
        }
        case 5: {
          offset = 199;
          break;
        }
        case 6: {
          offset = 223;
          break;
        }
        case 7: {
          offset = 34;
          break;
        }
        case 8: {
          offset = 47;
          break;
        }
        case 9: {
          offset = 110;
          break;
        }
        case 10: {
          offset = 150;
          break;
        }
        case 11: {
          offset = 97;
          break;
        }
        case 12: {
          offset = 77;
          break;
        }
        case 13: {
          offset = 105;
          break;
        }
        case 14: {
          offset = 37;
          break;
        }
        case 15: {
          offset = 174;
          break;
        }
        case 16: {
          offset = 169;
          break;
        }
        case 17: {
          offset = 112;
          break;
        }
        case 18: {
          offset = 231;
          break;
        }
        case 19: {
          offset = 69;
          break;
        }
        case 20: {
          offset = 170;
          break;
        }
        case 21: {
          offset = 119;
          break;
        }
        case 22: {
          offset = 83;
          break;
        }
        case 23: {
          offset = 79;
          break;
        }
        case 24: {
          offset = 100;
          break;
        }
        case 25: {
          offset = 21;
          break;
        }
        case 26: {
          offset = 71;
          break;
        }
        case 27: {
          offset = 38;
          break;
        }
        case 28: {
          offset = 72;
          break;
        }
        case 29: {
          offset = 5;
          break;
        }
        case 30: {
          offset = 153;
          break;
        }
        case 31: {
          offset = 3;
          break;
        }
        case 32: {
          offset = 12;
          break;
        }
        case 33: {
          offset = 94;
          break;
        }
        case 34: {
          offset = 149;
          break;
        }
        case 35: {
          offset = 67;
          break;
        }
        case 36: {
          offset = 120;
          break;
        }
        case 37: {
          offset = 29;
          break;
        }
        case 38: {
          offset = 208;
          break;
        }
        case 39: {
          offset = 76;
          break;
        }
        case 40: {
          offset = 193;
          break;
        }
        case 41: {
          offset = 65;
          break;
        }
        case 42: {
          offset = 136;
          break;
        }
        case 43: {
          offset = 214;
          break;
        }
        case 44: {
          offset = 61;
          break;
        }
        case 45: {
          offset = 102;
          break;
        }
        case 46: {
          offset = 56;
          break;
        }
        case 47: {
          offset = 4;
          break;
        }
        case 48: {
          offset = 86;
          break;
        }
        case 49: {
          offset = 33;
          break;
        }
        case 50: {
          offset = 23;
          break;
        }
        case 51: {
          offset = 22;
          break;
        }
        case 52: {
          offset = 232;
          break;
        }
        case 53: {
          offset = 88;
          break;
        }
        case 54: {
          offset = 2;
          break;
        }
        case 55: {
          offset = 64;
          break;
        }
        case 56: {
          offset = 152;
          break;
        }
        case 57: {
          offset = 200;
          break;
        }
        case 58: {
          offset = 43;
          break;
        }
        case 59: {
          offset = 251;
          break;
        }
        case 60: {
          offset = 111;
          break;
        }
        case 61: {
          offset = 137;
          break;
        }
        case 62: {
          offset = 87;
          break;
        }
        case 63: {
          offset = 123;
          break;
        }
        case 64: {
          offset = 177;
          break;
        }
        case 65: {
          offset = 233;
          break;
        }
        case 66: {
          offset = 195;
          break;
        }
        case 67: {
          offset = 221;
          break;
        }
        case 68: {
          offset = 25;
          break;
        }
        case 69: {
          offset = 146;
          break;
        }
        case 70: {
          offset = 216;
          break;
        }
        case 71: {
          offset = 201;
          break;
        }
        case 72: {
          offset = 28;
          break;
        }
        case 73: {
          offset = 168;
          break;
        }
        case 74: {
          offset = 113;
          break;
        }
        case 75: {
          offset = 93;
          break;
        }
        case 76: {
          offset = 165;
          break;
        }
        case 77: {
          offset = 194;
          break;
        }
        case 78: {
          offset = 172;
          break;
        }
        case 79: {
          offset = 144;
          break;
        }
        case 80: {
          offset = 30;
          break;
        }
        case 81: {
          offset = 242;
          break;
        }
        case 82: {
          offset = 63;
          break;
        }
        case 83: {
          offset = 44;
          break;
        }
        case 84: {
          offset = 74;
          break;
        }
        case 85: {
          offset = 121;
          break;
        }
        case 86: {
          offset = 52;
          break;
        }
        case 87: {
          offset = 187;
          break;
        }
        case 88: {
          offset = 108;
          break;
        }
        case 89: {
          offset = 20;
          break;
        }
        case 90: {
          offset = 35;
          break;
        }
        case 91: {
          offset = 147;
          break;
        }
        case 92: {
          offset = 204;
          break;
        }
        case 93: {
          offset = 130;
          break;
        }
        case 94: {
          offset = 50;
          break;
        }
        case 95: {
          offset = 237;
          break;
        }
        case 96: {
          offset = 60;
          break;
        }
        case 97: {
          offset = 99;
          break;
        }
        case 98: {
          offset = 7;
          break;
        }
        case 99: {
          offset = 32;
          break;
        }
        case 100: {
          offset = 162;
          break;
        }
        case 101: {
          offset = 85;
          break;
        }
        case 102: {
          offset = 160;
          break;
        }
        case 103: {
          offset = 164;
          break;
        }
        case 104: {
          offset = 203;
          break;
        }
        case 105: {
          offset = 15;
          break;
        }
        case 106: {
          offset = 245;
          break;
        }
        case 107: {
          offset = 125;
          break;
        }
        case 108: {
          offset = 224;
          break;
        }
        case 109: {
          offset = 101;
          break;
        }
        case 110: {
          offset = 132;
          break;
        }
        case 111: {
          offset = 36;
          break;
        }
        case 112: {
          offset = 213;
          break;
        }
        case 113: {
          offset = 124;
          break;
        }
        case 114: {
          offset = 42;
          break;
        }
        case 115: {
          offset = 215;
          break;
        }
        case 116: {
          offset = 154;
          break;
        }
        case 117: {
          offset = 175;
          break;
        }
        case 118: {
          offset = 212;
          break;
        }
        case 119: {
          offset = 55;
          break;
        }
        case 120: {
          offset = 197;
          break;
        }
        case 121: {
          offset = 46;
          break;
        }
        case 122: {
          offset = 163;
          break;
        }
        case 123: {
          offset = 173;
          break;
        }
        case 124: {
          offset = 220;
          break;
        }
        case 125: {
          offset = 188;
          break;
        }
        case 126: {
          offset = 1;
          break;
        }
        case 127: {
          offset = 211;
          break;
        }
        case 128: {
          offset = 127;
          break;
        }
        case 129: {
          offset = 82;
          break;
        }
        case 130: {
          offset = 103;
          break;
        }
        case 131: {
          offset = 116;
          break;
        }
        case 132: {
          offset = 51;
          break;
        }
        case 133: {
          offset = 14;
          break;
        }
        case 134: {
          offset = 131;
          break;
        }
        case 135: {
          offset = 68;
          break;
        }
        case 136: {
          offset = 45;
          break;
        }
        case 137: {
          offset = 186;
          break;
        }
        case 138: {
          offset = 114;
          break;
        }
        case 139: {
          offset = 219;
          break;
        }
        case 140: {
          offset = 238;
          break;
        }
        case 141: {
          offset = 54;
          break;
        }
        case 142: {
          offset = 19;
          break;
        }
        case 143: {
          offset = 80;
          break;
        }
        case 144: {
          offset = 117;
          break;
        }
        case 145: {
          offset = 244;
          break;
        }
        case 146: {
          offset = 202;
          break;
        }
        case 147: {
          offset = 183;
          break;
        }
        case 148: {
          offset = 228;
          break;
        }
        case 149: {
          offset = 171;
          break;
        }
        case 150: {
          offset = 207;
          break;
        }
        case 151: {
          offset = 122;
          break;
        }
        case 152: {
          offset = 182;
          break;
        }
        case 153: {
          offset = 62;
          break;
        }
        case 154: {
          offset = 253;
          break;
        }
        case 155: {
          offset = 57;
          break;
        }
        case 156: {
          offset = 180;
          break;
        }
        case 157: {
          offset = 218;
          break;
        }
        case 158: {
          offset = 241;
          break;
        }
        case 159: {
          offset = 229;
          break;
        }
        case 160: {
          offset = 236;
          break;
        }
        case 161: {
          offset = 151;
          break;
        }
        case 162: {
          offset = 140;
          break;
        }
        case 163: {
          offset = 139;
          break;
        }
        case 164: {
          offset = 191;
          break;
        }
        case 165: {
          offset = 109;
          break;
        }
        case 166: {
          offset = 192;
          break;
        }
        case 167: {
          offset = 40;
          break;
        }
        case 168: {
          offset = 10;
          break;
        }
        case 169: {
          offset = 9;
          break;
        }
        case 170: {
          offset = 252;
          break;
        }
        case 171: {
          offset = 178;
          break;
        }
        case 172: {
          offset = 158;
          break;
        }
        case 173: {
          offset = 159;
          break;
        }
        case 174: {
          offset = 135;
          break;
        }
        case 175: {
          offset = 243;
          break;
        }
        case 176: {
          offset = 239;
          break;
        }
        case 177: {
          offset = 96;
          break;
        }
        case 178: {
          offset = 185;
          break;
        }
        case 179: {
          offset = 206;
          break;
        }
        case 180: {
          offset = 27;
          break;
        }
        case 181: {
          offset = 227;
          break;
        }
        case 182: {
          offset = 53;
          break;
        }
        case 183: {
          offset = 107;
          break;
        }
        case 184: {
          offset = 145;
          break;
        }
        case 185: {
          offset = 59;
          break;
        }
        case 186: {
          offset = 190;
          break;
        }
        case 187: {
          offset = 39;
          break;
        }
        case 188: {
          offset = 222;
          break;
        }
        case 189: {
          offset = 115;
          break;
        }
        case 190: {
          offset = 73;
          break;
        }
        case 191: {
          offset = 167;
          break;
        }
        case 192: {
          offset = 230;
          break;
        }
        case 193: {
          offset = 189;
          break;
        }
        case 194: {
          offset = 225;
          break;
        }
        case 195: {
          offset = 184;
          break;
        }
        case 196: {
          offset = 255;
          break;
        }
        case 197: {
          offset = 155;
          break;
        }
        case 198: {
          offset = 198;
          break;
        }
        case 199: {
          offset = 8;
          break;
        }
        case 200: {
          offset = 24;
          break;
        }
        case 201: {
          offset = 250;
          break;
        }
        case 202: {
          offset = 89;
          break;
        }
        case 203: {
          offset = 90;
          break;
        }
        case 204: {
          offset = 234;
          break;
        }
        case 205: {
          offset = 179;
          break;
        }
        case 206: {
          offset = 26;
          break;
        }
        case 207: {
          offset = 156;
          break;
        }
        case 208: {
          offset = 48;
          break;
        }
        case 209: {
          offset = 235;
          break;
        }
        case 210: {
          offset = 249;
          break;
        }
        case 211: {
          offset = 248;
          break;
        }
        case 212: {
          offset = 176;
          break;
        }
        case 213: {
          offset = 49;
          break;
        }
        case 214: {
          offset = 84;
          break;
        }
        case 215: {
          offset = 247;
          break;
        }
        case 216: {
          offset = 246;
          break;
        }
        case 217: {
          offset = 104;
          break;
        }
        case 218: {
          offset = 210;
          break;
        }
        case 219: {
          offset = 141;
          break;
        }
        case 220: {
          offset = 254;
          break;
        }
        case 221: {
          offset = 138;
          break;
        }
        case 222: {
          offset = 66;
          break;
        }
        case 223: {
          offset = 157;
          break;
        }
        case 224: {
          offset = 166;
          break;
        }
        case 225: {
          offset = 91;
          break;
        }
        case 226: {
          offset = 18;
          break;
        }
        case 227: {
          offset = 0;
          break;
        }
        case 228: {
          offset = 58;
          break;
        }
        case 229: {
          offset = 70;
          break;
        }
        case 230: {
          offset = 31;
          break;
        }
        case 231: {
          offset = 16;
          break;
        }
        case 232: {
          offset = 75;
          break;
        }
        case 233: {
          offset = 92;
          break;
        }
        case 234: {
          offset = 205;
          break;
        }
        case 235: {
          offset = 126;
          break;
        }
        case 236: {
          offset = 129;
          break;
        }
        case 237: {
          offset = 142;
          break;
        }
        case 238: {
          offset = 134;
          break;
        }
        case 239: {
          offset = 133;
          break;
        }
        case 240: {
          offset = 143;
          break;
        }
        case 241: {
          offset = 17;
          break;
        }
        case 242: {
          offset = 118;
          break;
        }
        case 243: {
          offset = 240;
          break;
        }
        case 244: {
          offset = 181;
          break;
        }
        case 245: {
          offset = 106;
          break;
        }
        case 246: {
          offset = 11;
          break;
        }
        case 247: {
          offset = 13;
          break;
        }
        case 248: {
          offset = 196;
          break;
        }
        case 249: {
          offset = 41;
          break;
        }
        case 250: {
          offset = 98;
          break;
        }
        case 251: {
          offset = 6;
          break;
        }
        case 252: {
          offset = 161;
          break;
        }
        case 253: {
          offset = 78;
          break;
        }
        case 254: {
          offset = 95;
          break;
        }
        default: {
          offset = 81;
          break;
        }
      }
      int shift = offset;
      int combined;
      int evenKey = ((combined = seedA ^ seedB) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((combined & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        int position = index;
        char original = chars[position];
        if (parity == 0) {
          chars[position] = (char) (original ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[position] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Throws any Throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
