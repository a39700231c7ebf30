/*
 * Computes tiered fee estimates from an amount and a region code, and returns them as Chinese
 * text. The main path is getFeeByCityCode(int, String): it parses the amount and calls
 * createCityStep to fill the shared stepArrayList with that region's bands. It then passes the
 * bands, with a minimum taken from City.findByLeastPrice, to getStep. getStep uses getStepByPrice
 * to find the band holding the amount. It adds the stored fees of every lower band to a
 * proportional fee for the part of the amount inside that band, and writes a total line plus one
 * line per band. getPrice is a separate lookup that returns a fixed string per region and case
 * type from CityNoCC, and the singleton only fills the static feeTypes list.
 */
package cn.selvator.lawservices.utils;

import androidx.annotation.NonNull;

import cn.selvator.lawservices.utils.CityCode.City;
import cn.selvator.lawservices.utils.CityCode.CityNoCC;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and static shared state; the private constructor runs once, through
 * LawyerFeeUtilHolder, and its only effect is to rebuild feeTypes.
 */
public class LawyerFeeUtils {

    /**
     * Code-and-label pair for a case type; getFeeType creates codes 1, 2 and 3, matching the
     * feeType values that getPrice accepts.
     */
    public static class FeeType {
        public int code;
        public String name;

        public FeeType(int code, String name) {
            this.code = code;
            this.name = name;
        }

        /**
         * Returns only the label, so any string conversion of a FeeType shows the case-type name
         * without its code.
         */
        @NonNull
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * One band of a region's table. The band covers amounts above minValue up to and including
     * maxValue. minRatio and maxRatio are applied to the part of an amount inside this band, and
     * minFee and maxFee are the amounts getStep adds when the band lies wholly below the amount's
     * band.
     */
    public static class PriceStep {
        //档位
        public int step;
        //区间下限金额
        public BigDecimal minValue;
        //区间上限金额
        public BigDecimal maxValue;
        //最小收费比例
        public double minRatio;
        //最大收费比例
        public double maxRatio;
        //最小收费金额
        public double minFee;
        //最大收费金额
        public double maxFee;
        /**
         * Set only by the six-argument constructor. In the tables, just the step-1 bands built
         * that way pass true, and for those bands minFee and maxFee keep their default 0.0.
         */
        public boolean isRange;


        /**
         * Leaves minFee and maxFee at 0.0. The tables use it only for the last, open-ended band,
         * whose stored fees getStep never adds, because no band with a higher step follows it.
         */
        public PriceStep(int step, BigDecimal minValue, BigDecimal maxValue, double minRatio, double maxRatio) {
            this.step = step;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.minRatio = minRatio;
            this.maxRatio = maxRatio;
        }

        /**
         * Used only for step-1 bands. Their minRatio and maxRatio hold the numbers passed in, and
         * their stored fees stay 0.0. So when such a band lies below the current one, the ratio
         * path adds 0 for it, while the range path reads the first band's amounts from the range
         * string instead.
         */
        public PriceStep(int step, BigDecimal minValue, BigDecimal maxValue, double minRatio, double maxRatio, boolean isrange) {
            this.step = step;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.minRatio = minRatio;
            this.maxRatio = maxRatio;
            this.isRange = isrange;
        }

        /**
         * Full form used for every closed band other than the isRange ones. The stored minFee and
         * maxFee are added as given, so changing a ratio here does not change what the band adds
         * when it lies below the amount's band; only the current band is recomputed from its
         * ratios.
         */
        public PriceStep(int step, BigDecimal minValue, BigDecimal maxValue, double minRatio, double maxRatio, double minFee, double maxFee) {
            this.step = step;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.minRatio = minRatio;
            this.maxRatio = maxRatio;
            this.minFee = minFee;
            this.maxFee = maxFee;
        }

        /**
         * getStep reads this and getMinFee only for bands below the one holding the amount.
         */
        public double getMaxFee() {
            return maxFee;
        }

        public double getMaxRatio() {
            return maxRatio;
        }

        /**
         * Upper bound, compared inclusively by getStepByPrice. The open-ended top bands hold
         * BigDecimal.valueOf(Double.MAX_VALUE), so any finite positive amount above the last lower
         * bound falls into them.
         */
        public BigDecimal getMaxValue() {
            return maxValue;
        }

        public double getMinFee() {
            return minFee;
        }

        public double getMinRatio() {
            return minRatio;
        }

        public BigDecimal getMinValue() {
            return minValue;
        }

        public int getStep() {
            return step;
        }

        public boolean isRange() {
            return isRange;
        }
    }

    /**
     * Selects the band table by region code (1 to 33) and returns it. The result is the shared
     * static list itself, so the table getters never build a list of their own.
     */
    public static ArrayList<PriceStep> createCityStep(int code) {
        // Required before every table getter, because each getter appends to stepArrayList instead
        // of replacing it. Without the clear, a second call would leave two sets of bands, and
        // getStepByPrice would still match the first set while getStep indexes by step number.
        stepArrayList.clear();
        // A code outside 1 to 33 matches no case, so the cleared, empty list is returned.
        // getStepByPrice then yields -1, and getStep reports a total of 0 to 0.
        switch (code) {
            case 1:
                // 1,陕西西安
                stepArrayList = getXIANList();
                break;
            case 2:
                // 2, 山西
                stepArrayList = getSHANXIList();
                break;
            case 3:
                // 3, 北京
                stepArrayList = getBEIJINGList();
                break;
            case 4:
                // 4, 安徽
                stepArrayList = getANHUIList();
                break;
            case 5:
                // 5, 上海
                stepArrayList = getSHANGHAIList();
                break;
            case 6:
                // 6, 新疆
                stepArrayList = getXINJIANGList();
                break;
            case 7:
                // 7, 浙江
                stepArrayList = getZHEJIANGList();
                break;
            case 8:
                // 8, 江苏
                stepArrayList = getJIANGSUList();
                break;
            case 9:
                // 9, 河南
                stepArrayList = getHENANList();
                break;
            case 10:
                // 10, 甘肃
                stepArrayList = getGANSUList();
                break;
            case 11:
                // 11, 宁夏
                stepArrayList = getNINGXIAList();
                break;
            case 12:
                // 12, 青海
                stepArrayList = getQINGHAIList();
                break;
            case 13:
                // 13, 内蒙古
                stepArrayList = getNEIMENGGUList();
                break;
            case 14:
                // 14, 陕西
                stepArrayList = getSHANXXIList();
                break;
            case 15:
                // 15, 四川
                stepArrayList = getSICHUANList();
                break;
            case 16:
                // 16, 贵州
                stepArrayList = getGUIZHOUList();
                break;
            case 17:
                // 17, 云南
                stepArrayList = getYUNNANList();
                break;
            case 18:
                // 18, 广东
                stepArrayList = getGUANGDONGList();
                break;
            case 19:
                // 19, 广西
                stepArrayList = getGUANGXIList();
                break;
            case 20:
                // 20, 西藏
                stepArrayList = getXIZANGList();
                break;
            case 21:
                // 21, 山东
                stepArrayList = getSHANDONGList();
                break;
            case 22:
                // 22, 湖南
                stepArrayList = getHUNANList();
                break;
            case 23:
                // 23, 湖北
                stepArrayList = getHUBEIList();
                break;
            case 24:
                // 24, 黑龙江
                stepArrayList = getHEILONGJIANGList();
                break;
            case 25:
                // 25, 辽宁
                stepArrayList = getLIAONINGList();
                break;
            case 26:
                // 26, 吉林
                stepArrayList = getJILINList();
                break;
            case 27:
                // 27, 福建
                stepArrayList = getFUJIANList();
                break;
            case 28:
                // 28, 海南
                stepArrayList = getHAINANList();
                break;
            case 29:
                // 29, 天津
                stepArrayList = getTIANJINList();
                break;
            case 30:
                // 30, 江西
                stepArrayList = getJIANGXIList();
                break;
            case 31:
                // 31, 重庆
                stepArrayList = getCHONGQINGList();
                break;
            case 32:
                // 32, 河北
                stepArrayList = getHEBEIList();
                break;
            case 33:
                // 33, 乌鲁木齐
                stepArrayList = getWLMUList();
                break;
        }

        // The caller receives the shared list, not a copy. The next createCityStep call clears and
        // refills it, so a reference kept from an earlier call changes along with it.
        return stepArrayList;
    }

