/*
 * Fills the four dependency fields of an existing GroupAvatarScreen. create keeps one provider per
 * field, and injectMembers pulls a value from each and passes it to the static setter that writes
 * that field. The setters take plain values, so they also work without the injector.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.web.CoreApi;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class GroupAvatarScreen_MembersInjector implements MembersInjector<GroupAvatarScreen> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<EventTracking> eventTrackingProvider;

    private final Provider<CoreApi> coreApiProvider;

    private final Provider<ZenrilorFileManager> fileManagerProvider;

    /**
     * Only create calls this constructor. The providers are stored untouched, and none is queried
     * until injectMembers runs.
     */
    private GroupAvatarScreen_MembersInjector(Provider<DataManager> dataManagerProvider,
            Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
            Provider<ZenrilorFileManager> fileManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.eventTrackingProvider = eventTrackingProvider;
        this.coreApiProvider = coreApiProvider;
        this.fileManagerProvider = fileManagerProvider;
    }

    /**
     * No argument is checked for null here. A null provider surfaces instead as a
     * NullPointerException on the first injectMembers call.
     */
    public static MembersInjector<GroupAvatarScreen> create(Provider<DataManager> dataManagerProvider,
            Provider<EventTracking> eventTrackingProvider, Provider<CoreApi> coreApiProvider,
            Provider<ZenrilorFileManager> fileManagerProvider) {
        return new GroupAvatarScreen_MembersInjector(dataManagerProvider, eventTrackingProvider, coreApiProvider, fileManagerProvider);
    }

    /**
     * Writes the field directly, so GroupAvatarScreen must keep it non-private and in this
     * package. The annotation records which field that is.
     */
    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.compose.GroupAvatarScreen.dataManager")
    public static void injectDataManager(GroupAvatarScreen instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.compose.GroupAvatarScreen.eventTracking")
    public static void injectEventTracking(GroupAvatarScreen instance, EventTracking eventTracking) {
        instance.eventTracking = eventTracking;
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.compose.GroupAvatarScreen.coreApi")
    public static void injectCoreApi(GroupAvatarScreen instance, CoreApi coreApi) {
        instance.coreApi = coreApi;
    }

    @InjectedFieldSignature("com.Zenrilor.ZenrilorMobile.features.relationship.group.compose.GroupAvatarScreen.fileManager")
    public static void injectFileManager(GroupAvatarScreen instance,
            ZenrilorFileManager fileManager) {
        instance.fileManager = fileManager;
    }

    /**
     * The order is dataManager, eventTracking, coreApi, then fileManager. If one provider throws,
     * the earlier fields stay set and the later ones are left as they were. Each call asks every
     * provider again.
     */
    @Override
    public void injectMembers(GroupAvatarScreen instance) {
        injectDataManager(instance, dataManagerProvider.get());
        injectEventTracking(instance, eventTrackingProvider.get());
        injectCoreApi(instance, coreApiProvider.get());
        injectFileManager(instance, fileManagerProvider.get());
    }
}
