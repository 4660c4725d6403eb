// Stand-in for the navigation library's view model support (dev.enro.viewmodel), written from the app's callers.
package dev.enro.viewmodel

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ClosableNavigationHandleReference
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import dev.enro.core.LazyNavigationHandleConfiguration
import dev.enro.core.NavigationHandle
import dev.enro.core.NavigationKey
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.getNavigationHandle
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.ReadOnlyProperty

private const val HANDLE_KEY = "dev.enro.viewmodel.NavigationHandle"
private val creating = ThreadLocal<NavigationHandle?>()

/** Creates view models through [delegate], giving each the screen's navigation handle. */
class EnroViewModelFactory(
    private val navigationHandle: NavigationHandle,
    private val delegate: ViewModelProvider.Factory,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = withHandle { delegate.create(modelClass) }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        withHandle { delegate.create(modelClass, extras) }

    private fun <T : ViewModel> withHandle(block: () -> T): T {
        val previous = creating.get()
        creating.set(navigationHandle)
        try {
            return block().also { it.addCloseable(HANDLE_KEY, ClosableNavigationHandleReference(navigationHandle)) }
        } finally {
            creating.set(previous)
        }
    }
}

internal fun viewModelHandle(viewModel: ViewModel): NavigationHandle =
    viewModel.getCloseable<ClosableNavigationHandleReference>(HANDLE_KEY)?.navigationHandle
        ?: creating.get()
        ?: error("${viewModel.javaClass.name} was not created by an EnroViewModelFactory")

fun ViewModel.getNavigationHandle(): NavigationHandle = viewModelHandle(this)

@Suppress("UNCHECKED_CAST")
fun <T : NavigationKey> ViewModel.navigationHandle(
    config: LazyNavigationHandleConfiguration<T>.() -> Unit = {},
): ReadOnlyProperty<ViewModel, TypedNavigationHandle<T>> {
    val handle = viewModelHandle(this)
    LazyNavigationHandleConfiguration<T>().apply(config).applyTo(handle)
    return ReadOnlyProperty { _, _ -> handle as TypedNavigationHandle<T> }
}

fun <T> ViewModel.registerForNavigationResult(
    additionalResultId: String = "",
    onClosed: NavigationResultScope<T, NavigationKey.WithResult<T>>.() -> Unit = {},
    onResult: NavigationResultScope<T, NavigationKey.WithResult<T>>.(T) -> Unit,
): LazyResultChannelProperty<T, NavigationKey.WithResult<T>> =
    LazyResultChannelProperty(this, javaClass.name + "/" + onResult.javaClass.name, Any::class, onClosed, onResult, additionalResultId)

inline fun <reified VM : ViewModel> Fragment.enroViewModels(
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = ViewModelLazy(
    VM::class,
    { viewModelStore },
    { EnroViewModelFactory(getNavigationHandle(), factoryProducer?.invoke() ?: defaultViewModelProviderFactory) },
    { extrasProducer?.invoke() ?: defaultViewModelCreationExtras },
)

inline fun <reified VM : ViewModel> ComponentActivity.enroViewModels(
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = ViewModelLazy(
    VM::class,
    { viewModelStore },
    { EnroViewModelFactory(getNavigationHandle(), factoryProducer?.invoke() ?: defaultViewModelProviderFactory) },
    { extrasProducer?.invoke() ?: defaultViewModelCreationExtras },
)
