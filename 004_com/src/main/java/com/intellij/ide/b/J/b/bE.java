package com.intellij.ide.b.J.b;

import com.intellij.icons.AllIcons;
import com.intellij.ide.b.J.bA;
import com.intellij.ide.b.J.bF;
import com.intellij.ide.b.J.bJ;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.w;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class bE extends b0 implements bv {
  @NotNull private static final c<@NotNull Boolean> k;
  @NotNull private static final c<@NotNull Boolean> m;
  @Nullable private b6 L;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table from the packed data.
  static {
    String[] decoded = new String[11];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0019';
    int offset = -1;
    chunks:
    while(true) {
      int seed = 83;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while(true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mixKey = seed;
        int decoding;
        if(charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while(true) {
          if(decoding != 0) {
            if(limit <= position) {
              String value = new String(buffer).intern();
              switch(currentStage) {
              case 0:
                decoded[count++] = value;
                if((offset += chunkLength) < dataLength) {
                  chunkLength = data.charAt(offset);
                  break;
                }
                encodedStrings = decoded;
                decodedStrings = new String[11];
                k = new c<>();
                m = new c<>();
                break chunks;
              default:
                decoded[count++] = value;
                if((offset += chunkLength) < dataLength) {
                  chunkLength = data.charAt(offset);
                  continue chunks;
                }
                data = "";
                dataLength = "".length();
                chunkLength = '\u0006';
                offset = -1;
                break;
              }
              seed = 83;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int key = mixKey;
          char[] target = buffer;
          int index = position;
          while(true) {
            char current = target[index];
            int mask;
            switch(position % 7) {
            case 0:
              mask = 72;
              break;
            case 1:
              mask = 52;
              break;
            case 2:
              mask = 58;
              break;
            case 3:
              mask = 25;
              break;
            case 4:
              mask = 68;
              break;
            case 5:
              mask = 72;
              break;
            default:
              mask = 3;
              break;
            }
            target[index] = (char)(current ^ (key ^ mask));
            position++;
            if(mixKey != 0) {
              decoding = 1;
              break;
            }
            key = mixKey;
            target = buffer;
            index = mixKey;
          }
        }
      }
    }
  }

  bE(long key, @NotNull com.intellij.ide.b.Z actionKind, @NotNull com.intellij.ide.b.i environment, @NotNull bA context, @NotNull com.intellij.ide.b.V.r facade, @NotNull bF px) {
    super(actionKind, environment, (int)((key ^ 0x36739bc0d805L) >>> 32), context, facade, (char)((key ^ 0x36739bc0d805L) << 32 >>> 48), (short)((key ^ 0x36739bc0d805L) << 48 >>> 48), px);
    long initKey = key ^ 0x7b276b810901L;
    try {
      Object[] initArgs = w.a((int)(initKey >>> 32), (char)(initKey << 32 >>> 48), (short)(initKey << 48 >>> 48));
      Method initializer = w.d(-1703559488793722106L, key);
      try {
        initializer.invoke(this, initArgs);
        return;
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch(Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void s(int keyHigh, char keyMiddle, short keyLow) {
    try {
      long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      long propertyKey = key ^ 0x6b225cf0f3c0L;
      long listKey = key ^ 0x172ba9c6b41L;
      long messageKey = key ^ 0x75903f113b43L;
      long linkKey = key ^ 0x71fbd66fc311L;
      long predicateKey = key ^ 0x42fd24252a23L;
      long stateKey = key ^ 0x4ad87383cfd8L;
      int stateKeyHigh = (int)(stateKey >>> 32);
      int stateKeyMiddle = (int)(stateKey << 32 >>> 48);
      int stateKeyLow = (int)(stateKey << 48 >>> 48);
      long listenerKey = key ^ 0x66b7edd41880L;
      long pairListenerKey = key ^ 0x2794b96479ccL;
      Object[] firstFlagArgs = w.a(w.c(-2300453585376513211L, key).get(null), Boolean.valueOf(false), propertyKey);
      Method firstFlagSetter = w.d(-2268522035438174777L, key);
      try {
        firstFlagSetter.invoke(this, firstFlagArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondFlagArgs = w.a(w.c(-2208851916179148908L, key).get(null), Boolean.valueOf(false), propertyKey);
      Method secondFlagSetter = w.d(-2268522035438174777L, key);
      try {
        secondFlagSetter.invoke(this, secondFlagArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdFlagArgs = w.a(w.c(-2208779733518383384L, key).get(null), Boolean.valueOf(false), propertyKey);
      Method thirdFlagSetter = w.d(-2268522035438174777L, key);
      try {
        thirdFlagSetter.invoke(this, thirdFlagArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object environmentProperty = w.c(-2300662404989880153L, key).get(null);
      Object[] factoryArgs = w.d();
      Method factory = w.d(-2057284167942092548L, key);
      Object environmentValue;
      try {
        environmentValue = factory.invoke(null, factoryArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] environmentArgs = w.a(environmentProperty, environmentValue, propertyKey);
      Method environmentSetter = w.d(-2268522035438174777L, key);
      try {
        environmentSetter.invoke(this, environmentArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object itemsHolder = w.c(-2250437761883811219L, key).get(this);
      Object[] itemsArgs = w.a(listKey);
      Method itemsGetter = w.d(-2207867616407931988L, key);
      Object items;
      try {
        items = itemsGetter.invoke(itemsHolder, itemsArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = w.a(items);
      Method wrapper = w.d(-2241840052114714081L, key);
      Object wrapped;
      try {
        wrapped = wrapper.invoke(null, wrapArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = w.a((Function<bJ, String>)bJ::N);
      Method mapper = w.d(-2241761664583223322L, key);
      Object mapped;
      try {
        mapped = mapper.invoke(wrapped, mapArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] joinArgs = w.a("");
      Method joiner = w.d(-2188711919254406388L, key);
      Object joined;
      try {
        joined = joiner.invoke(mapped, joinArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      String joinedText = (String)joined;
      Object linkProperty = w.c(-2297809795936088110L, key).get(null);
      Object[] messageArgs = w.a(decodeString(419948280 + 21915, -419948280 - 27227, (int)key), messageKey, new Object[0]);
      Method messageFormatter = w.d(-2031039164911301174L, key);
      String message;
      try {
        message = (String)messageFormatter.invoke(null, messageArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] linkArgs = w.a(linkProperty, new u(message, linkKey, AllIcons.Ide.External_link_arrow, joinedText), propertyKey);
      Method linkSetter = w.d(-2268522035438174777L, key);
      try {
        linkSetter.invoke(this, linkArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object setProperty = w.c(-2300833736492717529L, key).get(null);
      Object[] setArgs = w.a(w.c(-2279383258112388661L, key).get(null), w.c(-2279266054222221334L, key).get(null), w.c(-2279187197901186778L, key).get(null), w.c(-2279108420239997675L, key).get(null));
      Method setFactory = w.d(-2224998458359893093L, key);
      Object setValue;
      try {
        setValue = setFactory.invoke(null, setArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setValueArgs = w.a(setProperty, setValue, propertyKey);
      Method setValueSetter = w.d(-2268522035438174777L, key);
      try {
        setValueSetter.invoke(this, setValueArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] predicateArgs = w.a(w.c(-2300394976423018878L, key).get(null), w.c(-2300662404989880153L, key).get(null), predicateKey, (Function<Set, Boolean>)set -> {
        try {
          long lambdaKey = 55600625195957L;
          String marker = c.b();
          boolean result;
          try {
            Object[] checkArgs = w.d();
            Method check = w.d(-7292649199876919192L, lambdaKey);
            try {
              result = (Boolean)check.invoke(set, checkArgs);
            } catch(InvocationTargetException e) {
              throw e.getTargetException();
            }
            if(marker == null) {
              result = !result;
            }
          } catch(IllegalArgumentException e) {
            throw propagate(e);
          }
          return result;
        } catch(Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method predicateBinder = w.d(-2294648772263399220L, key);
      try {
        predicateBinder.invoke(this, predicateArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArgs = w.a(w.c(-2300453585376513211L, key).get(null), stateKeyHigh, w.c(-2248931775797084493L, key).get(null), w.c(-2300662404989880153L, key).get(null), (char)stateKeyMiddle, (BiFunction<T, Set, Boolean>)(t, set) -> {
        try {
          long lambdaKey = 109341348740342L;
          long checkKey = lambdaKey ^ 0x1a6fe1f0fe7L;
          long kindKey = lambdaKey ^ 0xe0e20900255L;
          int kindKeyHigh = (int)(kindKey >>> 32);
          int kindKeyMiddle = (int)(kindKey << 32 >>> 48);
          int kindKeyLow = (int)(kindKey << 48 >>> 48);
          String marker = c.b();
          boolean result;
          done:
          {
            fail:
            {
              Object kind;
              try {
                kind = t;
                if(marker == null) {
                  if(kind == null) {
                    break fail;
                  }
                  kind = t;
                }
              } catch(IllegalArgumentException e) {
                throw propagate(e);
              }
              compare:
              {
                IllegalArgumentException failure;
                try {
                  if(marker != null) {
                    break compare;
                  }
                  Object[] checkArgs = w.a(checkKey);
                  Method check = w.d(4505710809059187847L, lambdaKey);
                  boolean matched;
                  try {
                    matched = (Boolean)check.invoke(kind, checkArgs);
                  } catch(InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if(matched) {
                    break fail;
                  }
                } catch(IllegalArgumentException e) {
                  try {
                    throw propagate(e);
                  } catch(IllegalArgumentException ex) {
                    failure = ex;
                    throw propagate(failure);
                  }
                }
                try {
                  Object[] kindArgs = w.a(kindKeyHigh, (char)kindKeyMiddle, (short)kindKeyLow);
                  Method kindGetter = w.d(4505375200208814135L, lambdaKey);
                  try {
                    kind = (Object)kindGetter.invoke(t, kindArgs);
                    break compare;
                  } catch(InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch(IllegalArgumentException e) {
                  failure = e;
                }
                throw propagate(failure);
              }
              IllegalArgumentException failure;
              try {
                if(kind != (com.intellij.ide.b.V.m)w.c(4518041505166665481L, lambdaKey).get(null)) {
                  break fail;
                }
                Object[] setCheckArgs = w.d();
                Method setCheck = w.d(4433828825755752235L, lambdaKey);
                try {
                  result = (Boolean)setCheck.invoke(set, setCheckArgs);
                } catch(InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if(marker != null) {
                  break done;
                }
              } catch(IllegalArgumentException e) {
                try {
                  throw propagate(e);
                } catch(IllegalArgumentException ex) {
                  failure = ex;
                  throw propagate(failure);
                }
              }
              try {
                if(result) {
                  break fail;
                }
                result = true;
                break done;
              } catch(IllegalArgumentException e) {
                failure = e;
              }
              throw propagate(failure);
            }
            result = false;
          }
          return result;
        } catch(Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (short)stateKeyLow);
      Method stateBinder = w.d(-2296307154355834818L, key);
      try {
        stateBinder.invoke(this, stateArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listenerArgs = w.a(w.c(-2288426753654116797L, key).get(null), (Consumer<s>)source -> {
        try {
          long lambdaKey = 40897999666140L;
          long handlerKey = lambdaKey ^ 0x5ec2459e01e8L;
          String marker = c.b();
          s target;
          try {
            target = source;
            if(marker == null) {
              if(target == null) {
                return;
              }
              target = source;
            }
          } catch(IllegalArgumentException e) {
            throw propagate(e);
          }
          Object[] handlerArgs = w.a(w.c(-477862852452200510L, lambdaKey).get(null), (Consumer<b6>)node -> {
            try {
              long nodeKey = 81256149138015L;
              long updateKey = nodeKey ^ 0xdb99966637aL;
              long refreshKey = nodeKey ^ 0x4368bd59e4dbL;
              String nodeMarker = c.b();
              assign:
              {
                IllegalArgumentException failure;
                other:
                {
                  owned:
                  {
                    IllegalArgumentException ownedFailure;
                    try {
                      if(nodeMarker != null) {
                        break owned;
                      }
                      if(!(node instanceof bv)) {
                        break other;
                      }
                    } catch(IllegalArgumentException e) {
                      try {
                        throw propagate(e);
                      } catch(IllegalArgumentException ex) {
                        ownedFailure = ex;
                        throw propagate(ownedFailure);
                      }
                    }
                    try {
                      Object[] ownedArgs = w.a(updateKey);
                      Method ownedHandler = w.d(-5066415265686744496L, nodeKey);
                      try {
                        ownedHandler.invoke(this, ownedArgs);
                        break owned;
                      } catch(InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch(IllegalArgumentException e) {
                      ownedFailure = e;
                    }
                    throw propagate(ownedFailure);
                  }
                  try {
                    if(nodeMarker == null) {
                      break assign;
                    }
                  } catch(IllegalArgumentException e) {
                    failure = e;
                    throw propagate(failure);
                  }
                }
                try {
                  Object[] otherArgs = w.a(refreshKey);
                  Method otherHandler = w.d(-5066502971559636924L, nodeKey);
                  try {
                    otherHandler.invoke(this, otherArgs);
                    break assign;
                  } catch(InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch(IllegalArgumentException e) {
                  failure = e;
                }
                throw propagate(failure);
              }
              w.c(-5065902411816535055L, nodeKey).set(this, node);
            } catch(Throwable thrown) {
              throw sneakyThrow(thrown);
            }
          }, handlerKey);
          Method handlerBinder = w.d(-451639918061615254L, lambdaKey);
          try {
            handlerBinder.invoke(target, handlerArgs);
            return;
          } catch(InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch(Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, listenerKey);
      Method listenerBinder = w.d(-2234683441910749758L, key);
      try {
        listenerBinder.invoke(this, listenerArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] pairListenerArgs = w.a(w.c(-2300453585376513211L, key).get(null), w.c(-2208851916179148908L, key).get(null), pairListenerKey, (Consumer<Pair>)pair -> {
        try {
          long lambdaKey = 6685770383262L;
          long checkKey = lambdaKey ^ 0x5b61bf74e30L;
          long refreshKey = lambdaKey ^ 0x41a02d7e8a6fL;
          String marker = c.b();
          boolean flag;
          read:
          {
            IllegalArgumentException failure;
            try {
              flag = (Boolean)pair.getFirst();
              if(marker != null) {
                break read;
              }
              if(!flag) {
                return;
              }
            } catch(IllegalArgumentException e) {
              try {
                throw propagate(e);
              } catch(IllegalArgumentException ex) {
                failure = ex;
                throw propagate(failure);
              }
            }
            try {
              flag = (Boolean)pair.getSecond();
              break read;
            } catch(IllegalArgumentException e) {
              failure = e;
            }
            throw propagate(failure);
          }
          bE target;
          invoke:
          {
            checked:
            {
              IllegalArgumentException failure;
              IllegalArgumentException secondary;
              fallback:
              {
                try {
                  if(marker != null) {
                    break checked;
                  }
                  if(!flag) {
                    return;
                  }
                } catch(IllegalArgumentException e) {
                  try {
                    throw propagate(e);
                  } catch(IllegalArgumentException ex) {
                    failure = ex;
                    break fallback;
                  }
                }
                try {
                  try {
                    target = this;
                    if(marker != null) {
                      break invoke;
                    }
                  } catch(IllegalArgumentException e) {
                    failure = e;
                    break fallback;
                  }
                  Object[] checkArgs = w.a(w.c(-255915885295952958L, lambdaKey).get(null), checkKey);
                  Method check = w.d(-157266847907546543L, lambdaKey);
                  Object checkResult;
                  try {
                    checkResult = check.invoke(target, checkArgs);
                  } catch(InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  flag = (Boolean)checkResult;
                  break checked;
                } catch(IllegalArgumentException e) {
                  secondary = e;
                  throw propagate(secondary);
                }
              }
              try {
                throw propagate(failure);
              } catch(IllegalArgumentException e) {
                secondary = e;
              }
              throw propagate(secondary);
            }
            if(!flag) {
              return;
            }
            target = this;
          }
          Object[] refreshArgs = w.a(refreshKey);
          Method refresh = w.d(-256703993185012236L, lambdaKey);
          try {
            refresh.invoke(target, refreshArgs);
            return;
          } catch(InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch(Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method pairListenerBinder = w.d(-2239883683173142580L, key);
      try {
        pairListenerBinder.invoke(this, pairListenerArgs);
        return;
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch(Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void T(long key) {
    try {
      long propertyKey = key ^ 0x323ac886c851L;
      long valueKey = key ^ 0x47fdcf81688bL;
      long kindKey = key ^ 0x29235651e786L;
      int kindKeyHigh = (int)(kindKey >>> 32);
      int kindKeyMiddle = (int)(kindKey << 32 >>> 48);
      int kindKeyLow = (int)(kindKey << 48 >>> 48);
      String marker = c.b();
      boolean isK = w.c(-2681821966540269429L, key).get(this) instanceof K;
      bE target;
      c property;
      resolved:
      {
        prepared:
        {
          IllegalArgumentException failure;
          try {
            target = this;
            property = (c)w.c(-2681454252857475719L, key).get(null);
            if(marker != null) {
              break resolved;
            }
            Object[] enableArgs = w.a(property, Boolean.valueOf(true), propertyKey);
            Method enableSetter = w.d(-2659993356029295018L, key);
            try {
              enableSetter.invoke(target, enableArgs);
            } catch(InvocationTargetException e) {
              throw e.getTargetException();
            }
            if(isK) {
              break prepared;
            }
          } catch(IllegalArgumentException e) {
            try {
              throw propagate(e);
            } catch(IllegalArgumentException ex) {
              failure = ex;
              throw propagate(failure);
            }
          }
          try {
            Object environmentProperty = w.c(-2629188883391364298L, key).get(null);
            Object[] factoryArgs = w.d();
            Method factory = w.d(-2818593752439786643L, key);
            Object environmentValue;
            try {
              environmentValue = factory.invoke(null, factoryArgs);
            } catch(InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] environmentArgs = w.a(environmentProperty, environmentValue, propertyKey);
            Method environmentSetter = w.d(-2659993356029295018L, key);
            try {
              environmentSetter.invoke(this, environmentArgs);
              break prepared;
            } catch(InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch(IllegalArgumentException e) {
            failure = e;
          }
          throw propagate(failure);
        }
        target = this;
        property = (c)w.c(-2640400828645472990L, key).get(null);
      }
      Object[] valueArgs = w.a(property, valueKey);
      Method valueGetter = w.d(-2636289231891178262L, key);
      Object value;
      try {
        value = valueGetter.invoke(target, valueArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      T current = (T)value;
      boolean matches;
      decided:
      {
        mismatch:
        {
          Object kind;
          Object expected;
          IllegalArgumentException failure;
          compare:
          {
            fetched:
            {
              IllegalArgumentException fetchFailure;
              try {
                kind = current;
                expected = marker;
                if(key < 0L) {
                  break compare;
                }
                if(expected != null) {
                  break fetched;
                }
                if(kind == null) {
                  break mismatch;
                }
              } catch(IllegalArgumentException e) {
                try {
                  throw propagate(e);
                } catch(IllegalArgumentException ex) {
                  fetchFailure = ex;
                  throw propagate(fetchFailure);
                }
              }
              try {
                Object[] kindArgs = w.a(kindKeyHigh, (char)kindKeyMiddle, (short)kindKeyLow);
                Method kindGetter = w.d(-2642089115284347420L, key);
                try {
                  kind = (Object)kindGetter.invoke(current, kindArgs);
                  break fetched;
                } catch(InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch(IllegalArgumentException e) {
                fetchFailure = e;
              }
              throw propagate(fetchFailure);
            }
            try {
              expected = w.c(-2638992958947343654L, key).get(null);
            } catch(IllegalArgumentException e) {
              failure = e;
              throw propagate(failure);
            }
          }
          try {
            if(kind == (com.intellij.ide.b.V.m)expected) {
              matches = true;
              break decided;
            }
            break mismatch;
          } catch(IllegalArgumentException e) {
            failure = e;
          }
          throw propagate(failure);
        }
        matches = false;
      }
      c stateProperty;
      boolean stateFlag;
      try {
        stateProperty = (c)w.c(-2681385629316197371L, key).get(null);
        stateFlag = matches;
        if(marker == null) {
          stateFlag = !stateFlag;
        }
      } catch(IllegalArgumentException e) {
        throw propagate(e);
      }
      Object[] stateArgs = w.a(stateProperty, Boolean.valueOf(stateFlag), propertyKey);
      Method stateSetter = w.d(-2659993356029295018L, key);
      try {
        stateSetter.invoke(this, stateArgs);
        return;
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch(Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void y(long key) {
    try {
      Object[] args = w.a(w.c(6730842129176181464L, key).get(null), Boolean.valueOf(false), key ^ 0x7cebecb94ff0L);
      Method setter = w.d(6680105932367987191L, key);
      try {
        setter.invoke(this, args);
        return;
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch(Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void b(@NotNull R set, long key, boolean flag) {
    try {
      long readKey = key ^ 0x4c1861f7cc2aL;
      long writeKey = key ^ 0x39df66f06cf0L;
      String marker = c.b();
      Object[] readArgs = w.a(w.c(9160943168139290519L, key).get(null), readKey);
      Method reader = w.d(9208470411221071947L, key);
      Object current;
      try {
        current = reader.invoke(this, readArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet stack = new HashSet<>((Collection)current);
      store:
      {
        IllegalArgumentException failure;
        remove:
        {
          IllegalArgumentException addFailure;
          rethrow:
          {
            try {
              if(marker != null) {
                break store;
              }
              if(!flag) {
                break remove;
              }
            } catch(IllegalArgumentException e) {
              try {
                throw propagate(e);
              } catch(IllegalArgumentException ex) {
                addFailure = ex;
                break rethrow;
              }
            }
            try {
              try {
                Object[] addArgs = w.a(set);
                Method adder = w.d(9109044858874492110L, key);
                try {
                  adder.invoke(stack, addArgs);
                } catch(InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if(key >= 0L) {
                  if(marker != null) {
                    break remove;
                  }
                  break store;
                }
                return;
              } catch(IllegalArgumentException e) {
                addFailure = e;
              }
            } catch(IllegalArgumentException e) {
              failure = e;
              throw propagate(failure);
            }
          }
          try {
            throw propagate(addFailure);
          } catch(IllegalArgumentException e) {
            failure = e;
            throw propagate(failure);
          }
        }
        try {
          Object[] removeArgs = w.a(set);
          Method remover = w.d(9108993961069778369L, key);
          try {
            ((Boolean)remover.invoke(stack, removeArgs)).booleanValue();
            break store;
          } catch(InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch(IllegalArgumentException e) {
          failure = e;
        }
        throw propagate(failure);
      }
      Object[] writeArgs = w.a(w.c(9160943168139290519L, key).get(null), stack, writeKey);
      Method writer = w.d(9202197398767477495L, key);
      try {
        writer.invoke(this, writeArgs);
        return;
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch(Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void p(long key) {
    try {
      long lookupKey = key ^ 0x5b47b8360dd9L;
      long nextKey = key ^ 0x79c514ad04d3L;
      String marker = c.b();
      Object[] lookupArgs = w.a(this, lookupKey);
      Method lookup = w.d(8511580006794946565L, key);
      s found;
      try {
        found = (s)lookup.invoke(null, lookupArgs);
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
      s target;
      try {
        target = found;
        if(key < 0L) {
          return;
        }
        if(marker == null) {
          if(target == null) {
            return;
          }
          target = found;
        }
      } catch(IllegalArgumentException e) {
        throw propagate(e);
      }
      Object[] nextArgs = w.a(nextKey);
      Method next = w.d(8511777359100781428L, key);
      try {
        next.invoke(target, nextArgs);
        return;
      } catch(InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch(Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Returns the given exception unchanged so callers can rethrow it.
  private static IllegalArgumentException propagate(IllegalArgumentException e) {
    return e;
  }

  private static String decodeString(int key1, int shift, int key2) {
    int index = (key1 ^ key2 ^ 0xffffde27) & 0xffff;
    if(decodedStrings[index] == null) {
      char[] endindex = encodedStrings[index].toCharArray();
      int base = 167;
      switch(endindex[0] & 255) {
      case 0:
        base = 251;
        break;
      case 1:
        base = 146;
        break;
      case 2:
        base = 213;
        break;
      case 3:
        base = 144;
        break;
      case 4:
        base = 226;
        break;
      case 5:
        base = 111;
        break;
      case 6:
        base = 109;
        break;
      case 7:
        base = 214;
        break;
      case 8:
        base = 21;
        break;
      case 9:
        base = 32;
        break;
      case 10:
        base = 11;
        break;
      case 11:
        base = 95;
        break;
      case 12:
        base = 188;
        break;
      case 13:
        base = 131;
        break;
      case 14:
        base = 85;
        break;
      case 15:
        base = 160;
        break;
      case 16:
        base = 147;
        break;
      case 17:
        base = 55;
        break;
      case 18:
        base = 62;
        break;
      case 19:
        base = 221;
        break;
      case 20:
        base = 2;
        break;
      case 21:
        base = 158;
        break;
      case 22:
        base = 17;
        break;
      case 23:
        base = 74;
        break;
      case 24:
        base = 142;
        break;
      case 25:
        base = 239;
        break;
      case 26:
        base = 197;
        break;
      case 27:
        base = 204;
        break;
      case 28:
        base = 22;
        break;
      case 29:
        base = 143;
        break;
      case 30:
        base = 140;
        break;
      case 31:
        base = 104;
        break;
      case 32:
        base = 192;
        break;
      case 33:
        base = 191;
        break;
      case 34:
        base = 27;
        break;
      case 35:
        base = 93;
        break;
      case 36:
        base = 225;
        break;
      case 37:
        base = 12;
        break;
      case 38:
        base = 245;
        break;
      case 39:
        base = 133;
        break;
      case 40:
        base = 89;
        break;
      case 41:
        base = 0;
        break;
      case 42:
        base = 187;
        break;
      case 43:
        base = 145;
        break;
      case 44:
        base = 135;
        break;
      case 45:
        base = 88;
        break;
      case 46:
        base = 229;
        break;
      case 47:
        base = 31;
        break;
      case 48:
        base = 183;
        break;
      case 49:
        base = 69;
        break;
      case 50:
        base = 97;
        break;
      case 51:
        base = 164;
        break;
      case 52:
        base = 24;
        break;
      case 53:
        base = 107;
        break;
      case 54:
        base = 227;
        break;
      case 55:
        base = 199;
        break;
      case 56:
        base = 106;
        break;
      case 57:
        base = 177;
        break;
      case 58:
        base = 230;
        break;
      case 59:
        base = 110;
        break;
      case 60:
        base = 94;
        break;
      case 61:
        base = 206;
        break;
      case 62:
        base = 118;
        break;
      case 63:
        base = 148;
        break;
      case 64:
        base = 166;
        break;
      case 65:
        base = 50;
        break;
      case 66:
        base = 122;
        break;
      case 67:
        base = 190;
        break;
      case 68:
        base = 209;
        break;
      case 69:
        base = 196;
        break;
      case 70:
        base = 172;
        break;
      case 71:
        base = 233;
        break;
      case 72:
        base = 151;
        break;
      case 73:
        base = 244;
        break;
      case 74:
        base = 43;
        break;
      case 75:
        base = 165;
        break;
      case 76:
        base = 228;
        break;
      case 77:
        base = 195;
        break;
      case 78:
        base = 72;
        break;
      case 79:
        base = 178;
        break;
      case 80:
        base = 231;
        break;
      case 81:
        base = 20;
        break;
      case 82:
        base = 152;
        break;
      case 83:
        base = 37;
        break;
      case 84:
        base = 71;
        break;
      case 85:
        base = 76;
        break;
      case 86:
        base = 254;
        break;
      case 87:
        base = 63;
        break;
      case 88:
        base = 176;
        break;
      case 89:
        base = 207;
        break;
      case 90:
        base = 218;
        break;
      case 91:
        base = 1;
        break;
      case 92:
        base = 193;
        break;
      case 93:
        base = 96;
        break;
      case 94:
        base = 150;
        break;
      case 95:
        base = 33;
        break;
      case 96:
        base = 29;
        break;
      case 97:
        base = 83;
        break;
      case 98:
        base = 91;
        break;
      case 99:
        base = 210;
        break;
      case 100:
        base = 153;
        break;
      case 101:
        base = 52;
        break;
      case 102:
        base = 60;
        break;
      case 103:
        base = 73;
        break;
      case 104:
        base = 127;
        break;
      case 105:
        base = 186;
        break;
      case 106:
        base = 86;
        break;
      case 107:
        base = 70;
        break;
      case 108:
        base = 98;
        break;
      case 109:
        base = 155;
        break;
      case 110:
        base = 57;
        break;
      case 111:
        base = 102;
        break;
      case 112:
        base = 159;
        break;
      case 113:
        base = 79;
        break;
      case 114:
        base = 64;
        break;
      case 115:
        base = 250;
        break;
      case 116:
        base = 149;
        break;
      case 117:
        base = 3;
        break;
      case 118:
        base = 67;
        break;
      case 119:
        base = 113;
        break;
      case 120:
        base = 219;
        break;
      case 121:
        base = 47;
        break;
      case 122:
        base = 202;
        break;
      case 123:
        base = 121;
        break;
      case 124:
        base = 184;
        break;
      case 125:
        base = 238;
        break;
      case 126:
        base = 10;
        break;
      case 127:
        base = 61;
        break;
      case 128:
        base = 124;
        break;
      case 129:
        base = 116;
        break;
      case 130:
        base = 171;
        break;
      case 131:
        base = 99;
        break;
      case 132:
        base = 200;
        break;
      case 133:
        base = 68;
        break;
      case 134:
        base = 208;
        break;
      case 135:
        base = 168;
        break;
      case 136:
        base = 119;
        break;
      case 137:
        base = 30;
        break;
      case 138:
        base = 161;
        break;
      case 139:
        base = 241;
        break;
      case 140:
        base = 77;
        break;
      case 141:
        base = 189;
        break;
      case 142:
        base = 15;
        break;
      case 143:
        base = 217;
        break;
      case 144:
        base = 48;
        break;
      case 145:
        base = 38;
        break;
      case 146:
        base = 125;
        break;
      case 147:
        base = 240;
        break;
      case 148:
        base = 84;
        break;
      case 149:
        base = 9;
        break;
      case 150:
        base = 34;
        break;
      case 151:
        base = 224;
        break;
      case 152:
        base = 237;
        break;
      case 153:
        base = 35;
        break;
      case 154:
        base = 139;
        break;
      case 155:
        base = 114;
        break;
      case 156:
        base = 81;
        break;
      case 157:
        base = 132;
        break;
      case 158:
        base = 103;
        break;
      case 159:
        base = 108;
        break;
      case 160:
        base = 100;
        break;
      case 161:
        base = 212;
        break;
      case 162:
        base = 5;
        break;
      case 163:
        base = 19;
        break;
      case 164:
        base = 53;
        break;
      case 165:
        base = 157;
        break;
      case 166:
        base = 128;
        break;
      case 167:
        base = 78;
        break;
      case 168:
        base = 243;
        break;
      case 169:
        base = 156;
        break;
      case 170:
        base = 117;
        break;
      case 171:
        base = 59;
        break;
      case 172:
        base = 246;
        break;
      case 173:
        base = 66;
        break;
      case 174:
        base = 123;
        break;
      case 175:
        base = 215;
        break;
      case 176:
        base = 232;
        break;
      case 177:
        base = 174;
        break;
      case 178:
        base = 182;
        break;
      case 179:
        base = 211;
        break;
      case 180:
        base = 252;
        break;
      case 181:
        base = 185;
        break;
      case 182:
        base = 180;
        break;
      case 183:
        base = 120;
        break;
      case 184:
        base = 112;
        break;
      case 185:
        base = 26;
        break;
      case 186:
        base = 194;
        break;
      case 187:
        base = 175;
        break;
      case 188:
        base = 154;
        break;
      case 189:
        base = 41;
        break;
      case 190:
        base = 92;
        break;
      case 191:
        base = 4;
        break;
      case 192:
        base = 253;
        break;
      case 193:
        base = 249;
        break;
      case 194:
        base = 49;
        break;
      case 195:
        base = 255;
        break;
      case 196:
        base = 51;
        break;
      case 197:
        base = 8;
        break;
      case 198:
        base = 40;
        break;
      case 199:
        base = 13;
        break;
      case 200:
        base = 170;
        break;
      case 201:
        base = 201;
        break;
      case 202:
        base = 236;
        break;
      case 203:
        base = 248;
        break;
      case 204:
        base = 65;
        break;
      case 205:
        base = 25;
        break;
      case 206:
        base = 247;
        break;
      case 207:
        base = 90;
        break;
      case 208:
        base = 18;
        break;
      case 209:
        base = 105;
        break;
      case 210:
        base = 46;
        break;
      case 211:
        base = 173;
        break;
      case 212:
        base = 234;
        break;
      case 213:
        base = 222;
        break;
      case 214:
        base = 134;
        break;
      case 215:
        base = 36;
        break;
      case 216:
        base = 216;
        break;
      case 217:
        base = 44;
        break;
      case 218:
        base = 28;
        break;
      case 219:
        base = 181;
        break;
      case 220:
        base = 115;
        break;
      case 221:
        base = 130;
        break;
      case 222:
        base = 101;
        break;
      case 223:
        base = 242;
        break;
      case 224:
        base = 136;
        break;
      case 225:
        base = 39;
        break;
      case 226:
        base = 141;
        break;
      case 227:
        base = 126;
        break;
      case 228:
        base = 42;
        break;
      case 229:
        base = 235;
        break;
      case 230:
        base = 56;
        break;
      case 231:
        base = 6;
        break;
      case 232:
        base = 129;
        break;
      case 233:
        base = 179;
        break;
      case 234:
        base = 54;
        break;
      case 235:
        base = 45;
        break;
      case 236:
        base = 223;
        break;
      case 237:
        base = 163;
        break;
      case 238:
        base = 169;
        break;
      case 239:
        base = 138;
        break;
      case 240:
        base = 82;
        break;
      case 241:
        base = 75;
        break;
      case 242:
        base = 23;
        break;
      case 243:
        base = 14;
        break;
      case 244:
        base = 80;
        break;
      case 245:
        base = 203;
        break;
      case 246:
        base = 87;
        break;
      case 247:
        base = 58;
        break;
      case 248:
        base = 16;
        break;
      case 249:
        base = 198;
        break;
      case 250:
        base = 205;
        break;
      case 251:
        base = 7;
        break;
      case 252:
        base = 162;
        break;
      case 253:
        base = 220;
        break;
      case 254:
        base = 137;
      }

      int mixed;
      int evenKey = ((mixed = (shift ^ key2) & '\uffff') & 255) - base;
      if(evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = (mixed >>> 8) - base;
      if(oddKey < 0) {
        oddKey += 256;
      }

      for(int i = 0; i < endindex.length; ++i) {
        endindex[i] = (char)(endindex[i] ^ (i % 2 == 0?evenKey:oddKey));
        if(i % 2 == 0) {
          evenKey = (endindex[i] ^ (evenKey << 5 | evenKey >>> 3)) & 255;
        } else {
          oddKey = (endindex[i] ^ (oddKey << 5 | oddKey >>> 3)) & 255;
        }
      }

      decodedStrings[index] = (new String(endindex)).intern();
    }

    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T)t;
  }
}
