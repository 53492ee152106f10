/*
 * One-shot latch: signal counts down from one, releasing every waiting await.
 */
package signals

import java.util.concurrent.CountDownLatch

class PendingSignal : CountDownLatch(1) {
    fun signal() = countDown()
}
