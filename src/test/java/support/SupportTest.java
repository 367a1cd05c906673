/*
 * Plain JUnit checks of NullChecks and EmptyMaps, with no Android runtime. They check each
 * exception's type, its message and the frame it points at, equality that tolerates null, and an
 * empty map.
 */
package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import support.checks.NullChecks;
import support.collections.EmptyMaps;

public class SupportTest {
    @Test
    public void checkNotNullThrowsFromTheCaller() {
        NullChecks.checkNotNull("value", "NAME");
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> NullChecks.checkNotNull(null, "NAME"));
        assertEquals("NAME must not be null", e.getMessage());
        // The top frame belongs to this test class, not to NullChecks, so the stack trace starts
        // at the caller of the check.
        assertTrue(e.getStackTrace()[0].getClassName().startsWith(SupportTest.class.getName()));
    }

    @Test
    public void checkNotNullParameterNamesTheCaller() {
        NullChecks.checkNotNullParameter("value", "param");
        // A method reference to takesNull makes the calling frame a named method of this class.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, this::takesNull);
        // The message names the caller's full class name and method, taken from the stack, plus
        // the parameter name that was passed in.
        assertEquals("Parameter specified as non-null is null: method support.SupportTest.takesNull, parameter param",
                e.getMessage());
        // As above, the trace is trimmed to begin at the caller, here takesNull.
        assertEquals("takesNull", e.getStackTrace()[0].getMethodName());
    }

    private void takesNull() {
        NullChecks.checkNotNullParameter(null, "param");
    }

    @Test
    public void areEqualAndEmptyMap() {
        // Two nulls count as equal, while null against a value does not.
        assertTrue(NullChecks.areEqual(null, null));
        assertFalse(NullChecks.areEqual(null, "a"));
        assertTrue(NullChecks.areEqual("a", "a"));
        assertTrue(EmptyMaps.emptyMap().isEmpty());
    }
}
