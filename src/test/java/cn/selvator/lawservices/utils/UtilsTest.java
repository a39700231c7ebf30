package cn.selvator.lawservices.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void routerMainPrintsMessagePath() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            RouterKtKt.main();
        } finally {
            System.setOut(old);
        }
        assertEquals("/home/message", out.toString().trim());
    }

    @Test
    public void distanceUsesMetresKilometresOrUnknown() {
        assertEquals(String.format("%.1f米", 999.0), DistanceConvertUtil.INSTANCE.getRealDistance(999));
        assertEquals(String.format("%.1f公里", 1.5), DistanceConvertUtil.INSTANCE.getRealDistance(1500));
        assertEquals("未知", DistanceConvertUtil.INSTANCE.getRealDistance(100000));
        assertEquals("未知", DistanceConvertUtil.INSTANCE.getRealDistance(Double.NaN));
    }
}
