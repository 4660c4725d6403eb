/*
 * Wraps each call in a TrackingEvent and hands it to the tracker from the Injector, so every
 * logging method, static or not, ends in the one log helper. Timed events keep their start times
 * in an instance map keyed by event name, from startTimedEvent until endTimedEvent.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import android.content.Context;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Event logging for the older screens: each named event goes to the app's tracking endpoints
 * through tracking.EventTracking.
 */
public class EventTracking
{
	protected DataManager dataManager;
	protected Context context;

	private final Map<String, Long> timedEventStarts = new HashMap<>();

	@Inject
	public EventTracking()
	{
	}

	/**
	 * Identifies the current user by person id. Nothing happens when no data manager is set or no
	 * user is returned.
	 */
	void initalizeTracking()
	{
		Person currentUser = dataManager != null ? dataManager.getCurrentUser() : null;
		if (currentUser != null)
			Injector.get().eventTracking().identifyUser(currentUser.getPersonId());
	}

	public static void logFlurryEvent(String eventName)
	{
		log(new TrackingEvent(eventName));
	}

	public void logEvent(String eventName)
	{
		log(new TrackingEvent(eventName));
	}

	public void logEventToMixpanel(String eventName)
	{
		log(new TrackingEvent(eventName));
	}

	public void logFeatureEventToMixpanel(String feature, String action)
	{
		// Feature "Groups" with action "Create" is logged as "Groups: Create".
		log(new TrackingEvent(feature + ": " + action));
	}

	public void logEventForTest(String eventName, String test)
	{
		log(new TrackingEvent(eventName).setTest(test));
	}

	public void logEventForPreloadTest(String eventName, Map<String, ?> extraData, String bucket)
	{
		TrackingEvent event = new TrackingEvent(eventName);
		Map<String, Object> attributes = (Map<String, Object>) event.getAttributes();
		attributes.putAll(extraData);
		// Put after the extra data, so it replaces any "bucket" entry that extraData carries.
		attributes.put("bucket", bucket);
		log(event);
	}

	public void startTimedEvent(String eventName)
	{
		// A second start under the same name replaces the first start time.
		timedEventStarts.put(eventName, System.currentTimeMillis());
	}

	public void endTimedEvent(String eventName)
	{
		// Removing the entry lets each start count once. Ending twice, or ending without a start,
		// logs the event without duration_ms. A start at 1000 ms ended at 1250 ms gives 250.
		Long start = timedEventStarts.remove(eventName);
		TrackingEvent event = new TrackingEvent(eventName);
		if (start != null)
			((Map<String, Object>) event.getAttributes()).put("duration_ms", System.currentTimeMillis() - start);
		log(event);
	}

	private static void log(TrackingEvent event)
	{
		Injector.get().eventTracking().logEvent(event);
	}
}
