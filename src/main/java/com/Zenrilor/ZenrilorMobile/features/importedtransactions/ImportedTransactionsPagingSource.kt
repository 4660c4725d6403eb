/*
 * Loads imported transactions page by page for the Paging library. It calls the core API for all
 * transactions or, when the view model holds a filter id, for that one source. Paging state lives
 * in the view model: each load reads its server cursor, writes the next cursor and keys back into
 * it, and saves included sources through its data manager. Each load therefore depends on the
 * state left by the one before it.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi

class ImportedTransactionsPagingSource(val viewModel: ImportedTransactionsViewAllScreen.ImportedTransactionsViewModel) :
    PagingSource<Int, ImportedTransaction>() {
    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, ImportedTransaction> {
        val apiClient = Injector.get().modernCoreApi()

        val loadSize = params.loadSize // Int

        // The server cursor comes from the view model and params.key is never read, so the page
        // fetched depends on what the last successful load stored.
        val nextPageRequest = viewModel.nextPageIdValue()

        val filterById = viewModel.filterById

        val apiResponse = when (filterById) {
            null -> {
                apiClient.getAllImportedTransactions(
                    pageSize = loadSize,
                    nextPageId = nextPageRequest
                )
            }
            else -> {
                 apiClient.getImportedTransactionsForSource(
                    sourceId = filterById,
                    pageSize = loadSize,
                    nextPageId = nextPageRequest
                )
            }

        }

        return when (apiResponse) {
            is ModernCoreApi.ApiResponse.Success -> {
                val response = apiResponse.responseData

                // Like data and meta, a missing "included" entry is tolerated: no sources are saved.
                val inclusions = response["included"] as? ImportedTransactionInclusions
                viewModel.dataManager.saveImportedTransactionSources(inclusions?.sources)

                // A missing or mistyped data entry yields an empty page rather than an error.
                var listData = response["data"] as? ArrayList<ImportedTransaction> ?: ArrayList()

                val meta = response["meta"] as? HashMap<*, *>
                val page = meta?.get("page") as? HashMap<*, *>
                val nextPage = page?.get("next") as? String

                viewModel.updateNextPageId(nextPage)

                // Read before updateNextKey so the previous key is the key of the page just loaded
                val currentNextKey = viewModel.nextKeyValue()
                // Paging stops (nextKey null) when the server gives no next cursor or the page is
                // empty; otherwise the key is whatever updateNextKey returns.
                val nextKey = if(nextPage.isNullOrBlank() || listData.size <= 0) null else viewModel.updateNextKey(listData.size)
                // A previous key of 0 marks the first page, which gets no prevKey.
                val prevKey = if(currentNextKey == 0) null else currentNextKey

                viewModel.updatePrevKey(prevKey)

                LoadResult.Page(data = listData, prevKey = viewModel.prevKeyValue(), nextKey = nextKey)
            }
            is ModernCoreApi.ApiResponse.Precondition -> {
                // Precondition and failure responses both become LoadResult.Error carrying the
                // server's detail text.
                LoadResult.Error(Throwable(apiResponse.preconditionData.detail))
            }
            is ModernCoreApi.ApiResponse.Failure -> {
                LoadResult.Error(Throwable(apiResponse.error.detail))
            }
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ImportedTransaction>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The refresh key is one past the nearest page's prevKey, else one before its nextKey;
            // for example, prevKey 20 gives 21.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
