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

    abstract fun inject(viewHolderComponent: ViewHolderComponent)

    abstract fun observeViewModel()

    abstract fun bindView(view: View)

    init {
        inject(FeedViewHolderComponent((parent.context.applicationContext as AppController).appComponent))
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        viewModel.onCreate()
        observeViewModel()
        bindView(itemView)
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    fun bind(data: T, position: Int) {
        viewModel.data.value = data
    }

    fun onStart() {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    fun onStop() {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    fun onDestroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        viewModel.compositeDisposable.dispose()
    }
}
