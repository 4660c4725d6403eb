// Stand-in for the BlinkReceipt SDK's ScanSettingRepository.
// Asks the project's ScanSettingServiceImpl, off the main thread, whether the licence allows direct recognition and
// which scan type it sets.
package com.microblink.internal.services;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.ScanType;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.internal.Sdk;

public final class ScanSettingRepository {
    private final ScanSettingServiceImpl service;
    private final Context context;

    public ScanSettingRepository(Context context, Sdk sdk) {
        this.context = context.getApplicationContext();
        this.service = new ScanSettingServiceImpl(this.context, sdk, this.context.getPackageName());
    }

    public Task<Boolean> directApi() {
        return Tasks.call(ExecutorSupplier.getInstance().io(), service::directApi);
    }

    public Task<ScanType> scanType() {
        return Tasks.call(ExecutorSupplier.getInstance().io(), () -> service.scanType(context.getPackageName()));
    }
}
