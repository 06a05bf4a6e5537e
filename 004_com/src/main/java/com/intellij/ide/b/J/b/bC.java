/*
 * Builds an object whose superclass arguments are unpacked from a key carried in three split
 * parameters, then computes a value from the launcher and context and applies it to itself, with
 * every member reached through reflective lookups selected by long values. The static b_3 walks a
 * chain of lookups: a state from the context, an entry for the launcher, a validity flag, a
 * record, a match flag and a date. Each failed step returns Y or k early; if all pass, it returns
 * an L carrying a day count clamped to the time left before a deadline one day after that date.
 */
package com.intellij.ide.b.J.b;

import com.intellij.ide.b.J.bA;
import com.intellij.ide.b.J.bF;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

class bC extends ba implements E {
    bC(@NotNull int keyHigh, @NotNull char keyMiddle, @NotNull com.intellij.ide.b.Z controller,
       @NotNull com.intellij.ide.b.i launcher, @NotNull bA context, short keyLow)
    throws IllegalAccessException {
        // Each argument reverses packKey after the XOR: the top 32 bits become the int, bits 16 to
        // 31 the char and the low 16 bits the short, so the superclass gets the same three-part
        // key layout.
        super((int) ((packKey(keyHigh, keyMiddle, keyLow) ^ 0x2e6d7964b7ebL) >>> 32), controller, launcher, context,
              (char) ((packKey(keyHigh, keyMiddle, keyLow) ^ 0x2e6d7964b7ebL) << 32 >>> 48),
              (short) ((packKey(keyHigh, keyMiddle, keyLow) ^ 0x2e6d7964b7ebL) << 48 >>> 48),
              (bF) com.jetbrains.codeWithMe.model.w.c(-4191426797488381179L,
                      packKey(keyHigh, keyMiddle, keyLow)).get(null));
        // Each derived key below is the packed key XORed with its own constant, so one input
        // yields a separate selector for each reflective step.
        long key = packKey(keyHigh, keyMiddle, keyLow);
        long evaluateKey = key ^ 0x4c5009bbaa97L;
        long applyKey = key ^ 0x1ae136c8d6deL;
        try {
            // members are reached through reflective lookups selected by long values
            Object fieldValue = com.jetbrains.codeWithMe.model.w.c(-4281387439898252797L, key).get(null);
            Object[] args = com.jetbrains.codeWithMe.model.w.a(launcher, context, evaluateKey);
            Method method = com.jetbrains.codeWithMe.model.w.d(-4351408381373164529L, key);
            Object result;
            try {
                result = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwrapping the reflective wrapper lets the callee's own exception reach the
                // outer catch unchanged.
                throw e.getTargetException();
            }
            // The field read and the static call's result are passed together, with applyKey, to
            // an instance method invoked on this.
            args = com.jetbrains.codeWithMe.model.w.a(fieldValue, result, applyKey);
            method = com.jetbrains.codeWithMe.model.w.d(-4207796943852168999L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // The constructor declares only IllegalAccessException, so any other throwable is
            // rethrown unchecked and is not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // combines the split key parameters into one long
    private static long packKey(int high, char middle, short low) {
        // The char and short are masked to 16 bits by the shift pair, so a negative short cannot
        // spill into the upper bits. Example: high 1, middle 2, low 3 gives 0x100020003.
        return (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
    }

    /**
     * Callers get one of three result types: Y, k, or an L holding a day count.
     */
    private static m b_3(@NotNull com.intellij.ide.b.i launcher, @NotNull bA context, long key) {
        try {
            long stateKey = key ^ 0x2a0470cc44f9L;
            // Splits stateKey with the same bit layout packKey uses, because the state lookup
            // takes the key as int, char and short.
            int stateKeyHigh = (int) (stateKey >>> 32);
            int stateKeyMiddle = (int) (stateKey << 32 >>> 48);
            int stateKeyLow = (int) (stateKey << 48 >>> 48);
            long lookupKey = key ^ 0x2f34cce3b9cfL;
            long checkKey = key ^ 0x194cd434f77aL;
            long recordKey = key ^ 0x7a30fd425494L;
            long matchKey = key ^ 0x7f057b5398L;
            int matchKeyHigh = (int) (matchKey >>> 32);
            int matchKeyMiddle = (int) (matchKey << 32 >>> 48);
            int matchKeyLow = (int) (matchKey << 48 >>> 48);
            long dateKey = key ^ 0x19d20d42d2c1L;
            long startKey = key ^ 0x69548370996dL;

            Object[] args = com.jetbrains.codeWithMe.model.w.a(stateKeyHigh, (char) stateKeyMiddle, (short) stateKeyLow);
            Method method = com.jetbrains.codeWithMe.model.w.d(8048954406603956058L, key);
            com.intellij.ide.b.J.bG state;
            try {
                state = (com.intellij.ide.b.J.bG) method.invoke(context, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The state is compared by identity with a static field value; a match stops the chain
            // before the launcher is looked up.
            if (state == (com.intellij.ide.b.J.bG) com.jetbrains.codeWithMe.model.w.c(7834292930840278037L, key)
                    .get(null)) {
                return new Y();
            }

            args = com.jetbrains.codeWithMe.model.w.a(launcher, lookupKey);
            method = com.jetbrains.codeWithMe.model.w.d(8009477320918877216L, key);
            com.intellij.ide.b.m entry;
            try {
                entry = (com.intellij.ide.b.m) method.invoke(context, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A missing entry and a failed validity check both give k, while a missing record or
            // date gives Y.
            if (entry == null) {
                return new k();
            }

            args = com.jetbrains.codeWithMe.model.w.a(checkKey);
            method = com.jetbrains.codeWithMe.model.w.d(7834030157612615008L, key);
            boolean valid;
            try {
                valid = (Boolean) method.invoke(entry, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!valid) {
                return new k();
            }

            args = com.jetbrains.codeWithMe.model.w.a(recordKey);
            method = com.jetbrains.codeWithMe.model.w.d(7802258619075582736L, key);
            com.intellij.auth.V.N record;
            try {
                record = (com.intellij.auth.V.N) method.invoke(entry, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (record == null) {
                return new Y();
            }

            args = com.jetbrains.codeWithMe.model.w.a(matchKeyHigh, (char) matchKeyMiddle, (short) matchKeyLow);
            method = com.jetbrains.codeWithMe.model.w.d(7801931725309424538L, key);
            boolean matched;
            try {
                matched = (Boolean) method.invoke(record, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A true result from the match test on the record ends the chain with Y, before any
            // date is read.
            if (matched) {
                return new Y();
            }

            args = com.jetbrains.codeWithMe.model.w.a(dateKey);
            method = com.jetbrains.codeWithMe.model.w.d(8011906995263138197L, key);
            Date date;
            try {
                date = (Date) method.invoke(record, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (date == null) {
                return new Y();
            }

            args = com.jetbrains.codeWithMe.model.w.d();
            // The same lookup selector is used again at step 169, converting each Date-like value
            // to an Instant.
            method = com.jetbrains.codeWithMe.model.w.d(7952708462796349251L, key);
            Instant instant;
            try {
                instant = (Instant) method.invoke(date, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The deadline is one day after the record's date; once the current time passes it, Y
            // is returned.
            Instant deadline = instant.plus(1L, ChronoUnit.DAYS);
            Instant now = Instant.now();
            if (now.isAfter(deadline)) {
                return new Y();
            }
            // DAYS.between truncates toward zero, so a deadline 36 hours away gives 1.
            int daysLeft = (int) ChronoUnit.DAYS.between(now, deadline);

            args = com.jetbrains.codeWithMe.model.w.a(startKey);
            method = com.jetbrains.codeWithMe.model.w.d(7825016688183284354L, key);
            Object startSource;
            try {
                startSource = method.invoke(record, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = com.jetbrains.codeWithMe.model.w.d();
            method = com.jetbrains.codeWithMe.model.w.d(7952708462796349251L, key);
            Instant start;
            try {
                start = (Instant) method.invoke(startSource, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Days from start to deadline are floored at 0 and capped at daysLeft plus one.
            // Example: start 10 days before the deadline with daysLeft 1 gives min(max(10, 0), 2)
            // = 2; a start after the deadline gives 0.
            int span = Math.min(Math.max((int) ChronoUnit.DAYS.between(start, deadline), 0), daysLeft + 1);
            return new L(span);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }
}
