/*
 * Keeps shared app state in LiveData holders: the current user, an IM on/off flag, a location, a
 * lawyer profile and a user list. Writers push values through setImStatu, upDataLc and the upData
 * overloads, and observers read the same holders. enableIm, isRealVerAuth and isVip read current
 * values synchronously, so each returns false until a value is set.
 */
package cn.selvator.lawservices.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.selvator.lawservices.http.response.Lawyer;
import cn.selvator.lawservices.http.response.LocationModel;
import cn.selvator.lawservices.http.response.UserModel;

import java.util.List;

public class AppInfoViewModel extends AndroidViewModel {
    public MutableLiveData<UserModel> userLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> imStatu = new MutableLiveData<>();
    public MutableLiveData<LocationModel> laywerLiveData=new MutableLiveData<>();
    public MutableLiveData<Lawyer> laywerInfo=new MutableLiveData<>();
    public MutableLiveData<List<UserModel>> kefuList=new MutableLiveData<>();
    public AppInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public boolean enableIm()
    {
        // Comparing through Boolean.TRUE treats a never-set (null) flag as disabled, where
        // unboxing null would throw.
        return Boolean.TRUE.equals(imStatu.getValue());
    }

    public MutableLiveData<UserModel> getDatas() {
        return userLiveData;
    }
    public MutableLiveData<List<UserModel>> getKefuInfo() {
        return kefuList;
    }
    public MutableLiveData<Lawyer> getLawyerDatas(){return laywerInfo;}

    public MutableLiveData<LocationModel> getLv() {
        return laywerLiveData;
    }

    /**
     * 是否是实名认证
     *
     * @return true 未认证 ，false 认证过
     */
    public boolean isRealVerAuth() {
        UserModel userModel = userLiveData.getValue();
        if (userModel != null) {
            // True means unverified, when either the real name or the card number is null or
            // empty; with no user loaded, control falls through to false.
            if (TextUtils.isEmpty(userModel.getRealName()) || TextUtils.isEmpty(userModel.getCardNo())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是vip
     *
     * @return true :vip ,false ：非vip
     */
    public boolean isVip() {
        long currentTime = System.currentTimeMillis();
        UserModel userModel = userLiveData.getValue();
        if (null == userModel) return false;
        Long vip_endTime = userModel.getVipEndTime();
        if (null == vip_endTime) return false;
        // VIP counts only while the end time is strictly in the future: an end time of 5000 ms
        // with now at 4000 ms gives free 1000, so true, and equal times give false.
        long free = vip_endTime - currentTime;
        return free > 0;
    }

    public void setImStatu(boolean enable) {
        imStatu.setValue(enable);
    }

    public void upData(UserModel userModel) {
        userLiveData.setValue(userModel);
    }

    public void upDataLc(@Nullable LocationModel locationModel) {
        laywerLiveData.setValue(locationModel);
    }
    public void upData(Lawyer lawyer){
        // Unlike the other setters this uses postValue, so any thread may call it; observers get
        // the value later on the main thread, and only the last of several quick posts arrives.
        laywerInfo.postValue(lawyer);
    }


    public void upData(List<UserModel> userModel) {
        kefuList.setValue(userModel);
    }
}
