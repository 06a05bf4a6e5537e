package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ActionDescriptor;
import com.intellij.ide.licensing.ConnectionContext;
import com.intellij.ide.licensing.Environment;
import com.intellij.ide.licensing.Handle;
import com.intellij.ide.licensing.PluginUrlProvider;
import com.intellij.ide.browser.AppCallback;
import com.intellij.ide.browser.BrowserErrorHandler;
import com.intellij.ide.session.ClientSession;
import com.intellij.ide.session.ProjectDescriptor;
import com.intellij.ide.session.ProjectInfo;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

public class ProjectLicensingTask extends FlagProvider {
   private final Handle cache;
   private final ConnectionContext settings;
   private final PluginUrlProvider state;
   private final BiConsumer<? super Project, Boolean> callback;
   private final BiConsumer<? super Project, ? super LicensingFacade> facadeCallback;
   private final Future<? extends Project> future;
   private final Environment owner;
   private final String name;
   private final File file;
   private final Collection<ProjectDescriptor> projects;
   private final String source;
   private volatile boolean initialized;
   private static final String[] stringsA;
   private static final String[] stringsCache;

   public ProjectLicensingTask(Environment owner, int settingsId, String name, Collection projects, String source, Future future, BiConsumer callback, BiConsumer facadeCallback, @NotNull File file, long key) {
      long superKey = key ^ 0x2f4d04ee0e51L;
      long loaderKey = key ^ 0x2a6267099cb9L;
      long handleKey = key ^ 0x217e7412f207L;
      long nameKey = key ^ 0x16950bedb176L;
      long infoKey = key ^ 0x2db76a9a076eL;
      int infoHigh = (int) (infoKey >>> 32);
      int infoMiddle = (int) (infoKey << 32 >>> 48);
      int infoLow = (int) (infoKey << 48 >>> 48);
      long handlerKey = key ^ 0x67ddcaef78f5L;
      if (file == null) {
         throwError(0);
      }
      super(new NullSupplier(() -> null), superKey);
      try {
         ReflectionHelper.field(4776230218429806954L, key).setBoolean(this, true);
         this.owner = owner;
         this.source = source;
         Object[] copyArgs = ReflectionHelper.args(projects);
         Method copyMethod = ReflectionHelper.method(4705880054171300166L, key);
         Collection copied;
         try {
            copied = (Collection) copyMethod.invoke(null, copyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         this.projects = copied;
         this.future = future;
         this.name = name;
         this.file = file;
         this.settings = new ProjectSettingsLoader(owner, name, settingsId, loaderKey);
         this.cache = new Handle(handleKey, owner);
         Object[] nameArgs = ReflectionHelper.args(nameKey);
         Method nameMethod = ReflectionHelper.method(4712493928136719563L, key);
         String ownerName;
         try {
            ownerName = (String) nameMethod.invoke(owner, nameArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         this.state = new BrowserErrorHandler(handlerKey, new ProjectInfo(infoHigh, (char) infoMiddle, (short) infoLow, ownerName));
         this.callback = callback;
         this.facadeCallback = facadeCallback;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   protected boolean isInitialized(long key) {
      try {
         return ReflectionHelper.field(-6840768222763853262L, key).getBoolean(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public PluginUrlProvider getState(int keyHigh, char keyMiddle, short keyLow) {
      try {
         return (PluginUrlProvider) ReflectionHelper.field(8153556331757929495L,
               (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   @NotNull
   public Handle getCache(long key) {
      try {
         try {
            Handle value = (Handle) ReflectionHelper.field(6058391492399914301L, key).get(this);
            if (key > 0L && value == null) {
               Object[] errorArgs = ReflectionHelper.args(1);
               Method errorMethod = ReflectionHelper.method(6057854248860010929L, key);
               try {
                  errorMethod.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return value;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public String getDescription(long key) {
      try {
         Object[] messageArgs = ReflectionHelper.args(decode(-1067303010 - -26375, -1067303010 - -30210, (int) key),
               key ^ 0x233819841943L,
               new Object[]{});
         Method messageMethod = ReflectionHelper.method(-4481052991128113206L, key);
         try {
            return (String) messageMethod.invoke(null, messageArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   @NotNull
   public ConnectionContext getSettings(long key) {
      try {
         try {
            ConnectionContext value = (ConnectionContext) ReflectionHelper.field(4152834999547958033L, key).get(this);
            if (key > 0L && value == null) {
               Object[] errorArgs = ReflectionHelper.args(2);
               Method errorMethod = ReflectionHelper.method(4153403101638239235L, key);
               try {
                  errorMethod.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return value;
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   protected final boolean shouldSkip(int keyHigh, char keyMiddle, short keyLow) {
      return false;
   }

   @Override
   public void process(@NotNull ActionDescriptor descriptor, long key) {
      try {
         long sourceKey = key ^ 0x3e8ece5a57b5L;
         long collectKey = key ^ 0x1d8ce3ea769fL;
         long emptyKey = key ^ 0x411873491df4L;
         int emptyHigh = (int) (emptyKey >>> 32);
         int emptyMiddle = (int) (emptyKey << 32 >>> 48);
         int emptyLow = (int) (emptyKey << 48 >>> 48);
         long delayKey = key ^ 0x354ce351aba1L;
         long scheduleKey = key ^ 0x59b51c648ef1L;
         long ownerKey = key ^ 0x3872cbe261eaL;
         long callbackKey = key ^ 0x6dac7ddbd921L;
         int flag = FlagProvider.flowFlag();
         if (flag == 0 && descriptor == null) {
            Object[] errorArgs = ReflectionHelper.args(3);
            Method errorMethod = ReflectionHelper.method(-2903479516000105964L, key);
            try {
               errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         // A failure here is rethrown only after the remaining work has run
         Throwable failure = null;
         try {
            Object[] startArgs = ReflectionHelper.noArgs();
            Method startMethod = ReflectionHelper.method(-3133154157463260315L, key);
            try {
               startMethod.invoke(descriptor, startArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } catch (Throwable thrown) {
            failure = thrown;
         }
         Object[] sourceArgs = ReflectionHelper.args(sourceKey, (Iterable<Object>) () -> {
            try {
               long lambdaKey = 116734698653115L;
               long splitKey = lambdaKey ^ 0x3b0a23778ef4L;
               Object[] listArgs = ReflectionHelper.args((int) (splitKey >>> 32),
                     ReflectionHelper.field(510916500633873993L, lambdaKey).get(this),
                     (char) (int) (splitKey << 32 >>> 48), (short) (int) (splitKey << 48 >>> 48));
               Method listMethod = ReflectionHelper.method(311445191231468486L, lambdaKey);
               Object descriptors;
               try {
                  descriptors = listMethod.invoke(null, listArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] mapArgs = ReflectionHelper.args(descriptors,
                     (Function<ProjectDescriptor, PluginEntry>) projectDescriptor -> {
                  try {
                     long entryKey = 107835462231721L;
                     return new PluginEntry(this, projectDescriptor, entryKey ^ 0x1acf281e97a9L,
                           new ClientSession(projectDescriptor, entryKey ^ 0x547b21c7c2eaL,
                           (String) ReflectionHelper.field(-6627618128885686561L, entryKey).get(this),
                           (File) ReflectionHelper.field(-6627696166413701510L, entryKey).get(this)));
                  } catch (Throwable thrown) {
                     throw sneakyThrow(thrown);
                  }
               });
               Method mapMethod = ReflectionHelper.method(297051026846779469L, lambdaKey);
               try {
                  return (Iterator) mapMethod.invoke(null, mapArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         Method sourceMethod = ReflectionHelper.method(-3110402909231461575L, key);
         try {
            sourceMethod.invoke(this, sourceArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Object[] collectArgs = ReflectionHelper.args(collectKey, true, null);
         Method collectMethod = ReflectionHelper.method(-3132533733147268761L, key);
         Collection entries;
         try {
            entries = (Collection) collectMethod.invoke(this, collectArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         ReflectionHelper.field(-3133195559498850273L, key).setBoolean(this, true);
         Object result = entries;
         if (failure == null ? key > 0L : key >= 0L) {
            if (flag == 0) {
               Object[] emptyArgs = ReflectionHelper.noArgs();
               Method emptyMethod = ReflectionHelper.method(-3128758800929891646L, key);
               boolean empty;
               try {
                  empty = (Boolean) emptyMethod.invoke(result, emptyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               if (empty) {
                  Object[] notifyArgs = ReflectionHelper.args(emptyHigh,
                        ReflectionHelper.field(-3131863711501024861L, key).get(null), (char) emptyMiddle, (short) emptyLow);
                  Method notifyMethod = ReflectionHelper.method(-3110356416937479430L, key);
                  try {
                     notifyMethod.invoke(this, notifyArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  if (failure != null) {
                     throw failure;
                  }
                  return;
               }
               Object timer = ReflectionHelper.field(-3132408796343256704L, key).get(this);
               Object[] delayArgs = ReflectionHelper.args(delayKey);
               Method delayMethod = ReflectionHelper.method(-3132379077684994141L, key);
               long delay;
               try {
                  delay = (Long) delayMethod.invoke(null, delayArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] scheduleArgs = ReflectionHelper.args(Math.min(Math.max(5000L, delay), 900000L), this, scheduleKey);
               Method scheduleMethod = ReflectionHelper.method(-3126145451703874342L, key);
               try {
                  scheduleMethod.invoke(timer, scheduleArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] iteratorArgs = ReflectionHelper.noArgs();
               Method iteratorMethod = ReflectionHelper.method(-3151784656729716611L, key);
               Object iterator;
               try {
                  iterator = iteratorMethod.invoke(entries, iteratorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               Object[] nextArgs = ReflectionHelper.noArgs();
               Method nextMethod = ReflectionHelper.method(-3149413627381148072L, key);
               try {
                  result = nextMethod.invoke(iterator, nextArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            PluginEntry entry = (PluginEntry) result;
            Object[] ownerArgs = ReflectionHelper.args(ownerKey);
            Method ownerMethod = ReflectionHelper.method(-3131830988650791409L, key);
            try {
               result = ownerMethod.invoke(entry, ownerArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         Environment selected = (Environment) result;
         Object[] callbackArgs = ReflectionHelper.args(ReflectionHelper.field(-2902819712216784507L, key).get(this),
               callbackKey, (AppCallback) application -> {
            try {
               long lambdaKey = 110852664921232L;
               long splitKey = lambdaKey ^ 0xd04698c46acL;
               Object[] applyArgs = ReflectionHelper.args(application, (int) (splitKey >>> 32),
                     (char) (int) (splitKey << 32 >>> 48), (short) (int) (splitKey << 48 >>> 48), selected, null);
               Method applyMethod = ReflectionHelper.method(955092615821133496L, lambdaKey);
               try {
                  applyMethod.invoke(this, applyArgs);
                  return;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         Method callbackMethod = ReflectionHelper.method(-3100677870814822011L, key);
         try {
            callbackMethod.invoke(null, callbackArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         if (failure != null) {
            throw failure;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   protected final void reset(long key) {
      try {
         long splitKey = key ^ 0x354e81f69326L;
         Object[] notifyArgs = ReflectionHelper.args((int) (splitKey >>> 32), (char) (int) (splitKey << 32 >>> 48),
               (short) (int) (splitKey << 48 >>> 48), false);
         Method notifyMethod = ReflectionHelper.method(-8662673088543675233L, key);
         try {
            notifyMethod.invoke(this, notifyArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   protected final void activate(long key) {
      try {
         long splitKey = key ^ 0x70b22f9e945L;
         Object[] notifyArgs = ReflectionHelper.args((int) (splitKey >>> 32), (char) (int) (splitKey << 32 >>> 48),
               (short) (int) (splitKey << 48 >>> 48), true);
         Method notifyMethod = ReflectionHelper.method(-167984500313434372L, key);
         try {
            notifyMethod.invoke(this, notifyArgs);
            return;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private void notifyProjectStateChanged(int keyHigh, char keyMiddle, short keyLow, boolean active) {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      int flag = FlagProvider.flowFlag();
      try {
         Object projectFuture = ReflectionHelper.field(1506509154183013082L, key).get(this);
         Object[] getArgs = ReflectionHelper.args(10L, TimeUnit.MILLISECONDS);
         Method getMethod = ReflectionHelper.method(1704595634622682356L, key);
         Object value;
         try {
            value = getMethod.invoke(projectFuture, getArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         Project project = (Project) value;
         if (flag == 0 && project == null) {
            return;
         }
         if (!project.isDisposed()) {
            Application application = ApplicationManager.getApplication();
            if (keyHigh <= 0) {
               return;
            }
            if (flag == 0 && application == null) {
               return;
            }
            Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
               try {
                  long runKey = 66153329366498L;
                  if (!project.isDisposed()) {
                     Object target = ReflectionHelper.field(-7545435291974943875L, runKey).get(this);
                     Object[] acceptArgs = ReflectionHelper.args(project, Boolean.valueOf(active));
                     Method acceptMethod = ReflectionHelper.method(-7744960040404405694L, runKey);
                     try {
                        acceptMethod.invoke(target, acceptArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            }, ModalityState.nonModal());
            Method laterMethod = ReflectionHelper.method(1719999157808940025L, key);
            try {
               laterMethod.invoke(application, laterArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
      } catch (Throwable ignored) {
      }
   }

   @Override
   @NotNull
   public Deferred checkLicenseAsync(long key) {
      try {
         long superKey = key ^ 0L;
         long mapKey = key ^ 0xbac50deae92L;
         int flag = FlagProvider.flowFlag();
         Deferred deferred = super.checkLicenseAsync(superKey);
         Object licenseState = ReflectionHelper.field(-8029278068325259616L, key).get(this);
         Object[] firstArgs = ReflectionHelper.noArgs();
         Method firstMethod = ReflectionHelper.method(-7830589343327720547L, key);
         boolean stateReady;
         try {
            stateReady = (Boolean) firstMethod.invoke(licenseState, firstArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         boolean mapResult = false;
         if (flag != 0 || stateReady) {
            if (flag == 0) {
               Object currentState = ReflectionHelper.field(-8029278068325259616L, key).get(this);
               Object[] secondArgs = ReflectionHelper.noArgs();
               Method secondMethod = ReflectionHelper.method(-7795508808444812407L, key);
               try {
                  stateReady = (Boolean) secondMethod.invoke(currentState, secondArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            mapResult = !stateReady;
         }
         if (mapResult) {
            Object[] mapArgs = ReflectionHelper.args(GlobalScope.INSTANCE, deferred, mapKey,
                  (Function<Object, Object>) value -> {
               try {
                  long lambdaKey = 62772375780896L;
                  int lambdaFlag = FlagProvider.auxiliaryFlag();
                  if (lambdaFlag == 0) {
                     return value;
                  }
                  if (value instanceof LicensingFacade) {
                     try {
                        Object projectFuture = ReflectionHelper.field(-249339211314820424L, lambdaKey).get(this);
                        Object[] getArgs = ReflectionHelper.noArgs();
                        Method getMethod = ReflectionHelper.method(-16273445468553008L, lambdaKey);
                        Object projectValue;
                        try {
                           projectValue = getMethod.invoke(projectFuture, getArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                        Project project = (Project) projectValue;
                        Application application = ApplicationManager.getApplication();
                        Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
                           try {
                              long runKey = 37214158587039L;
                              Object target = ReflectionHelper.field(447480860429746541L, runKey).get(this);
                              Object[] acceptArgs = ReflectionHelper.args(project, (LicensingFacade) value);
                              Method acceptMethod = ReflectionHelper.method(430447887237718847L, runKey);
                              try {
                                 acceptMethod.invoke(target, acceptArgs);
                                 return;
                              } catch (InvocationTargetException e) {
                                 throw e.getTargetException();
                              }
                           } catch (Throwable thrown) {
                              throw sneakyThrow(thrown);
                           }
                        }, ModalityState.any());
                        Method laterMethod = ReflectionHelper.method(-18943176465273957L, lambdaKey);
                        try {
                           laterMethod.invoke(application, laterArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     } catch (Throwable ignored) {
                     }
                  }
                  return value;
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }
            });
            Method mapMethod = ReflectionHelper.method(-7795539557355851897L, key);
            Deferred mapped;
            try {
               mapped = (Deferred) mapMethod.invoke(null, mapArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (key >= 0L && mapped == null) {
               Object[] errorArgs = ReflectionHelper.args(5);
               Method errorMethod = ReflectionHelper.method(-8029462689539257039L, key);
               try {
                  errorMethod.invoke(null, errorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
            return mapped;
         }
         if (deferred != null) {
            return deferred;
         }
         Object[] errorArgs = ReflectionHelper.args(4);
         Method errorMethod = ReflectionHelper.method(-8029462689539257039L, key);
         try {
            errorMethod.invoke(null, errorArgs);
            return deferred;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   protected void dispose(long key) {
      try {
         long cancelKey = key ^ 0x1c44ad47940bL;
         long superKey = key ^ 0L;
         try {
            ReflectionHelper.field(5286592126724321919L, key).setBoolean(this, false);
            Object[] cancelArgs = ReflectionHelper.args(ReflectionHelper.field(5363269859968949964L, key).get(this), cancelKey);
            Method cancelMethod = ReflectionHelper.method(5346999664264693590L, key);
            try {
               cancelMethod.invoke(null, cancelArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } finally {
            super.dispose(superKey);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Builds and throws the error for a violated @NotNull contract
   private static void throwError(int id) {
      long key = 91202745970395L;
      int flag = FlagProvider.auxiliaryFlag();
      String template;
      switch (id) {
      case 1:
      case 2:
      case 4:
      case 5:
         template = decode(-884591430 - -(char) -27633, 884591430 - 21861, (int) key);
         break;
      default:
         template = decode(-884591430 - -(char) -27634, 884591430 - (char) -13836, (int) key);
         break;
      }

      int size = id;
      if (flag != 0) {
         switch (id) {
         case 1:
         case 2:
         case 4:
         case 5:
            size = 2;
            break;
         default:
            size = 3;
            break;
         }
      }

      Object[] formatArgs = new Object[size];
      if (flag != 0) {
         switch (id) {
         case 1:
         case 2:
         case 4:
         case 5:
            formatArgs[0] = decode(-884591430 - -(char) -27627, -884591430 - -(char) -16603, (int) key);
            break;
         case 3:
            formatArgs[0] = decode(-884591430 - -(char) -27630, -884591430 - -28409, (int) key);
            break;
         default:
            formatArgs[0] = decode(-884591430 - -(char) -27628, 884591430 - (char) -18635, (int) key);
            break;
         }
      }

      switch (id) {
      default:
         formatArgs[1] = decode(-884591430 - -(char) -27629, -884591430 - -(char) -19099, (int) key);
         if (flag != 0) {
            break;
         }
      case 1:
         formatArgs[1] = decode(-884591430 - -(char) -27640, 884591430 - 24739, (int) key);
         if (flag != 0) {
            break;
         }
      case 2:
         formatArgs[1] = decode(-884591430 - -(char) -27639, 884591430 - 22939, (int) key);
         if (flag != 0) {
            break;
         }
      case 4:
      case 5:
         formatArgs[1] = decode(-884591430 - -(char) -27642, -884591430 - -29191, (int) key);
      }

      switch (id) {
      case 1:
      case 2:
      case 4:
      case 5:
         if (flag == 0) {
            formatArgs[2] = decode(-884591430 - -(char) -27636, 884591430 - (char) -20270, (int) key);
         }
         break;
      case 3:
         formatArgs[2] = decode(-884591430 - -(char) -27636, 884591430 - (char) -20270, (int) key);
         break;
      default:
         formatArgs[2] = decode(-884591430 - -(char) -27641, 884591430 - (char) -31761, (int) key);
         if (flag == 0) {
            formatArgs[2] = decode(-884591430 - -(char) -27636, 884591430 - (char) -20270, (int) key);
         }
      }

      String message = String.format(template, formatArgs);
      RuntimeException error;
      switch (id) {
      case 1:
      case 2:
      case 4:
      case 5:
         error = new IllegalStateException(message);
         break;
      default:
         error = new IllegalArgumentException(message);
         break;
      }
      throw error;
   }

   private static Throwable passThrough(Throwable error) {
      return error;
   }

   // Decrypts and caches an entry of the string table
   private static String decode(int indexKey, int seedKey, int key) {
      int index = (indexKey ^ key ^ 0x6611) & 0xffff;
      if (stringsCache[index] == null) {
         char[] chars = stringsA[index].toCharArray();
         int shift;
         switch (chars[0] & 0xff) {
         case 0:
            shift = 252;
            break;
         case 1:
            shift = 57;
            break;
         case 2:
            shift = 183;
            break;
         case 3:
            shift = 82;
            break;
         case 4:
            shift = 29;
            break;
         case 5:
            shift = 69;
            break;
         case 6:
            shift = 194;
            break;
         case 7:
            shift = 31;
            break;
         case 8:
            shift = 15;
            break;
         case 9:
            shift = 42;
            break;
         case 10:
            shift = 18;
            break;
         case 11:
            shift = 169;
            break;
         case 12:
            shift = 119;
            break;
         case 13:
            shift = 97;
            break;
         case 14:
            shift = 192;
            break;
         case 15:
            shift = 129;
            break;
         case 16:
            shift = 236;
            break;
         case 17:
            shift = 9;
            break;
         case 18:
            shift = 231;
            break;
         case 19:
            shift = 1;
            break;
         case 20:
            shift = 173;
            break;
         case 21:
            shift = 238;
            break;
         case 22:
            shift = 218;
            break;
         case 23:
            shift = 138;
            break;
         case 24:
            shift = 67;
            break;
         case 25:
            shift = 27;
            break;
         case 26:
            shift = 239;
            break;
         case 27:
            shift = 202;
            break;
         case 28:
            shift = 234;
            break;
         case 29:
            shift = 216;
            break;
         case 30:
            shift = 247;
            break;
         case 31:
            shift = 71;
            break;
         case 32:
            shift = 95;
            break;
         case 33:
            shift = 137;
            break;
         case 34:
            shift = 43;
            break;
         case 35:
            shift = 10;
            break;
         case 36:
            shift = 13;
            break;
         case 37:
            shift = 251;
            break;
         case 38:
            shift = 144;
            break;
         case 39:
            shift = 200;
            break;
         case 40:
            shift = 204;
            break;
         case 41:
            shift = 23;
            break;
         case 42:
            shift = 219;
            break;
         case 43:
            shift = 38;
            break;
         case 44:
            shift = 124;
            break;
         case 45:
            shift = 150;
            break;
         case 46:
            shift = 223;
            break;
         case 47:
            shift = 255;
            break;
         case 48:
            shift = 154;
            break;
         case 49:
            shift = 176;
            break;
         case 50:
            shift = 109;
            break;
         case 51:
            shift = 220;
            break;
         case 52:
            shift = 5;
            break;
         case 53:
            shift = 248;
            break;
         case 54:
            shift = 168;
            break;
         case 55:
            shift = 16;
            break;
         case 56:
            shift = 51;
            break;
         case 57:
            shift = 74;
            break;
         case 58:
            shift = 94;
            break;
         case 59:
            shift = 153;
            break;
         case 60:
            shift = 22;
            break;
         case 61:
            shift = 102;
            break;
         case 62:
            shift = 232;
            break;
         case 63:
            shift = 240;
            break;
         case 64:
            shift = 191;
            break;
         case 65:
            shift = 135;
            break;
         case 66:
            shift = 249;
            break;
         case 67:
            shift = 229;
            break;
         case 68:
            shift = 187;
            break;
         case 69:
            shift = 174;
            break;
         case 70:
            shift = 123;
            break;
         case 71:
            shift = 21;
            break;
         case 72:
            shift = 90;
            break;
         case 73:
            shift = 96;
            break;
         case 74:
            shift = 172;
            break;
         case 75:
            shift = 121;
            break;
         case 76:
            shift = 132;
            break;
         case 77:
            shift = 188;
            break;
         case 78:
            shift = 32;
            break;
         case 79:
            shift = 66;
            break;
         case 80:
            shift = 133;
            break;
         case 81:
            shift = 165;
            break;
         case 82:
            shift = 185;
            break;
         case 83:
            shift = 127;
            break;
         case 84:
            shift = 122;
            break;
         case 85:
            shift = 151;
            break;
         case 86:
            shift = 101;
            break;
         case 87:
            shift = 53;
            break;
         case 88:
            shift = 201;
            break;
         case 89:
            shift = 159;
            break;
         case 90:
            shift = 93;
            break;
         case 91:
            shift = 52;
            break;
         case 92:
            shift = 34;
            break;
         case 93:
            shift = 128;
            break;
         case 94:
            shift = 214;
            break;
         case 95:
            shift = 85;
            break;
         case 96:
            shift = 160;
            break;
         case 97:
            shift = 111;
            break;
         case 98:
            shift = 11;
            break;
         case 99:
            shift = 108;
            break;
         case 100:
            shift = 78;
            break;
         case 101:
            shift = 139;
            break;
         case 102:
            shift = 120;
            break;
         case 103:
            shift = 98;
            break;
         case 104:
            shift = 140;
            break;
         case 105:
            shift = 126;
            break;
         case 106:
            shift = 89;
            break;
         case 107:
            shift = 6;
            break;
         case 108:
            shift = 50;
            break;
         case 109:
            shift = 233;
            break;
         case 110:
            shift = 49;
            break;
         case 111:
            shift = 207;
            break;
         case 112:
            shift = 182;
            break;
         case 113:
            shift = 235;
            break;
         case 114:
            shift = 114;
            break;
         case 115:
            shift = 92;
            break;
         case 116:
            shift = 224;
            break;
         case 117:
            shift = 142;
            break;
         case 118:
            shift = 189;
            break;
         case 119:
            shift = 208;
            break;
         case 120:
            shift = 190;
            break;
         case 121:
            shift = 19;
            break;
         case 122:
            shift = 243;
            break;
         case 123:
            shift = 87;
            break;
         case 124:
            shift = 186;
            break;
         case 125:
            shift = 65;
            break;
         case 126:
            shift = 105;
            break;
         case 127:
            shift = 225;
            break;
         case 128:
            shift = 33;
            break;
         case 129:
            shift = 104;
            break;
         case 130:
            shift = 125;
            break;
         case 131:
            shift = 59;
            break;
         case 132:
            shift = 244;
            break;
         case 133:
            shift = 217;
            break;
         case 134:
            shift = 79;
            break;
         case 135:
            shift = 179;
            break;
         case 136:
            shift = 7;
            break;
         case 137:
            shift = 26;
            break;
         case 138:
            shift = 77;
            break;
         case 139:
            shift = 17;
            break;
         case 140:
            shift = 171;
            break;
         case 141:
            shift = 145;
            break;
         case 142:
            shift = 242;
            break;
         case 143:
            shift = 72;
            break;
         case 144:
            shift = 212;
            break;
         case 145:
            shift = 245;
            break;
         case 146:
            shift = 170;
            break;
         case 147:
            shift = 241;
            break;
         case 148:
            shift = 14;
            break;
         case 149:
            shift = 62;
            break;
         case 150:
            shift = 56;
            break;
         case 151:
            shift = 73;
            break;
         case 152:
            shift = 45;
            break;
         case 153:
            shift = 215;
            break;
         case 154:
            shift = 60;
            break;
         case 155:
            shift = 30;
            break;
         case 156:
            shift = 254;
            break;
         case 157:
            shift = 196;
            break;
         case 158:
            shift = 112;
            break;
         case 159:
            shift = 88;
            break;
         case 160:
            shift = 164;
            break;
         case 161:
            shift = 68;
            break;
         case 162:
            shift = 197;
            break;
         case 163:
            shift = 162;
            break;
         case 164:
            shift = 86;
            break;
         case 165:
            shift = 44;
            break;
         case 166:
            shift = 250;
            break;
         case 167:
            shift = 166;
            break;
         case 168:
            shift = 20;
            break;
         case 169:
            shift = 25;
            break;
         case 170:
            shift = 163;
            break;
         case 171:
            shift = 134;
            break;
         case 172:
            shift = 180;
            break;
         case 173:
            shift = 221;
            break;
         case 174:
            shift = 210;
            break;
         case 175:
            shift = 47;
            break;
         case 176:
            shift = 147;
            break;
         case 177:
            shift = 203;
            break;
         case 178:
            shift = 116;
            break;
         case 179:
            shift = 209;
            break;
         case 180:
            shift = 195;
            break;
         case 181:
            shift = 175;
            break;
         case 182:
            shift = 167;
            break;
         case 183:
            shift = 63;
            break;
         case 184:
            shift = 35;
            break;
         case 185:
            shift = 39;
            break;
         case 186:
            shift = 80;
            break;
         case 187:
            shift = 36;
            break;
         case 188:
            shift = 141;
            break;
         case 189:
            shift = 83;
            break;
         case 190:
            shift = 110;
            break;
         case 191:
            shift = 46;
            break;
         case 192:
            shift = 84;
            break;
         case 193:
            shift = 206;
            break;
         case 194:
            shift = 117;
            break;
         case 195:
            shift = 12;
            break;
         case 196:
            shift = 55;
            break;
         case 197:
            shift = 178;
            break;
         case 198:
            shift = 157;
            break;
         case 199:
            shift = 228;
            break;
         case 200:
            shift = 130;
            break;
         case 201:
            shift = 193;
            break;
         case 202:
            shift = 246;
            break;
         case 203:
            shift = 152;
            break;
         case 204:
            shift = 226;
            break;
         case 205:
            shift = 237;
            break;
         case 206:
            shift = 184;
            break;
         case 207:
            shift = 40;
            break;
         case 208:
            shift = 76;
            break;
         case 209:
            shift = 54;
            break;
         case 210:
            shift = 24;
            break;
         case 211:
            shift = 81;
            break;
         case 212:
            shift = 41;
            break;
         case 213:
            shift = 161;
            break;
         case 214:
            shift = 230;
            break;
         case 215:
            shift = 131;
            break;
         case 216:
            shift = 3;
            break;
         case 217:
            shift = 198;
            break;
         case 218:
            shift = 115;
            break;
         case 219:
            shift = 181;
            break;
         case 220:
            shift = 158;
            break;
         case 221:
            shift = 37;
            break;
         case 222:
            shift = 149;
            break;
         case 223:
            shift = 205;
            break;
         case 224:
            shift = 253;
            break;
         case 225:
            shift = 155;
            break;
         case 226:
            shift = 100;
            break;
         case 227:
            shift = 99;
            break;
         case 228:
            shift = 222;
            break;
         case 229:
            shift = 106;
            break;
         case 230:
            shift = 136;
            break;
         case 231:
            shift = 177;
            break;
         case 232:
            shift = 8;
            break;
         case 233:
            shift = 118;
            break;
         case 234:
            shift = 28;
            break;
         case 235:
            shift = 91;
            break;
         case 236:
            shift = 2;
            break;
         case 237:
            shift = 75;
            break;
         case 238:
            shift = 146;
            break;
         case 239:
            shift = 64;
            break;
         case 240:
            shift = 213;
            break;
         case 241:
            shift = 143;
            break;
         case 242:
            shift = 227;
            break;
         case 243:
            shift = 156;
            break;
         case 244:
            shift = 199;
            break;
         case 245:
            shift = 0;
            break;
         case 246:
            shift = 107;
            break;
         case 247:
            shift = 48;
            break;
         case 248:
            shift = 148;
            break;
         case 249:
            shift = 61;
            break;
         case 250:
            shift = 103;
            break;
         case 251:
            shift = 113;
            break;
         case 252:
            shift = 70;
            break;
         case 253:
            shift = 58;
            break;
         case 254:
            shift = 4;
            break;
         default:
            shift = 211;
            break;
         }

         int seed = seedKey ^ key;
         int evenKey = (seed & 0xff) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((seed & 0xffff) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int position = 0; position < chars.length; position++) {
            char original = chars[position];
            if (position % 2 == 0) {
               chars[position] = (char) (original ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char) (original ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }

         stringsCache[index] = new String(chars).intern();
      }

      return stringsCache[index];
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   // Unpacks the encrypted string table
   static {
      String[] decoded = new String[13];
      int count = 0;
      String packed = "";
      int packedLength = ""
            .length();
      char chunkLength = '\u0015';
      int position = -1;
      outer:
      while (true) {
         int salt = 2;
         position++;
         String chunk = packed.substring(position, position + chunkLength);
         int stage = -1;
         while (true) {
            int currentStage = stage;
            char[] chars = chunk.toCharArray();
            int length = chars.length;
            int index = 0;
            int limit = length;
            char[] buffer = chars;
            int mask = salt;
            int ready;
            if (length <= 1) {
               ready = 0;
            } else {
               ready = 1;
            }
            while (true) {
               if (ready != 0) {
                  if (limit <= index) {
                     String value = new String(buffer).intern();
                     switch (currentStage) {
                     case 0:
                        decoded[count++] = value;
                        if ((position += chunkLength) < packedLength) {
                           chunkLength = packed.charAt(position);
                           break;
                        }
                        stringsA = decoded;
                        stringsCache = new String[13];
                        break outer;
                     default:
                        decoded[count++] = value;
                        if ((position += chunkLength) < packedLength) {
                           chunkLength = packed.charAt(position);
                           continue outer;
                        }
                        packed = "";
                        packedLength = ""
                              .length();
                        chunkLength = '\u0006';
                        position = -1;
                        break;
                     }
                     salt = 71;
                     position++;
                     chunk = packed.substring(position, position + chunkLength);
                     stage = 0;
                     break;
                  }
                  ready = 0;
                  continue;
               }
               int xorKey = mask;
               char[] target = buffer;
               int at = index;
               while (true) {
                  char original = target[at];
                  int xor;
                  switch (index % 7) {
                  case 0:
                     xor = 105;
                     break;
                  case 1:
                     xor = 82;
                     break;
                  case 2:
                     xor = 95;
                     break;
                  case 3:
                     xor = 8;
                     break;
                  case 4:
                     xor = 93;
                     break;
                  case 5:
                     xor = 10;
                     break;
                  default:
                     xor = 57;
                     break;
                  }
                  target[at] = (char) (original ^ (xorKey ^ xor));
                  index++;
                  if (mask != 0) {
                     ready = 1;
                     break;
                  }
                  xorKey = mask;
                  target = buffer;
                  at = mask;
               }
            }
         }
      }
   }
}
