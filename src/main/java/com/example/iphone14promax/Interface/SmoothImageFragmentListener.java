/*
 * Callbacks for changes to the smooth and white values and for the start and end of an edit.
 */
package com.example.iphone14promax.Interface;

public interface SmoothImageFragmentListener {
    void onSmoothChanged(float value);
    void onWhiteChanged(float value);
    void onEditStarted();
    void OnEditCompleted();
}
