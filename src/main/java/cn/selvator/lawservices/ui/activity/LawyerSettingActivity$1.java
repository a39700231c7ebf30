/*
 * Handles the version-check reply for LawyerSettingActivity. A code-200 JSON body with a non-empty
 * updateUrl opens the update dialog through goUp, while a failed request or malformed JSON shows a
 * toast instead.
 */
package cn.selvator.lawservices.ui.activity;

import android.text.TextUtils;

import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LawyerSettingActivity$1 extends HttpCallback<String> {
	public final LawyerSettingActivity activity;

	public LawyerSettingActivity$1(LawyerSettingActivity activity, OnHttpListener x0) {
		super(x0);
		this.activity = activity;
	}

	@Override
	public void onFail(Exception e) {
		super.onFail(e);
		this.activity.toast("已经是最新版本");
	}

	@Override
	public void onSucceed(String s) {
		try {
			JSONObject js = new JSONObject(s);
			// getInt and getString throw JSONException when a key is missing, which lands in the
			// catch below; any code other than 200 is ignored without a message.
			int code = js.getInt("code");
			EasyLog.print("json", "" + code);
			if (code == 200) {
				JSONObject obj = js.getJSONObject("data");
				String url = obj.getString("updateUrl");
				String updateContent = obj.getString("updateContent");
				String versionName = obj.getString("versionName");
				if (TextUtils.isEmpty(url)) {
					this.activity.toast("连接有误");
					return;
				}
				this.activity.goUp(url, updateContent, versionName);
			}
		} catch (JSONException e) {
			EasyLog.print("json", e.getMessage());
			this.activity.toast("已经是最新版本");
		}

	}
}
