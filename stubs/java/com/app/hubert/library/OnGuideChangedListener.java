/*
 * Stand-in for NewbieGuide 1.x (com.app.hubert.library), which no registry serves in that package.
 * Told when the guide is shown and when it is removed.
 */
package com.app.hubert.library;

public interface OnGuideChangedListener {

    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
