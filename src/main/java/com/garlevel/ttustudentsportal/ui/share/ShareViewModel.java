/*
 * Holds one LiveData string, set once in the constructor to a fixed placeholder; getText exposes
 * it to observers as read-only LiveData.
 */
package com.garlevel.ttustudentsportal.ui.share;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ShareViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ShareViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is share fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
