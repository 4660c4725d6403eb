package com.Zenrilor.ZenrilorMobile.features.login

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ApiError
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider.HeartBeatDataLoadState.Default
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider.HeartBeatDataLoadState.Empty
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider.HeartBeatDataLoadState.Error
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider.HeartBeatDataLoadState.Loading
import com.Zenrilor.ZenrilorMobile.features.login.HeartBeatDataProvider.HeartBeatDataLoadState.Success
import com.Zenrilor.ZenrilorMobile.features.shared.data.DefaultJsonResponse
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.core.type.TypeReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Singleton
class HeartBeatDataProvider @Inject constructor(
    private val modernCoreApi: ModernCoreApi,
    private val applicationContext: Context,
    private val lifecycleOwner: LifecycleOwner,
) {
    sealed class HeartBeatDataLoadState {
        data class Success(
            val data: HashMap<String, Any>,
        ) : HeartBeatDataLoadState()

        data class Error(
            val error: ApiError,
        ) : HeartBeatDataLoadState()

        data class Loading(
            val text: String,
        ) : HeartBeatDataLoadState()

        data object Default : HeartBeatDataLoadState()

        data object Empty : HeartBeatDataLoadState()
    }

    /**
     * Lazy, so the string resource is read only when the first fetch starts.
     */
    private val loadingText: String by lazy { applicationContext.getString(R.string.loading) }
    val loadState = MutableStateFlow<HeartBeatDataLoadState>(Default)

    private val activeSplitTests: ArrayList<String>?
        get() {
            val heartBeatData = getHeartBeatData()
            if (heartBeatData.isNullOrEmpty()) return null
            val relationshipsData = getRelationshipsData()
            val splitTestData = relationshipsData?.get("split_test") as? HashMap<String, Any> ?: return null
            val data = splitTestData["data"] as? ArrayList<Any> ?: return null
            if (data.isEmpty()) return null
            val activeTestNames = arrayListOf<String>()

            for (test in data) {
                val testMap = test as HashMap<String, Any>
                activeTestNames.add(testMap["id"] as String)
            }

            return activeTestNames
        }

    private fun getAttributeForSplitTest(testName: String): String {
        val objectMapper = Utils.sharedMapper
        val splitTests =
            objectMapper.convertValue(
                getHeartBeatData()?.get("included"),
                object : TypeReference<ArrayList<DefaultJsonResponse>>() {},
            ) ?: return "control"
        if (splitTests.isEmpty()) return "control"
        val test = splitTests.firstOrNull { it.id == testName } ?: return "control"

        return test.asSplitTestAssignment() ?: "control"
    }

    /**
     * Data is only readable in Success, so during Loading or a refresh every test lookup returns
     * "control".
     */
    private fun getHeartBeatData(): HashMap<String, Any>? = (loadState.value as? Success)?.data

    private fun getRelationshipsData(): HashMap<String, Any>? {
        val heartBeatData = getHeartBeatData()
        return heartBeatData?.get("relationships") as? HashMap<String, Any>
    }

    private fun updateLoadState(newState: HeartBeatDataLoadState) {
        loadState.value = newState
    }

    fun preWarmCache() {
        // Only Default and Error start a fetch. Loading, Success and Empty are left as they are,
        // so repeated calls never start a second request.
        when (loadState.value) {
            Default, is Error -> {
                updateLoadState(Loading(loadingText))
                // The completion handler also runs on cancellation or a thrown exception, so a
                // fetch that never sets a result still leaves Loading, and a later preWarmCache
                // call can retry from Error.
                lifecycleOwner.lifecycleScope.launch { fetchHeartBeatData() }.invokeOnCompletion {
                    // If for some reason a response from core doesn't arrive
                    if (loadState.value is Loading) {
                        // This error is built locally and is not a response from the server.
                        val apiError =
                            ApiError(
                                "500",
                                applicationContext.getString(R.string.error),
                                applicationContext.getString(R.string.general_unknown_error),
                            )
                        updateLoadState(Error(apiError))
                    }
                }
            }
            else -> Unit
        }
    }

    fun refreshData() {
        // Resetting to Default makes the following preWarmCache fetch again, even after Success or
        // Empty.
        loadState.value = Default
        preWarmCache()
    }

    /**
     * Returns "control" unless the test id is listed under relationships.split_test.data and also
     * matched in included.
     */
    fun retrieveTestValueIfPresent(testName: String): String {
        val activeSplitTests = activeSplitTests
        if (activeSplitTests.isNullOrEmpty() || !activeSplitTests.contains(testName)) {
            return "control"
        }
        return getAttributeForSplitTest(testName)
    }

    private suspend fun fetchHeartBeatData() {
        when (val response = modernCoreApi.getHeartBeatData()) {
            is ModernCoreApi.ApiResponse.Failure -> updateLoadState(Error(response.error))
            is ModernCoreApi.ApiResponse.Precondition -> updateLoadState(Empty)
            is ModernCoreApi.ApiResponse.Success -> {
                val data = (response.responseData["data"] as? HashMap<String, Any>)
                val relationships = data?.get("relationships") as? HashMap<String, Any>
                val included = response.responseData["included"] as? ArrayList<Any>

                // Empty is used only when both relationships and included are null or empty.
                if ((relationships.isNullOrEmpty()) &&
                    included.isNullOrEmpty()
                ) {
                    updateLoadState(Empty)
                } else {
                    // The stored map keeps relationships and included at the top level, where
                    // getRelationshipsData and getAttributeForSplitTest read them.
                    val mutableMap = mutableMapOf<String, Any>()
                    relationships?.let { mutableMap["relationships"] = it }
                    included?.let { mutableMap["included"] = it }
                    // The data entry is stored only when it is non-empty.
                    if (!data.isNullOrEmpty()) {
                        mutableMap["data"] = data
                    }
                    val finalData = HashMap(mutableMap)
                    updateLoadState(Success(finalData))
                }
            }
        }
    }
}
