/*
 * Each call returns RxJava's shared io scheduler or RxAndroid's main-thread scheduler; nothing new
 * is created per call.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The Rx schedulers the view models run their calls on (io) and deliver on (ui). */
class SchedulerProvider {
    fun io(): Scheduler = Schedulers.io()
    fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
