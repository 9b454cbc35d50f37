package unnamed

import android.app.Application
import io.reactivex.disposables.CompositeDisposable

/** The application's dependencies (AppController.appComponent). Each view model gets its own CompositeDisposable, which it disposes when cleared. */
class ApplicationComponent(private val application: Application) {
    private val schedulerProvider = SchedulerProvider()
    private val networkHelper = NetworkHelper(application)

    fun schedulerProvider(): SchedulerProvider = schedulerProvider
    fun compositeDisposable(): CompositeDisposable = CompositeDisposable()
    fun networkHelper(): NetworkHelper = networkHelper
    fun themeHelper(): ThemeHelper = ThemeHelper.getInstance(application)
}
