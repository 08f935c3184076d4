/*
 * Tests invoice titles of the current org against a stub server that carries the invoice-title
 * module. Each test builds a fresh services stand, stores org 100 in the local org table and makes
 * it current, and tearDown stops the stand so the next test starts with no titles. One test drives
 * InvoiceTitleManager's observables with blockingFirst through add, list, edit and delete. The
 * other fills the add/edit form with a short tax number and checks that the form refuses it and no
 * title gets stored.
 */
package com.belrebex.qoffice.biz.invoice;

import android.widget.EditText;

import com.belrebex.protocol.invoicetitle.InvoiceTitleInfo;
import com.belrebex.qoffice.biz.clouddisk.ServicesStand;
import com.belrebex.qoffice.biz.invoice.current.CurrentOrg;
import com.belrebex.qoffice.biz.invoice.model.InvoiceVo;
import com.belrebex.qoffice.biz.invoice.title.InvoiceTitleManager;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.InvoiceTitleModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Invoice titles of the current org through InvoiceTitleManager against the stand-in: added,
 * listed with their QR-code text, edited, deleted; the form refuses a tax number under 15
 * characters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InvoiceJobsTest {
    private ServicesStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new ServicesStand(new InvoiceTitleModule());
        // the org list, as the contacts sync keeps it after a login
        com.belrebex.core.db.generator.OrgRecord org = new com.belrebex.core.db.generator.OrgRecord();
        org.setOrgId(100L);
        org.setOrgName("示例科技有限公司");
        org.setIsShare(false);
        com.belrebex.core.db.DbManager.getInstance().getDaoSession().getOrgRecordDao().insertOrReplace(org);
        // Titles are read for the current org, so it is set to the same id 100 as the stored
        // record and as the lookup by org further down.
        CurrentOrg.setOrgId(100);
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void titleIsAddedEditedAndDeleted() {
        InvoiceTitleInfo info = new InvoiceTitleInfo();
        info.setOrgName("示例科技有限公司");
        info.setTaxNumber("91640100MA76XXXX0A");
        info.setAddress("银川市金凤区");
        // blockingFirst waits for the server's reply. The returned title id is kept for the edit
        // and delete calls below.
        long id = InvoiceTitleManager.getInstance().addInvoiceTitle(info).blockingFirst().getTitleId();

        List<InvoiceVo> titles = InvoiceTitleManager.getInstance().getInvoiceList().blockingFirst();
        assertEquals(1, titles.size());
        assertEquals("示例科技有限公司", titles.get(0).getOrgName());
        // The tax number given above has 18 characters, which passes the form's 15-character
        // minimum, and it must appear in the listed title's QR-code text.
        assertTrue(titles.get(0).getCodeInfo().contains("91640100MA76XXXX0A"));

        // Setting the stored title's id makes the same info object an update of that title, which
        // now carries the added bank name.
        info.setTitleId(id);
        info.setBankName("工商银行");
        InvoiceTitleManager.getInstance().editInvoiceTitle(info).blockingFirst();
        assertEquals("工商银行", InvoiceTitleManager.getInstance().getInvoiceTitles(100).blockingFirst().get(0).getBankName());

        // Delete emits the id it removed, so it must equal the id that add returned, and the list
        // afterwards is empty.
        assertEquals(id, (long) InvoiceTitleManager.getInstance().deleteInvoiceTitle(id).blockingFirst());
        assertTrue(InvoiceTitleManager.getInstance().getInvoiceList().blockingFirst().isEmpty());
    }

    @Test
    public void shortTaxNumberIsRefused() {
        AddOrEditInvoiceActivity activity = Robolectric.buildActivity(AddOrEditInvoiceActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("示例科技有限公司");
        ((EditText) activity.findViewById(R.id.et_tax_num)).setText("1234567");
        // The tax number here has 7 characters, under the 15 the form requires, so the save is
        // refused with the toast checked below.
        activity.findViewById(R.id.btn_save).performClick();
        // ButterKnife takes clicks again once the main thread runs its re-enable post
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("税号最少15位", ShadowToast.getTextOfLatestToast());
        // The refused save left no title in the org's list.
        assertTrue(InvoiceTitleManager.getInstance().getInvoiceList().blockingFirst().isEmpty());
    }
}
