/*
 * Runs HuaweiServicesManager under Robolectric, where the id comes from the oaid secure settings:
 * a set id should give a huawei AdServicesInfo, and no id should give null and one failure report.
 */
package tv.melsadex.sdk.utils.adServices

import android.provider.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import tv.melsadex.sdk.utils.adServices.huaweiServices.HuaweiServicesManager

@RunWith(RobolectricTestRunner::class)
class HuaweiServicesManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun givesTheIdAndFlagFromHmsCore() {
        Settings.Secure.putString(context.contentResolver, "oaid", "oaid-1234")
        // A limit flag of 1 reads as true, so the expected flag is true.
        Settings.Secure.putInt(context.contentResolver, "oaid_limit_tracking", 1)
        assertEquals(
            AdServicesInfo("huawei", "oaid-1234", true),
            runBlocking { HuaweiServicesManager.loadAdServicesInfos(context) }
        )
    }

    @Test
    fun givesNullAndLogsLocallyWithoutHmsCore() {
        // With no oaid setting, the id lookup throws IOException, which should come back as null
        // plus one local log line.
        assertNull(runBlocking { HuaweiServicesManager.loadAdServicesInfos(context) })
        assertEquals(1, ShadowLog.getLogsForTag("HuaweiServicesManager").size)
    }

    @Test
    fun postsTheFailureToTheRemoteLogger() {
        // Collector points SumoLogger at its own local server.
        Collector().use { collector ->
            assertNull(runBlocking { HuaweiServicesManager.loadAdServicesInfos(context) })
            val body = collector.bodies.single()
            assertTrue(body, "HuaweiServicesManager" in body && "Error during Huawei advertising id recovery" in body)
            assertTrue(body, "java.io.IOException" in body)
        }
        // The logger still targets the stopped server, so the post fails and SumoLogger logs that
        // failure locally once.
        assertNull(runBlocking { HuaweiServicesManager.loadAdServicesInfos(context) })
        assertEquals(1, ShadowLog.getLogsForTag("SumoLogger").size)
    }
}
