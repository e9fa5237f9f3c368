// Stand-in for the device's IR emitter: a Robolectric shadow of android.hardware.ConsumerIrManager,
// registered for every run in robolectric.properties (shadows=stubs.ShadowConsumerIrManager).
// Under Robolectric the real constructor throws (no "consumer_ir" service is published), so
// getSystemService(CONSUMER_IR_SERVICE) gave null; this shadow's __constructor__ replaces that body.
// The manager then reports an emitter and keeps each transmit in [transmitted].
package stubs

import android.content.Context
import android.hardware.ConsumerIrManager
import java.util.Collections
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(ConsumerIrManager::class)
class ShadowConsumerIrManager {

    @Implementation
    protected fun __constructor__(context: Context) {
    }

    @Implementation
    protected fun hasIrEmitter(): Boolean = true

    @Implementation
    protected fun transmit(carrierFrequency: Int, pattern: IntArray) {
        transmitted.add(carrierFrequency to pattern.copyOf())
    }

    companion object {
        /** (carrier frequency, pattern) of each transmit, oldest first; tests clear it. */
        @JvmStatic
        val transmitted: MutableList<Pair<Int, IntArray>> = Collections.synchronizedList(mutableListOf())
    }
}
