// Stand-in for ML Kit language-id's LanguageIdentifier: without a model every text is undetermined ("und").
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class LanguageIdentifier {
    public static final String UNDETERMINED_LANGUAGE_TAG = "und";
    private final LanguageIdentificationOptions options;

    LanguageIdentifier(LanguageIdentificationOptions options) {
        this.options = options;
    }

    /**
     * Ignores the text and the threshold and always returns one "und" entry at confidence 1, where
     * ML Kit runs its model.
     */
    public Task<List<IdentifiedLanguage>> identifyPossibleLanguages(String text) {
        List<IdentifiedLanguage> result = new ArrayList<>();
        result.add(new IdentifiedLanguage(UNDETERMINED_LANGUAGE_TAG, 1f));
        return Tasks.forResult(result);
    }
}
