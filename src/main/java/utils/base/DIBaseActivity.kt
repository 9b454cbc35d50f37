/*
 * Base activity for screens with an injected view model. onCreate builds a Dagger
 * ActivityComponent from the application's component and lets the subclass inject itself, which
 * must assign viewModel. Then it sets the layout, subscribes to the view model's error streams,
 * runs the subclass's view setup and calls loadData. That order matters, because observeViewModel
 * and loadData read the lateinit viewModel. Error messages and message resource ids are shown as
 * custom toasts.
 */
package utils.base

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import crimson.fullerton.rewardz.R
import unnamed.ActivityComponent
import unnamed.ActivityModule
import unnamed.BaseViewModel2
import unnamed.DaggerActivityComponent
import unnamed.ObservedValue
import utils.AppController
import utils.BaseActivity

abstract class DIBaseActivity<VM : BaseViewModel2> : BaseActivity(){

    /**
     * Must be assigned during injectComponent, directly or through setViewModel, or
     * observeViewModel throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    abstract fun getLayoutResId(): Int

    abstract fun setupViews(savedInstanceState: Bundle?)

    abstract fun injectComponent(component: ActivityComponent)

    private fun onLoadingChanged(t: Boolean?) {

    }

    private fun onMessageChanged(t: ObservedValue<*>) {
        (t.value as String?)?.let {
            showToast(it)
        }
    }

    private fun onMessageResChanged(t: ObservedValue<*>) {
        (t.value as Int?)?.let {
            val message = getString(it)
            showToast(message)
        }
    }

    /**
     * Open so subclasses can observe more data; an override that skips super loses the error
     * toasts.
     */
    open fun observeViewModel() {
        viewModel.let { vm ->
            vm.errorMessageLiveData.observe(this, {
                onMessageChanged(it)
            })
            vm.errorResIdLiveData.observe(this, {
                onMessageResChanged(it)
            })
            vm.sessionExpiredLiveData.observe(this, {
                onLoadingChanged(it)
            })
        }
    }

    fun showToast(message: String) {
        val layout = layoutInflater.inflate(R.layout.custom_toast,
            findViewById<ViewGroup>(R.id.custom_toast_container))

        val tvMessage: TextView = layout.findViewById(R.id.textView)
        tvMessage.text = message

        Toast(this).apply {
            // Anchored at the bottom edge and lifted 40 pixels, with no horizontal offset.
            setGravity(Gravity.BOTTOM, 0, 40)
            duration = Toast.LENGTH_LONG
            view = layout
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requires the Application class to be AppController, since the activity component depends
        // on its appComponent.
        val activityComponent = DaggerActivityComponent.builder()
            .applicationComponent((application as AppController).appComponent)
            .activityModule(ActivityModule(this)).build()
        injectComponent(activityComponent)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        observeViewModel()
        setupViews(savedInstanceState)
        viewModel.loadData()
    }

}

/** The screen's view model, for the screens that read and set it through these calls. */
fun <VM : BaseViewModel2> DIBaseActivity<VM>.getViewModel(): VM = viewModel

/**
 * Sets the same lateinit property, so calling this from injectComponent satisfies onCreate.
 */
fun <VM : BaseViewModel2> DIBaseActivity<VM>.setViewModel(viewModel: VM) {
    this.viewModel = viewModel
}
