package ms.bz.bd.c.Pgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The security module's handlers answer from the context that the program's start hands to the module. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
    private static Object ask(HandlerTable.Handler handler) throws Throwable {
        return handler.handle(1, 0L, "line", null);
    }

    @Test
    public void handlersAnswerAboutTheApp() throws Throwable {
        assertEquals("com.yx.xjmdmx.mi", ask(new PackageNameProvider()));
        assertEquals("1.0", ask(new VersionNameProvider()));
        assertEquals("1", ask(new VersionCodeProvider()));
        assertEquals(false, ask(new DebugFlagChecker()));
        assertTrue(((String) ask(new CounterProvider())).matches("\\d+"));
        // The module's hidden names end these on their own paths: no asset, class or provider by those names.
        assertEquals(255, ask(new AssetCopyProvider()));
        assertEquals("0", ask(new ReflectedNumberProvider()));
        assertNull(ask(new IdentifierProvider()));
        assertNull(ask(new StaticValueProvider()));
        assertNull(ask(new Flusher()));
        assertNull(ask(new LogWriter()));
    }
}
