// Stand-in for ML Kit image-labeling's ImageLabeler: without a model no image gets a label.
package com.google.mlkit.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.util.ArrayList;
import java.util.List;

public class ImageLabeler {
    ImageLabeler() {}

    public Task<List<ImageLabel>> process(InputImage image) {
        return Tasks.forResult(new ArrayList<ImageLabel>());
    }
}
