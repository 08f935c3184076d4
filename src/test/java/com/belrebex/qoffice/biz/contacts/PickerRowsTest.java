package com.belrebex.qoffice.biz.contacts;

import android.app.Application;
import android.view.View;

import com.belrebex.sscy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Person picker: an org row's name sits inside the row SelectMainFragment listens on (a tap
 * on the name opens the org), and a new group is named after its creator.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerRowsTest {

    @Test
    public void orgNameOpensItsRowAndGroupCarriesCreator() {
        Application app = RuntimeEnvironment.getApplication();
        View company = View.inflate(app, R.layout.select_company_item, null);
        assertNotNull(company.findViewById(R.id.company_item_layout).findViewById(R.id.company_tv));
        View shared = View.inflate(app, R.layout.share_company_item, null);
        assertNotNull(shared.findViewById(R.id.share_company_item_layout).findViewById(R.id.company_tv));
        assertEquals("张三的群聊", app.getString(R.string.default_group, "张三"));
    }
}
