package cn.selvator.lawservices.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    /** J74: a civil amount in Xi'an pays the whole lower band's fee plus its own band's share. */
    @Test
    public void lawyerFeeIsTieredByRegion() {
        String text = LawyerFeeUtils.getFeeByCityCode(1, "300000");
        assertTrue(text.startsWith("律师费,合计 22000~28000元\n\n"));
        assertTrue(text.contains("(0元至100000元)部分,律师费收费标准为0.08至0.1\n结果为8000至10000"));
        assertTrue(text.contains("(100000元至500000元)部分,律师费收费标准为0.07至0.09\n结果为14000至18000"));
    }

    @Test
    public void lowestBandHasAFloorOrARangeAndUnknownRegionsCostNothing() {
        // Xi'an: at least 5000 in the lowest band
        assertTrue(LawyerFeeUtils.getFeeByCityCode(1, "30000").startsWith("律师费,合计 5000~5000元"));
        assertTrue(LawyerFeeUtils.getFeeByCityCode(1, "60000").startsWith("律师费,合计 5000~6000元"));
        // Anhui: the lowest band costs 1000-8000 whatever the amount in it
        assertTrue(LawyerFeeUtils.getFeeByCityCode(4, "50000").startsWith("律师费,合计 1000~8000元"));
        assertTrue(LawyerFeeUtils.getFeeByCityCode(4, "200000").startsWith("律师费,合计 5000~14000元"));
        assertEquals("律师费,合计 0~0元\n\n", LawyerFeeUtils.getFeeByCityCode(99, "200000"));
    }
}
