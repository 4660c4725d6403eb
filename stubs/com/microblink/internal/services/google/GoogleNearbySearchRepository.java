// Stand-in for the BlinkReceipt SDK's GoogleNearbySearchRepository.
// Runs a nearby search per request (in parallel when enqueued) and maps all their results to one merchant detection.
package com.microblink.internal.services.google;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.OnNullableCompleteListener;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.internal.merchant.GoogleAddressResultMapper;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import java.util.ArrayList;
import java.util.List;

public final class GoogleNearbySearchRepository {
    private final GoogleAddressResultMapper mapper;

    public GoogleNearbySearchRepository(GoogleAddressResultMapper mapper) {
        this.mapper = mapper;
    }

    public MerchantDetection execute(StoreLookupRequest... requests) {
        List<NearbySearchResults> results = new ArrayList<>();
        for (StoreLookupRequest request : requests) {
            NearbySearchResults result = new GoogleNearbyServiceImpl().execute(request);
            if (result != null) results.add(result);
        }
        return mapper.transform(new GoogleAreaSearchLookupResult(results));
    }

    public void enqueue(OnNullableCompleteListener<MerchantDetection> listener, StoreLookupRequest... requests) {
        List<Task<NearbySearchResults>> tasks = new ArrayList<>();
        for (StoreLookupRequest request : requests) {
            tasks.add(Tasks.call(ExecutorSupplier.getInstance().io(), () -> new GoogleNearbyServiceImpl().execute(request)));
        }
        Tasks.whenAllComplete(tasks).addOnCompleteListener(ExecutorSupplier.getInstance().io(), done -> {
            List<NearbySearchResults> results = new ArrayList<>();
            for (Task<NearbySearchResults> task : tasks) if (task.isSuccessful() && task.getResult() != null) results.add(task.getResult());
            listener.onComplete(mapper.transform(new GoogleAreaSearchLookupResult(results)));
        });
    }
}
