/*
 * Creates one view model type by calling a supplied lambda, for use with ViewModelProvider.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelFactory<T : ViewModel>(
    private val viewModelKClass: KClass<T>,
    private val creator: () -> T
) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (modelClass.isAssignableFrom(viewModelKClass.java)) {
            return creator() as T
        }
        throw IllegalArgumentException("Unknown class name")
    }

}
