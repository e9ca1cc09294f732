/*
 * Argument-free callback that implementers run when a button is clicked.
 */
package com.mimevo.carmel.interfaces;

public interface OnClickButton {
    void onClickButton();
}
