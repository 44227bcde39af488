/*
 * Checks what CoroutineServiceLoader finds: exactly one main-dispatcher factory, whose dispatcher
 * runs work on the Android main looper, and exactly one coroutine exception handler.
 */
package unnamed

import android.os.Looper
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoroutineServiceLoaderTest {

    @OptIn(InternalCoroutinesApi::class)
    @Test
    fun mainDispatcherRunsOnTheMainLooper() {
        val factories = CoroutineServiceLoader.mainDispatcherFactories().asSequence().toList()
        assertEquals(1, factories.size)
        val dispatcher = factories[0].createDispatcher(factories)
        var ranOn: Thread? = null
        dispatcher.dispatch(EmptyCoroutineContext, Runnable { ranOn = Thread.currentThread() })
        // Dispatch only queues the task, and it runs once the main looper is idled below.
        assertNull(ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper().thread, ranOn)
    }

    @Test
    fun givesExactlyOneExceptionHandler() {
        val handlers = CoroutineServiceLoader.exceptionHandlers()
        // next() throws if no handler was found, so together with hasNext() this fixes the count
        // at one.
        handlers.next()
        assertFalse(handlers.hasNext())
    }
}
