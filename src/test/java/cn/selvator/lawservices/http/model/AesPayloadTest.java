package cn.selvator.lawservices.http.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.edison.common.utils.AESUtils;
import com.hjq.gson.factory.GsonFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class AesPayloadTest {

    @Test
    public void qrPayloadAndPasswordSurviveTheRoundTrip() {
        // CodeFactoryActivity encrypts the promotion map into the QR code, MakeOrderActivity reads it back
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mobile", "13800138000");
        map.put("code", "A1B2C3");
        map.put("disCount", "8.5");
        String qr = AESUtils.encrypt(GsonFactory.getSingletonGson().toJson(map));
        ScanQRCodeResult result = GsonFactory.getSingletonGson()
                .fromJson(AESUtils.desEncrypt(qr).trim(), ScanQRCodeResult.class);
        assertEquals("A1B2C3", result.getCode());
        assertEquals("8.5", result.getDisCount());

        // LoginActivity sends AESUtils.encrypt(password).trim()
        String password = AESUtils.encrypt("密码abc123").trim();
        assertNotEquals("密码abc123", password);
        assertEquals("密码abc123", AESUtils.desEncrypt(password).trim());
    }
}
