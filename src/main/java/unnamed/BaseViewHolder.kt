package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import utils.AppController

/**
 * Base of the list rows: the row gets its view model from a ViewHolderComponent when it is made, and is the
 * lifecycle its observers run in (started while attached to the window). bind hands the row's item to the view model.
 */
abstract class BaseViewHolder<T, VM : BaseViewModel<T>>(layoutId: Int, parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)), LifecycleOwner {

    lateinit var viewModel: VM

    private val lifecycleRegistry = LifecycleRegistry(this)

    abstract fun injectDependencies(viewHolderComponent: ViewHolderComponent)

    open fun observeViewModel() {}

    open fun bindView(view: View) {}

    init {
        injectDependencies(FeedViewHolderComponent((parent.context.applicationContext as AppController).appComponent))
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        viewModel.onCreate()
        observeViewModel()
        bindView(itemView)
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    fun bind(data: T, position: Int) {
        viewModel.position.value = position
        viewModel.data.value = data
    }

    open fun onStart() {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    open fun onStop() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    open fun onDestroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        viewModel.compositeDisposable.dispose()
    }
}
