/*
 * Holds achieved, target and percentage integers set by callers and returns them through getters;
 * the context is only stored.
 */
package com.dratevan.android.msales.dashboard.view;

import android.content.Context;

public class JavaScriptInterface {

    Context context;

    int achieved = 0;

    int target = 0;

    int percentage = 0;

    public JavaScriptInterface(Context con) {
        this.context = con;
    }

    public void setAchieved(int achieved) {
        this.achieved = achieved;
    }

    public void setPercentage(int percent) {
        this.percentage = percent;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getAchievedValue() {
        return achieved;
    }

    public int getTargetValue() {
        return target;
    }

    /**
     * Returns the integer percentage widened to double, so it never has a fractional part.
     */
    public double getAchievedPersentage() {
        return percentage;
    }

}
