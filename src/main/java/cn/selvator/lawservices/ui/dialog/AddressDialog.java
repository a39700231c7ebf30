/*
 * Builds a province, city and district picker from a JSON asset that is parsed once into a static
 * insertion-ordered map, so the picker order follows the file. The columns cascade: a province
 * change refills the cities, which in turn refill the districts. Each picker displays the current
 * map keys, so getProvince and getCity read the selected name back from the picker and use it as
 * the key for the next level. Confirm returns the three names, with an empty district when
 * setIgnoreArea was called.
 */
package cn.selvator.lawservices.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import cn.selvator.lawservices.R;
import cn.selvator.lawservices.aop.SingleClick;

import com.google.gson.reflect.TypeToken;
import com.hjq.base.BaseDialog;
import com.hjq.gson.factory.GsonFactory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 省市区选择对话框，数据来自 assets/province.json：{省: {市: [区]}}
 */
public final class AddressDialog {

    /**
     * Cache shared by every builder for the life of the process. It is filled lazily by getData.
     */
    private static LinkedHashMap<String, LinkedHashMap<String, List<String>>> sData;

    /**
     * Synchronized so that concurrent first calls parse the asset only once. An IOException is
     * rethrown unchecked, so a missing asset fails the builder's constructor.
     */
    private static synchronized LinkedHashMap<String, LinkedHashMap<String, List<String>>> getData(Context context) {
        if (sData == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("province.json"), StandardCharsets.UTF_8)) {
                // The TypeToken keeps the full generic type, so Gson builds LinkedHashMaps that
                // keep the file's key order.
                sData = GsonFactory.getSingletonGson().fromJson(reader,
                        new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {}.getType());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sData;
    }

    public static final class Builder
            extends UIDialog.Builder<Builder> implements NumberPicker.OnValueChangeListener {

        private final LinkedHashMap<String, LinkedHashMap<String, List<String>>> mData;
        private final NumberPicker mProvinceView;
        private final NumberPicker mCityView;
        private final NumberPicker mAreaView;
        private boolean mIgnoreArea;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.address_dialog);
            mProvinceView = findViewById(R.id.np_address_province);
            mCityView = findViewById(R.id.np_address_city);
            mAreaView = findViewById(R.id.np_address_area);
            mData = getData(context);
            // The province column must be filled first, because updateCities reads the selected
            // province name.
            setValues(mProvinceView, new ArrayList<>(mData.keySet()));
            // Fills the cities and districts for the first province before any listener is
            // attached.
            updateCities();
            mProvinceView.setOnValueChangedListener(this);
            mCityView.setOnValueChangedListener(this);
        }

        public Builder setProvince(String province) {
            // Linear search over the province names. An unknown name leaves the current selection
            // unchanged.
            int index = new ArrayList<>(mData.keySet()).indexOf(province);
            if (index >= 0) {
                mProvinceView.setValue(index);
                // setValue does not fire OnValueChangeListener, so the dependent columns are
                // refreshed by hand.
                updateCities();
            }
            return this;
        }

        /**
         * 只选省和市
         */
        public Builder setIgnoreArea() {
            mIgnoreArea = true;
            // The district column is still filled behind the scenes, but confirm ignores its
            // value.
            mAreaView.setVisibility(View.GONE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker == mProvinceView) {
                updateCities();
            } else {
                // Only the province and city pickers have this listener, so this branch handles
                // the city picker.
                updateAreas();
            }
        }

        private String getProvince() {
            return mProvinceView.getDisplayedValues()[mProvinceView.getValue()];
        }

        private String getCity() {
            return mCityView.getDisplayedValues()[mCityView.getValue()];
        }

        private void updateCities() {
            // The displayed province name is the key into mData. The city list is rebuilt from
            // that province's inner map, and then the districts follow.
            setValues(mCityView, new ArrayList<>(mData.get(getProvince()).keySet()));
            updateAreas();
        }

        private void updateAreas() {
            setValues(mAreaView, mData.get(getProvince()).get(getCity()));
        }

        private static void setValues(NumberPicker picker, List<String> values) {
            // 先清掉旧的显示值，否则新的最大值可能越界
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            // The range runs from 0 to size-1, with a floor of 0. For example, three names give
            // 0..2, and an empty list gives 0..0.
            picker.setMaxValue(Math.max(values.size() - 1, 0));
            // An empty list shows one blank entry, so the displayed array still covers the 0..0
            // range.
            picker.setDisplayedValues(values.isEmpty() ? new String[]{""} : values.toArray(new String[0]));
            // Every refill resets the selection to the first entry.
            picker.setValue(0);
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    // With the district column hidden, an empty string is reported in its place.
                    String area = mIgnoreArea ? "" : mAreaView.getDisplayedValues()[mAreaView.getValue()];
                    mListener.onSelected(getDialog(), getProvince(), getCity(), area);
                }
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    public interface OnListener {

        /**
         * 选择完成后回调
         */
        void onSelected(BaseDialog dialog, String province, String city, String area);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
