/*
 * Request descriptor for the calculation tool endpoint, sending a city name, a type and a money
 * value.
 */
package cn.selvator.lawservices.http.request;

import com.hjq.http.config.IRequestApi;

public final class CalculateToolsApi implements IRequestApi {

    /**
     * All three values, including money, are held and sent as strings without parsing.
     */
    public String cityName, type, money;

    public CalculateToolsApi(String cityName, String type, String money) {
        this.cityName = cityName;
        this.type = type;
        this.money = money;
    }

    @Override
    public String getApi() {
        return "sms/tools/calculate";
    }
}
