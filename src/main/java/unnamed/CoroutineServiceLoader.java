/*
 * Each call builds a new one-element iterator over a freshly constructed Android coroutine
 * component, so callers see the shape of a lookup that found exactly one provider.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

// Fixed service lists that stand in for java.util.ServiceLoader lookups.
public final class CoroutineServiceLoader {

    public static Iterator<CoroutineExceptionHandler> exceptionHandlers() {
        try {
            return Arrays.<CoroutineExceptionHandler>asList(new AndroidExceptionPreHandler()).iterator();
        } catch (Throwable e) {
            // Any throwable from construction, errors included, is wrapped with the original as
            // cause, so callers handle one error type.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator<MainDispatcherFactory> mainDispatcherFactories() {
        try {
            // The main dispatcher follows the same pattern: the iterator yields one factory, then
            // reports no more elements.
            return Arrays.<MainDispatcherFactory>asList(new AndroidDispatcherFactory()).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