    /**
     * Fixed-price lookup with no amount; it delegates straight to getPrice, so an unknown code or
     * feeType yields an empty string.
     */
    public static String getFeeByCityCode(int code, int feeType) {
        return getPrice(code, feeType);
    }

    /**
     * Ratio-based estimate for an amount given as text. Double.parseDouble throws
     * NumberFormatException for non-numeric text and NullPointerException for null, and the
     * exception reaches the caller before the table is built.
     */
    public static String getFeeByCityCode(int code, String beforePrice) {
        // Argument evaluation builds the table into stepArrayList before getStep reads it.
        // City.findByLeastPrice supplies the minimum, and a value of 0 makes getStep switch to the
        // range-string variant. The formatted text is also kept in the static result field, so the
        // latest call's output stays available there.
        result = getStep(code, Double.parseDouble(beforePrice), createCityStep(code), City.findByLeastPrice(code));
        return result;
    }


    /**
     * Two-level lookup. The region code picks a CityNoCC constant, and feeType 1, 2 or 3 picks its
     * getMs, getXs or getXz string, in the order of the labels in getFeeType.
     */
    public static String getPrice(int code, int feeType) {
        // Stays empty when the code is outside 1 to 33 or feeType is not 1, 2 or 3, because no
        // branch then assigns a value.
        String price = "";
        switch (code) {
            // 1,陕西西安
            case 1:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.XIAN.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.XIAN.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.XIAN.getXz();
                }
                break;
            // 2, 山西
            case 2:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.SHANXI.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.SHANXI.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.SHANXI.getXz();
                }
                break;
            // 3, 北京
            case 3:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.BEIJING.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.BEIJING.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.BEIJING.getXz();
                }
                break;
            // 4, 安徽
            case 4:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.ANHUI.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.ANHUI.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.ANHUI.getXz();
                }
                break;
            // 5, 上海
            case 5:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.SHANGHAI.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.SHANGHAI.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.SHANGHAI.getXz();
                }
                break;
            // 6, 新疆
            case 6:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.XINJIANG.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.XINJIANG.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.XINJIANG.getXz();
                }
                break;
            // 7, 浙江
            case 7:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.ZHEJIANG.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.ZHEJIANG.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.ZHEJIANG.getXz();
                }
                break;
            // 8, 江苏
            case 8:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.JIANGSU.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.JIANGSU.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.JIANGSU.getXz();
                }
                break;
            // 9, 河南
            case 9:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.HENAN.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.HENAN.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.HENAN.getXz();
                }
                break;
            // 10, 甘肃
            case 10:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.GANSU.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.GANSU.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.GANSU.getXz();
                }
                break;
            // 11, 宁夏
            case 11:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.NINGXIA.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.NINGXIA.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.NINGXIA.getXz();
                }
                break;
            // 12, 青海
            case 12:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.QINGHAI.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.QINGHAI.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.QINGHAI.getXz();
                }
                break;
            // 13, 内蒙古
            case 13:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.NEIMENGGU.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.NEIMENGGU.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.NEIMENGGU.getXz();
                }
                break;
                // 14, 陕西
            case 14:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.SHANXXI.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.SHANXXI.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.SHANXXI.getXz();
                }
                break;
            // 15, 四川
            case 15:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.SICHUAN.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.SICHUAN.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.SICHUAN.getXz();
                }
                break;
            // 16, 贵州
            case 16:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.GUIZHOU.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.GUIZHOU.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.GUIZHOU.getXz();
                }
                break;
            // 17, 云南
            case 17:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.YUNNAN.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.YUNNAN.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.YUNNAN.getXz();
                }
                break;
            // 18, 广东
            case 18:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.GUANGDONG.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.GUANGDONG.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.GUANGDONG.getXz();
                }
                break;
            // 19, 广西
            case 19:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.GUANGXI.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.GUANGXI.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.GUANGXI.getXz();
                }
                break;
            // 20, 西藏
            case 20:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.XIZANG.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.XIZANG.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.XIZANG.getXz();
                }
                break;
            // 21, 山东
            case 21:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.SHANDONG.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.SHANDONG.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.SHANDONG.getXz();
                }
                break;
            // 22, 湖南
            case 22:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.HUNAN.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.HUNAN.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.HUNAN.getXz();
                }
                break;
            // 23, 湖北
            case 23:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.HUBEI.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.HUBEI.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.HUBEI.getXz();
                }
                break;
            // 24, 黑龙江
            case 24:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.HEILONGJIANG.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.HEILONGJIANG.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.HEILONGJIANG.getXz();
                }
                break;
            // 25, 辽宁
            case 25:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.LIAONING.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.LIAONING.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.LIAONING.getXz();
                }
                break;
            // 26, 吉林
            case 26:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.JILIN.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.JILIN.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.JILIN.getXz();
                }
                break;
            // 27, 福建
            case 27:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.FUJIAN.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.FUJIAN.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.FUJIAN.getXz();
                }
                break;
            // 28, 海南
            case 28:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.HAINAN.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.HAINAN.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.HAINAN.getXz();
                }
                break;
            // 29, 天津
            case 29:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.TIANJIN.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.TIANJIN.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.TIANJIN.getXz();
                }
                break;
            // 30, 江西
            case 30:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.JIANGXI.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.JIANGXI.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.JIANGXI.getXz();
                }
                break;
            // 31, 重庆
            case 31:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.CHONGQING.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.CHONGQING.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.CHONGQING.getXz();
                }
                break;
            // 32, 河北
            case 32:
                // 1, 民事案件
                if (feeType == 1) {
                    price = CityNoCC.HEBEI.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.HEBEI.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.HEBEI.getXz();
                }
                break;
            // 33, 乌鲁木齐
            case 33:
                // 1, 民事案件
                if (feeType == 1) {
                    // Code 33 reads the WLMQ constant, while createCityStep builds code 33's bands
                    // with getWLMUList.
                    price = CityNoCC.WLMQ.getMs();
                    // 2, 刑事案件
                } else if (feeType == 2) {
                    price = CityNoCC.WLMQ.getXs();
                    // 3, 行政案件
                } else if (feeType == 3) {
                    price = CityNoCC.WLMQ.getXz();
                }
                break;
        }
        // Returns whatever the CityNoCC getter returned, without parsing or formatting it.
        return price;
    }

    /**
     * Seven bands with the top band open-ended from 50,000,000. Step 1 uses the isRange
     * constructor, so its stored fees are 0. Example with 50,000: step 2, and the current band
     * gives (50,000 - 10,000) x 0.08 = 3,200 to (50,000 - 10,000) x 0.09 = 3,600, plus whatever
     * step 1 adds on the chosen path.
     */
    public static ArrayList<PriceStep> getWLMUList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(10000), 1000, 3000, true));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(10000), BigDecimal.valueOf(100000), 0.08, 0.09, 7200, 8100));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(100000), BigDecimal.valueOf(1000000), 0.06, 0.08, 54000, 72000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.04, 0.06, 160000, 240000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.02, 0.04, 100000, 200000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.01, 0.02, 400000, 800000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.01));
        return stepArrayList;
    }

    /**
     * Four bands, each with equal low and high ratios, so every result is a single value written
     * twice. Example with 2,000,000: step 3, prior bands add 8,000 + 54,000 = 62,000, and the
     * current band adds 1,000,000 x 0.04 = 40,000, giving 102,000~102,000.
     */
    public static ArrayList<PriceStep> getHEBEIList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.08, 0.08, 8000, 8000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(1000000), 0.06, 0.06, 54000, 54000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(1000000), BigDecimal.valueOf(10000000), 0.04, 0.04, 360000, 360000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(10000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.02, 0.02));
        return stepArrayList;
    }

    /**
     * Six bands with low and high ratios. Example with 200,000: step 2, step 1 adds its stored
     * 5,000 to 6,000, and the current band gives 100,000 x 0.04 = 4,000 to 100,000 x 0.05 = 5,000,
     * for a total of 9,000~11,000.
     */
    public static ArrayList<PriceStep> getCHONGQINGList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.05, 0.06, 5000, 6000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(1000000), 0.04, 0.05, 36000, 45000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.03, 0.04, 120000, 160000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.02, 0.03, 100000, 150000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.01, 0.02, 400000, 800000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.01));
        return stepArrayList;
    }

    /**
     * Step 1 covers up to 50,000 and is an isRange band. Example with 80,000: step 2, and the
     * current band gives 30,000 x 0.015 = 450 to 30,000 x 0.05 = 1,500, added to step 1's
     * contribution from the chosen path.
     */
    public static ArrayList<PriceStep> getJIANGXIList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(50000), 1000, 6000, true));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(50000), BigDecimal.valueOf(100000), 0.015, 0.05, 750, 2500));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(100000), BigDecimal.valueOf(1000000), 0.012, 0.04, 10800, 36000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.01, 0.03, 40000, 120000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.005, 0.02, 25000, 100000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.002, 0.015, 80000, 600000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.001, 0.01));
        return stepArrayList;
    }

    /**
     * Same four bands as getHEBEIList. Example with 12,000,000: step 4, prior bands add 8,000 +
     * 54,000 + 360,000 = 422,000, and the current band adds (12,000,000 - 10,000,000) x 0.02 =
     * 40,000, giving 462,000.
     */
    public static ArrayList<PriceStep> getTIANJINList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.08, 0.08, 8000, 8000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(1000000), 0.06, 0.06, 54000, 54000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(1000000), BigDecimal.valueOf(10000000), 0.04, 0.04, 360000, 360000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(10000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.02, 0.02));
        return stepArrayList;
    }

    /**
     * Seven bands with single ratios. Example with 600,000: step 3, prior bands add 6,000 + 20,000
     * = 26,000, and the current band adds 100,000 x 0.04 = 4,000, giving 30,000~30,000.
     */
    public static ArrayList<PriceStep> getHAINANList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.06, 0.06, 6000, 6000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.05, 0.05, 20000, 20000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.04, 0.04, 20000, 20000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.03, 0.03, 120000, 120000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.02, 0.02, 100000, 100000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.01, 0.01, 400000, 400000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.005));
        return stepArrayList;
    }

    /**
     * Step 1 up to 100,000 is an isRange band, and the later bands have single ratios. Example
     * with 300,000: step 2, and the current band gives 200,000 x 0.04 = 8,000 on top of step 1's
     * contribution.
     */
    public static ArrayList<PriceStep> getFUJIANList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 800, 6000, true));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.04, 0.04, 16000, 16000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.03, 0.03, 15000, 15000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.02, 0.02, 80000, 80000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.012, 0.012, 60000, 60000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.007, 0.007, 280000, 280000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.0035, 0.0035));
        return stepArrayList;
    }

    /**
     * Returns the one instance held by LawyerFeeUtilHolder. The JVM creates it when the holder
     * class is first initialized, and that runs the private constructor, which fills feeTypes.
     */
    public static final LawyerFeeUtils getInstance() {
        return LawyerFeeUtilHolder.getInstance2();
    }

    /**
     * Eight bands. Example with 15,000,000: step 6, prior bands add 466,000 to 666,000 from their
     * stored fees, and the current band gives 5,000,000 x 0.03 = 150,000 to 5,000,000 x 0.05 =
     * 250,000, for a total of 616,000~916,000.
     */
    public static ArrayList<PriceStep> getJILINList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.08, 0.1, 8000, 10000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.07, 0.09, 28000, 36000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.06, 0.08, 30000, 40000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.05, 0.07, 200000, 280000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.04, 0.06, 200000, 300000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(20000000), 0.03, 0.05, 300000, 500000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(20000000), BigDecimal.valueOf(50000000), 0.02, 0.04, 600000, 1200000));
        stepArrayList.add(new PriceStep(8, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.01, 0.03));
        return stepArrayList;
    }

    /**
     * Same eight bands, ratios and stored fees as getJILINList, so the example there applies
     * unchanged.
     */
    public static ArrayList<PriceStep> getLIAONINGList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.08, 0.1, 8000, 10000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.07, 0.09, 28000, 36000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.06, 0.08, 30000, 40000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.05, 0.07, 200000, 280000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.04, 0.06, 200000, 300000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(20000000), 0.03, 0.05, 300000, 500000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(20000000), BigDecimal.valueOf(50000000), 0.02, 0.04, 600000, 1200000));
        stepArrayList.add(new PriceStep(8, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.01, 0.03));
        return stepArrayList;
    }

    /**
     * Step 1 ends at 20,000 and is inclusive, so 20,000 itself stays in step 1 and gives 20,000 x
     * 0.05 = 1,000 before the minimum check, while 20,001 moves to step 2 with a prior 1,000 plus
     * 1 x 0.04.
     */
    public static ArrayList<PriceStep> getHEILONGJIANGList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(20000), 0.05, 0.05, 1000, 1000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(20000), BigDecimal.valueOf(100000), 0.04, 0.04, 3200, 3200));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.03, 0.03, 12000, 12000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.02, 0.02, 10000, 10000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.01, 0.01, 40000, 40000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.005, 0.005, 25000, 25000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.0025, 0.0025, 100000, 100000));
        stepArrayList.add(new PriceStep(8, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.002, 0.002));
        return stepArrayList;
    }

    /**
     * Five bands with the top band open-ended from 100,000,000, and step 1 is an isRange band.
     * Example with 500,000: step 2, and the current band gives 400,000 x 0.04 = 16,000 to 400,000
     * x 0.06 = 24,000 on top of step 1's contribution.
     */
    public static ArrayList<PriceStep> getHUNANList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 3000, 10000, true));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(1000000), 0.04, 0.06, 36000, 54000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(1000000), BigDecimal.valueOf(10000000), 0.03, 0.05, 270000, 450000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(10000000), BigDecimal.valueOf(100000000), 0.02, 0.03, 1800000, 2700000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(100000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.01, 0.02));
        return stepArrayList;
    }

    /**
     * Six bands with wide ratio spreads. Example with 2,000,000: step 3, step 2 adds its stored
     * 9,000 to 45,000, and the current band gives 1,000,000 x 0.005 = 5,000 to 1,000,000 x 0.03 =
     * 30,000, plus step 1's contribution.
     */
    public static ArrayList<PriceStep> getHUBEIList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 600, 8000, true));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(1000000), 0.01, 0.05, 9000, 45000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.005, 0.03, 20000, 120000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.003, 0.02, 15000, 100000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.002, 0.015, 80000, 600000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.001, 0.01));
        return stepArrayList;
    }

    /**
     * Six bands with the top band open-ended already from 5,000,000. Example with 6,000,000: step
     * 6, and the current band gives 1,000,000 x 0.02 = 20,000 to 1,000,000 x 0.03 = 30,000, after
     * the stored fees of steps 2 to 5 and step 1's contribution.
     */
    public static ArrayList<PriceStep> getSHANDONGList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(10000), 2500, 3000, true));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(10000), BigDecimal.valueOf(100000), 0.06, 0.09, 5400, 8100));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.05, 0.06, 20000, 24000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.04, 0.05, 20000, 25000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.03, 0.04, 120000, 160000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(5000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.02, 0.03));
        return stepArrayList;
    }

    /**
     * Six bands with the top band open-ended from 10,000,000. Example with 800,000: step 3, prior
     * bands add 26,000 to 32,000, and the current band gives 300,000 x 0.04 = 12,000 to 300,000 x
     * 0.05 = 15,000, for a total of 38,000~47,000.
     */
    public static ArrayList<PriceStep> getZHEJIANGList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.06, 0.08, 6000, 8000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.05, 0.06, 20000, 24000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.04, 0.05, 20000, 25000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.03, 0.04, 120000, 160000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.02, 0.03, 100000, 150000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.01, 0.02));
        return stepArrayList;
    }

    /**
     * Five bands, and step 1 is an isRange band up to 100,000. An amount of exactly 100,000 stays
     * in step 1 because the upper bound is inclusive, so its result comes wholly from the step-1
     * handling of the chosen getStep path.
     */
    public static ArrayList<PriceStep> getHENANList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 3000, 5000, true));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(1000000), 0.03, 0.05, 27000, 45000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(1000000), BigDecimal.valueOf(10000000), 0.02, 0.04, 180000, 360000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.01, 0.03, 400000, 1200000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.02));
        return stepArrayList;
    }

    /**
     * Six bands, and the open-ended band from 10,000,000 uses 0.01 to 0.02. Example with 700,000:
     * step 3, step 2 adds its stored 16,000 to 24,000, and the current band gives 200,000 x 0.03 =
     * 6,000 to 200,000 x 0.05 = 10,000, plus step 1's contribution.
     */
    public static ArrayList<PriceStep> getANHUIList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 1000, 8000, true));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.04, 0.06, 16000, 24000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.03, 0.05, 15000, 25000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.02, 0.04, 80000, 160000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.01, 0.03, 50000, 150000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.01, 0.02));
        return stepArrayList;
    }

    /**
     * Eight bands, and step 1 up to 10,000 is an isRange band. Example with 50,000: step 2, and
     * the current band gives 40,000 x 0.06 = 2,400 to 40,000 x 0.07 = 2,800 on top of step 1's
     * contribution.
     */
    public static ArrayList<PriceStep> getJIANGSUList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(10000), 2500, 10000, true));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(10000), BigDecimal.valueOf(100000), 0.06, 0.07, 5400, 6300));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.05, 0.06, 20000, 24000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.04, 0.05, 20000, 25000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.03, 0.04, 120000, 160000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.02, 0.03, 100000, 150000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(10000000), BigDecimal.valueOf(100000000), 0.01, 0.02, 900000, 1800000));
        stepArrayList.add(new PriceStep(8, BigDecimal.valueOf(100000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.01));
        return stepArrayList;
    }

    /**
     * Seven narrow single-ratio bands. Example with 300,000: step 3, prior bands add 5,500 + 5,000
     * = 10,500, and the current band adds 100,000 x 0.045 = 4,500, giving 15,000~15,000.
     */
    public static ArrayList<PriceStep> getQINGHAIList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.055, 0.055, 5500, 5500));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(200000), 0.05, 0.05, 5000, 5000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(200000), BigDecimal.valueOf(500000), 0.045, 0.045, 13500, 13500));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.035, 0.035, 17500, 17500));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(1000000), BigDecimal.valueOf(2000000), 0.03, 0.03, 30000, 30000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(2000000), BigDecimal.valueOf(5000000), 0.02, 0.02, 60000, 60000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(5000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.01, 0.01));
        return stepArrayList;
    }

    /**
     * Step 1 up to 10,000 is an isRange band built with equal numbers, and the top band is
     * open-ended from 10,000,000. An amount of 5,000 falls in step 1, so only the step-1 handling
     * in getStep produces its result.
     */
    public static ArrayList<PriceStep> getNEIMENGGUList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(10000), 1000, 1000, true));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(10000), BigDecimal.valueOf(100000), 0.05, 0.06, 4500, 5400));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.04, 0.05, 16000, 20000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.03, 0.04, 15000, 20000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.02, 0.03, 80000, 120000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.015, 0.02, 75000, 100000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(10000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.01));
        return stepArrayList;
    }

    /**
     * Seven bands with single ratios. Example with 7,000,000: step 5, prior bands add 6,000 +
     * 20,000 + 20,000 + 120,000 = 166,000, and the current band adds 2,000,000 x 0.02 = 40,000,
     * giving 206,000.
     */
    public static ArrayList<PriceStep> getSHANXXIList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.06, 0.06, 6000, 6000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.05, 0.05, 20000, 20000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.04, 0.04, 20000, 20000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.03, 0.03, 120000, 120000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.02, 0.02, 100000, 100000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.015, 0.015, 600000, 600000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.01, 0.01));
        return stepArrayList;
    }

    /**
     * Step 2 spans 10,000 to 500,000 in one band. Example with 200,000: step 2, step 1 adds its
     * stored 1,000, and the current band adds 190,000 x 0.05 = 9,500, giving 10,500~10,500.
     */
    public static ArrayList<PriceStep> getSHANXIList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(10000), 0.1, 0.1, 1000, 1000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(10000), BigDecimal.valueOf(500000), 0.05, 0.05, 24500, 24500));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.04, 0.04, 20000, 20000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.03, 0.03, 120000, 120000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.02, 0.02, 100000, 100000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.01, 0.01, 400000, 400000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.005));
        return stepArrayList;
    }

    /**
     * Eight bands with single ratios, and the top band is open-ended from 20,000,000. Example with
     * 5,000: step 1 gives 5,000 x 0.06 = 300, and in the ratio path the minimum from
     * City.findByLeastPrice then applies if it is larger.
     */
    public static ArrayList<PriceStep> getGUIZHOUList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(10000), 0.06, 0.06, 6000, 6000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(10000), BigDecimal.valueOf(100000), 0.07, 0.07, 6300, 6300));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.06, 0.06, 24000, 24000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.05, 0.05, 25000, 25000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.04, 0.04, 160000, 160000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.03, 0.03, 150000, 150000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(10000000), BigDecimal.valueOf(20000000), 0.02, 0.02, 200000, 200000));
        stepArrayList.add(new PriceStep(8, BigDecimal.valueOf(20000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.01, 0.01));
        return stepArrayList;
    }

    /**
     * Six bands with single ratios. Example with 600,000: step 3, prior bands add 6,000 + 22,000 =
     * 28,000, and the current band adds 100,000 x 0.05 = 5,000, giving 33,000.
     */
    public static ArrayList<PriceStep> getSICHUANList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.06, 0.06, 6000, 6000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.055, 0.055, 22000, 22000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.05, 0.05, 25000, 25000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.04, 0.04, 160000, 160000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.03, 0.03, 150000, 150000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.02, 0.02));
        return stepArrayList;
    }

    /**
     * Eight bands with single ratios. Example with 15,000,000: step 6, prior bands add 261,800,
     * and the current band adds 5,000,000 x 0.012 = 60,000, giving 321,800.
     */
    public static ArrayList<PriceStep> getYUNNANList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.05, 0.05, 5000, 5000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.042, 0.042, 16800, 16800));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.04, 0.04, 20000, 20000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.03, 0.03, 120000, 120000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.02, 0.02, 100000, 100000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(20000000), 0.012, 0.012, 120000, 120000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(20000000), BigDecimal.valueOf(50000000), 0.01, 0.01, 300000, 300000));
        stepArrayList.add(new PriceStep(8, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.005));
        return stepArrayList;
    }

    /**
     * Step 1 ends at 50,000 and stores different low and high fees despite a single ratio. Example
     * with 80,000: step 2, step 1 adds 5,000 to 8,000, and the current band adds 30,000 x 0.08 =
     * 2,400, giving 7,400~10,400.
     */
    public static ArrayList<PriceStep> getGUANGDONGList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(50000), 0.05, 0.05, 5000, 8000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(50000), BigDecimal.valueOf(100000), 0.08, 0.08, 4000, 4000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.05, 0.05, 20000, 20000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.04, 0.04, 20000, 20000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.03, 0.03, 120000, 120000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.02, 0.02, 100000, 100000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.01, 0.01, 400000, 400000));
        stepArrayList.add(new PriceStep(8, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.005));
        return stepArrayList;
    }

    /**
     * Six bands with single ratios. Example with 300,000: step 2, step 1 adds 5,000, and the
     * current band adds 200,000 x 0.045 = 9,000, giving 14,000.
     */
    public static ArrayList<PriceStep> getGUANGXIList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.05, 0.05, 5000, 5000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.045, 0.045, 18000, 18000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.04, 0.04, 20000, 20000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.03, 0.03, 120000, 120000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.02, 0.02, 100000, 100000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.01, 0.01));
        return stepArrayList;
    }

    /**
     * Seven bands, and step 4 spans 1,000,000 to 10,000,000. Example with 2,000,000: step 4, prior
     * bands add 33,000 to 46,000, and the current band gives 20,000 to 30,000, for a total of
     * 53,000~76,000.
     */
    public static ArrayList<PriceStep> getXIZANGList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.04, 0.06, 4000, 6000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.035, 0.05, 14000, 20000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.03, 0.04, 15000, 20000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(10000000), 0.02, 0.03, 180000, 270000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.015, 0.02, 600000, 800000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(50000000), BigDecimal.valueOf(100000000), 0.01, 0.015, 500000, 750000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(100000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.005));
        return stepArrayList;
    }

    /**
     * Same eight bands, ratios and stored fees as getXIANList, so the example given there holds
     * here too.
     */
    public static ArrayList<PriceStep> getGANSUList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.08, 0.1, 8000, 10000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.07, 0.09, 28000, 36000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.06, 0.08, 30000, 40000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.05, 0.07, 200000, 280000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.04, 0.06, 200000, 300000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.03, 0.05, 1200000, 2000000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(50000000), BigDecimal.valueOf(100000000), 0.02, 0.04, 1000000, 2000000));
        stepArrayList.add(new PriceStep(8, BigDecimal.valueOf(100000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.01, 0.02));
        return stepArrayList;
    }

    /**
     * Same bands as getWLMUList except the open-ended top band, whose high ratio is 0.02 instead
     * of 0.01.
     */
    public static ArrayList<PriceStep> getNINGXIAList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(10000), 1000, 3000, true));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(10000), BigDecimal.valueOf(100000), 0.08, 0.09, 7200, 8100));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(100000), BigDecimal.valueOf(1000000), 0.06, 0.08, 54000, 72000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.04, 0.06, 160000, 240000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.02, 0.04, 100000, 200000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.01, 0.02, 400000, 800000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.02));
        return stepArrayList;
    }

    /**
     * Eight bands. Example with 300,000: step 2, step 1 adds 8,000 to 10,000, and the current band
     * gives 200,000 x 0.07 = 14,000 to 200,000 x 0.09 = 18,000, for a total of 22,000~28,000.
     */
    public static ArrayList<PriceStep> getXIANList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.08, 0.1, 8000, 10000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(500000), 0.07, 0.09, 28000, 36000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(500000), BigDecimal.valueOf(1000000), 0.06, 0.08, 30000, 40000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.05, 0.07, 200000, 280000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.04, 0.06, 200000, 300000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.03, 0.05, 1200000, 2000000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(50000000), BigDecimal.valueOf(100000000), 0.02, 0.04, 1000000, 2000000));
        stepArrayList.add(new PriceStep(8, BigDecimal.valueOf(100000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.01, 0.02));
        return stepArrayList;
    }

    /**
     * Same seven bands, ratios and stored fees as getWLMUList.
     */
    public static ArrayList<PriceStep> getXINJIANGList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(10000), 1000, 3000, true));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(10000), BigDecimal.valueOf(100000), 0.08, 0.09, 7200, 8100));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(100000), BigDecimal.valueOf(1000000), 0.06, 0.08, 54000, 72000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(1000000), BigDecimal.valueOf(5000000), 0.04, 0.06, 160000, 240000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(5000000), BigDecimal.valueOf(10000000), 0.02, 0.04, 100000, 200000));
        stepArrayList.add(new PriceStep(6, BigDecimal.valueOf(10000000), BigDecimal.valueOf(50000000), 0.01, 0.02, 400000, 800000));
        stepArrayList.add(new PriceStep(7, BigDecimal.valueOf(50000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.01));
        return stepArrayList;
    }

    /**
     * Four bands with single ratios. Example with 500,000: step 2, step 1 adds 10,000, and the
     * current band adds 400,000 x 0.06 = 24,000, giving 34,000~34,000.
     */
    public static ArrayList<PriceStep> getBEIJINGList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.1, 0.1, 10000, 10000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(1000000), 0.06, 0.06, 54000, 54000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(1000000), BigDecimal.valueOf(10000000), 0.04, 0.04, 360000, 360000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(10000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.02, 0.02));
        return stepArrayList;
    }

    /**
     * Five bands with low and high ratios. Example with 200,000: step 2, step 1 adds 8,000 to
     * 12,000, and the current band gives 100,000 x 0.05 = 5,000 to 100,000 x 0.07 = 7,000, for a
     * total of 13,000~19,000.
     */
    public static ArrayList<PriceStep> getSHANGHAIList() {
        stepArrayList.add(new PriceStep(1, BigDecimal.valueOf(0), BigDecimal.valueOf(100000), 0.08, 0.12, 8000, 12000));
        stepArrayList.add(new PriceStep(2, BigDecimal.valueOf(100000), BigDecimal.valueOf(1000000), 0.05, 0.07, 45000, 63000));
        stepArrayList.add(new PriceStep(3, BigDecimal.valueOf(1000000), BigDecimal.valueOf(10000000), 0.03, 0.05, 270000, 450000));
        stepArrayList.add(new PriceStep(4, BigDecimal.valueOf(10000000), BigDecimal.valueOf(100000000), 0.01, 0.03, 900000, 2700000));
        stepArrayList.add(new PriceStep(5, BigDecimal.valueOf(100000000), BigDecimal.valueOf(Double.MAX_VALUE), 0.005, 0.01));
        return stepArrayList;
    }

    /**
     * Ratio path with a minimum fee. Every band below the amount's band adds its stored minFee and
     * maxFee, and the amount's band adds (source - minValue) x ratio. The list must hold step k at
     * index k - 1, because bands are read by index up to the step number.
     */
    public static String getStep(int cityCode, double source, List<PriceStep> list, double least) {
        // A minimum of 0 routes to the range-string overload, which takes step-1 amounts from
        // City.findByLeastPriceRange instead of from ratios.
        if (least == 0) {
            return getStep(source, list, City.findByLeastPriceRange(cityCode));
        }
        StringBuilder sbL = new StringBuilder();
        StringBuilder sbTotal = new StringBuilder();
        double dFeeMin = 0;
        double dFeeMax = 0;
        // -1 when no band matches, for example for an amount of 0 or less, or an empty list. The
        // loop below then never runs and the text reports 0~0.
        int step = getStepByPrice(source, list);
        System.out.println(step + "=");
        // Visits only indexes below the step number. The else-if branch still catches the last
        // visited item, whose step equals the amount's step when the list is ordered.
        for (int s = 0, len = step; s < len; s++) {
            PriceStep item = list.get(s);
            // Lower bands add their stored amounts rather than recomputing width x ratio, so the
            // total depends on minFee and maxFee being kept in line with the ratios.
            if (item.getStep() < step) {
                dFeeMin += item.getMinFee();
                dFeeMax += item.getMaxFee();
                sbL.append("(")
                        .append(DataExtUtils.getValue(item.getMinValue()))
                        .append("元至")
                        .append(DataExtUtils.getValue(item.getMaxValue()))
                        .append("元)部分,律师费收费标准为")
                        .append(item.getMinRatio())
                        .append("至")
                        .append(item.getMaxRatio())
                        .append("\n")
                        .append("结果为")
                        .append(DataExtUtils.getValue(item.getMinFee()))
                        .append("至")
                        .append(DataExtUtils.getValue(item.getMaxFee()))
                        .append("\n\n");
            } else if (item.getStep() == step) {
                double minFee;
                double maxFee;
                // Both branches compute the same product, (source - lower bound) x ratio, through
                // BigDecimal. Example: 300,000 in a band from 100,000 at 0.07 gives 14,000.
                if (source > 10000000) {
                    minFee = BigDecimal.valueOf(source).subtract(BigDecimal.valueOf(item.getMinValue().doubleValue()))
                            .multiply(BigDecimal.valueOf(item.getMinRatio())).doubleValue();
                    maxFee = BigDecimal.valueOf(source).subtract(BigDecimal.valueOf(item.getMinValue().doubleValue()))
                            .multiply(BigDecimal.valueOf(item.getMaxRatio())).doubleValue();
                } else {
                    //按比例计算
                    minFee = BigDecimal.valueOf(source).subtract(BigDecimal.valueOf(item.getMinValue().doubleValue()))
                            .multiply(BigDecimal.valueOf(item.getMinRatio())).doubleValue();
                    maxFee = BigDecimal.valueOf(source).subtract(BigDecimal.valueOf(item.getMinValue().doubleValue()))
                            .multiply(BigDecimal.valueOf(item.getMaxRatio())).doubleValue();
                }

                // Default label for the band's upper end. It is replaced with the formatted bound
                // unless the bound exceeds 100,000,000, which among the tables only the
                // Double.MAX_VALUE top bands do.
                String text = "以上";
                // 第一档按比例算出的费用低于最低收费时，按最低收费计
                if (item.getStep() == 1 && minFee < least) {
                    // An amount in step 1 whose proportional minimum falls below least raises the
                    // low end to least. If even the high end is below least, both ends become
                    // least. Example with least 5,000: 40,000 at 0.08 to 0.1 gives 3,200 to 4,000,
                    // so the result is 5,000~5,000.
                    if (maxFee < least) {
                        sbL.append("律师费收费标准为")
                                .append("\n")
                                .append("结果为")
                                .append(DataExtUtils.getValue(least))
                                .append("\n");
                        // Assignment rather than addition is harmless here, because step 1 has no
                        // lower bands and both sums are still 0.
                        dFeeMin = least;
                        dFeeMax = dFeeMin;
                    } else {
                        // The high end stays proportional. Example with least 5,000: 60,000 at
                        // 0.08 to 0.1 gives 4,800 to 6,000, so the result is 5,000~6,000.
                        sbL.append("(")
                                .append(item.getMinValue())
                                .append("元至");
                        if (!(item.getMaxValue().stripTrailingZeros().doubleValue() > 100000000)) {
                            text = DataExtUtils.getValue(item.getMaxValue());
                        }
                        sbL.append(text)
                                .append("元)部分,律师费收费标准为")
                                .append("\n")
                                .append("结果为")
                                .append(DataExtUtils.getValue(least))
                                .append("至")
                                .append(DataExtUtils.getValue(maxFee))
                                .append("\n\n");
                        dFeeMin = least;
                        dFeeMax = maxFee;
                    }
                } else {
                    // Adds the proportional fee for the current band to the stored fees already
                    // summed from the lower bands.
                    dFeeMin += minFee;
                    dFeeMax += maxFee;
                    sbL.append("(")
                            .append(item.getMinValue())
                            .append("元至");
                    if (!(item.getMaxValue().stripTrailingZeros().doubleValue() > 100000000)) {
                        text = DataExtUtils.getValue(item.getMaxValue());
                    }
                    sbL.append(text)
                            .append("元)部分,律师费收费标准为")
                            .append(item.getMinRatio())
                            .append("至")
                            .append(item.getMaxRatio())
                            .append("\n")
                            .append("结果为")
                            .append(DataExtUtils.getValue(minFee))
                            .append("至")
                            .append(DataExtUtils.getValue(maxFee))
                            .append("\n\n");
                }


            }


        }
        // The total line comes first, and the per-band lines from sbL follow it. Both ends are
        // formatted with DataExtUtils.getValue.
        sbTotal.append("律师费,合计 ")
                .append(DataExtUtils.getValue(dFeeMin))
                .append("~")
                .append(DataExtUtils.getValue(dFeeMax))
                .append("元")
                .append("\n\n")
                .append(sbL);
        return sbTotal.toString();
    }

    /**
     * Range path used when the minimum is 0. Step 1's low and high fees come from a string of the
     * form "min-max", split on the hyphen, and all other bands work as in the ratio path. A range
     * with no hyphen throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    public static String getStep(double source, List<PriceStep> list, String range) {
        StringBuilder sbL = new StringBuilder();
        StringBuilder sbTotal = new StringBuilder();
        double dFeeMin = 0;
        double dFeeMax = 0;
        int step = getStepByPrice(source, list);
        System.out.println(step + "=");
        // Same indexing rule as the ratio path: step k must sit at index k - 1, and step -1 skips
        // the loop, giving 0~0.
        for (int s = 0, len = step; s < len; s++) {
            PriceStep item = list.get(s);
            if (item.getStep() < step) {
                // When step 1 lies below the amount's band, its contribution is the range pair,
                // not the stored fees, which for isRange bands are 0. Example: a range of
                // "1000-3000" adds 1,000 to the low sum and 3,000 to the high sum.
                if (item.getStep() == 1) {
                    // 第一档费用取自"最低-最高"格式的区间
                    String[] split = range.split("-");
                    dFeeMin += Double.parseDouble(split[0]);
                    dFeeMax += Double.parseDouble(split[1]);
                    sbL.append("(")
                            .append(DataExtUtils.getValue(item.getMinValue()))
                            .append("元至")
                            .append(DataExtUtils.getValue(item.getMaxValue()))
                            .append("元)部分,律师费收费标准为")
                            .append(item.getMinRatio())
                            .append("至")
                            .append(item.getMaxRatio())
                            .append("\n")
                            .append("结果为")
                            .append(DataExtUtils.getValue(Double.parseDouble(split[0])))
                            .append("至")
                            .append(DataExtUtils.getValue(Double.parseDouble(split[1])))
                            .append("\n\n");
                } else {
                    // Bands from step 2 upward that lie below the amount's band add their stored
                    // amounts, as in the ratio path.
                    dFeeMin += item.getMinFee();
                    dFeeMax += item.getMaxFee();
                    sbL.append("(")
                            .append(DataExtUtils.getValue(item.getMinValue()))
                            .append("元至")
                            .append(DataExtUtils.getValue(item.getMaxValue()))
                            .append("元)部分,律师费收费标准为")
                            .append(item.getMinRatio())
                            .append("至")
                            .append(item.getMaxRatio())
                            .append("\n")
                            .append("结果为")
                            .append(DataExtUtils.getValue(item.getMinFee()))
                            .append("至")
                            .append(DataExtUtils.getValue(item.getMaxFee()))
                            .append("\n\n");
                }

            } else if (item.getStep() == step) {
                double minFee;
                double maxFee;
                // The amount-above-10,000,000 check comes first, but no table's step 1 reaches
                // that high, so step-1 amounts still reach the range branch.
                if (source > 10000000) {
                    minFee = BigDecimal.valueOf(source).subtract(BigDecimal.valueOf(item.getMinValue().doubleValue()))
                            .multiply(BigDecimal.valueOf(item.getMinRatio())).doubleValue();
                    maxFee = BigDecimal.valueOf(source).subtract(BigDecimal.valueOf(item.getMinValue().doubleValue()))
                            .multiply(BigDecimal.valueOf(item.getMaxRatio())).doubleValue();
                } else if (item.getStep() == 1) {
                    // For an amount inside step 1, the fee is the range pair whatever the amount
                    // is. Example: "1000-3000" gives 1,000~3,000 for both 5,000 and 9,000.
                    String[] split = range.split("-");
                    minFee = Double.parseDouble(split[0]);
                    maxFee = Double.parseDouble(split[1]);
                } else {
                    //按比例计算
                    minFee = BigDecimal.valueOf(source).subtract(BigDecimal.valueOf(item.getMinValue().doubleValue()))
                            .multiply(BigDecimal.valueOf(item.getMinRatio())).doubleValue();
                    maxFee = BigDecimal.valueOf(source).subtract(BigDecimal.valueOf(item.getMinValue().doubleValue()))
                            .multiply(BigDecimal.valueOf(item.getMaxRatio())).doubleValue();
                }

                // Re-parses the range for the sums and text. The bounds here are appended
                // unformatted, and no ratio text is written for step 1.
                if (item.getStep() == 1) {
                    String[] split = range.split("-");
                    dFeeMin += Double.parseDouble(split[0]);
                    dFeeMax += Double.parseDouble(split[1]);
                    sbL.append("(")
                            .append(item.getMinValue())
                            .append("元至")
                            .append(item.getMaxValue())
                            .append("元)部分,律师费收费标准为")
                            .append("\n")
                            .append("结果为")
                            .append(Double.parseDouble(split[0]))
                            .append("至")
                            .append(Double.parseDouble(split[1]))
                            .append("\n");
                } else {
                // Other current bands add their proportional fee. Their upper end is shown as the
                // formatted bound, or as the label for the open-ended top band.
                dFeeMin += minFee;
                dFeeMax += maxFee;
                sbL.append("(")
                        .append(item.getMinValue())
                        .append("元至")
                        .append(item.getMaxValue().stripTrailingZeros().doubleValue() > 100000000 ? "以上" : DataExtUtils.getValue(item.getMaxValue()))
                        .append("元)部分,律师费收费标准为")
                        .append(item.getMinRatio())
                        .append("至")
                        .append(item.getMaxRatio())
                        .append("\n")
                        .append("结果为")
                        .append(DataExtUtils.getValue(minFee))
                        .append("至")
                        .append(DataExtUtils.getValue(maxFee))
                        .append("\n\n");
                }


            }


        }
        // Same output layout as the ratio path: the total line, a blank line, then the per-band
        // details.
        sbTotal.append("律师费,合计 ")
                .append(DataExtUtils.getValue(dFeeMin))
                .append("~")
                .append(DataExtUtils.getValue(dFeeMax))
                .append("元")
                .append("\n\n")
                .append(sbL);
        return sbTotal.toString();
    }

    /**
     * Returns the step number of the first band whose range holds the price, or -1 if none does.
     * The lower bound is exclusive and the upper bound inclusive, so 100,000 matches a band ending
     * at 100,000, not the one starting there.
     */
    public static int getStepByPrice(double price, List<PriceStep> list) {
        int defStep = -1;
        for (PriceStep item : list) {
            // Bounds are compared as doubles. Example: 0 fails the lower test of every band
            // starting at 0, so the method returns -1.
            if (price > item.getMinValue().doubleValue() && price <= item.getMaxValue().doubleValue()) {
                defStep = item.getStep();
                break;
            }
        }
        return defStep;
    }

    /**
     * Runs only through LawyerFeeUtilHolder.INSTANCE. Its only work is to set the static feeTypes
     * list.
     */
    private LawyerFeeUtils() {
        feeTypes = getFeeType();
    }

    /**
     * Shared by createCityStep and all table getters; each createCityStep call clears and refills
     * it, so concurrent calls would mix their bands.
     */
    public static ArrayList<LawyerFeeUtils.PriceStep> stepArrayList = new ArrayList<PriceStep>();
    /**
     * Null until getFeeType or the singleton runs; after that it holds the three case types.
     */
    public static ArrayList<FeeType> feeTypes = null;
    /**
     * Holds the text from the latest getFeeByCityCode(int, String) call; it stays null until that
     * method first runs.
     */
    public static String result = null;

    /**
     * Each call replaces the static list with a fresh three-entry list and returns it, so callers
     * holding the old list do not see later calls' lists.
     */
    public static ArrayList<FeeType> getFeeType() {
        feeTypes = new ArrayList<>();
        feeTypes.add(new FeeType(1, "民事案件"));
        feeTypes.add(new FeeType(2, "刑事案件"));
        feeTypes.add(new FeeType(3, "行政案件"));
        return feeTypes;
    }

    /**
     * Holder-class singleton: INSTANCE is created when the JVM initializes this class, on the
     * first call to getInstance2 or the first access to INSTANCE.
     */
    public static class LawyerFeeUtilHolder {
        public static final LawyerFeeUtils INSTANCE = new LawyerFeeUtils();

        public static LawyerFeeUtils getInstance2() {
            return INSTANCE;
        }
    }
}
