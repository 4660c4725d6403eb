/*
 * Shows the current user's balance as a header. It displays a description of the chosen filter, a
 * coloured text listing amounts per currency split into money owed and money owing, an avatar
 * image, and two circles animated around the avatar. setupHeaderView must run before the view is
 * drawn or its filter button is used, because it stores the balance, image, mode and listener that
 * refreshHeaderView and the popup read. Picking a popup entry only updates the stored mode and
 * tells the listener. The text and circles are rebuilt only by a later setupHeaderView or
 * enableAnimations call.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.PopupMenu;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;
import com.Zenrilor.ZenrilorMobile.views.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.currentuser_balance_childrenviews)
public class CurrentUserBalanceHeaderView extends RelativeLayout {

    /**
     * Each mode selects which balance map refreshHeaderView lists and which circle animation it
     * starts.
     */
    public enum BalanceFilterMode {
        OWE_YOU,
        YOU_OWE,
        ALL;

        /**
         * This overload takes a Context and does not override Object.toString. ALL, and any mode
         * not matched above, falls to the default total-balance header string.
         */
        public String toString(Context context) {
            switch (this) {
                case OWE_YOU:
                    return context.getString(R.string.you_are_owed__header);
                case YOU_OWE:
                    return context.getString(R.string.you_owe__header);
                default:
                    return context.getString(R.string.total_balance__header);
            }
        }
    }

    public interface OnChangeBalanceFilterModeListener {
        void onChangeFilterMode(BalanceFilterMode mode);
    }

    @ViewById(R.id.frontCircle)
    protected Circle frontCircle;
    @ViewById(R.id.backCircle)
    protected Circle backCircle;

    @ViewById(R.id.current_user_balance_description)
    protected TextView mCurrentUserBalanceDescription;
    @ViewById(R.id.current_user_balance_amount)
    protected TextView mCurrentUserBalanceAmount;
    @ViewById(R.id.avatarImage)
    protected SimpleDraweeView mAvatarImageView;
    @ViewById(R.id.current_user_balance_change_filter_button)
    protected AppCompatImageButton mFilterButton;
    /**
     * Starts true and is only ever set to true in the shown code, so every refresh starts the
     * circle animations.
     */
    private boolean mAnimateAvatarBorder = true;

    private OnChangeBalanceFilterModeListener mChangeListener;
    private BalanceFilterMode mBalanceFilterMode;
    /**
     * Supplies the per-currency maps and the default totals used for the ALL animation.
     */
    private DataManager.CurrentUserBalance mCurrentUserBalance;

    private Uri mImageUri;

    @Bean
    StyleUtils styleUtils;

    public CurrentUserBalanceHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the cell layout, not the childrenviews layout, and casts its root, so that root
     * must be this class or its subclass. attachToRoot is false, so the caller must add the
     * returned view to the parent itself.
     */
    public static CurrentUserBalanceHeaderView inflate(ViewGroup parent) {
        return (CurrentUserBalanceHeaderView) LayoutInflater.from(parent.getContext()).inflate(R.layout.currentuser_balance_overview_cell, parent, false);
    }

    public void setupHeaderView(DataManager.CurrentUserBalance currentUserBalance, Uri imageUri, BalanceFilterMode balanceFilterMode, OnChangeBalanceFilterModeListener changeListener) {
        mCurrentUserBalance = currentUserBalance;
        mImageUri = imageUri;
        mBalanceFilterMode = balanceFilterMode;
        mChangeListener = changeListener;
        // The icon is rebuilt on every setup call from gmd_filter_list in the black_26 colour,
        // with 24 and 1 passed through to IconicsShim.
        mFilterButton.setImageDrawable(IconicsShim.build(getContext(), GoogleMaterial.Icon.gmd_filter_list, ContextCompat.getColor(getContext(),R.color.black_26), 24, 1));

        refreshHeaderView();
    }

    /**
     * The popup is anchored to the filter button. Items with ids you_owe and you_are_owed map to
     * YOU_OWE and OWE_YOU, and every other item maps to ALL. mChangeListener must already be set
     * by setupHeaderView, or the click fails.
     */
    @Click(R.id.current_user_balance_change_filter_button)
    protected void showFilter() {
        PopupMenu popup = new PopupMenu(getContext(), mFilterButton);
        popup.getMenuInflater().inflate(R.menu.filter_balances_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.you_owe) {
                    mBalanceFilterMode = BalanceFilterMode.YOU_OWE;
                }
                else if (item.getItemId() == R.id.you_are_owed) {
                    mBalanceFilterMode = BalanceFilterMode.OWE_YOU;
                }
                else {
                    mBalanceFilterMode = BalanceFilterMode.ALL;
                }
                // The header is not redrawn here; only the stored mode changes before the listener
                // is told.
                mChangeListener.onChangeFilterMode(mBalanceFilterMode);
                // Returning true marks the menu click as handled.
                return true;
            }
        });
        popup.show();
    }

    public void enableAnimations() {
        mAnimateAvatarBorder = true;
        refreshHeaderView();
    }

    /**
     * Requires setupHeaderView to have stored a non-null mode and balance, since both are read
     * without checks.
     */
    private void refreshHeaderView() {

        // Colour resource ids are passed to the circles again on each refresh, before any
        // animation starts.
        backCircle.setColor(R.color.main_green);
        frontCircle.setColor(R.color.main_red);
        mCurrentUserBalanceDescription.setText(mBalanceFilterMode.toString(getContext()));

        Map<String, Double> balances;

        switch (mBalanceFilterMode) {
            case YOU_OWE:
                balances = mCurrentUserBalance.getTotalOwed();
                if (mAnimateAvatarBorder) {
                    // YOU_OWE sweeps the front circle to 360 and OWE_YOU sweeps it to 0, each
                    // driven through CircleAngleAnimation.
                    CircleAngleAnimation anim = new CircleAngleAnimation(frontCircle, 360);
                    frontCircle.startAnimation(anim);
                }
                break;
            case OWE_YOU:
                balances = mCurrentUserBalance.getTotalGetsBack();
                if (mAnimateAvatarBorder) {
                    CircleAngleAnimation anim = new CircleAngleAnimation(frontCircle, 0);
                    frontCircle.startAnimation(anim);
                }
                break;
            default:
                balances = mCurrentUserBalance.getTotalBalances();
                if (mAnimateAvatarBorder) {
                    Double owed = mCurrentUserBalance.getDefaultTotalOwed();
                    Double owing = mCurrentUserBalance.getDefaultTotalGetsBack();

                    // The added 0.0001 keeps the divisor non-zero when both totals are equal. For
                    // example, owed 20 and owing 60 give total 40.0001, so the front angle is
                    // (int)(-20 / 40.0001 * 360), which is -179.
                    Double total = owing - owed + 0.0001;

                    // In ALL mode the back circle sweeps to 360, and the front circle's angle
                    // reflects the owed share of the net total.
                    CircleAngleAnimation gobackAnim = new CircleAngleAnimation(backCircle, 360);
                    backCircle.startAnimation(gobackAnim);
                    CircleAngleAnimation anim = new CircleAngleAnimation(frontCircle, (int) ( -owed / total * 360 ));
                    frontCircle.startAnimation(anim);
                }
                break;
        }

        CharSequence currentBalanceAmountString = "";

        List<String> youOweBalances = new ArrayList<>();
        List<String> youAreOwedBalances = new ArrayList<>();

        // A negative amount goes to the "you owe" list. Zero and positive amounts go to the "you
        // are owed" list, so a zero entry still shows in green.
        for (Map.Entry<String,Double> b: balances.entrySet()) {
            Double amount = b.getValue();
            String balanceStringWithCode = UIUtils.currencyDisplayString(amount, b.getKey(), false);

            if (amount < 0) {
                youOweBalances.add(balanceStringWithCode);
            }
            else {
                youAreOwedBalances.add(balanceStringWithCode);
            }
        }

        if (youOweBalances.size() > 0) {
            // Amounts in several currencies are joined with " + " into one red line, for example
            // "first + second".
            currentBalanceAmountString = styleUtils.builder(R.string.you_owe_AMOUNT__total_balance, TextUtils.join(" + ", youOweBalances.toArray())).color(R.color.main_red).commit();
        }

        if (youAreOwedBalances.size() > 0) {
            // A newline is added only when a red line already exists, so the green line never
            // starts with a blank line.
            if (currentBalanceAmountString.length() > 0) {
                currentBalanceAmountString = TextUtils.concat(currentBalanceAmountString, "\n");
            }
            currentBalanceAmountString = TextUtils.concat(currentBalanceAmountString,
                styleUtils.builder(R.string.you_are_owed_AMOUNT__total_balance, TextUtils.join(" + ", youAreOwedBalances.toArray())).color(R.color.main_green).commit());

        }

        // Every map entry lands in one of the two lists, so this settled-up text appears only when
        // the selected map is empty.
        if (currentBalanceAmountString.length() == 0) {
            currentBalanceAmountString = styleUtils.builder(R.string.you_are_all_settled_up__total_balance).color(R.color.medium_text).commit();
        }

        mCurrentUserBalanceAmount.setText(currentBalanceAmountString);
        // The avatar URI is set again on every refresh, including refreshes from enableAnimations.
        mAvatarImageView.setImageURI(mImageUri);

    }

}
