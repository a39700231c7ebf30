/*
 * Holds one location as LiveData read through getLv; upData posts from any thread, and observers
 * receive the value later on the main thread.
 */
package cn.selvator.lawservices.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.selvator.lawservices.http.response.LocationModel;

public class LocationViewModel extends ViewModel {
    public MutableLiveData<LocationModel> laywerLiveData = new MutableLiveData<>();

    public MutableLiveData<LocationModel> getLv() {
        return laywerLiveData;
    }


    public void upData(LocationModel locationModel) {
        laywerLiveData.postValue(locationModel);
    }
}
