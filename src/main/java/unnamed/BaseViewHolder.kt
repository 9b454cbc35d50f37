/*
 * Gives each list row its own lifecycle so observers bound in it run only while it is shown. The
 * constructor injects the view model, marks the row CREATED, starts the view model and wires
 * observers. The row's owner then calls bind for each item, and onStart, onStop and onDestroy as
 * the row attaches, detaches and is discarded.
 */
package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import crimson.fullerton.rewardz.R
import utils.AppController

/**
 * Base of the list rows: the row gets its view model from a ViewHolderComponent when it is made, and is the
 * lifecycle its observers run in (started while attached to the window). bind hands the row's item to the view model.
 * The view model's messages show as a toast, as the screens' base shows them.
 */
abstract class BaseViewHolder<T, VM : BaseViewModel<T>>(layoutId: Int, parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)), LifecycleOwner {

    /**
     * Must be set by injectDependencies, because the init block reads it right after.
     */
    lateinit var viewModel: VM

    private val lifecycleRegistry = LifecycleRegistry(this)

    abstract fun injectDependencies(viewHolderComponent: ViewHolderComponent)

    open fun observeViewModel() {
        viewModel.messageString.observe(this) { it.value?.let(::showToast) }
        viewModel.messageStringId.observe(this) { it.value?.let { id -> showToast(itemView.context.getString(id)) } }
    }

    open fun bindView(view: View) {}

    init {
        // Runs from the base constructor, before any subclass property initializers, so
        // injectDependencies can rely only on its parameter.
        injectDependencies(FeedViewHolderComponent((parent.context.applicationContext as AppController).appComponent))
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        viewModel.onCreate()
        observeViewModel()
        bindView(itemView)
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    private fun showToast(message: String) {
        val layout = LayoutInflater.from(itemView.context).inflate(R.layout.custom_toast, null)
        layout.findViewById<TextView>(R.id.textView).text = message
        Toast(itemView.context).apply {
            setGravity(Gravity.BOTTOM, 0, 40)
            duration = Toast.LENGTH_LONG
            view = layout
            show()
        }
    }

    fun bind(data: T, position: Int) {
        // Position is set before data so that an observer of data that reads position sees the new
        // value.
        viewModel.position.value = position
        viewModel.data.value = data
    }

    open fun onStart() {
        // RESUMED makes LiveData observers active and delivers their latest values; onStop's
        // CREATED pauses them again.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    open fun onStop() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    open fun onDestroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // Disposing ends the row's subscriptions; a disposed CompositeDisposable disposes anything
        // added to it later at once.
        viewModel.compositeDisposable.dispose()
    }
}
