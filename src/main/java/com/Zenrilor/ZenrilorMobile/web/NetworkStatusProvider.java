package com.Zenrilor.ZenrilorMobile.web;

import android.content.Context;

import javax.inject.Inject;

/**
 * The connectivity status that screens and the data layer ask for (isConnected,
 * reportInternetOffline); the job queue's NetworkStatus does the work.
 */
public class NetworkStatusProvider extends NetworkStatus
{
	@Inject
	public NetworkStatusProvider(Context context)
	{
		super(context);
	}
}
