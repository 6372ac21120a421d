/*
 * Runnable that starts the row's icon_scale animation once per cycle. It acts only while
 * mWasStarted is false and the icon view has no animation. It then marks the row started, resets
 * the icon scale to 1, starts after 2000 ms and registers an IconAnimationHintCallback on the icon
 * view. That callback reuses the same animation object.
 */
package com.cyvitia.crossword.custom_views;

import android.view.animation.AnimationUtils;

class IconAnimationStarter implements Runnable {
    final MenuOfPuzzlesPuzzleDescriptionView owner;

    IconAnimationStarter(final MenuOfPuzzlesPuzzleDescriptionView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.mWasStarted && owner.puzzleIconView.getAnimation() == null) {
            owner.mWasStarted = true;
            if (owner.anim == null) {
                owner.anim = AnimationUtils.loadAnimation(owner.mContext, owner.mContext.getResources().getIdentifier("icon_scale", "anim", owner.mContext.getPackageName()));
            }
            owner.puzzleIconView.setScaleX(1);
            owner.puzzleIconView.setScaleY(1);
            owner.anim.setStartOffset(2000);
            owner.puzzleIconView.setCallback(new IconAnimationHintCallback(this));
            owner.puzzleIconView.startAnimation(owner.anim);
        }
    }
}
