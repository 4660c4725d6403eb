package com.Zenrilor.ZenrilorMobile.views

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Suspends until the repository flow completes; a null person id is passed as is.
 */
internal suspend inline fun DashboardActivity.collectUnreadNotifications(
    collector: FlowCollector<Boolean>,
    currentUserPersonId: Long?
) = collector.emitAll(
    notificationRepository.hasUnreadNotificationsFlow(currentUserPersonId)
)
