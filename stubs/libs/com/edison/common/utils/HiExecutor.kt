// Stand-in for the "common" utility module (com.edison.common.utils).
package com.edison.common.utils

import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/** A background pool; queued tasks with a higher priority run first, equal ones in order. */
object HiExecutor {

    private val sequence = AtomicLong()

    private val executor: ThreadPoolExecutor = Runtime.getRuntime().availableProcessors().let { cpus ->
        ThreadPoolExecutor(cpus + 1, cpus + 1, 30, TimeUnit.SECONDS, PriorityBlockingQueue<Runnable>()) { r ->
            Thread(r, "hi-executor").apply { isDaemon = true }
        }.apply { allowCoreThreadTimeOut(true) }
    }

    fun execute(priority: Int, runnable: Runnable) {
        executor.execute(PriorityRunnable(priority, sequence.getAndIncrement(), runnable))
    }

    private class PriorityRunnable(private val priority: Int, private val order: Long, private val runnable: Runnable) :
        Runnable, Comparable<PriorityRunnable> {

        override fun compareTo(other: PriorityRunnable): Int =
            if (priority != other.priority) other.priority.compareTo(priority) else order.compareTo(other.order)

        override fun run() = runnable.run()
    }
}
