/*
 * The two kinds of question card, read from the training JSON by constant name.
 */
package com.ixberia.iom_learning_lib.model.enums;

public enum LearningCardType {
    SINGLE, MULTIPLE
}
