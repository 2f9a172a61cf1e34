/*
 * Builds GradientDrawable backgrounds from a dimension-resource corner radius and a fill color,
 * optionally with a stroke, or builds a semi-transparent gradient, for views to set in code.
 */
package com.brarelio.hongbao.utils;

import android.graphics.drawable.GradientDrawable;

import com.brarelio.hongbao.MyApplication;

public class CornerUtils {


    public static GradientDrawable corner(int cornerRadius, int color) {
        // The argument is a dimension resource id, not pixels, and is turned into pixels through
        // the application context, so MyApplication must already hold a context.
        int cornerRadiu = MyApplication.getContextObject().getResources().getDimensionPixelSize(cornerRadius);
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(cornerRadiu);
        return gradientDrawable;
    }

    public static GradientDrawable cornerWithFram(int Radius, int color, int StrokeWidth, int StrokeColor) {

        int cornerRadius = MyApplication.getContextObject().getResources().getDimensionPixelSize(Radius);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Unlike the radius, the stroke width is used as raw pixels.
        gradientDrawable.setStroke(StrokeWidth, StrokeColor);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    public static GradientDrawable gradientBackGround(GradientDrawable.Orientation orientation, int[] array) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation,
                array);
        // Alpha 150 out of 255 leaves the gradient roughly 59% opaque.
        gradientDrawable.setAlpha(150);
        return gradientDrawable;
    }


}
