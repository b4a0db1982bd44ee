// Stand-in for the platform's hidden interface com.android.internal.util.Predicate, which ACRA 4.9.2 (IOUtils,
// LogCatCollector) implements and which later Android platforms (and the android-all jar here) no longer carry:
// without it ACRA.init fails with NoClassDefFoundError.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
