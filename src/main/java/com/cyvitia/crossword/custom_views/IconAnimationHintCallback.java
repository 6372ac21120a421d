/*
 * When callbackPositive is invoked, loads the row's icon_scale animation if none is held yet and
 * starts it again on the icon view after a 3000 ms offset; callbackNegative does nothing.
 * IconAnimationStarter registers it on the icon view.
 */
package com.cyvitia.crossword.custom_views;

import android.view.animation.AnimationUtils;

import com.cyvitia.crossword.helpers.CallbackFromHintDialog;

class IconAnimationHintCallback implements CallbackFromHintDialog {
    final IconAnimationStarter starter;

    IconAnimationHintCallback(final IconAnimationStarter starter) {
        this.starter = starter;
    }

    @Override
    public void callbackPositive() {
        if (starter.owner.anim == null) {
            starter.owner.anim = AnimationUtils.loadAnimation(starter.owner.mContext, starter.owner.mContext.getResources().getIdentifier("icon_scale", "anim", starter.owner.mContext.getPackageName()));
        }
        starter.owner.anim.setStartOffset(3000);
        starter.owner.puzzleIconView.startAnimation(starter.owner.anim);
    }

    @Override
    public void callbackNegative() {

    }
}
