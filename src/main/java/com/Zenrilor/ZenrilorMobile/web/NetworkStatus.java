/*
 * Reports connectivity to the job queue's network hooks as 0, 1 or 2. Whenever the system
 * broadcasts a connectivity change, or reportInternetOffline is called, it pushes a freshly read
 * value to the single registered listener. The constructor registers the receiver on the
 * application context, so the receiver is not tied to the lifetime of the context passed in.
 * Events that arrive before any listener is set are dropped.
 */
package com.Zenrilor.ZenrilorMobile.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.birbit.android.jobqueue.network.NetworkEventProvider;
import com.birbit.android.jobqueue.network.NetworkUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetworkStatus
		implements NetworkEventProvider, NetworkUtil
{
	private Listener listener;
	private Context context;

	@Inject	
	public NetworkStatus(Context context)
	{
		// notifyListener later reads the status through this stored context.
		this.context = context;
		
		this.context.getApplicationContext()
				.registerReceiver(new BroadcastReceiver()
				{
					@Override
					public void onReceive(Context context, Intent intent)
					{
						notifyListener();
					}
				}, new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * The status is read fresh at call time rather than taken from the broadcast intent, so the
	 * listener always gets the current value.
	 */
	private void notifyListener()
	{
		if (listener != null)
			listener.onNetworkChange(getNetworkStatus(this.context));
	}

	@Override
	public int getNetworkStatus(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnected();

		if (isConnected)
		{
			// 2 for Wi-Fi, 1 for any other connection, 0 when disconnected
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
				return 2;
			else
				return 1;
		}
		else
			return 0;
	}

	public boolean isConnected(Context context)
	{
		return getNetworkStatus(context) != 0;
	}

	/**
	 * This does not force an offline state: it re-reads the real status, so the listener may still
	 * receive 1 or 2.
	 */
	public void reportInternetOffline()
	{
		notifyListener();
	}

	@Override
	public void setListener(Listener listener)
	{
		Listener previousListener = this.listener;
		// This replaces any earlier listener, since only one is held at a time. Passing null stops
		// notifications.
		this.listener = listener;
	}
}
