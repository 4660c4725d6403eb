package com.microblink.internal.merchant;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Cancelable;
import com.microblink.ReceiptSdk;
import com.microblink.ScanOptions;
import com.microblink.core.StringType;
import com.microblink.TypeValueUtils;
import com.microblink.internal.Location;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.candidate.Candidate;
import com.microblink.internal.candidate.CandidateCalculator;
import com.microblink.internal.candidate.CandidateCalculatorImpl;
import com.microblink.internal.candidate.CandidateParser;
import com.microblink.internal.candidate.CandidateParserImpl;
import com.microblink.internal.candidate.CandidateResult;
import com.microblink.internal.country.CountryLookup;
import com.microblink.internal.country.CountryLookupResultMapper;
import com.microblink.internal.phone.PhoneMatch;
import com.microblink.internal.services.abn.ABNLookupRequest;
import com.microblink.internal.services.abn.ABNRepository;
import com.microblink.internal.services.abn.ABNServiceImpl;
import com.microblink.internal.services.google.GoogleLookupResponse;
import com.microblink.internal.services.google.GoogleNearbySearchRepository;
import com.microblink.internal.services.google.GooglePlacesRepository;
import com.microblink.internal.services.google.GooglePlacesRequest;
import com.microblink.internal.services.google.GooglePlacesServiceImpl;
import com.microblink.internal.services.google.GoogleQueryRepository;
import com.microblink.internal.services.google.GoogleQueryRequest;
import com.microblink.internal.services.google.GoogleServiceUtils;
import com.microblink.internal.services.google.GoogleStoreServiceImpl;
import com.microblink.internal.services.google.LocationResponse;
import com.microblink.internal.services.google.Result;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchant.MerchantLookupProcess;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Responsible for detecting and calculating merchant.
 * Contains all background threads dealing with merchant detection
 * and computation.
 */
public final class MerchantDetector implements Cancelable {

    private static final String TAG = "MerchantDetector";
    public final static int INVALID_BANNER_ID = -1;
    /**
     * Keys are the phone numbers looked up and values the merchants found for them. Entries come
     * from both synchronous and asynchronous phone lookups.
     */
    private Map<String, MerchantResult> phoneResultMap = new HashMap<>();
    @NonNull
    private MerchantResultCoordinators<PhoneMatch> phoneCoordinator;
    @NonNull
    private MerchantResultCoordinators<Candidate> candidateCoordinator;
    @NonNull
    private MerchantResultCoordinators<AddressMatch> addressCoordinator;
    @NonNull
    private MerchantResultCoordinators<TaxMatch> taxMatchCoordinator;
    private MerchantLookupProcess storeLookupProcess;
    /**
     * Counts lookups still in flight. Every incrementCallCount must be matched by exactly one
     * decrementCallCount, including on error paths. Otherwise isLookupComplete stays false and
     * observers never receive DETECTOR_LOOKUP_COMPLETED.
     */
    private AtomicInteger calls = new AtomicInteger();
    private List<DetectorStateObserver> observers = new ArrayList<>();
    private CandidateCalculatorImpl merchantCandidateCalculator;
    private MerchantResultValidator validator;
    private CandidateParser candidateParser;
    /**
     * A set, so a merchant reported by several lookups is collected once, by MerchantResult
     * equality.
     */
    private Set<MerchantResult> candidateForPhoneLookupSet;
    private MerchantResult apiMerchant;

