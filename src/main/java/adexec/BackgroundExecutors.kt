/*
 * One shared single-thread executor, so tasks run one at a time, in submission order.
 */
package adexec

import java.util.concurrent.Executor
import java.util.concurrent.Executors

object BackgroundExecutors {
    val executor: Executor = Executors.newSingleThreadExecutor()
}
