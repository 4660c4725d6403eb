/*
 * Tries a chain of merchant detection steps in the order they were added and stops at the first
 * result the validator accepts. The blocking path and the callback path both gather every non-null
 * result into a map keyed by its source, so the caller sees what each step found. On the callback
 * path the next step starts only inside the previous step's completion callback, so steps never
 * overlap. Steps must be chained before either execute is called.
 */
package com.microblink.internal.services.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Cancelable;
import com.microblink.internal.Logger;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantResultValidator;
import com.microblink.internal.merchant.MerchantResultValidatorImpl;
import com.microblink.internal.services.lookup.StoreLookupRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantLookupProcess implements Cancelable {
    private static final String TAG = "MerchantLookupProcess";
    private MerchantResultValidator validator;
    /**
     * The order of chaining is the order in which steps are tried.
     */
    private List<MerchantDetectionProcess> detections;

    public interface Listener {
        void onComplete(@NonNull StoreLookupRequest request, @Nullable MerchantResult result, @NonNull Map<String, MerchantResult> detections);
    }

    public MerchantLookupProcess() {
        MerchantResultValidator validator = new MerchantResultValidatorImpl();
        this.detections = Collections.synchronizedList(new ArrayList<>());
        this.validator = validator;
    }

    public MerchantLookupProcess(@NonNull MerchantResultValidator validator) {
        this.detections = Collections.synchronizedList(new ArrayList<>());
        this.validator = validator;
    }


    /**
     * Returns this so steps can be added in one expression, e.g. new
     * MerchantLookupProcess().chain(a).chain(b) tries a before b.
     */
    public MerchantLookupProcess chain(MerchantDetectionProcess detection) {
        detections.add(detection);
        return this;
    }

    /**
     * Runs each step on the calling thread and skips a step that returns null. A result whose
     * source is already in the map replaces the earlier one. Example: the steps return null, then
     * an invalid result from source X, then a valid one from Y; the returned detection holds Y and
     * the map {X, Y}. If no step is valid, merchantResult and phoneLookupMap keep whatever the new
     * MerchantDetection started with.
     */
    public MerchantDetection execute(@NonNull StoreLookupRequest request) {
        MerchantDetection result = new MerchantDetection();
        Map<String, MerchantResult> map = new HashMap<>();
        for (MerchantDetectionProcess detection: detections) {
            MerchantDetection detectionResult = detection.execute(request);
            if(detectionResult == null) continue;
            MerchantResult merchantResult = detectionResult.merchantResult;
            if (merchantResult != null) {
                map.put(merchantResult.source, merchantResult);
            }
            if (validator.valid(merchantResult)) {
                result.merchantResult = merchantResult;
                result.phoneLookupMap = map;
                break;
            }
        }
        return result;
    }

    public void execute(StoreLookupRequest request, Listener listener) {
        // Each run gets its own map, and every step of that run shares it.
        execute(0, request, listener, new HashMap<>());
    }

    @Override
    public void cancel() {
        // An exception from one step's cancel is logged and swallowed, and the steps after it are
        // not cancelled.
        try {
            for (MerchantDetectionProcess detection : detections) {
                detection.cancel();
            }
        } catch (Exception usedForHideNoCrash) {
            Logger.e(TAG, usedForHideNoCrash.toString());
        }
    }

    // Moves on to the next detection until a result is valid or every detection has been tried.
    private void onDetection(int at, Map<String, MerchantResult> map, Listener listener, StoreLookupRequest request, MerchantDetection detection) {
        int nextIndex = at + 1;
        try {
            MerchantResult type = null;
            if (detection != null) {
                type = detection.merchantResult;
            }
            if (type != null) {
                map.put(type.source, type);
            }
            // A rejected result starts the next step. The last step's result goes to the listener
            // even when the validator rejects it.
            if (!validator.valid(type) && nextIndex != detections.size()) {
                execute(nextIndex, request, listener, map);
            } else {
                listener.onComplete(request, type, map);
            }
        } catch (Exception usedForHideNoCrash) {
            // If starting the next step or the listener throws here, the error is only logged and
            // the listener is not called.
            Logger.e(TAG, usedForHideNoCrash.toString());
        }
    }

    /**
     * index must be below detections.size(); onDetection checks this before recursing.
     */
    private void execute(int index, @NonNull StoreLookupRequest request, @NonNull Listener listener, @NonNull Map<String, MerchantResult> map) {
        detections.get(index).enqueue(request, detection -> {
            onDetection(index, map, listener, request, detection);
        });
    }
}
