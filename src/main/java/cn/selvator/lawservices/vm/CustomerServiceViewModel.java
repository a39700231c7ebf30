/*
 * Holds a list of users as LiveData for observers; upData posts it, so background threads can
 * publish, and only the last list posted before delivery arrives.
 */
package cn.selvator.lawservices.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.selvator.lawservices.http.response.UserModel;

import java.util.List;

public class CustomerServiceViewModel extends ViewModel {
    public MutableLiveData<List<UserModel>> userLiveData = new MutableLiveData<>();

    public MutableLiveData<List<UserModel>> getDatas() {
        return userLiveData;
    }

    public void upData(List<UserModel> userModel) {
        userLiveData.postValue(userModel);
    }
}
