// Stand-in for the navigation library's result flows (dev.enro.core.result.flows), written from the app's callers.
package dev.enro.core.result.flows

import androidx.lifecycle.ViewModel
import dev.enro.core.NavigationHandleImpl
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.controller.ResultReceiver
import dev.enro.core.controller.handleOf
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty

class FlowStep internal constructor(internal val id: String, val key: NavigationKey)

/** One run of a flow: the steps pushed so far in this run. */
class NavigationFlowScope internal constructor(internal val flow: NavigationFlow<*>) {
    val steps: List<FlowStep> get() = pushed
    internal val pushed = mutableListOf<FlowStep>()
}

/** The result of [block]'s key once that step has returned one; until then the key is pushed and the run stops. */
fun <T> NavigationFlowScope.push(block: () -> NavigationKey.WithResult<T>): T = flow.step(this, block())

private class NoResultYet : RuntimeException()

private const val STEP = "dev.enro.flow.step"

/** Re-runs its flow on each step result until the flow returns, then hands the value to onCompleted. */
class NavigationFlow<T> internal constructor(
    private val handle: NavigationHandleImpl,
    private val id: String,
    private val flow: NavigationFlowScope.() -> T,
    private val onCompleted: (T) -> Unit,
) : ResultReceiver {
    private val results = mutableMapOf<String, Any?>()
    private var openStep: String? = null

    init {
        handle.controller.registerChannel(id, this)
    }

    fun update() {
        val result = try {
            NavigationFlowScope(this).flow()
        } catch (e: NoResultYet) {
            return
        }
        openStep = null
        onCompleted(result)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <R> step(scope: NavigationFlowScope, key: NavigationKey.WithResult<R>): R {
        val stepId = "${scope.pushed.size}/${key.javaClass.name}"
        scope.pushed.add(FlowStep(stepId, key))
        if (stepId in results) return results[stepId] as R
        if (openStep != stepId) {
            openStep = stepId
            handle.executeInstruction(NavigationInstruction.Push(key).also {
                it.resultId = id
                it.extras[STEP] = stepId
            })
        }
        throw NoResultYet()
    }

    override fun receive(instruction: NavigationInstruction.Open<*>, result: Any?, closed: Boolean) {
        val stepId = instruction.extras[STEP] as? String ?: return
        if (openStep == stepId) openStep = null
        val index = stepId.substringBefore('/').toInt()
        if (!closed) {
            results[stepId] = result
            update()
        } else if (index > 0) {
            // Closing a step without a result goes back to the step before it.
            results.keys.removeAll { it.substringBefore('/').toInt() >= index - 1 }
            update()
        }
    }
}

fun <T> ViewModel.registerForFlowResult(
    flow: NavigationFlowScope.() -> T,
    onCompleted: (T) -> Unit,
): PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, NavigationFlow<T>>> =
    PropertyDelegateProvider { thisRef, property ->
        val handle = handleOf(thisRef)
        val id = "${handle.id}/flow/${thisRef.javaClass.name}.${property.name}"
        val navigationFlow = NavigationFlow(handle, id, flow, onCompleted)
        thisRef.addCloseable { handle.controller.unregisterChannel(id, navigationFlow) }
        ReadOnlyProperty { _, _ -> navigationFlow }
    }
