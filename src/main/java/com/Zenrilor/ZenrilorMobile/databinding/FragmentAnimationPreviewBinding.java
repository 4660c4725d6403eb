/*
 * Binds the animation preview layout, exposing an AnimationView and an included toolbar. inflate
 * creates the tree and calls bind, which looks both up by id. bind throws on the first one missing
 * and otherwise returns them with the root.
 */
package com.Zenrilor.ZenrilorMobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.animation.AnimationView;

public final class FragmentAnimationPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AnimationView animation;

    @NonNull
    public final ToolbarCustomTitleWithShadowLayoutBinding toolbar;

    private FragmentAnimationPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AnimationView animation,
            @NonNull ToolbarCustomTitleWithShadowLayoutBinding toolbar) {
        this.rootView = rootView;
        this.animation = animation;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAnimationPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAnimationPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_animation_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAnimationPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.animation;
            // findChildViewById returns the match typed as AnimationView, so a view of another
            // type under this id fails here with ClassCastException rather than taking the
            // missing-id path.
            AnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarCustomTitleWithShadowLayoutBinding binding_toolbar = ToolbarCustomTitleWithShadowLayoutBinding.bind(toolbar);

            // No mainLayout alias is taken in this binding, so the root is cast only here. A root
            // that is not a ConstraintLayout still throws ClassCastException, but only after both
            // lookups succeed.
            return new FragmentAnimationPreviewBinding((ConstraintLayout) rootView, animation,
                    binding_toolbar);
        }
        // The message uses the resource name of the id that the failed lookup left behind, e.g.
        // the toolbar id when only the animation was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
