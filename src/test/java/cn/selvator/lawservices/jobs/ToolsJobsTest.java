/*
 * Drives the tools page: the late-interest and date calculators, the lawyer and arbitration fee
 * calculators, the device calculator launch and the free-order page. Dates are chosen through
 * pickDate, which sets the three number pickers of the date dialog and confirms. Each result is
 * read with result, which takes the right text of a SettingBar or the text of a plain TextView.
 * The interest and date results update after each pick or typed value without a calculate tap, so
 * each assertion follows the input it depends on.
 */
package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.ui.activity.DateCalculationActivity;
import cn.selvator.lawservices.ui.activity.LiquidatedDamagesActivity;
import cn.selvator.lawservices.ui.activity.MFDActivity;
import cn.selvator.lawservices.utils.CityCode;

import com.hjq.widget.layout.SettingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ToolsJobsTest extends JobBase {

    /** Principal, yearly rate and two dates give the days, the daily rate and the interest. */
    @Test
    public void lateInterestFromTypedInput() {
        openTools();
        host.tap("tv_11");
        pickDate("sb_start", 2024, 1, 1);
        pickDate("sb_endate", 2024, 3, 1);
        host.tap("rb_1");
        host.type("et_money", "10000");
        host.type("et_ll", "3.6");
        // Worked: 2024 is a leap year, so 1 Jan to 1 Mar is 31 + 29 = 60 days. A yearly 3.6% over
        // 360 days is 0.01% a day, and 10000 × 0.0001 × 60 = 60.
        assertEquals("间隔日期为60天\n日利率为0.01%\n利息总额为60元", result("sb_result"));
    }

    /** Rules: a monthly rate is /30 cut to 4 places, a reversed span and a zero principal are refused. */
    @Test
    public void lateInterestRules() {
        host.launch(LiquidatedDamagesActivity.class);
        pickDate("sb_start", 2024, 1, 1);
        pickDate("sb_endate", 2024, 1, 11);
        host.tap("rb_2");
        host.type("et_money", "1000");
        host.type("et_ll", "1");
        // Worked: a monthly 1% divided by 30 is 0.0333% once cut to 4 places, and 1000 × 0.000333
        // × 10 = 3.33.
        assertEquals("间隔日期为10天\n日利率为0.0333%\n利息总额为3.33元", result("sb_result"));
        pickDate("sb_endate", 2024, 1, 21);
        // Twenty days give 6.66, not 6.67, which shows that the cut daily rate is the one
        // multiplied.
        assertEquals("间隔日期为20天\n日利率为0.0333%\n利息总额为6.66元", result("sb_result"));
        host.type("et_ll", ".");
        assertEquals("请输入有效数字", ShadowToast.getTextOfLatestToast());
        host.type("et_ll", "1");
        host.type("et_money", "0");
        assertEquals("请输入有效数字", ShadowToast.getTextOfLatestToast());
        pickDate("sb_start", 2024, 2, 1);
        host.type("et_money", "1000");
        // The start is moved past the end, and the check fires on the next input, the retyped
        // principal.
        assertEquals("开始时间不能早于结束时间", ShadowToast.getTextOfLatestToast());
    }

    /** A date moved 10 days back and forth, and the days between two dates. */
    @Test
    public void dateCalculator() {
        openTools();
        host.tap("tv_9");
        pickDate("sb_date", 2024, 3, 1);
        host.type("et_day", "10");
        // Worked: counting back from 1 Mar 2024 through 29 Feb, 10 days land on 20 Feb; rb_2
        // counts forwards instead, to 11 Mar.
        assertEquals("往前10天,那天是2024-02-20", result("sb_result"));
        host.tap("rb_2");
        assertEquals("往后10天,那天是2024-03-11", result("sb_result"));
        pickDate("sb_start", 2024, 1, 1);
        pickDate("sb_endate", 2024, 12, 28);
        // Worked: 28 Dec is day 363 of leap 2024, and 363 − 1 = 362 days after 1 Jan.
        assertEquals("间隔时间为362天", result("sb_result_2"));
    }

    /** Rules: days need a picked date first; an end before the start is refused and clears the result. */
    @Test
    public void dateCalculatorRules() {
        host.launch(DateCalculationActivity.class);
        host.type("et_day", "3");
        // A count typed before any date is refused, and picking only the span start is not taken
        // as the date to move.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        pickDate("sb_start", 2024, 5, 1);
        assertEquals("请确认起始时间", ShadowToast.getTextOfLatestToast());
        pickDate("sb_date", 2024, 5, 1);
        assertEquals("往前3天,那天是2024-04-28", result("sb_result"));
        pickDate("sb_endate", 2024, 5, 3);
        assertEquals("间隔时间为2天", result("sb_result_2"));
        // An end before the start is refused and empties the span result instead of keeping 2
        // days.
        pickDate("sb_endate", 2024, 4, 3);
        assertEquals("结束时间不能晚于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", result("sb_result_2"));
    }

    /** The Zhejiang fee for a 600000 civil case, the fixed criminal fee, and the region's standard. */
    @Test
    public void lawyerFeeByRegion() {
        openTools();
        host.tap("tv_6");
        host.tap("tv_fee_city");
        // The region list is swiped once per step up to ZHEJIANG's ordinal, taking CityCode's enum
        // order as the list's order.
        for (int i = 0; i < CityCode.City.ZHEJIANG.ordinal(); i++) {
            host.swipe("rec", true);
        }
        host.tap("tv_sure");
        assertEquals("浙江", text("tv_fee_city"));
        host.type("et_fee_amount", "600000");
        host.tap("tv_fee_calculate");
        assertTrue(result("tv_fee_result").startsWith("律师费,合计 30000~37000元"));
        // One swipe in the type list moves to the criminal type, whose fee is the fixed text of
        // CityNoCC.ZHEJIANG.
        host.tap("tv_fee_type");
        host.swipe("rec", true);
        host.tap("tv_sure");
        host.tap("tv_fee_calculate");
        assertEquals(CityCode.CityNoCC.ZHEJIANG.getXs(), result("tv_fee_result"));
        // find only has to locate the standard's title on the page that opens.
        host.tap("tv_fee_basis");
        host.find("浙江律师费计算标准");
    }

    /** The arbitration fee of a 100000 claim, cumulated over the bands, and its standard. */
    @Test
    public void arbitrationFee() {
        openTools();
        host.tap("tv_12");
        host.type("et_arbitration_amount", "100000");
        host.tap("tv_arbitration_calculate");
        // The fee is cumulated over the bands, so 100000 gives a range rather than one rate times
        // the amount.
        assertEquals("仲裁案件受理费,合计 3500~4550元", result("tv_arbitration_result"));
        host.type("et_arbitration_amount", "abc");
        host.tap("tv_arbitration_calculate");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        host.tap("tv_arbitration_basis");
        host.find("仲裁委员会仲裁收费办法");
        // The standard page loads its HTML as data, which must hold the 4%～5% band for 1000 to
        // 50000.
        assertTrue(shadowOf((WebView) host.find("web")).getLastLoadDataWithBaseURL().data
                .contains("1000元以上至50000元的部分，按4%～5%交纳"));
    }

    /** The calculator opens the device's calculator app (or says there is none); 免费单 opens the MFD page. */
    @Test
    public void deviceCalculatorAndMfd() {
        openTools();
        host.tap("tv_4");
        // With no calculator app resolvable, the tap only shows a toast.
        assertEquals("未找到计算器", ShadowToast.getTextOfLatestToast());
        // A launcher entry and an installed package are registered for the calculator package, so
        // the second tap can start it; the last entry of host.external is expected to name that
        // package.
        ResolveInfo calculator = new ResolveInfo();
        calculator.activityInfo = new ActivityInfo();
        calculator.activityInfo.packageName = "com.android.calculator2";
        calculator.activityInfo.name = "com.android.calculator2.Calculator";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.android.calculator2");
        shadowOf(host.app().getPackageManager()).addResolveInfoForIntent(launcher, calculator);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.android.calculator2";
        shadowOf(host.app().getPackageManager()).installPackage(installed);
        host.tap("tv_4");
        assertEquals("com.android.calculator2", host.external.get(host.external.size() - 1).getComponent().getPackageName());
        host.tap("tv_2");
        assertEquals(MFDActivity.class, host.current().getClass());
        assertEquals("https://www.legalapp.example/mfd/index.html",
                shadowOf((WebView) host.find("web")).getLastLoadedUrl());
    }

    private void openTools() {
        // Signs in the shared MEMBER and opens the tools grid from tv_fw_4.
        signIn(MEMBER, false);
        host.tap("tv_fw_4");
    }

    /**
     * Opens the dialog from the given bar, sets year, month and day, and confirms. Months are
     * 1-based as written, so 2024, 3, 1 is 1 Mar.
     */
    private void pickDate(String bar, int year, int month, int day) {
        host.tap(bar);
        ((NumberPicker) host.find("np_date_year")).setValue(year);
        ((NumberPicker) host.find("np_date_month")).setValue(month);
        ((NumberPicker) host.find("np_date_day")).setValue(day);
        host.tap("tv_ui_confirm");
    }

    private String result(String id) {
        // Any id whose view is neither a SettingBar nor a TextView fails the cast.
        View view = host.find(id);
        // a SettingBar shows its right text in its second child
        return ((TextView) (view instanceof SettingBar ? ((SettingBar) view).getChildAt(1) : view)).getText().toString();
    }
}
