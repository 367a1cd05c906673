/*
 * Null checks that throw with this class's own frames removed from the stack trace, so the trace
 * starts at the calling code, plus a null-tolerant equality test.
 */
package support.checks;

import java.util.Arrays;

public class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNull(Object object, String name) {
        if (object == null) {
            throw trimStackTrace(new IllegalStateException(name + " must not be null"));
        }
    }

    public static void checkNotNullParameter(Object parameter, String parameterName) {
        if (parameter == null) {
            throwParameterIsNull(parameterName);
            // throwParameterIsNull always throws, so this line is not reached.
            throw null;
        }
    }

    private static void throwParameterIsNull(String parameterName) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Index 3 is expected to be the caller of checkNotNullParameter, after the frames of
        // getStackTrace, this method and checkNotNullParameter.
        StackTraceElement caller = stackTrace[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        String message = "Parameter specified as non-null is null: method " +
                className + '.' + methodName + ", parameter " + parameterName;
        throw trimStackTrace(new IllegalArgumentException(message));
    }

    /**
     * Compares two objects for equality; uses {@code a.equals(b)} if {@code a} is not
     * null.
     */
    public static boolean areEqual(Object a, Object b) {
        if (a == null) {
            // Two nulls count as equal; a null against any other value does not.
            return b == null;
        }
        return a.equals(b);
    }
    private static <T extends Throwable> T trimStackTrace(T throwable) {
        return trimStackTraceAbove(throwable, NullChecks.class.getName());
    }

    static <T extends Throwable> T trimStackTraceAbove(T throwable, String className) {
        // Find the last frame of the given class; it and every frame above it are dropped.
        StackTraceElement[] trace = throwable.getStackTrace();
        int size = trace.length;
        int lastMatch = -1;
        for (int i = 0; i < size; i++) {
            if (className.equals(trace[i].getClassName())) {
                lastMatch = i;
            }
        }
        // Example: frames [NullChecks.throwParameterIsNull, NullChecks.checkNotNullParameter,
        // App.run] give lastMatch 1 and keep only App.run; with no match, lastMatch -1 keeps the
        // whole trace.
        StackTraceElement[] trimmed = Arrays.copyOfRange(trace, lastMatch + 1, size);
        throwable.setStackTrace(trimmed);
        return throwable;
    }
}
