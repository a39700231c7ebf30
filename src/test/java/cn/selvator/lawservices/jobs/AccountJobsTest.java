package cn.selvator.lawservices.jobs;

import static org.junit.Assert.assertEquals;

import cn.selvator.lawservices.JobBase;
import cn.selvator.lawservices.ui.activity.HomeActivity;
import cn.selvator.lawservices.ui.activity.LawyerHomeActivity;

import org.junit.Test;

public class AccountJobsTest extends JobBase {

    /** J03: a member logs in with phone and password and lands on the home screen. */
    @Test
    public void memberLogsIn() {
        assertEquals(HomeActivity.class, signIn(MEMBER, false).getClass());
    }

    /** J05: a lawyer logs in and lands on the lawyers' home screen. */
    @Test
    public void lawyerLogsIn() {
        assertEquals(LawyerHomeActivity.class, signIn(LAWYER, true).getClass());
    }
}
