/*
 * Shows a multi-step receipt itemization flow driven entirely by an ItemizationViewModel. The
 * composable collects the view model's state flows and gives each of four screens its own
 * AnimatedVisibility, visible only while currentScreen matches it, so one screen is shown at rest
 * and two overlap only during a transition. Every screen sends user actions back to the view
 * model, and the view model's navigate calls change currentScreen and so switch screens. The view
 * model also sets isNavigatingForward, which picks the slide direction.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationViewModel
import java.math.BigDecimal

@Composable
fun ItemizationFlowScreen(
    itemizationViewModel: ItemizationViewModel,
    formatCurrency: (BigDecimal, Boolean) -> String,
    onItemsChanged: (Map<String, List<String>>) -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Each collectAsState subscription recomposes this function when its flow emits, so all four
    // screens read the latest values from the same snapshot.
    val uiState by itemizationViewModel.uiState.collectAsState()
    val isExpanded by itemizationViewModel.isExpanded.collectAsState()
    val hasUserDeletedItems by itemizationViewModel.hasUserDeletedItems.collectAsState()
    val currentScreen by itemizationViewModel.currentScreen.collectAsState()
    val currentPersonIndex by itemizationViewModel.currentPersonIndex.collectAsState()
    val assignments by itemizationViewModel.assignments.collectAsState()
    val isAddingAdjustment by itemizationViewModel.isAddingAdjustment.collectAsState()
    val isNavigatingForward by itemizationViewModel.isNavigatingForward.collectAsState()
    val theme = itemizationViewModel.theme

    // Itemize Receipt Screen with custom horizontal animations
    AnimatedVisibility(
        visible = currentScreen == ItemizationScreen.ConfirmItemization,
        enter = slideInHorizontally(
            animationSpec = tween(300),
            initialOffsetX = { if (isNavigatingForward) it else -it }
        ),
        exit = slideOutHorizontally(
            animationSpec = tween(300),
            targetOffsetX = { if (isNavigatingForward) -it else it }
        )
    ) {
        // This is the only screen given the caller's two-argument formatCurrency; the others use
        // the view model's own formatter.
        ItemizeReceiptContent(
            uiState = uiState,
            hasUserDeletedItems = hasUserDeletedItems,
            onClose = onDismiss,
            onNext = { itemizationViewModel.navigateToAssignItems() },
            actionHandler = { action: ItemizationAction -> itemizationViewModel.handleItemizationAction(action) },
            showNextButton = true,
            isEditing = isExpanded,
            formatCurrency = formatCurrency,
            theme = theme
        )
    }

    // Review Items Screen with custom horizontal animations
    AnimatedVisibility(
        visible = currentScreen == ItemizationScreen.ReviewItems,
        enter = slideInHorizontally(
            animationSpec = tween(300),
            initialOffsetX = { if (isNavigatingForward) it else -it }
        ),
        exit = slideOutHorizontally(
            animationSpec = tween(300),
            targetOffsetX = { if (isNavigatingForward) -it else it }
        )
    ) {
        // The context is read inside the visible block, so bill people data is fetched only while
        // the review screen is shown, and again on each recomposition of this block.
        val ctx = LocalContext.current
        val billPeopleData = itemizationViewModel.getBillPeopleData(ctx)
        ReviewItemsScreen(
            onBack = { itemizationViewModel.navigateToAdjustmentScreen() },
            data = uiState,
            peopleData = billPeopleData,
            onAction = { action: ItemizationAction -> itemizationViewModel.handleItemizationAction(action) },
            formatCurrency = itemizationViewModel::formatCurrency,
            theme = theme
        )
    }

    // Adjustments Screen with custom horizontal animations
    AnimatedVisibility(
        visible = currentScreen == ItemizationScreen.Adjustments,
        enter = slideInHorizontally(
            animationSpec = tween(300),
            initialOffsetX = { if (isNavigatingForward) it else -it }
        ),
        exit = slideOutHorizontally(
            animationSpec = tween(300),
            targetOffsetX = { if (isNavigatingForward) -it else it }
        )
    ) {
        // The back action returns to item assignment, and the next action moves on to the review
        // screen, passing a description string to the view model.
        AdjustmentsScreen(
            onBack = { itemizationViewModel.navigateToAssignItems() },
            data = uiState,
            onNext = { itemizationViewModel.navigateToReviewItems("Itemization: finished adjustments") },
            onAction = { action: ItemizationAction -> itemizationViewModel.handleItemizationAction(action) },
            canAddAdjustment = isAddingAdjustment,
            formatCurrency = itemizationViewModel::formatCurrency,
            theme = theme
        )
    }

    // Assign Items Screen with custom horizontal animations
    AnimatedVisibility(
        visible = currentScreen == ItemizationScreen.AssignItems,
        enter = slideInHorizontally(
            animationSpec = tween(300),
            initialOffsetX = { if (isNavigatingForward) it else -it }
        ),
        exit = slideOutHorizontally(
            animationSpec = tween(300),
            targetOffsetX = { if (isNavigatingForward) -it else it }
        )
    ) {
        val currentPerson = itemizationViewModel.currentPerson
        val selectedItemsForCurrentPerson = itemizationViewModel.selectedItemsForCurrentPerson

        // If the view model has no current person, this screen renders nothing while it is
        // visible.
        if (currentPerson != null) {
            // Inverts the person-to-items assignments into an item-to-people list. With
            // assignments a → [1, 2] and b → [2], item 2 gets people a and b and item 1 gets only
            // a. Person ids with no match in the people list are dropped by mapNotNull.
            val itemAssignments = uiState.items.map { item ->
                ItemAssignment(
                    itemId = item.id,
                    assignedPersons = assignments.filter { (_, itemIds) ->
                        item.id in itemIds
                    }.mapNotNull { (personId, _) ->
                        itemizationViewModel.people.find { it.id == personId }
                    }
                )
            }

            // onItemsChanged is passed through with every action, so the view model decides when
            // the caller is told about assignment changes.
            AssignItemsScreen(
                state = AssignItemsState(
                    currentPerson = currentPerson,
                    items = uiState.items,
                    assignments = itemAssignments,
                    selectedItemIds = selectedItemsForCurrentPerson,
                    currentPersonIndex = currentPersonIndex,
                    totalPeople = itemizationViewModel.people.size
                ),
                onAction = { action -> itemizationViewModel.handleAssignItemsAction(action, onItemsChanged) },
                onBack = { itemizationViewModel.navigateToAdjustmentScreen() },
                formatCurrency = { itemizationViewModel.formatCurrency(it) },
                resetScrollFlow = itemizationViewModel.resetScroll,
                theme = theme
            )
        }
    }
}
