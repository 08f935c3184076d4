/*
 * Exercises CardService and SearchManager from AppContext against the card server of a
 * ContactsStand started for each test. setUp routes the card URLs to that server through the
 * domain settings and PropertiesConfig, then initializes the local database, because CardService
 * also keeps cards locally. Cards are made through the card() helper. Results arrive on other
 * threads, so several steps poll with sleeps while idling the main looper. One test also boots the
 * main process and logs in so that colleagues show up in the search next to cards.
 */
package com.belrebex.qoffice.biz.rolodex;

import android.os.Looper;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.model.ServerInfo;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.RolodexGroupEntity;
import com.belrebex.core.db.generator.BCardInfo;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.PropertiesConfig;
import com.belrebex.protocol.publicconf.PublicConfClient;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.ContactsStand;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.rolodex.data.CardContent;
import com.belrebex.qoffice.biz.rolodex.data.UploadStatus;
import com.belrebex.qoffice.biz.rolodex.model.RolodexItemVo;
import com.belrebex.qoffice.biz.rolodex.store.CardService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photographed card uploaded for reading, card groups (moving and
 * bulk-deleting cards) and cards in the global search
 * through the app's CardService and SearchManager against the card server of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RolodexJobsTest {
    private ContactsStand stand;
    private CardService cards;

    @Before
    public void setUp() throws Exception {
        stand = new ContactsStand();
        TreeMap<String, String> conf = new TreeMap<>();
        assertEquals(0, PublicConfClient.get().checkDomainData(0L, new IdHolder(), conf, 10000, false));
        ServerInfo info = new ServerInfo();
        info.setName("stand");
        info.setHost("localhost");
        info.setPort(stand.server.port());
        PropertiesConfig.saveProperties(info, conf);
        // Initialized after routing, so the CardService taken next works with both the server and
        // the local store.
        DbManager.getInstance().init();
        cards = AppContext.getInstance().getCardService();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Creates a card with empty strings and group 0, one phone in section 1, and returns the first
     * emission cast to RolodexInfo.
     */
    private RolodexInfo card(String name, String mobile) {
        CardContent content = new CardContent();
        content.setName(name);
        content.setItems(1, Arrays.asList(new RolodexItemVo("personPhone", mobile)));
        return (RolodexInfo) cards.createCard("", 0, "", content).blockingFirst();
    }

    /**
     * blockingLast waits for the group list to complete and takes its last emission.
     */
    private List<RolodexGroupEntity> groups() {
        return cards.getGroupList().blockingLast();
    }

    /**
     * Returns -1 when no group has that name.
     */
    private long groupId(String name) {
        for (RolodexGroupEntity g : groups()) {
            if (name.equals(g.getGroupName())) {
                return g.getGroupId();
            }
        }
        return -1;
    }

    @Test
    public void groupsAreMadeCardsMovedAndDeletedTogether() {
        RolodexInfo sun = card("孙七", "13900000009");
        RolodexInfo qian = card("钱八", "13900000010");
        // Two groups, so deleting one later can be told apart from deleting all.
        cards.createGroup(-1, "客户").blockingFirst();
        cards.createGroup(-1, "供应商").blockingFirst();
        assertEquals(2, groups().size());

        long customers = groupId("客户");
        // Both cards move to 客户, and every card the server returns then carries that group id.
        cards.updateCardGroup(customers, Arrays.asList(sun.getCardId(), qian.getCardId())).blockingFirst();
        List<RolodexInfo> server = cards.getCardList().blockingLast();
        assertEquals(2, server.size());
        for (RolodexInfo c : server) {
            assertEquals(customers, c.getGroupId().longValue());
        }

        // Deleting 供应商 leaves only 客户.
        cards.deleteGroup(groupId("供应商")).blockingFirst();
        assertEquals(1, groups().size());
        assertEquals("客户", groups().get(0).getGroupName());

        cards.batchRemoveCards(Collections.singletonList(sun.getCardId())).blockingFirst();
        // the local delete is queued on the database's own thread
        List<RolodexInfo> local = cards.getCardList().blockingFirst();
        // Rereads the local list for up to 10 seconds and stops as soon as it holds one card or
        // fewer.
        for (long end = System.currentTimeMillis() + 10000; local.size() > 1 && System.currentTimeMillis() < end; ) {
            local = cards.getCardList().blockingFirst();
        }
        assertEquals(1, local.size());
        assertEquals("钱八", local.get(0).getName());
        // The last emission, the server's list, holds one card as well.
        assertEquals(1, cards.getCardList().blockingLast().size());
    }

    /**
     * The one-element array lets the anonymous callback set a flag the method reads. Both
     * callbacks set it, and out stays empty on an exception, so a failed search looks like no
     * matches. Polls up to 50 × 100 ms, idling the main looper each time so callbacks posted there
     * run.
     */
    private List<ViewItem> searchAll(String key) throws InterruptedException {
        final List<ViewItem> out = new ArrayList<>();
        final boolean[] done = {false};
        AppContext.getInstance().getSearchManager().searchAll(key, new DataCallback<List<ViewItem>>() {
            @Override
            public void onDataReceived(List<ViewItem> data) {
                out.addAll(data);
                done[0] = true;
            }

            @Override
            public void onException(int errId, String errMsg) {
                done[0] = true;
            }
        });
        for (int i = 0; i < 50 && !done[0]; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out;
    }

    /**
     * Keeps only items that carry a card, in their order, and drops every other kind of search
     * result.
     */
    private static List<String> cardNames(List<ViewItem> items) {
        List<String> names = new ArrayList<>();
        for (ViewItem item : items) {
            if (item.searchRolodexInfo != null) {
                names.add(item.searchRolodexInfo.getRolodexInfo().getName());
            }
        }
        return names;
    }

    @Test
    public void savedCardsAreFoundByNameInGlobalSearch() throws Exception {
        card("孙七", "13900000009");
        card("孙小七", "13900000011");
        card("钱八", "13900000010");
        // "孙" finds the two cards whose names contain it, in creation order, and "周" finds none.
        assertEquals(Arrays.asList("孙七", "孙小七"), cardNames(searchAll("孙")));
        assertTrue(cardNames(searchAll("周")).isEmpty());
    }

    @Test
    public void savedCardIsFoundByDigitsOfItsPhone() throws Exception {
        card("孙七", "13900000009");
        card("钱八", "13900000010");
        // "0009" occurs in 13900000009 but not in 13900000010, so only one card matches.
        assertEquals(Arrays.asList("孙七"), cardNames(searchAll("0009")));
    }

    /** A card's section shows in the search screen under a colleague's whose number holds the digits too. */
    @Test
    // a screen tall enough for the four rows: 同事, 王五, 名片, 吴刚
    @Config(qualifiers = "h640dp")
    public void cardIsShownWhenAColleaguesNumberAlsoHoldsTheDigits() throws Exception {
        // the syncs a login starts call services this stand leaves out
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> { });
        // Booting, logging in with the stand's login, setting org 100 and syncing contacts puts
        // the colleagues in the local data the search screen also reads.
        com.belrebex.qoffice.MainProcess.boot();
        com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().login("13800000001", stand.login, false);
        com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().setOrgIds(Arrays.asList(100L));
        AppContext.getInstance().getContactManager().doSync(false);
        // 13700000030 contains the typed digits 00003, so this card must show up.
        card("吴刚", "13700000030");
        SearchActivity search = org.robolectric.Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((android.widget.TextView) search.findViewById(com.belrebex.base.R.id.et_search)).setText("00003");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 30 && !shown.contains("吴刚"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            shown.clear();
            android.view.ViewGroup list = search.findViewById(com.belrebex.sscy.R.id.global_search_listview);
            for (int r = 0; r < list.getChildCount(); r++) {
                shown.add(((android.widget.TextView) list.getChildAt(r).findViewById(com.belrebex.sscy.R.id.name)).getText().toString());
            }
        }
        // The shown names are the failure message, so a miss lists what was on screen.
        assertTrue(shown.toString(), shown.contains("王五") && shown.contains("吴刚"));
    }

    /** The upload list shows each photo once, with the status the server gives it. */
    @Test
    public void uploadListShowsEachPhotoOnceWithTheServersStatus() throws Exception {
        // The same three-byte photo is passed twice, so the list must show two rows and not merge
        // them.
        java.io.File photo = java.io.File.createTempFile("card", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        String[] urls = {photo.getAbsolutePath(), photo.getAbsolutePath()};
        ActUploadList list = org.robolectric.Robolectric.buildActivity(ActUploadList.class,
                new android.content.Intent().putExtra("urls", urls).putExtra("groupId", 0L)).setup().get();
        // A fixed 3 seconds of sleeps and idles with no early exit, so the server's statuses have
        // arrived before the rows are read.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.widget.ListAdapter rows = ((android.widget.ListView) list.findViewById(com.belrebex.sscy.R.id.upload_list)).getAdapter();
        // One row per entry, each with the identify-failed status text.
        assertEquals(2, rows.getCount());
        for (int i = 0; i < 2; i++) {
            assertTrue(String.valueOf(rows.getItem(i)).contains(list.getString(com.belrebex.sscy.R.string.rolodex_status_identify_failed)));
        }
    }

    /** A photographed card is uploaded for reading; a photo that is gone fails the upload. */
    @Test
    @SuppressWarnings("unchecked")
    public void photographedCardIsUploadedAndTracked() throws Exception {
        java.io.File photo = java.io.File.createTempFile("card", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        BCardInfo card = new BCardInfo();
        card.setKey("k1");
        card.setCardId("");
        card.setGroupId(0L);
        card.setImagePath(photo.getAbsolutePath());
        // The upload returns an all-digit card id and sets upload_succeed on the object passed in;
        // the card list's last emission then holds one brief whose status is identified_failed.
        String cardId = String.valueOf(cards.uploadCardFile(card).blockingFirst());
        assertTrue(cardId.matches("[0-9]+"));
        assertEquals(UploadStatus.upload_succeed.toString(), card.getStatus());
        List<BCardInfo> briefs = (List<BCardInfo>) cards.getCardItems(false).blockingLast();
        assertEquals(1, briefs.size());
        assertEquals(UploadStatus.identified_failed.toString(), briefs.get(0).getStatus());

        // A path that does not exist: ignoreElements().blockingGet() returns the error, so a
        // non-null result means the upload failed and the status stays upload.
        BCardInfo gone = new BCardInfo();
        gone.setKey("k2");
        gone.setCardId("");
        gone.setImagePath(photo.getAbsolutePath() + ".gone");
        assertTrue(((io.reactivex.Observable<Object>) cards.uploadCardFile(gone)).ignoreElements().blockingGet() != null);
        assertEquals(UploadStatus.upload.toString(), gone.getStatus());
    }
}
