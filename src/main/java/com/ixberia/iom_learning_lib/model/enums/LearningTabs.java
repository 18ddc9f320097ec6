/*
 * The three learning tabs, by constant.
 */
package com.ixberia.iom_learning_lib.model.enums;

public enum LearningTabs {
    INFO, LEARN, DOCS
}