    /**
     * Runs a blocking text query for a single candidate, built from its name and the formatted
     * address. The coordinator is updated only when both the response and the mapped detection are
     * non-null.
     */
    private void queryCandidate(StringType street, StringType city, StringType state, String zip, List rawOcrResults, Candidate candidate) {

        GoogleQueryRepository googleQueryRepository = new GoogleQueryRepository(new GoogleStoreServiceImpl());
        MerchantDetectionMapper<GoogleLookupResponse> mapper;

        String address = ServiceUtils.formatLocation(TypeValueUtils.value(street), TypeValueUtils.value(city), TypeValueUtils.value(state), zip);
        String candidateName = candidate.name();
        // The candidate name and the formatted location are joined by one space. This same string
        // is both the query and the text the mapper compares against.
        String completeFormattedString = candidateName + " " + address;

        mapper = new GoogleCandidateResultMapper(rawOcrResults, completeFormattedString);

        GoogleLookupResponse response = googleQueryRepository.executeQuery(new GoogleQueryRequest().query(completeFormattedString).apiKey(ReceiptSdk.googleApiKey()));

        if (response != null) {
            MerchantDetection merchant = mapper.transform(response);

            if (merchant != null) {

                if (!Utility.isNullOrEmpty(merchant.candidateForPhoneLookup)) {
                    candidateForPhoneLookupSet.addAll(merchant.candidateForPhoneLookup);
                }

                candidateCoordinator.put(candidate, merchant.merchantResult);
            }
        }
    }

    /**
     * Callback for an asynchronous nearby search. It records the result and decrements the call
     * count that onAddressResponse left open when it returned early.
     */
    private void onAddressDetection(AddressMatch addressMatch, MerchantDetection merchant) {

        if (merchant != null) {
            if (!Utility.isNullOrEmpty(merchant.candidateForPhoneLookup)) {
                candidateForPhoneLookupSet.addAll(merchant.candidateForPhoneLookup);
            }

            addressCoordinator.put(addressMatch, merchant.merchantResult);
        }
        decrementCallCount();
    }

    /**
     * Handles the first geocoded result only. Its location, name and formatted address drive the
     * follow-up nearby search.
     */
    private void onAddressResponse(AddressMatch addressMatch, List rawOcrResults, boolean addressASync, GoogleLookupResponse result) {

        String formattedAddress = null;
        Location searchLocation = null;
        String name = null;

        if (!Utility.isNullOrEmpty(result.results())) {
            Result resultDetail = result.results().get(0);

            LocationResponse location = resultDetail.geometry().location();
            formattedAddress = resultDetail.formattedAddress();
            name = resultDetail.name();
            searchLocation = new Location()
                    .latitude(location.lat())
                    .longitude(location.lng());
        }

        // If any of the three values is missing, an empty MerchantResult is stored. This resolves
        // the address entry as "no merchant" instead of leaving it pending.
        if (searchLocation == null || Utility.isNullOrEmpty(name) || Utility.isNullOrEmpty(formattedAddress)) {
            addressCoordinator.put(addressMatch, new MerchantResult());
        } else {

            GoogleNearbySearchRepository googleNearbySearchRepository = new GoogleNearbySearchRepository(new GoogleAddressResultMapper(name, formattedAddress, GoogleServiceUtils.concatAddress(addressMatch.street(), addressMatch.city(), addressMatch.state()), rawOcrResults));
            // Registers the address as pending before the nearby search starts, so the coordinator
            // knows a result is still due.
            addressCoordinator.put(addressMatch);
            // The first request searches within a radius of 50. The two fallbacks rank by distance
            // and filter by type "store" and then "restaurant", with the radius reset to 0.
            StoreLookupRequest newRequest = new StoreLookupRequest()
                    .apiKey(ReceiptSdk.googleApiKey())
                    .address(formattedAddress)
                    .name(name)
                    .location(searchLocation)
                    .radius(50);
            if (addressASync) {
                // the call count is decremented once the asynchronous detection arrives
                googleNearbySearchRepository.enqueue(detection -> onAddressDetection(addressMatch, detection),
                        newRequest,
                        new StoreLookupRequest(newRequest).rank("distance").type("store").radius(0),
                        new StoreLookupRequest(newRequest).rank("distance").type("restaurant").radius(0));
                // Returns without decrementing, because onAddressDetection does that once the
                // asynchronous result arrives.
                return;
            } else {
                MerchantDetection detection = googleNearbySearchRepository.execute(newRequest,
                        new StoreLookupRequest(newRequest).rank("distance").type("store").radius(0),
                        new StoreLookupRequest(newRequest).rank("distance").type("restaurant").radius(0));

                if (detection != null && !Utility.isNullOrEmpty(detection.candidateForPhoneLookup)) {
                    candidateForPhoneLookupSet.addAll(detection.candidateForPhoneLookup);
                }
                addressCoordinator.put(addressMatch, detection != null ? detection.merchantResult : new MerchantResult());
            }
        }
        // Reached on the synchronous path and on the missing-data path. Each of them closes the
        // count opened in detectMerchant for the address.
        decrementCallCount();
    }

