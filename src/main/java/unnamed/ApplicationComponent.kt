/*
 * Creates one SchedulerProvider and one NetworkHelper per component and returns those same
 * instances each time. compositeDisposable builds a new one on every call, and themeHelper defers
 * to ThemeHelper.getInstance.
 */
package unnamed

import android.app.Application
import android.os.Environment
import java.io.File
import io.reactivex.disposables.CompositeDisposable

/** The application's dependencies (AppController.appComponent). Each view model gets its own CompositeDisposable, which it disposes when cleared. */
class ApplicationComponent(private val application: Application) {
    private val schedulerProvider = SchedulerProvider()
    private val networkHelper = NetworkHelper(application)

    fun schedulerProvider(): SchedulerProvider = schedulerProvider
    fun compositeDisposable(): CompositeDisposable = CompositeDisposable()
    fun networkHelper(): NetworkHelper = networkHelper
    fun themeHelper(): ThemeHelper = ThemeHelper.getInstance(application)

    /** Where downloaded pictures are kept: the app's own pictures folder. */
    fun getDirectory(): File = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: application.filesDir
}
