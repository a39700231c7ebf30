package cn.selvator.lawservices.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.selvator.lawservices.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class UtilsTest {

    /** The router's main prints the message page's path. */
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

    /** A distance reads in metres below 1 km, in kilometres up to 100 km, else unknown. */
    @Test
    public void distanceUsesMetresKilometresOrUnknown() {
        assertEquals(String.format("%.1f米", 999.0), DistanceConvertUtil.INSTANCE.getRealDistance(999));
        assertEquals(String.format("%.1f公里", 1.5), DistanceConvertUtil.INSTANCE.getRealDistance(1500));
        assertEquals("未知", DistanceConvertUtil.INSTANCE.getRealDistance(100000));
        assertEquals("未知", DistanceConvertUtil.INSTANCE.getRealDistance(Double.NaN));
    }

    /** A civil amount in Xi'an pays the whole lower band's fee plus its own band's share. */
    @Test
    public void lawyerFeeIsTieredByRegion() {
        String text = LawyerFeeUtils.getFeeByCityCode(1, "300000");
        assertTrue(text.startsWith("律师费,合计 22000~28000元\n\n"));
        assertTrue(text.contains("(0元至100000元)部分,律师费收费标准为0.08至0.1\n结果为8000至10000"));
        assertTrue(text.contains("(100000元至500000元)部分,律师费收费标准为0.07至0.09\n结果为14000至18000"));
    }

    /**
     * Rules: band edges (a second table call does not stack the bands), step 1's least
     * price (for both bounds, or the lower one alone) or its range (alone, or below step 2), and
     * unknown regions.
     */
    @Test
    public void lawyerFeeTiers() {
        LawyerFeeUtils.createCityStep(3);
        assertEquals(4, LawyerFeeUtils.createCityStep(3).size());
        assertEquals(1, LawyerFeeUtils.getStepByPrice(100000, LawyerFeeUtils.stepArrayList));
        assertEquals(2, LawyerFeeUtils.getStepByPrice(100000.01, LawyerFeeUtils.stepArrayList));
        assertEquals(-1, LawyerFeeUtils.getStepByPrice(0, LawyerFeeUtils.stepArrayList));
        // Beijing: 10% in step 1 with a least price of 3000
        assertTrue(LawyerFeeUtils.getFeeByCityCode(3, "20000").startsWith("律师费,合计 3000~3000元"));
        // Xi'an: at least 5000 in step 1, where 8-10% of 60000 reaches it only at the top
        assertTrue(LawyerFeeUtils.getFeeByCityCode(1, "60000").startsWith("律师费,合计 5000~6000元"));
        // Hunan: step 1 is the range 3000-10000, whatever the amount in it; Anhui: 1000-8000, then step 2
        assertTrue(LawyerFeeUtils.getFeeByCityCode(22, "50000").startsWith("律师费,合计 3000~10000元"));
        assertTrue(LawyerFeeUtils.getFeeByCityCode(4, "200000").startsWith("律师费,合计 5000~14000元"));
        // Heilongjiang: 5% of the whole first band, 20000, then 4% of the rest
        assertTrue(LawyerFeeUtils.getFeeByCityCode(24, "30000").startsWith("律师费,合计 1400~1400元"));
        assertEquals("律师费,合计 0~0元\n\n", LawyerFeeUtils.getFeeByCityCode(99, "200000"));
        assertEquals("", LawyerFeeUtils.getPrice(99, 1));
        assertEquals("", LawyerFeeUtils.getPrice(22, 4));
    }

    /** Rules: a region gives either a least price or a range, and its standard text. */
    @Test
    public void cityCodeLookups() {
        assertEquals(3000, CityCode.City.findByLeastPrice(3), 0);
        assertEquals(0, CityCode.City.findByLeastPrice(22), 0);
        assertEquals(-1, CityCode.City.findByLeastPrice(99), 0);
        assertEquals("3000-10000", CityCode.City.findByLeastPriceRange(22));
        assertNull(CityCode.City.findByLeastPriceRange(3));
        assertEquals("", CityCode.City.findByLeastPriceRange(99));
        assertEquals(R.string.hunan_lsf, CityCode.City.findByString(22));
        assertEquals(-1, CityCode.City.findByString(99));
    }
}
