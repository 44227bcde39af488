/*
 * Checks Moshi's PlayerError adapter both ways: reading ignores unknown keys, writing gives id
 * then message, and a missing or null field is rejected.
 */
package tv.melsadex.sdk.core.components.player

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class PlayerErrorJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(PlayerError::class.java)

    @Test
    fun readsAPlayerErrorSkippingUnknownKeys() {
        // The extra value nests an array holding an object with a null, so the reader has to skip
        // the whole nested value, not just one token.
        val json = """{"id":404,"extra":{"nested":[1,{"a":null}]},"message":"Not found"}"""
        assertEquals(PlayerError(404, "Not found"), adapter.fromJson(json))
    }

    @Test
    fun writesTheUndefinedError() {
        assertEquals("""{"id":900,"message":"Undefined Error"}""", adapter.toJson(PlayerError.undefinedError))
    }

    @Test
    fun rejectsAMissingOrNullField() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"id":1}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"id":null,"message":"x"}""") }
    }
}
