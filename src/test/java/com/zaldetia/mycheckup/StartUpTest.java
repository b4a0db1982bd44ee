package com.zaldetia.mycheckup;

import com.zaldetia.mycheckup.ui.regist.RegistVersion2Activity;
import com.zaldetia.mycheckup.ui.regist.TermsAgreeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartUpTest extends AppTestBase {
    @Test
    public void termsMustAllBeAgreedBeforeRegistration() {
        app.startLauncher();
        assertTrue(app.waitFor(() -> app.top() instanceof TermsAgreeActivity, 5000));

        app.tap("buttonAgreeForTermsAgreeActivity");
        assertEquals("모든 약관에 동의해 주시기 바랍니다.", app.lastToast());
        assertTrue(app.top() instanceof TermsAgreeActivity);

        app.tap("checkBoxAllForTermsAgreeActivity").tap("buttonAgreeForTermsAgreeActivity");
        assertTrue(app.top() instanceof RegistVersion2Activity);
    }
}
