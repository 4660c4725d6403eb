package com.Zenrilor.ZenrilorMobile.utils;

import android.app.Application;
import android.net.Network;

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.services.NetworkMonitor;
import com.Zenrilor.ZenrilorMobile.tracking.ApplicationLifecycleHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The time used to sign requests: the device clock corrected by the offset an SNTP server reports
 * each time the app comes to the foreground. The server is named by the system property
 * "zenrilor.sntp.host" (host or host:port); without it, or once the offset is disabled in the
 * preferences, the device clock is used as is.
 */
@Singleton
public class SNTPClock extends ApplicationLifecycleHelper
		implements CurrentUserMetadata.OAuthTimeProvider
{
	static final String HOST_PROPERTY = "zenrilor.sntp.host";
	private static final int NTP_PORT = 123;
	private static final int NTP_PACKET_SIZE = 48;
	private static final int TIMEOUT_MS = 5000;

	private final CrashReporter crashReporter;
	private final Prefs_ prefs;
	private final NetworkMonitor networkMonitor;
	private volatile long timeOffset = 0;

	@Inject
	public SNTPClock(CrashReporter crashReporter, Application application, Prefs_ prefs,
			NetworkMonitor networkMonitor)
	{
		super(application);
		this.crashReporter = crashReporter;
		this.prefs = prefs;
		this.networkMonitor = networkMonitor;
	}

	@Override
	public long getCurrentTimeMillis()
	{
		return System.currentTimeMillis() + (prefs.disableNTPTimeOffset().get() ? 0 : timeOffset);
	}

	/**
	 * Returns false when the offset was already disabled.
	 */
	public boolean disableTimeOffset()
	{
		if (prefs.disableNTPTimeOffset().get())
			return false;
		prefs.disableNTPTimeOffset().put(true);
		return true;
	}

	@Override
	protected void applicationEnteredForeground()
	{
		final String server = System.getProperty(HOST_PROPERTY);
		if (server == null || server.isEmpty() || prefs.disableNTPTimeOffset().get())
			return;
		new Thread(() -> requestTime(server)).start();
	}

	@Override
	protected void applicationEnteredBackground()
	{
	}

	void requestTime(String server)
	{
		int colon = server.lastIndexOf(':');
		String host = colon < 0 ? server : server.substring(0, colon);
		int port = colon < 0 ? NTP_PORT : Integer.parseInt(server.substring(colon + 1));
		List<Network> networks = networkMonitor.getNetworks();
		try (DatagramSocket socket = new DatagramSocket())
		{
			if (!networks.isEmpty())
				networks.get(0).bindSocket(socket);
			socket.setSoTimeout(TIMEOUT_MS);
			byte[] buffer = new byte[NTP_PACKET_SIZE];
			// LI 0, version 3, mode 3 (client)
			buffer[0] = 0x1B;
			long requestTime = System.currentTimeMillis();
			SNTPClockJavaShim.writeTimeStamp(buffer, 40, requestTime);
			socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
			DatagramPacket response = new DatagramPacket(buffer, buffer.length);
			socket.receive(response);
			long responseTime = System.currentTimeMillis();
			long originateTime = SNTPClockJavaShim.readTimeStamp(buffer, 24);
			long receiveTime = SNTPClockJavaShim.readTimeStamp(buffer, 32);
			long transmitTime = SNTPClockJavaShim.readTimeStamp(buffer, 40);
			timeOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
		}
		catch (IOException | RuntimeException e)
		{
			crashReporter.recordException(e);
		}
	}
}
