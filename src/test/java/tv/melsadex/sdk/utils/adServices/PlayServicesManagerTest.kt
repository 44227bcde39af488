/*
 * Checks PlayServicesManager under Robolectric: without Play Services, loading should give null
 * with one local log line and no post to the live collector, and the availability check should
 * report false.
 */
package tv.melsadex.sdk.utils.adServices

import android.os.Bundle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tv.melsadex.sdk.utils.adServices.playservices.PlayServicesManager

@RunWith(RobolectricTestRunner::class)
class PlayServicesManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun missingPlayServicesIsLoggedLocallyOnly() {
        Collector().use { collector ->
            assertNull(runBlocking { PlayServicesManager.loadAdServicesInfos(context) })
            // single() fails unless exactly one line was logged under this tag.
            val log = ShadowLog.getLogsForTag("PlayServicesManager").single()
            assertTrue(log.msg.startsWith("Google Play Services is not available"))
            assertEquals(emptyList<String>(), collector.bodies)
        }
    }

    @Test
    fun playServicesAreNotAvailable() {
        val packageInfo = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        // The version goes only into this app's own meta-data, not into any Play Services package,
        // so the check should still report false.
        packageInfo.applicationInfo!!.metaData = Bundle().apply { putInt("com.google.android.gms.version", 12451000) }
        assertFalse(PlayServicesManager.isGooglePlayServicesAvailable(context))
    }
}
