/*
 * Holds one lawyer profile as LiveData; upData uses postValue, so any thread may publish and
 * observers receive it on the main thread.
 */
package cn.selvator.lawservices.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.selvator.lawservices.http.response.Lawyer;

public class LaywerViewModel extends ViewModel {
    public MutableLiveData<Lawyer> laywerLiveData = new MutableLiveData<>();

    public MutableLiveData<Lawyer> getDatas() {
        return laywerLiveData;
    }

    public void upData(Lawyer data) {
        laywerLiveData.postValue(data);
    }
}
