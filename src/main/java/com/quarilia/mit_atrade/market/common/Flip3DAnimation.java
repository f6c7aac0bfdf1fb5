/*
 * Animation that turns a view about its vertical axis as progress goes from 0 to 1, with a camera
 * angle of -90 times progress, e.g. -45 degrees halfway.
 */
package com.quarilia.mit_atrade.market.common;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Flip3DAnimation extends Animation {
    /**
     * 3D翻转视图效果
     */
    private Camera camera = new Camera();
    float depth = 10;

    @Override
    protected final void applyTransformation(float percentage, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        // save and restore keep each frame's rotation from piling onto the previous one.
        this.camera.save();
        this.camera.rotateY((-90.0f) * percentage);
        this.camera.getMatrix(matrix);
        this.camera.restore();
        // The translate pair moves the rotation pivot to x = 90 pixels instead of the left edge.
        matrix.preTranslate(-90.0f, 0.0f);
        matrix.postTranslate(90.0f, 0.0f);
    }
}
