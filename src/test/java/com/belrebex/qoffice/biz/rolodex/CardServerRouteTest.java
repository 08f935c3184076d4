/*
 * Routes the app's OCR base URL to a local card server and checks a card round trip, both over raw
 * HTTP and through the card editor screen. setUp fetches the domain settings with PublicConfClient
 * and saves them with a localhost ServerInfo through PropertiesConfig, and the first test checks
 * that UbanUrls.OCR_BASE_URL then points at CardServerModule's base URL. Requests carry headers
 * built from the stand's login by signed(); responses are gunzipped and parsed with RolodexParser
 * into RolodexInfo rows.
 */
package com.belrebex.qoffice.biz.rolodex;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ServerInfo;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.util.GzipUtils;
import com.belrebex.core.util.PropertiesConfig;
import com.belrebex.protocol.publicconf.PublicConfClient;
import com.belrebex.qoffice.biz.contacts.ContactsStand;
import com.belrebex.qoffice.biz.rolodex.card.RolodexParser;
import com.belrebex.qoffice.biz.rolodex.data.CardContent;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.stub.server.CardServerModule;
import com.belrebex.uban.UbanUrls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The business-card server is reached through the URL setting the app gets with its domain data
 * (PublicConf.checkDomainData, applied by PropertiesConfig), not a code change. A card saved with
 * the headers the card service sends comes back in the card list, and RolodexParser fills the
 * local row from its content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardServerRouteTest {
    private ContactsStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new ContactsStand();
        TreeMap<String, String> conf = new TreeMap<>();
        // Must return 0; the conf map it fills is what saveProperties applies below.
        assertEquals(0, PublicConfClient.get().checkDomainData(0L, new IdHolder(), conf, 10000, false));
        // Host localhost and the stand's own port, so every URL built from the saved settings goes
        // to this test's server.
        ServerInfo info = new ServerInfo();
        info.setName("stand");
        info.setHost("localhost");
        info.setPort(stand.server.port());
        PropertiesConfig.saveProperties(info, conf);
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * The token header is JSON holding uid, ts, orgId 100 and a digest of business token, uid and
     * ts joined in that order; changing the order or any part changes the digest. The userId and
     * orgId headers repeat the same values.
     */
    private Request.Builder signed() throws Exception {
        String uid = stand.login.getUserId();
        long ts = stand.login.getTimestamp();
        JSONObject token = new JSONObject();
        token.put("uid", uid);
        token.put("ts", ts);
        token.put("orgId", 100);
        token.put("token", EncryptUtils.digest(stand.login.getBusinessToken() + uid + ts));
        return new Request.Builder().header("token", token.toString()).header("userId", uid).header("orgId", "100");
    }

    /**
     * Posts the card's JSON content to card/saveCard with an empty cardId and headAddress and
     * group 0, and returns the raw response for the caller to check.
     */
    private Response saveCard(CardContent content) throws Exception {
        Request request = signed().header("cardId", "").header("groupId", "0").header("headAddress", "")
                .url(UbanUrls.OCR_BASE_URL + "card/saveCard")
                .post(RequestBody.create(MediaType.parse("application/json"), content.getContent())).build();
        return new OkHttpClient().newCall(request).execute();
    }

    @Test
    public void savedCardComesBackAndFillsTheLocalRow() throws Exception {
        // Confirms the routing from setUp before anything is sent.
        assertEquals(CardServerModule.baseUrl(stand.server), UbanUrls.OCR_BASE_URL);
        CardContent content = new CardContent();
        content.setName("周八");
        // Section 1 holds the phone and section 3 the org and title; the parsed row maps them to
        // mobile, company and department.
        content.setItems(1, Arrays.asList(new RolodexItemVo("personPhone", "13900000008")));
        content.setItems(3, Arrays.asList(new RolodexItemVo("org", "星河公司"), new RolodexItemVo("title", "经理")));
        assertEquals(200, saveCard(content).code());

        // The list request sends type 1; its body is gzipped, so it is gunzipped before parsing.
        Response list = new OkHttpClient().newCall(signed().header("type", "1")
                .url(UbanUrls.OCR_BASE_URL + "card/getCard").get().build()).execute();
        List<RolodexInfo> cards = RolodexParser.parseCards(GzipUtils.gunzip(list.body().bytes()));
        assertEquals(1, cards.size());
        assertEquals("周八", cards.get(0).getName());
        assertEquals("13900000008", cards.get(0).getMobile());
        assertEquals("星河公司", cards.get(0).getCompany());
        assertEquals("经理", cards.get(0).getDepartment());
    }

    /** On the editor screen: a new card is saved and opened; editing it saves the same card. */
    @Test
    public void cardMadeOnTheEditorIsEditedInPlace() throws Exception {
        // The editor needs the local database and Fresco. Fresco is set up only once per process,
        // with the application's native library dir pointed at an existing directory first.
        DbManager.getInstance().init();
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
            com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        }
        ActCardEditActivity edit = Robolectric.buildActivity(ActCardEditActivity.class).setup().get();
        ((android.widget.EditText) edit.findViewById(com.belrebex.sscy.R.id.name)).setText("孙七");
        // add_phone adds a phone row, and the tv_value found is the first one, which here is that
        // row.
        edit.findViewById(com.belrebex.sscy.R.id.add_phone).performClick();
        ((android.widget.EditText) edit.findViewById(com.belrebex.sscy.R.id.tv_value)).setText("13900000009");
        // Idling after the save lets the posted work start RolodexInfoActivity with the new card's
        // id.
        edit.findViewById(com.belrebex.sscy.R.id.btnRight).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.content.Intent info = shadowOf(edit).getNextStartedActivity();
        assertEquals(RolodexInfoActivity.class.getName(), info.getComponent().getClassName());
        String id = info.getStringExtra("card_id");
        // The local row is written on another thread, so this polls up to 50 times with 100 ms
        // sleeps, about 5 seconds, until the card exists locally before the editor is reopened
        // with mId.
        for (int i = 0; i < 50 && DbManager.getInstance().getRolodexDataStore().getRolodexInfoVoByKey(id) == null; i++) {
            Thread.sleep(100);
        }
        ActCardEditActivity again = Robolectric.buildActivity(ActCardEditActivity.class,
                new android.content.Intent().putExtra("mId", id)).setup().get();
        ((android.widget.EditText) again.findViewById(com.belrebex.sscy.R.id.name)).setText("孙七七");
        again.findViewById(com.belrebex.sscy.R.id.btnRight).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Saving the edit sets result 201; the server still lists one card with the same id, the
        // new name and the phone it already had.
        assertEquals(201, shadowOf(again).getResultCode());
        Response list = new OkHttpClient().newCall(signed().header("type", "1")
                .url(UbanUrls.OCR_BASE_URL + "card/getCard").get().build()).execute();
        List<RolodexInfo> cards = RolodexParser.parseCards(GzipUtils.gunzip(list.body().bytes()));
        assertEquals(1, cards.size());
        assertEquals(id, cards.get(0).getCardId());
        assertEquals("孙七七", cards.get(0).getName());
        assertEquals("13900000009", cards.get(0).getMobile());
    }
}
