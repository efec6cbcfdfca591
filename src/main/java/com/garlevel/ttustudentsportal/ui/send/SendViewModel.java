/*
 * Holds one LiveData string, set once in the constructor to a fixed placeholder; getText exposes
 * it to observers as read-only LiveData.
 */
package com.garlevel.ttustudentsportal.ui.send;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SendViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public SendViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is send fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
