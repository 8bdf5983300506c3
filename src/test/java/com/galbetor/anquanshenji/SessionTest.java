package com.galbetor.anquanshenji;

import static com.galbetor.anquanshenji.AppDriver.*;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Test
    public void smsLoginWithTheRightCodeLogsIn() {
        logIn();
        assertTrue(app().isLogin());
        assertTrue(app().getAuthorization().startsWith("Bearer "));
    }
}
