/*
 * Holds one settings row: a string resource for its label, whether the row shows a switch, and the
 * switch's state.
 */
package com.taltefen.india.gaane.model;

import android.support.annotation.StringRes;

public class SettingItem {
    @StringRes
    private int mSettingName;
    private boolean mSwitchVisible;
    /**
     * A boxed Boolean, so it starts as null until set, unlike the primitive fields, which start at
     * 0 and false.
     */
    private Boolean mSelectSwitch;

    @StringRes
    public int getSettingName() {
        return mSettingName;
    }

    public void setSettingName(@StringRes int settingName) {
        mSettingName = settingName;
    }

    public boolean isSwitchVisible() {
        return mSwitchVisible;
    }

    public void setSwitchVisible(boolean switchVisible) {
        mSwitchVisible = switchVisible;
    }

    /**
     * Null for a row without a switch state.
     */
    public Boolean getSelectSwitch() {
        return mSelectSwitch;
    }

    public void setSelectSwitch(Boolean selectSwitch) {
        mSelectSwitch = selectSwitch;
    }
}