    private void onTaxDetection(TaxMatch taxMatch, MerchantDetection merchant) {
        taxMatchCoordinator.put(taxMatch, merchant != null ? merchant.merchantResult : null);
        decrementCallCount();
    }

    private void onPhoneResult(PhoneMatch phoneMatch, StoreLookupRequest request, MerchantResult merchant, Map phoneLookups) {
        phoneResultMap.putAll(phoneLookups);
        phoneCoordinator.put(phoneMatch, merchant);
        decrementCallCount();
    }

    /**
     * Observers are sent DETECTOR_LOOKUP_COMPLETED only when the count returns to zero, not on
     * every finished lookup.
     */
    private void decrementCallCount() {
        calls.decrementAndGet();
        if (calls.get() == 0 && !Utility.isNullOrEmpty(observers)) {
            for (DetectorStateObserver observer : observers) {
                observer.onStateChange(1);
            }
        }
    }

    /**
     * Every new lookup sends DETECTOR_LOOKUP_RUNNING, even when other lookups are already running.
     */
    private void incrementCallCount() {
        calls.incrementAndGet();
        if (!Utility.isNullOrEmpty(observers)) {
            for (DetectorStateObserver observer : observers) {
                observer.onStateChange(0);
            }
        }
    }

    private void removeAllObservers() {
        try {
            if (!Utility.isNullOrEmpty(observers)) {
                observers.clear();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    /**
     * A coordinator result handler for addresses.
     *
     * @return MerchantResultCoordinators which can be queried if an address lookup was successfully successful and a resultant merchant found or fail.
     */
    @NonNull
    public MerchantResultCoordinators<AddressMatch> addressCoordinator() {
        return addressCoordinator;
    }

    @Nullable
    public MerchantResult apiMerchant() {
        return apiMerchant;
    }

    /**
     * Stops the phone coordinator and the store lookup process, then drops all observers so that
     * no further state changes are delivered.
     */
    @Override
    public void cancel() {
        try {
            phoneCoordinator.cancel();
            storeLookupProcess.cancel();
            removeAllObservers();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    /**
     * @return all merchants which maybe possible merchants returned during lookup and
     * need to be queried based on phone lookup.
     */
    @NonNull
    public Set<MerchantResult> candidateForPhoneLookup() {
        return candidateForPhoneLookupSet;
    }

    /**
     * Runs a Google query search and find a single Store Merchant, based on combining the candidate name and
     * the address.
     */
    @Nullable
    public MerchantResult detectMerchant(@Nullable CandidateResult candidateResult, @Nullable String street, String city, @Nullable String state, @Nullable String postalCode, @NonNull List<String> rawOcrResults) {

        GoogleQueryRepository googleQueryRepository = new GoogleQueryRepository(new GoogleStoreServiceImpl());

        List<Candidate> acceptedCandidates = candidateResult.acceptedCandidates();

        String address = ServiceUtils.formatLocation(street, city, state, postalCode);
        for (Candidate candidate : acceptedCandidates) {

            String candidateName = candidate.name();

            if (Utility.isNullOrEmpty(candidateName)) {
                continue;
            }

            candidateCoordinator.put(candidate);

            String completeFormattedString = candidateName + " " + address;

            MerchantDetectionMapper<GoogleLookupResponse> mapper = new GoogleCandidateResultMapper(rawOcrResults, completeFormattedString);

            GoogleLookupResponse response = googleQueryRepository.executeQuery(new GoogleQueryRequest().query(completeFormattedString).apiKey(ReceiptSdk.googleApiKey()));

            if (response != null) {
                MerchantDetection merchant = mapper.transform(response);

                if (merchant != null) {

                    if (!Utility.isNullOrEmpty(merchant.candidateForPhoneLookup)) {
                        candidateForPhoneLookupSet.addAll(merchant.candidateForPhoneLookup);
                    }

                    candidateCoordinator.put(candidate, merchant.merchantResult);
                }
            }
        }

        // If no candidate query produced a valid merchant, falls back to the first
        // acceptedIfNoMatch candidate. That fallback result carries only the name.
        if (candidateCoordinator.hasResult()) {
            return candidateCoordinator.foundMerchant();
        } else {
            List<Candidate> candidateIfNoAddressMatchFound = candidateResult.acceptedIfNoMatch();
            if (!Utility.isNullOrEmpty(candidateIfNoAddressMatchFound)) {

                Candidate foundCandidate = candidateIfNoAddressMatchFound.get(0);

                if (foundCandidate != null && !Utility.isNullOrEmpty(foundCandidate.name())) {
                    MerchantResult addressResult = new MerchantResult();
                    addressResult.name = foundCandidate.name();
                    return addressResult;
                }
            }
        }
        return null;
    }

    /**
     * Detect the merchant within the syntactic rules of the country merchant lookup service.
     * Data needs to be provided as defined by the respective country.
     *
     * @param countryCode The two letter country code
     * @param taxId       The tax value based on the country's tax number syntactic rule.
     * @param taxIdCopy   The tax value based on the country's tax number syntactic rule.
     * @param street      The street value based on the country's tax number syntactic rule.
     * @param page        The csv rows passed to the country lookup.
     */
    @Nullable
    public MerchantResult detectMerchant(@NonNull String countryCode, @NonNull String taxId, @NonNull String taxIdCopy, @NonNull String street, @NonNull ArrayList<ArrayList<String>> page) {
        MerchantDetection merchantDetection = new CountryLookupResultMapper().transform(new CountryLookup().countryCode(countryCode).taxId(taxId).taxId(taxIdCopy).streetAddress(street).csv(page));
        return merchantDetection != null ? merchantDetection.merchantResult : null;
    }

    /**
     * Finds the closest matching phone number.
     * Thread blocking call. returns a single merchant result or null if no non null result is found.
     *
     * @param merchants    to search numbers from
     * @param phoneNumbers the phone number
     * @return a matching merchant based on the phone number.
     */
    @Nullable
    public MerchantResult detectMerchant(@Nullable Collection<MerchantResult> merchants, @Nullable String phoneNumbers) {
        GooglePlacesRepository repository = new GooglePlacesRepository(new GooglePlacesServiceImpl(), new GooglePlacesResultMapper(phoneNumbers));
        List<String> googlePlacesList = new ArrayList<>();

        for (MerchantResult merchantResult : merchants) {
            if (!Utility.isNullOrEmpty(merchantResult.googlePlaceId)) {
                googlePlacesList.add(merchantResult.googlePlaceId);
            }
        }

        if (!Utility.isNullOrEmpty(googlePlacesList)) {
            MerchantDetection merchantDetection = repository.executeLookupByPlaceId(new GooglePlacesRequest().apiKey(ReceiptSdk.googleApiKey()).placesId(googlePlacesList));

            // Results from the places lookup are returned only if the validator accepts them.
            // Otherwise the method returns null.
            if (merchantDetection != null && validator.valid(merchantDetection.merchantResult)) {
                return merchantDetection.merchantResult;
            }
        }
        return null;
    }

    /**
     * Finds a merchant based on an input address.
     *
     * @param scanOption the scan option
     * @param address    the input address.
     * @param rawResults raw ocr results
     * @param async      might be executed aSync depending on the response type.
     */
    public void detectMerchant(@NonNull ScanOptions scanOption, @Nullable AddressMatch address, @NonNull List<String> rawResults, boolean async) {

        try {

            incrementCallCount();

            AddressSearchRequest request = new AddressSearchRequest()
                    .apiKey(ReceiptSdk.googleApiKey())
                    .street(address.street())
                    .city(address.city())
                    .state(address.state())
                    .zip(address.zip());

            GoogleQueryRepository googleQueryRepository = new GoogleQueryRepository(new GoogleStoreServiceImpl());
            googleQueryRepository.lookupStoreByAddress(request, result -> onAddressResponse(address, rawResults, async, result));
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            decrementCallCount();
        }
    }

    /**
     * Tax detection method.
     *
     * @param scanOption the scan option
     * @param taxMatch   the tax value
     * @param rawResults rawocr results.
     * @param async      might be executed aSync depending on the response type.
     */
    public void detectMerchant(@NonNull ScanOptions scanOption, @NonNull TaxMatch taxMatch, @NonNull List<String> rawResults, boolean async) {

        try {

            // Registers the tax match as pending before the lookup, so the coordinator treats it
            // as outstanding until a result is stored.
            taxMatchCoordinator.put(taxMatch);
            ABNLookupRequest request = new ABNLookupRequest(taxMatch.taxId(), "ABN_LOOKUP_GUID_PLACEHOLDER");
            ABNRepository abnRepository = new ABNRepository(new ABNServiceImpl(), new ABNResultMapper(rawResults));

            incrementCallCount();

            // In async mode, onTaxDetection stores the result and decrements the count. In sync
            // mode this method does both itself.
            if (async) {
                abnRepository.lookupService(request, detection -> onTaxDetection(taxMatch, detection));
            } else {
                MerchantDetection merchantDetection = abnRepository.executeLookupService(request);
                taxMatchCoordinator.put(taxMatch, merchantDetection != null ? merchantDetection.merchantResult : null);
                decrementCallCount();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            decrementCallCount();
        }
    }

    /**
     * Finds a merchant based on an input phone number.
     *
     * @param scanOption the scan option
     * @param phone      the phone number
     * @param rawResults raw ocr results
     * @param country    the city used for the lookup
     * @param style      the state used for the lookup
     * @param async      might be executed aSync depending on the response type.
     */
    public void detectMerchant(@NonNull ScanOptions scanOption, @Nullable PhoneMatch phone, @Nullable ArrayList<String> rawResults, @Nullable String country, @Nullable String style, boolean async) {
        try {
            StoreLookupRequest lookupRequest = new StoreLookupRequest()
                    .phoneNumber(phone.phoneNumber())
                    .city(country)
                    .state(style)
                    .rawResults(rawResults);
            phoneCoordinator.put(phone);
            incrementCallCount();

            if (async) {
                storeLookupProcess.execute(lookupRequest, (request, result, lookupInformation) -> onPhoneResult(phone, request, result, lookupInformation));
            } else {
                MerchantDetection merchantDetection = storeLookupProcess.execute(lookupRequest);
                // A null detection is stored as an empty MerchantResult so that the pending phone
                // entry is resolved.
                MerchantResult result = merchantDetection != null ? merchantDetection.merchantResult : new MerchantResult();
                if (merchantDetection != null && !Utility.isNullOrEmpty(merchantDetection.phoneLookupMap)) {
                    phoneResultMap.putAll(merchantDetection.phoneLookupMap);
                }
                phoneCoordinator.put(phone, result);
                decrementCallCount();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            decrementCallCount();
        }
    }

    public void detectMerchant(@Nullable String merchantName, @Nullable String placesId, @NonNull String addressCity, @NonNull String addressStreet) {

        // apiMerchant is set only when all four values are non-empty. Otherwise any earlier value
        // is kept.
        if (!Utility.isNullOrEmpty(merchantName) && !Utility.isNullOrEmpty(placesId) && !Utility.isNullOrEmpty(addressCity) && !Utility.isNullOrEmpty(addressStreet)) {
            apiMerchant = new MerchantResult();
            apiMerchant.name = merchantName;
            apiMerchant.setSource(placesId);
            apiMerchant.city = addressCity;
            apiMerchant.street = addressStreet;
        }
    }

    /**
     * Checks if any of the coordinators has found a merchant.
     *
     * @return true if a phone, address, tax or candidate lookup produced a result.
     */
    public boolean hasFoundMerchant() {
        return phoneCoordinator.hasResult() || addressCoordinator.hasResult() || taxMatchCoordinator.hasResult() || candidateCoordinator.hasResult();
    }

    /**
     * Checks if all pending lookups are done.
     *
     * @return false if a lookup is still in progress.
     */
    public boolean isLookupComplete() {
        // True only when every incremented lookup has been decremented.
        return calls.get() == 0;
    }

    public void observeStateChange(@NonNull DetectorStateObserver observer) {
        observers.add(observer);
        // A new observer is sent the current state straight away, so it does not have to wait for
        // the next change.
        observer.onStateChange(calls.get() == 0 ? DETECTOR_LOOKUP_COMPLETED : DETECTOR_LOOKUP_RUNNING);
    }

    /**
     * The merchant from candidates.
     *
     * @return a CandidateHandler type that can be used to track ongoing merchant candidates.
     */
    @NonNull
    public CandidateCalculator ocrMerchantCandidateResultHandler() {
        return merchantCandidateCalculator;
    }

    /**
     * A coordinator result handler for phone number.
     *
     * @return MerchantResultCoordinators which can be queried if a phone lookup was successfully successful and a resultant merchant found or fail.
     */
    @NonNull
    public MerchantResultCoordinators<PhoneMatch> phoneCoordinator() {
        return phoneCoordinator;
    }

    /**
     * The keys represent all the successfully mapped phone
     * numbers. The value in the map represents the merchant found for that number.
     *
     * @return the mapped phone numbers as keys if a valid merchant was found based on any lookup service.
     */
    @NonNull
    public Map<String, MerchantResult> phoneResults() {
        return phoneResultMap;
    }


    /**
     * Feeds each parsed candidate to the calculator, which may call queryCandidate for it. The
     * count is held up for the whole loop so that observers see DETECTOR_LOOKUP_RUNNING while the
     * candidates are processed.
     */
    public void storeMerchantCandidate(@Nullable String key, @Nullable StringType street, @Nullable StringType city, @Nullable StringType style, @Nullable String country, @NonNull List<String> rawOcrResults) {

        try {
            incrementCallCount();
            List<Candidate> candidates = candidateParser.parse(key);

            for (Candidate candidate : candidates) {
                merchantCandidateCalculator.update(candidate, value -> queryCandidate(street, city, style, country, rawOcrResults, value));
            }

            decrementCallCount();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            decrementCallCount();
        }
    }

    /**
     * A coordinator result handler for Tax information.
     *
     * @return MerchantResultCoordinators which can be queried if an ABN lookup was successfully successful and a resultant merchant found or fail.
     */
    @NonNull
    public MerchantResultCoordinators<TaxMatch> taxResultCoordinator() {
        return taxMatchCoordinator;
    }

    /**
     * Creates a new merchant detector.
     *
     * @param validator             the result validator
     */
    public MerchantDetector(@NonNull MerchantLookupProcess merchantLookupProcess, @NonNull MerchantResultValidator validator) {
        // All four coordinators share the same validator, so a result counts as found under the
        // same rule whichever lookup produced it.
        this.validator = validator;
        this.phoneCoordinator = new MerchantResultCoordinators<>(validator);
        this.addressCoordinator = new MerchantResultCoordinators<>(validator);
        this.taxMatchCoordinator = new MerchantResultCoordinators<>(validator);
        this.candidateCoordinator = new MerchantResultCoordinators<>(validator);
        this.candidateForPhoneLookupSet = new HashSet<>();
        this.storeLookupProcess = merchantLookupProcess;
        this.merchantCandidateCalculator = new CandidateCalculatorImpl(3);
        this.candidateParser = new CandidateParserImpl();
    }

    public void unObserve(@NonNull DetectorStateObserver observer) {
        observers.remove(observer);
    }

    /**
     * Limits onStateChange to these two values.
     */
    @IntDef({DETECTOR_LOOKUP_RUNNING, DETECTOR_LOOKUP_COMPLETED})
    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }

    /**
     * These must stay 0 and 1, because incrementCallCount and decrementCallCount pass those
     * numbers as literals rather than these constants.
     */
    public static final int DETECTOR_LOOKUP_RUNNING = 0;
    public static final int DETECTOR_LOOKUP_COMPLETED = 1;

    public interface DetectorStateObserver {
        void onStateChange(@State int state);
    }
}
