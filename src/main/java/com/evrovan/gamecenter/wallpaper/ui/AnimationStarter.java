/*
 * Starts the banner image's frame animation and sets it to loop, but only when the banner's
 * drawable is an AnimationDrawable; any other drawable is left unchanged.
 */
package com.evrovan.gamecenter.wallpaper.ui;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter implements Runnable {
    final ImageListView imageView;

    AnimationStarter(ImageListView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if(imageView.bannerView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) imageView.bannerView.getDrawable()).start();
            ((AnimationDrawable) imageView.bannerView.getDrawable()).setOneShot(false);
        }
    }

}
