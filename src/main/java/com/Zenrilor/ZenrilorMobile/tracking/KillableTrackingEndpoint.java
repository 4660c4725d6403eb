package com.Zenrilor.ZenrilorMobile.tracking;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * A TrackingEndpoint that can be "killed".  When this order to kill is received, it kills the
 * endpoint it is wrapping.  Clients never directly access the endpoint
 * instance though and instead interact strictly through this class.  Any call to this class is
 * first checked to see if the endpoint is considered killed and will only be allowed if not.
 */
public class KillableTrackingEndpoint implements TrackingEndpoint
{
    /**
     * Event names longer than this are cut to this many characters before logging.
     */
    private int MAX_EVENT_NAME_LENGTH = 50;
    private TrackingEndpoint endpoint = null;
    private TrackingEndpointProvider endpointProvider;
    private TrackingEndpointKillSwitches killSwitches;

    public KillableTrackingEndpoint(TrackingEndpointProvider provider, TrackingEndpointKillSwitches killSwitches)
    {
        this.endpointProvider = provider;
        this.killSwitches = killSwitches;
    }

    private void createEndpoint()
    {
        if (endpoint != null)
        {
            return; //nothing to do
        }

        this.endpoint = this.endpointProvider.createEndpoint();
    }

    /**
     * Every public call checks the switch again. The wrapped endpoint is therefore created lazily,
     * and can be killed and later recreated as the switch changes.
     */
    private boolean isEndpointSuppressed()
    {
        boolean isSuppressed = this.killSwitches.isEndpointSuppressed(endpointProvider.getEndpointName());
        if (isSuppressed)
        {
            killEndpoint();
        }
        else
        {
            createEndpoint();
        }

        return isSuppressed;
    }

    //Kill the endpoint by first giving it a chance to submit any remaining events
    private void killEndpoint()
    {
        if (this.endpoint == null)
        {
            return; //nothing to do
        }

        // Queued events get one last submission, and user data is cleared, before the reference is
        // dropped.
        this.endpoint.submitEvents();
        this.endpoint.clearUserData();
        this.endpoint = null;
    }

    @Override
    public void clearUserData() {
        if (!isEndpointSuppressed())
        {
            this.endpoint.clearUserData();
        }

    }

    @Override
    public void logEvent(@NonNull String name, @Nullable Map<String, Object> attributes) {
        // Checked separately from the endpoint switch. A suppressed event is dropped while the
        // endpoint stays alive, and the endpoint check still runs and may create or kill it.
        boolean isEventSuppressed = this.killSwitches.isEventSuppressed(name);
        if (!isEndpointSuppressed() && !isEventSuppressed)
        {
            if(name.length() > MAX_EVENT_NAME_LENGTH){
                final String originalName = name;
                name = name.substring(0, MAX_EVENT_NAME_LENGTH);
                Log.d("Tracking", "WARNING: Event \""+originalName+"\" truncated to \""+name+"\". Limit 50 characters");
            }
            this.endpoint.logEvent(name, attributes);
        }
    }

    @Override
    public void submitEvents() {
        if (!isEndpointSuppressed())
        {
            this.endpoint.submitEvents();
        }
    }

    @Override
    public void updateUserId(@NonNull Long currentUserId) {
        if (!isEndpointSuppressed())
        {
            this.endpoint.updateUserId(currentUserId);
        }
    }
}
