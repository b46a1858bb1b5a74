// The start (not a test): the host's part for any adapter, run by the README's example command:
// mvn -q -Pexample test -Dadapter=rewarded.MyTargetRewardedAdapter -Dserver="slot_id=7" -Dlocal="user_consent=true"
package example

import android.app.Activity
import com.monetization.ads.mediation.base.MediatedAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val host = Host(activity)
        val adapter = host.create(System.getProperty("adapter"))
        println("adapter info: ${(adapter as MediatedAdapter).getAdapterInfo()}")
        // Local extras are typed as an app gives them: true/false as Boolean, whole numbers as Int.
        val localExtras = extras("local").mapValues { (_, value) ->
            value.toBooleanStrictOrNull() ?: value.toIntOrNull() ?: value
        }
        host.run(adapter, localExtras, extras("server"))
    }

    /** "key=value,key=value" from a system property. */
    private fun extras(property: String): Map<String, String> =
        System.getProperty(property).orEmpty().split(',').filter { '=' in it }
            .associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }
}
