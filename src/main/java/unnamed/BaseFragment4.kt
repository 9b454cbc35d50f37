package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import crimson.fullerton.rewardz.R
import utils.AppController

/**
 * Base fragment holding the view model, the dependency injection and the error toasts shared by
 * the fragments.
 */
abstract class BaseFragment4<VM : BaseViewModel2> : Fragment() {

    // Lateinit view model
    lateinit var viewModel: VM

    // Inject all the dependencies here. All the dependencies need to resolved here. Dagger is used
    // for dependency injection
    abstract fun injectDependencies(fragmentComponent: FragmentComponent)

    // Setup all the needed observers and all view elements
    abstract fun setupViews(view: View)

    // Layout resource is needed to inflate the views. It has to be implemented by the respective fragments
    abstract fun getLayoutId(): Int

    /**
     * Injection must set viewModel before subscribeToViewModel and loadData run; otherwise the
     * lateinit access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialize dagger components
        val appComponent = ((context!!.applicationContext) as AppController).appComponent
        injectDependencies(DaggerFragmentComponent.builder()
                .fragmentModule(FragmentModule(this))
                .appComponent(appComponent)
                .build())

        super.onCreate(savedInstanceState)
        // Observers are bound to the fragment's lifecycle and registered once per onCreate, before
        // loading starts.
        subscribeToViewModel()

        // Load the data
        viewModel.loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    // Subscribe to all the needed observables here
    open fun subscribeToViewModel() {
        // Observe to error message string and make a toast notification using the message
        viewModel.errorMessageLiveData.observe(this, Observer { resource ->
            resource.value?.let {
                showToast(it)
            }
        })
        // Observe to error resource id live data and make a toast notification using the resource id
        // message. This will act as the error handler
        viewModel.errorResIdLiveData.observe(this, Observer { resource ->
            resource.value?.let {
                val message = getString(it)
                showToast(message)
            }
        })
    }

    // Show toast notifications to user
    fun showToast(message: String): Unit? = context?.let {
        // Returns null without a toast when detached. The context is cast to Activity, so a
        // non-Activity context throws ClassCastException.
        val inflater = (context as Activity).layoutInflater
        val layout: View = inflater.inflate(R.layout.custom_toast, (context as Activity).findViewById<ViewGroup>(R.id.custom_toast_container))
        layout.findViewById<TextView>(R.id.textView).text = message

        val toast = Toast(context as Activity)
        // Offset is in pixels, measured up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 40)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }
}
