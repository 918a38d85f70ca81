/*
 * Checks how Gson fills LegalNoticeModelDetail: page_status is read as a float, so the integer 1
 * arrives as 1.0f, and keys absent from the JSON leave objects and strings null and numbers at
 * zero.
 */
package gardatia.gardatia.com.drsoncalls.Model

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class LegalNoticeModelDetailTest {

    private fun parse(json: String) = Gson().fromJson(json, LegalNoticeModelDetail::class.java)

    @Test
    fun readsTermsAsFloatAndLeavesAbsentKeysEmpty() {
        // An empty JSON object still yields a non-null privacy_statement, unlike a missing key.
        val notice = parse("""{"privacy_statement": {}, "terms_of_services": {"page_status": 1, "page_name": "Terms"}}""")
        assertNotNull(notice.privacy_statement)
        assertEquals(1.0f, notice.terms_of_services.page_status)
        assertEquals("Terms", notice.terms_of_services.page_name)
        assertNull(notice.terms_of_services.page_content_terms_of_services)

        val empty = parse("""{"terms_of_services": {}}""")
        assertEquals(0f, empty.terms_of_services.page_status)
        assertNull(empty.privacy_statement)
    }
}
