/*
 * Resolves one colour from the current training held by TrainingService and applies it to views as
 * a background, a background tint, an image tint or an oval shape. When no training is set, or the
 * training has no colour, the colorPrimary resource is used instead. getTrainingColor is the only
 * place that makes this choice. The view helpers call it through each view's own context at the
 * moment they run, so they follow whichever training is current then.
 */
package com.ixberia.iom_learning_lib.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.ixberia.iom_learning_lib.R;
import com.ixberia.iom_learning_lib.model.services.TrainingService;

/**
 * Puts the current training's colour (or the app's primary colour) on views.
 */
public final class ColorHelper {
    private ColorHelper() {}

    public static int getTrainingColor(Context context) {
        TrainingService service = TrainingService.getInstance();
        // Both checks are needed: with no current training the chained getters have nothing to
        // read, and the null check keeps Color.parseColor from receiving a missing colour.
        if (service.isCurrentTrainingSet() && service.getCurrentTraining().getTraining().getColor() != null) {
            return Color.parseColor(service.getCurrentTraining().getTraining().getColor());
        }
        return context.getResources().getColor(R.color.colorPrimary);
    }

    public static void setTrainingBackgroundColor(View view) {
        view.setBackgroundColor(getTrainingColor(view.getContext()));
    }

    public static void tintBackgroundWithTrainingColor(View view) {
        // A tint recolours the view's existing background drawable and keeps its shape, unlike
        // setTrainingBackgroundColor, which replaces the background with a flat colour.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(getTrainingColor(view.getContext())));
    }

    public static void tint(ImageView view, int color) {
        view.setImageTintList(ColorStateList.valueOf(color));
    }

    public static void tintButtonWithTrainingColors(Button button) {
        tintBackgroundWithTrainingColor(button);
        // White text keeps the label readable on the tinted button, whatever the training colour
        // is.
        button.setTextColor(Color.WHITE);
    }

    /** Colours a view's shape background with a training colour such as "#D32F2F". */
    public static void changeDrawableBackgroundColor(View view, String color) {
        // A new oval replaces any existing background on each call, so the view's earlier
        // background shape is not kept.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color != null ? Color.parseColor(color) : view.getResources().getColor(R.color.colorPrimary));
        view.setBackground(shape);
    }

    public static void showTintedToast(Context context, int messageRes, int duration) {
        Toast toast = Toast.makeText(context, messageRes, duration);
        // getView can return null for plain text toasts on newer Android versions; such a toast is
        // then shown untinted.
        if (toast.getView() != null) {
            tintBackgroundWithTrainingColor(toast.getView());
        }
        toast.show();
    }
}
