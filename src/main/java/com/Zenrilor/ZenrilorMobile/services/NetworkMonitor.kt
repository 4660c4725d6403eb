/*
 * Tracks the networks that offer internet access and the current default network, each through its
 * own ConnectivityManager callback. The lifecycle hooks register both callbacks when the app comes
 * to the foreground and unregister them when it goes to the background, so this state only changes
 * while the app is visible. getNetworks merges the two results into one list with the default
 * network first.
 */
package com.Zenrilor.ZenrilorMobile.services

import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.Zenrilor.ZenrilorMobile.tracking.ApplicationLifecycleHelper
import javax.inject.Inject

/**
 * A monitor for the network that keeps track of listing all the networks or finding the current
 * active network.
 */
class NetworkMonitor
@Inject constructor(val application: Application) :
  ApplicationLifecycleHelper(application) {

  private val connectivityManager: ConnectivityManager =
      application.getSystemService(ConnectivityManager::class.java)
  private val networkCallback = NetworkCallbacks()
  // Reads the active network once here, so it has a value before any callback fires.
  private val activeNetworkCallback = ActiveNetworkCallback(connectivityManager)

  override fun applicationEnteredBackground() {
    connectivityManager.unregisterNetworkCallback(networkCallback)
    // Networks lost while unregistered are never reported, so the foreground starts again from
    // what registering reports.
    networkCallback.networks.clear()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      connectivityManager.unregisterNetworkCallback(activeNetworkCallback)
      activeNetworkCallback.activeNetwork = null
    }
  }
  // Registering makes the system report every matching network that is already up through
  // onAvailable, which refills the list cleared on entering the background.
  override fun applicationEnteredForeground() {
    val builder = NetworkRequest.Builder()
    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    val networkRequest = builder.build()
    connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    // The default network is followed from API 24; below it the active network stays as found.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) connectivityManager.registerDefaultNetworkCallback(activeNetworkCallback)
  }

  fun getNetworks() : List<Network> {
    val networks = networkCallback.networks
    val activeNetwork = activeNetworkCallback.activeNetwork
    // Moves the default network to the front, adding it if it is absent, so [A, B] with default B
    // becomes [B, A]. The callback's own list is changed and returned, not a copy.
    activeNetwork?.let { active ->
      networks.remove(active)
      networks.add(0, active)
    }
    return networks
  }

  @Suppress("NestedBlockDepth")
  private class ActiveNetworkCallback(connectivityManager: ConnectivityManager) :
      ConnectivityManager.NetworkCallback() {

    var activeNetwork: Network? = connectivityManager.activeNetwork

    override fun onAvailable(network: Network) {
      activeNetwork = network
    }

    override fun onLost(network: Network) {
      // Only the tracked network is cleared, so the loss of an older network leaves a newer
      // default in place.
      if (activeNetwork == network) {
        activeNetwork = null
      }
    }
  }

  @Suppress("NestedBlockDepth")
  private class NetworkCallbacks : ConnectivityManager.NetworkCallback() {

    val networks = arrayListOf<Network>()

    override fun onAvailable(network: Network) {
      // Keeps each network listed once, even if onAvailable reports it again.
      if (!networks.contains(network)) {
        networks.add(network)
      }
    }

    override fun onLost(network: Network) {
      networks.remove(network)
    }
  }
}
