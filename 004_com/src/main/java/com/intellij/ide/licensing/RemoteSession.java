package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ActionDescriptor;
import com.intellij.ide.licensing.ActionKind;
import com.intellij.ide.licensing.ConnectionContext;
import com.intellij.ide.licensing.Environment;
import com.intellij.ide.licensing.Handle;
import com.intellij.ide.licensing.PluginUrlProvider;
import com.intellij.ide.licensing.RemoteEvent;
import com.intellij.ide.browser.AppCallback;
import com.intellij.ide.browser.BrowserErrorHandler;
import com.intellij.ide.licensing.session.PluginEntry;
import com.intellij.ide.session.ProjectInfo;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteSession extends ActionKind {
  public static final Key<String> KEY;
  private final ConcurrentMap<String, ClientUtil> message;
  private BrowserErrorHandler helper;
  private ConnectionContext module;
  private Handle cache;
  private static final String[] text;
  private static final String[] expr;

  // Builds the encoded string table that decodeString reads from
  static {
    long seed = 24242633349822L;
    String[] decoded = new String[16];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u0005';
    int position = -1;
    outer:
    while (true) {
      int xorKey = 53;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int spareStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int activeKey = xorKey;
        int phase;
        if (charCount <= 1) {
          phase = 0;
        } else {
          phase = 1;
        }
        while (true) {
          if (phase != 0) {
            int limitCopy = limit;
            char[] spareBuffer = buffer;
            int spareKey = activeKey;
            limit = limitCopy;
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int spareLimit = limit;
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue outer;
                  }
                  data = "";
                  dataLength = ""
                      .length();
                  chunkLength = '\u001c';
                  position = -1;
                  break;
              }
              xorKey = 3;
              position++;
              chunk = data.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            phase = 0;
            continue;
          }
          int mixKey = activeKey;
          char[] target = buffer;
          int targetIndex = index;
          while (true) {
            char[] output = target;
            int outputIndex = targetIndex;
            int currentKey = mixKey;
            char current = target[targetIndex];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 116;
                break;
              case 1:
                salt = 48;
                break;
              case 2:
                salt = 11;
                break;
              case 3:
                salt = 30;
                break;
              case 4:
                salt = 82;
                break;
              case 5:
                salt = 34;
                break;
              default:
                salt = 113;
                break;
            }
            output[outputIndex] = (char) (current ^ (currentKey ^ salt));
            index++;
            if (activeKey != 0) {
              phase = 1;
              break;
            }
            mixKey = activeKey;
            target = buffer;
            targetIndex = activeKey;
          }
        }
      }
    }
    text = decoded;
    expr = new String[16];
    KEY = Key.create(decodeString(1837863540 + (char) -1331, 1837994610 - (char) -8714, (int) seed));
  }

  public RemoteSession() {
    long seed = 71908207557625L;
    long nameSeed = seed ^ 0x56ed5a9d5d2aL;
    long loaderSeed = seed ^ 0x2c2a84dc0bf5L;
    long cacheSeed = seed ^ 0x7b98ee30491cL;
    long slotSeed = seed ^ 0x4c7391cf0a6dL;
    long infoSeed = seed ^ 0x7751f0b8bc75L;
    int infoHigh = (int) (infoSeed >>> 32);
    int infoMiddle = (int) (infoSeed << 32 >>> 48);
    int infoLow = (int) (infoSeed << 48 >>> 48);
    long helperSeed = seed ^ 0x3d3b50cdc3eeL;
    try {
      int flag = ClientUtil.stateFlag();
      this.message = new ConcurrentHashMap<>();
      int state = flag;
      RemoteBootstrap bootstrap = new RemoteBootstrap();
      ReflectionHelper.field(-405520587414956511L, seed).set(null, bootstrap);
      Object[] lookupArgs = ReflectionHelper.args(ApplicationNamesInfo.getInstance()
          .getLowercaseProductName(), nameSeed);
      Method lookupMethod = ReflectionHelper.method(-422069931821133064L, seed);
      Environment environment;
      try {
        environment = (Environment) lookupMethod.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      resolved:
      {
        try {
          if (state == 0) {
            return;
          }
          if (environment != null) {
            break resolved;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        environment = (Environment) ReflectionHelper.field(-421287325496675596L, seed).get(null);
      }
      this.module = new ProjectSettingsLoader(loaderSeed, environment);
      this.cache = new Handle(cacheSeed, environment);
      Environment current = environment;
      Object[] slotArgs = ReflectionHelper.args(slotSeed);
      Method slotMethod = ReflectionHelper.method(-397021948847814704L, seed);
      String slot;
      try {
        slot = (String) slotMethod.invoke(current, slotArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.helper = new BrowserErrorHandler(helperSeed, new ProjectInfo(infoHigh, (char) infoMiddle, (short) infoLow, slot));
      ReflectionHelper.field(-405067939076681989L, seed).setBoolean(this, true);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static synchronized RemoteSession getInstance(long seed) {
    try {
      long checkSeed = seed ^ 0x3af962cbe737L;
      int checkHigh = (int) (checkSeed >>> 32);
      int checkMiddle = (int) (checkSeed << 32 >>> 48);
      int checkLow = (int) (checkSeed << 48 >>> 48);
      long existingSeed = seed ^ 0x21a9aa66f4d5L;
      long registerSeed = seed ^ 0x636b794728deL;
      int registerHigh = (int) (registerSeed >>> 32);
      int registerMiddle = (int) (registerSeed << 32 >>> 48);
      int registerLow = (int) (registerSeed << 48 >>> 48);
      int flag = ClientUtil.stateFlag();
      ActionKind actionKind;
      found:
      {
        try {
          Object[] checkArgs = ReflectionHelper.args(checkHigh, (char) checkMiddle, (short) checkLow);
          Method checkMethod = ReflectionHelper.method(6909544016594199941L, seed);
          boolean registered;
          try {
            registered = (Boolean) checkMethod.invoke(null, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (registered) {
            Object[] existingArgs = ReflectionHelper.args(existingSeed);
            Method existingMethod = ReflectionHelper.method(6865751468052749572L, seed);
            try {
              actionKind = (ActionKind) existingMethod.invoke(null, existingArgs);
              break found;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        Object[] registerArgs = ReflectionHelper.args(registerHigh, new RemoteSession(), (char) registerMiddle, (short) registerLow);
        Method registerMethod = ReflectionHelper.method(6909456374598615640L, seed);
        try {
          actionKind = (ActionKind) registerMethod.invoke(null, registerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ActionKind instance = actionKind;
      ActionKind result;
      checked:
      {
        IllegalStateException failure;
        try {
          result = instance;
          if (flag == 0) {
            break checked;
          }
          if (!(result instanceof RemoteSession)) {
            return null;
          }
        } catch (IllegalStateException e) {
          try {
            throw passThrough(e);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
        try {
          result = instance;
          break checked;
        } catch (IllegalStateException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      return (RemoteSession) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public ClientUtil computeEntry(String string, Function fun, long seed) {
    try {
      Object holder = ReflectionHelper.field(1925359349890119329L, seed).get(this);
      Object[] computeArgs = ReflectionHelper.args(string, fun);
      Method computeMethod = ReflectionHelper.method(1926268984069179008L, seed);
      Object result;
      try {
        result = computeMethod.invoke(holder, computeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ClientUtil) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public ClientUtil findEntry(String string, long seed) {
    try {
      Object holder = ReflectionHelper.field(-8231062356659936804L, seed).get(this);
      Object[] findArgs = ReflectionHelper.args(string);
      Method findMethod = ReflectionHelper.method(-8230699164968237753L, seed);
      Object result;
      try {
        result = findMethod.invoke(holder, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ClientUtil) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public ClientUtil removeEntry(String string, long seed) {
    try {
      long closeSeed = seed ^ 0x59e6cefd8a19L;
      int flag = ClientUtil.modeFlag();
      Object holder = ReflectionHelper.field(-4597603052939006933L, seed).get(this);
      Object[] removeArgs = ReflectionHelper.args(string);
      Method removeMethod = ReflectionHelper.method(-4597704102681438023L, seed);
      Object result;
      try {
        result = removeMethod.invoke(holder, removeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ClientUtil clientUtil = (ClientUtil) result;
      int mode = flag;
      ClientUtil returned;
      IllegalStateException failure;
      try {
        returned = clientUtil;
        if (mode != 0) {
          return returned;
        }
        if (returned == null) {
          returned = clientUtil;
          return returned;
        }
      } catch (IllegalStateException e) {
        try {
          throw passThrough(e);
        } catch (IllegalStateException rethrown) {
          failure = rethrown;
          throw passThrough(failure);
        }
      }
      try {
        Object[] closeArgs = ReflectionHelper.args(closeSeed);
        Method closeMethod = ReflectionHelper.method(-4607625006996837194L, seed);
        try {
          closeMethod.invoke(clientUtil, closeArgs);
          returned = clientUtil;
          return returned;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalStateException e) {
        failure = e;
      }
      throw passThrough(failure);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public Iterable getEntries(long seed) {
    try {
      try {
        Object[] listArgs = ReflectionHelper.noArgs();
        Method listMethod = ReflectionHelper.method(-5567626558095485276L, seed);
        List list;
        try {
          list = (List) listMethod.invoke(null, listArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return list;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public boolean isActive(long seed) {
    try {
      int flag = ClientUtil.stateFlag();
      try {
        Object holder = ReflectionHelper.field(5581411860212097388L, seed).get(this);
        Object[] checkArgs = ReflectionHelper.noArgs();
        Method checkMethod = ReflectionHelper.method(5569006410059409547L, seed);
        boolean result;
        try {
          result = (Boolean) checkMethod.invoke(holder, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flag != 0) {
          result = !result;
        }
        return result;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void beforeContextChange(@Nullable final long n, @Nullable final String string, @Nullable String string2, final RemoteEvent event) {
  }

  @Override
  public void handleAction(@NotNull final ActionDescriptor actionDescriptor, long seed) {
  }

  @Override
  public PluginUrlProvider getUrl(final int high, final char middle, final short low) {
    try {
      long seed = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      Object[] urlArgs = ReflectionHelper.args(ReflectionHelper.field(8245161208390256119L, seed)
          .get(this));
      Method urlMethod = ReflectionHelper.method(8245188921407241323L, seed);
      try {
        return (PluginUrlProvider) urlMethod.invoke(this, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private PluginUrlProvider createUrlProvider(final BrowserErrorHandler browserErrorHandler) {
    return new RemoteHandlerProxy(this, browserErrorHandler);
  }

  @Override
  @NotNull
  public Handle getCache(long seed) {
    try {
      long entrySeed = seed ^ 0L;
      int flag = ClientUtil.modeFlag();
      Object holder = ReflectionHelper.field(6297291801672891261L, seed).get(this);
      Object[] valuesArgs = ReflectionHelper.noArgs();
      Method valuesMethod = ReflectionHelper.method(6297435909882951233L, seed);
      Object values;
      try {
        values = valuesMethod.invoke(holder, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      Method iteratorMethod = ReflectionHelper.method(6334183241692335064L, seed);
      Iterator iterator;
      int mode;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
        mode = flag;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current;
      found:
      {
        empty:
        {
          IllegalStateException failure;
          try {
            current = iterator;
            InvocationTargetException invocationFailure;
            if (seed > 0L) {
              if (mode != 0) {
                break found;
              }
              Object[] hasNextArgs = ReflectionHelper.noArgs();
              Method hasNextMethod = ReflectionHelper.method(6335934226700365194L, seed);
              Object target = current;
              try {
                current = hasNextMethod.invoke(target, hasNextArgs);
              } catch (InvocationTargetException e) {
                invocationFailure = e;
                throw invocationFailure.getTargetException();
              }
            }
            boolean hasNext;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              hasNext = (Boolean) current;
            } catch (InvocationTargetException e) {
              invocationFailure = e;
              throw invocationFailure.getTargetException();
            }
            if (!hasNext) {
              break empty;
            }
          } catch (IllegalStateException e) {
            try {
              throw passThrough(e);
            } catch (IllegalStateException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            Object[] nextArgs = ReflectionHelper.noArgs();
            Method nextMethod = ReflectionHelper.method(6336035168947049981L, seed);
            try {
              current = (Object) nextMethod.invoke(iterator, nextArgs);
              break found;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        try {
          Handle fallback = (Handle) ReflectionHelper.field(6297456430556582039L,
              seed).get(this);
          return fallback;
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
      }
      ClientUtil clientUtil = (ClientUtil) current;
      try {
        Object[] handleArgs = ReflectionHelper.args(entrySeed);
        Method handleMethod = ReflectionHelper.method(6284856688430766946L, seed);
        Handle handle;
        try {
          handle = (Handle) handleMethod.invoke(clientUtil, handleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return handle;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String getIdentifier(long seed) {
    try {
      long entrySeed = seed ^ 0x5bb16c0dfbbeL;
      long typeSeed = seed ^ 0x356b93cb8382L;
      long hostSeed = seed ^ 0x46fa3e873120L;
      Object[] entryArgs = ReflectionHelper.args(entrySeed);
      Method entryMethod = ReflectionHelper.method(-4509421518970476365L, seed);
      Object entry;
      try {
        entry = entryMethod.invoke(this, entryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] typeArgs = ReflectionHelper.args(typeSeed);
      Method typeMethod = ReflectionHelper.method(-4485247754884467117L, seed);
      Object type;
      try {
        type = typeMethod.invoke(entry, typeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hostArgs = ReflectionHelper.args(hostSeed);
      Method hostMethod = ReflectionHelper.method(-4525989885837001571L, seed);
      String host;
      try {
        host = (String) hostMethod.invoke(type, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return host + decodeString(-1067303010 - -(char) -26708, 1067303010 - (char) -27500, (int) seed);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public ConnectionContext getModules(long seed) {
    try {
      long entrySeed = seed ^ 0L;
      int flag = ClientUtil.modeFlag();
      Object holder = ReflectionHelper.field(4239701224967001807L, seed).get(this);
      Object[] valuesArgs = ReflectionHelper.noArgs();
      Method valuesMethod = ReflectionHelper.method(4239845282702941171L, seed);
      Object values;
      try {
        values = valuesMethod.invoke(holder, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      Method iteratorMethod = ReflectionHelper.method(4203409121305601642L, seed);
      Iterator iterator;
      int mode;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
        mode = flag;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current;
      found:
      {
        empty:
        {
          IllegalStateException failure;
          try {
            current = iterator;
            InvocationTargetException invocationFailure;
            if (seed >= 0L) {
              if (mode != 0) {
                break found;
              }
              Object[] hasNextArgs = ReflectionHelper.noArgs();
              Method hasNextMethod = ReflectionHelper.method(4206303598683193400L, seed);
              Object target = current;
              try {
                current = hasNextMethod.invoke(target, hasNextArgs);
              } catch (InvocationTargetException e) {
                invocationFailure = e;
                throw invocationFailure.getTargetException();
              }
            }
            boolean hasNext;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              hasNext = (Boolean) current;
            } catch (InvocationTargetException e) {
              invocationFailure = e;
              throw invocationFailure.getTargetException();
            }
            if (!hasNext) {
              break empty;
            }
          } catch (IllegalStateException e) {
            try {
              throw passThrough(e);
            } catch (IllegalStateException rethrown) {
              failure = rethrown;
              throw passThrough(failure);
            }
          }
          try {
            Object[] nextArgs = ReflectionHelper.noArgs();
            Method nextMethod = ReflectionHelper.method(4205260482899867727L, seed);
            try {
              current = (Object) nextMethod.invoke(iterator, nextArgs);
              break found;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        try {
          ConnectionContext fallback = (ConnectionContext) ReflectionHelper.field(4239941676093863503L,
              seed).get(this);
          return fallback;
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
      }
      ClientUtil clientUtil = (ClientUtil) current;
      try {
        Object[] contextArgs = ReflectionHelper.args(entrySeed);
        Method contextMethod = ReflectionHelper.method(4215047612944657591L, seed);
        ConnectionContext context;
        try {
          context = (ConnectionContext) contextMethod.invoke(clientUtil, contextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return context;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public Deferred collectEntries(long seed) {
    try {
      long asyncSeed = seed ^ 0x4f9080b88f85L;
      try {
        Object[] asyncArgs = ReflectionHelper.args(GlobalScope.INSTANCE, asyncSeed, (Supplier<List>) () -> {
          try {
            long lambdaSeed = 80048599182050L;
            long deferredSeed = lambdaSeed ^ 0x1cb726db38daL;
            long awaitSeed = lambdaSeed ^ 0xe6fbd9bd677L;
            int flag = ClientUtil.modeFlag();
            SmartList list = new SmartList();
            int mode = flag;
            Object holder = ReflectionHelper.field(-6107398559021349081L, lambdaSeed).get(this);
            Object[] valuesArgs = ReflectionHelper.noArgs();
            Method valuesMethod = ReflectionHelper.method(-6107254648385484261L, lambdaSeed);
            Object values;
            try {
              values = valuesMethod.invoke(holder, valuesArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] iteratorArgs = ReflectionHelper.noArgs();
            Method iteratorMethod = ReflectionHelper.method(-6071456203765958782L, lambdaSeed);
            Iterator iterator;
            try {
              iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            SmartList result;
            while (true) {
              Object[] hasNextArgs = ReflectionHelper.noArgs();
              Method hasNextMethod = ReflectionHelper.method(-6073224746885246512L, lambdaSeed);
              boolean hasNext;
              try {
                hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!hasNext) {
                break;
              }
              Object[] nextArgs = ReflectionHelper.noArgs();
              Method nextMethod = ReflectionHelper.method(-6074143464041911897L, lambdaSeed);
              Object next;
              try {
                next = nextMethod.invoke(iterator, nextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              ClientUtil clientUtil = (ClientUtil) next;
              Object[] deferredArgs = ReflectionHelper.args(deferredSeed);
              Method deferredMethod = ReflectionHelper.method(-6103860303100827206L, lambdaSeed);
              Deferred deferred;
              try {
                deferred = (Deferred) deferredMethod.invoke(clientUtil, deferredArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              try {
                Object[] awaitArgs = ReflectionHelper.args(awaitSeed, deferred);
                Method awaitMethod = ReflectionHelper.method(-6114053843652983089L, lambdaSeed);
                try {
                  awaitMethod.invoke(null, awaitArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                result = list;
                if (mode != 0) {
                  return result;
                }
                Object[] addArgs = ReflectionHelper.args(deferred.getCompleted());
                Method addMethod = ReflectionHelper.method(-6102970427145013889L, lambdaSeed);
                SmartList target = result;
                try {
                  addMethod.invoke(target, addArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (mode == 0) {
                  continue;
                }
              } catch (IllegalStateException e) {
                throw passThrough(e);
              }
              break;
            }
            result = list;
            return result;
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
        Method asyncMethod = ReflectionHelper.method(-7789333012284823426L, seed);
        Deferred asyncResult;
        try {
          asyncResult = (Deferred) asyncMethod.invoke(null, asyncArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return asyncResult;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void runOnEdt(Future future, @NotNull final long seed, @NotNull final AppCallback app) {
    try {
      try {
        if (seed < 0L) {
          return;
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      SwingUtilities.invokeLater(new RemoteTask(future, app));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  static Iterator filterPlugins(@NotNull final int high, @NotNull final Collection collection, final char middle, final short low) {
    try {
      long seed = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
      int flag = ClientUtil.stateFlag();
      Object source;
      loaded:
      {
        IllegalStateException failure;
        try {
          source = collection;
          if (flag == 0) {
            break loaded;
          }
        } catch (IllegalStateException e) {
          try {
            throw passThrough(e);
          } catch (IllegalStateException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
        CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
        Object[] joinArgs = ReflectionHelper.noArgs();
        Method joinMethod = ReflectionHelper.method(-8457869200162485489L, seed);
        try {
          source = (Object) joinMethod.invoke(enabledPluginRawList, joinArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List list = (List) source;
      Object[] streamArgs = ReflectionHelper.noArgs();
      Method streamMethod = ReflectionHelper.method(-8459474572549128424L, seed);
      Object stream;
      try {
        stream = streamMethod.invoke(collection, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionHelper.args((Function<PluginEntry, PluginId>) entry -> {
        try {
          long entrySeed = 72203316753934L;
          Object[] idArgs = ReflectionHelper.args(entrySeed ^ 0x63ba1f5c9d8bL);
          Method idMethod = ReflectionHelper.method(-590579776493517091L, entrySeed);
          try {
            return (PluginId) idMethod.invoke(entry, idArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method mapMethod = ReflectionHelper.method(-8464360653037126320L, seed);
      Object mapped;
      try {
        mapped = mapMethod.invoke(stream, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectorArgs = ReflectionHelper.noArgs();
      Method collectorMethod = ReflectionHelper.method(-8461435400935069850L, seed);
      Object collector;
      try {
        collector = collectorMethod.invoke(null, collectorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectArgs = ReflectionHelper.args(collector);
      Method collectMethod = ReflectionHelper.method(-8464739106916403240L, seed);
      Object collected;
      try {
        collected = collectMethod.invoke(mapped, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Set set = (Set) collected;
      ArrayList entries = new ArrayList<>(collection);
      Object[] iteratorArgs = ReflectionHelper.noArgs();
      Method iteratorMethod = ReflectionHelper.method(-8495514524022444839L, seed);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ReflectionHelper.noArgs();
        Method hasNextMethod = ReflectionHelper.method(-8495324186199052163L, seed);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Iterator current = null;
        int phase;
        if (hasNext) {
          current = iterator;
          phase = 0;
        } else {
          phase = 1;
        }
        while (true) {
          if (phase != 0) {
            Object[] entriesIteratorArgs = ReflectionHelper.noArgs();
            Method entriesIteratorMethod = ReflectionHelper.method(-8495514524022444839L, seed);
            try {
              current = (Iterator) entriesIteratorMethod.invoke(entries, entriesIteratorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (high <= 0) {
              phase = 0;
              continue;
            }
          } else if (middle >= '\0' && flag != 0) {
            Object[] nextArgs = ReflectionHelper.noArgs();
            Method nextMethod = ReflectionHelper.method(-8495663156220377078L, seed);
            Iterator cursor = current;
            Object next;
            try {
              next = nextMethod.invoke(cursor, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
            Object[] containsArgs = ReflectionHelper.args(descriptor.getPluginId());
            Method containsMethod = ReflectionHelper.method(-8463266446684433178L, seed);
            boolean contained;
            try {
              contained = (Boolean) containsMethod.invoke(set, containsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!contained) {
              String productCode = descriptor.getProductCode();
              try {
                if (productCode != null) {
                  Object[] entryArgs = ReflectionHelper.args(descriptor);
                  Method entryMethod = ReflectionHelper.method(-8465095052022185140L, seed);
                  Object pluginEntry;
                  try {
                    pluginEntry = entryMethod.invoke(null, entryArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] addArgs = ReflectionHelper.args(pluginEntry);
                  Method addMethod = ReflectionHelper.method(-8439467148596243246L, seed);
                  try {
                    addMethod.invoke(entries, addArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              } catch (IllegalStateException e) {
                throw passThrough(e);
              }
            }
            if (flag == 0) {
              phase = 1;
              continue;
            }
            break;
          }
          return current;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  private static String decodeString(final int slotKey, final int mixKey, final int seed) {
    int slot = (slotKey ^ seed ^ 0x17fe) & 0xffff;
    if (RemoteSession.expr[slot] == null) {
      char[] chars = RemoteSession.text[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0: offset = 160; break;
        case 1: offset = 111; break;
        case 2: offset = 187; break;
        case 3: offset = 3; break;
        case 4: offset = 189; break;
        case 5: offset = 18; break;
        case 6: offset = 223; break;
        case 7: offset = 243; break;
        case 8: offset = 153; break;
        case 9: offset = 156; break;
        case 10: offset = 43; break;
        case 11: offset = 235; break;
        case 12: offset = 135; break;
        case 13: offset = 203; break;
        case 14: offset = 138; break;
        case 15: offset = 196; break;
        case 16: offset = 191; break;
        case 17: offset = 37; break;
        case 18: offset = 195; break;
        case 19: offset = 21; break;
        case 20: offset = 246; break;
        case 21: offset = 27; break;
        case 22: offset = 123; break;
        case 23: offset = 81; break;
        case 24: offset = 134; break;
        case 25: offset = 204; break;
        case 26: offset = 107; break;
        case 27: offset = 174; break;
        case 28: offset = 242; break;
        case 29: offset = 56; break;
        case 30: offset = 155; break;
        case 31: offset = 130; break;
        case 32: offset = 183; break;
        case 33: offset = 101; break;
        case 34: offset = 52; break;
        case 35: offset = 109; break;
        case 36: offset = 244; break;
        case 37: offset = 24; break;
        case 38: offset = 177; break;
        case 39: offset = 154; break;
        case 40: offset = 48; break;
        case 41: offset = 141; break;
        case 42: offset = 126; break;
        case 43: offset = 128; break;
        case 44: offset = 4; break;
        case 45: offset = 118; break;
        case 46: offset = 133; break;
        case 47: offset = 88; break;
        case 48: offset = 67; break;
        case 49: offset = 117; break;
        case 50: offset = 121; break;
        case 51: offset = 142; break;
        case 52: offset = 228; break;
        case 53: offset = 5; break;
        case 54: offset = 240; break;
        case 55: offset = 229; break;
        case 56: offset = 33; break;
        case 57: offset = 226; break;
        case 58: offset = 1; break;
        case 59: offset = 28; break;
        case 60: offset = 55; break;
        case 61: offset = 125; break;
        case 62: offset = 63; break;
        case 63: offset = 164; break;
        case 64: offset = 85; break;
        case 65: offset = 200; break;
        case 66: offset = 84; break;
        case 67: offset = 215; break;
        case 68: offset = 2; break;
        case 69: offset = 53; break;
        case 70: offset = 127; break;
        case 71: offset = 91; break;
        case 72: offset = 110; break;
        case 73: offset = 217; break;
        case 74: offset = 178; break;
        case 75: offset = 230; break;
        case 76: offset = 44; break;
        case 77: offset = 94; break;
        case 78: offset = 0; break;
        case 79: offset = 80; break;
        case 80: offset = 137; break;
        case 81: offset = 29; break;
        case 82: offset = 72; break;
        case 83: offset = 64; break;
        case 84: offset = 120; break;
        case 85: offset = 173; break;
        case 86: offset = 129; break;
        case 87: offset = 73; break;
        case 88: offset = 99; break;
        case 89: offset = 98; break;
        case 90: offset = 132; break;
        case 91: offset = 185; break;
        case 92: offset = 26; break;
        case 93: offset = 234; break;
        case 94: offset = 227; break;
        case 95: offset = 66; break;
        case 96: offset = 10; break;
        case 97: offset = 175; break;
        case 98: offset = 58; break;
        case 99: offset = 190; break;
        case 100: offset = 151; break;
        case 101: offset = 20; break;
        case 102: offset = 233; break;
        case 103: offset = 213; break;
        case 104: offset = 238; break;
        case 105: offset = 170; break;
        case 106: offset = 146; break;
        case 107: offset = 7; break;
        case 108: offset = 74; break;
        case 109: offset = 254; break;
        case 110: offset = 59; break;
        case 111: offset = 106; break;
        case 112: offset = 115; break;
        case 113: offset = 68; break;
        case 114: offset = 136; break;
        case 115: offset = 122; break;
        case 116: offset = 188; break;
        case 117: offset = 60; break;
        case 118: offset = 96; break;
        case 119: offset = 197; break;
        case 120: offset = 116; break;
        case 121: offset = 225; break;
        case 122: offset = 224; break;
        case 123: offset = 202; break;
        case 124: offset = 41; break;
        case 125: offset = 42; break;
        case 126: offset = 9; break;
        case 127: offset = 194; break;
        case 128: offset = 39; break;
        case 129: offset = 220; break;
        case 130: offset = 210; break;
        case 131: offset = 93; break;
        case 132: offset = 51; break;
        case 133: offset = 75; break;
        case 134: offset = 113; break;
        case 135: offset = 169; break;
        case 136: offset = 148; break;
        case 137: offset = 193; break;
        case 138: offset = 124; break;
        case 139: offset = 100; break;
        case 140: offset = 205; break;
        case 141: offset = 35; break;
        case 142: offset = 34; break;
        case 143: offset = 147; break;
        case 144: offset = 211; break;
        case 145: offset = 201; break;
        case 146: offset = 212; break;
        case 147: offset = 140; break;
        case 148: offset = 216; break;
        case 149: offset = 87; break;
        case 150: offset = 179; break;
        case 151: offset = 62; break;
        case 152: offset = 237; break;
        case 153: offset = 241; break;
        case 154: offset = 97; break;
        case 155: offset = 199; break;
        case 156: offset = 239; break;
        case 157: offset = 180; break;
        case 158: offset = 119; break;
        case 159: offset = 25; break;
        case 160: offset = 236; break;
        case 161: offset = 221; break;
        case 162: offset = 76; break;
        case 163: offset = 172; break;
        case 164: offset = 30; break;
        case 165: offset = 77; break;
        case 166: offset = 15; break;
        case 167: offset = 95; break;
        case 168: offset = 19; break;
        case 169: offset = 149; break;
        case 170: offset = 157; break;
        case 171: offset = 13; break;
        case 172: offset = 90; break;
        case 173: offset = 11; break;
        case 174: offset = 143; break;
        case 175: offset = 79; break;
        case 176: offset = 47; break;
        case 177: offset = 161; break;
        case 178: offset = 249; break;
        case 179: offset = 105; break;
        case 180: offset = 232; break;
        case 181: offset = 255; break;
        case 182: offset = 17; break;
        case 183: offset = 219; break;
        case 184: offset = 163; break;
        case 185: offset = 207; break;
        case 186: offset = 108; break;
        case 187: offset = 245; break;
        case 188: offset = 253; break;
        case 189: offset = 82; break;
        case 190: offset = 247; break;
        case 191: offset = 184; break;
        case 192: offset = 131; break;
        case 193: offset = 214; break;
        case 194: offset = 23; break;
        case 195: offset = 32; break;
        case 196: offset = 70; break;
        case 197: offset = 167; break;
        case 198: offset = 171; break;
        case 199: offset = 218; break;
        case 200: offset = 46; break;
        case 201: offset = 198; break;
        case 202: offset = 103; break;
        case 203: offset = 182; break;
        case 204: offset = 150; break;
        case 205: offset = 83; break;
        case 206: offset = 139; break;
        case 207: offset = 31; break;
        case 208: offset = 222; break;
        case 209: offset = 208; break;
        case 210: offset = 71; break;
        case 211: offset = 166; break;
        case 212: offset = 114; break;
        case 213: offset = 86; break;
        case 214: offset = 206; break;
        case 215: offset = 61; break;
        case 216: offset = 78; break;
        case 217: offset = 45; break;
        case 218: offset = 231; break;
        case 219: offset = 248; break;
        case 220: offset = 162; break;
        case 221: offset = 252; break;
        case 222: offset = 209; break;
        case 223: offset = 12; break;
        case 224: offset = 40; break;
        case 225: offset = 8; break;
        case 226: offset = 50; break;
        case 227: offset = 102; break;
        case 228: offset = 192; break;
        case 229: offset = 38; break;
        case 230: offset = 159; break;
        case 231: offset = 250; break;
        case 232: offset = 152; break;
        case 233: offset = 49; break;
        case 234: offset = 89; break;
        case 235: offset = 158; break;
        case 236: offset = 181; break;
        case 237: offset = 14; break;
        case 238: offset = 165; break;
        case 239: offset = 104; break;
        case 240: offset = 16; break;
        case 241: offset = 54; break;
        case 242: offset = 36; break;
        case 243: offset = 69; break;
        case 244: offset = 168; break;
        case 245: offset = 112; break;
        case 246: offset = 6; break;
        case 247: offset = 92; break;
        case 248: offset = 145; break;
        case 249: offset = 186; break;
        case 250: offset = 251; break;
        case 251: offset = 144; break;
        case 252: offset = 65; break;
        case 253: offset = 57; break;
        case 254: offset = 22; break;
        default: offset = 176; break;
      }
      int shift = offset;
      int mixed;
      int evenKey = ((mixed = mixKey ^ seed) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        int at = i;
        char c = chars[at];
        if (parity == 0) {
          chars[at] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[at] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      RemoteSession.expr[slot] = new String(chars).intern();
    }
    return RemoteSession.expr[slot];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
