/*
 * Wraps the inflated activity_register_with_activation layout in one object of typed view
 * references. The layout is a registration form with first name, last name, email and extra-info
 * input layouts, a gender toggle group with three buttons, a privacy checkbox with its text, a
 * progress bar, an overlay frame and an included toolbar. The inflate overloads inflate the layout
 * and pass the root to bind. bind resolves sixteen child views by id in a fixed order, then either
 * builds the binding through the private constructor or throws, naming the first absent id. Every
 * reference is final, so the binding keeps the views found at bind time.
 */
package com.ixberia.iom_learning_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.ixberia.android_base_lib.gui.view.CalligraphyTextInputLayout;
import com.ixberia.iom_learning_lib.R;

public final class ActivityRegisterWithActivationBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is typed as CoordinatorLayout because bind
     * casts the root to that type.
     */
    private final CoordinatorLayout rootView;
    public final CalligraphyTextInputLayout additionalInfoInputLayout;
    public final AppCompatButton bottomButton;
    public final CalligraphyTextInputLayout emailInputLayout;
    public final CalligraphyTextInputLayout firstNameInputLayout;
    public final LinearLayout forgotPasswordLayout;
    public final CalligraphyTextInputLayout lastNameInputLayout;
    public final FrameLayout overlay;
    public final CheckBox privacyCheckbox;
    public final TextView privacyDesc;
    public final RelativeLayout privacyLayout;
    public final ProgressBar progressBar2;
    /**
     * Holds the binding made from the include's root rather than the included view itself.
     */
    public final ToolbarBinding registerToolbarInclude;
    /**
     * The group is looked up separately from its three buttons, so the layout must supply the
     * group id and each button id.
     */
    public final MaterialButtonToggleGroup toggleButtonGender;
    public final MaterialButton toggleButtonGenderMan;
    public final MaterialButton toggleButtonGenderOther;
    public final MaterialButton toggleButtonGenderWoman;

    /**
     * Private so that instances come only from bind, after every lookup has succeeded; no argument
     * reaching it is null.
     */
    private ActivityRegisterWithActivationBinding(
            CoordinatorLayout rootView,
            CalligraphyTextInputLayout additionalInfoInputLayout,
            AppCompatButton bottomButton,
            CalligraphyTextInputLayout emailInputLayout,
            CalligraphyTextInputLayout firstNameInputLayout,
            LinearLayout forgotPasswordLayout,
            CalligraphyTextInputLayout lastNameInputLayout,
            FrameLayout overlay,
            CheckBox privacyCheckbox,
            TextView privacyDesc,
            RelativeLayout privacyLayout,
            ProgressBar progressBar2,
            ToolbarBinding registerToolbarInclude,
            MaterialButtonToggleGroup toggleButtonGender,
            MaterialButton toggleButtonGenderMan,
            MaterialButton toggleButtonGenderOther,
            MaterialButton toggleButtonGenderWoman) {
        this.rootView = rootView;
        this.additionalInfoInputLayout = additionalInfoInputLayout;
        this.bottomButton = bottomButton;
        this.emailInputLayout = emailInputLayout;
        this.firstNameInputLayout = firstNameInputLayout;
        this.forgotPasswordLayout = forgotPasswordLayout;
        this.lastNameInputLayout = lastNameInputLayout;
        this.overlay = overlay;
        this.privacyCheckbox = privacyCheckbox;
        this.privacyDesc = privacyDesc;
        this.privacyLayout = privacyLayout;
        this.progressBar2 = progressBar2;
        this.registerToolbarInclude = registerToolbarInclude;
        this.toggleButtonGender = toggleButtonGender;
        this.toggleButtonGenderMan = toggleButtonGenderMan;
        this.toggleButtonGenderOther = toggleButtonGenderOther;
        this.toggleButtonGenderWoman = toggleButtonGenderWoman;
    }

    @Override
    public CoordinatorLayout getRoot() {
        // Returns the same view that bind received, cast to the layout's root type.
        return rootView;
    }

    public static ActivityRegisterWithActivationBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no parent-based layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    public static ActivityRegisterWithActivationBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag is false even when attachToParent is true: the parent only shapes the
        // root's layout params, and the explicit addView below does the attaching, so a null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_register_with_activation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRegisterWithActivationBinding bind(View rootView) {
        // Any missing view jumps out of the block with its id for the error below.
        int id;
        // Checks follow the field order, so when several views are absent only the first is
        // reported; e.g. if both emailInputLayout and overlay are missing, id stays at
        // R.id.emailInputLayout.
        missingId: {
            id = R.id.additionalInfoInputLayout;
            CalligraphyTextInputLayout additionalInfoInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (additionalInfoInputLayout == null) {
                break missingId;
            }

            id = R.id.bottomButton;
            AppCompatButton bottomButton = ViewBindings.findChildViewById(rootView, id);
            if (bottomButton == null) {
                break missingId;
            }

            id = R.id.emailInputLayout;
            CalligraphyTextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailInputLayout == null) {
                break missingId;
            }

            id = R.id.firstNameInputLayout;
            CalligraphyTextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstNameInputLayout == null) {
                break missingId;
            }

            id = R.id.forgotPasswordLayout;
            LinearLayout forgotPasswordLayout = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordLayout == null) {
                break missingId;
            }

            id = R.id.lastNameInputLayout;
            CalligraphyTextInputLayout lastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastNameInputLayout == null) {
                break missingId;
            }

            id = R.id.overlay;
            FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.privacyCheckbox;
            CheckBox privacyCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (privacyCheckbox == null) {
                break missingId;
            }

            id = R.id.privacyDesc;
            TextView privacyDesc = ViewBindings.findChildViewById(rootView, id);
            if (privacyDesc == null) {
                break missingId;
            }

            id = R.id.privacyLayout;
            RelativeLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
            if (privacyLayout == null) {
                break missingId;
            }

            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            // The include is found by the id given to it in the layout, and the view returned is
            // the root of the included layout.
            id = R.id.register_toolbar_include;
            View registerToolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (registerToolbarInclude == null) {
                break missingId;
            }
            // Only the found root is handed to ToolbarBinding.bind; any exception it raises comes
            // from there rather than through the missingId path here.
            ToolbarBinding binding_registerToolbarInclude = ToolbarBinding.bind(registerToolbarInclude);

            id = R.id.toggleButtonGender;
            MaterialButtonToggleGroup toggleButtonGender = ViewBindings.findChildViewById(rootView, id);
            if (toggleButtonGender == null) {
                break missingId;
            }

            id = R.id.toggleButtonGenderMan;
            MaterialButton toggleButtonGenderMan = ViewBindings.findChildViewById(rootView, id);
            if (toggleButtonGenderMan == null) {
                break missingId;
            }

            id = R.id.toggleButtonGenderOther;
            MaterialButton toggleButtonGenderOther = ViewBindings.findChildViewById(rootView, id);
            if (toggleButtonGenderOther == null) {
                break missingId;
            }

            id = R.id.toggleButtonGenderWoman;
            MaterialButton toggleButtonGenderWoman = ViewBindings.findChildViewById(rootView, id);
            if (toggleButtonGenderWoman == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException
            // if the given root is not a CoordinatorLayout.
            return new ActivityRegisterWithActivationBinding((CoordinatorLayout) rootView,
                    additionalInfoInputLayout, bottomButton, emailInputLayout, firstNameInputLayout,
                    forgotPasswordLayout, lastNameInputLayout, overlay, privacyCheckbox, privacyDesc,
                    privacyLayout, progressBar2, binding_registerToolbarInclude, toggleButtonGender,
                    toggleButtonGenderMan, toggleButtonGenderOther, toggleButtonGenderWoman);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the absent view, e.g. one ending in id/privacyCheckbox.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
