/*
 * Names a training's learning algorithm; each constant is tied to a string resource, so getString
 * gives the text in the context's locale.
 */
package com.ixberia.iom_learning_lib.model.enums;

import android.content.Context;

import com.ixberia.iom_learning_lib.R;

public enum LearningAlgorithm {
    CLASSIC(R.string.learning_algorithm_classic),
    FINAL_EXAM(R.string.learning_algorithm_final_exam);

    private final int stringRes;

    LearningAlgorithm(int stringRes) {
        this.stringRes = stringRes;
    }

    public String getString(Context context) {
        return context.getString(stringRes);
    }
}
