/*
 * Checks the meeting client against YsxMeetingModule, which ServicesStand serves over HTTPS. The
 * stand reads its port and trust-store path from two system properties, and these are cleared as
 * soon as it is built so they do not carry into other tests in the same JVM. The first test builds
 * an OkHttpClient that trusts the PKCS12 store, resolves every host name to loopback and rewrites
 * each request's port to the module's. It sets this client into the MeetingRemoteSource singleton
 * by reflection before any call. It then binds participants to ids, drops the one left without an
 * id, and creates, lists, updates and reads back the meeting.
 */
package com.belrebex.qoffice.biz.ysx;

import com.belrebex.qoffice.biz.clouddisk.ServicesStand;
import com.belrebex.qoffice.biz.ysx.meeting.MeetingServiceImpl;
import com.belrebex.qoffice.biz.ysx.meeting.MeetingRemoteSource;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;
import com.belrebex.qoffice.biz.ysx.model.request.GetDetailRequest;
import com.belrebex.qoffice.biz.ysx.model.request.GetListRequest;
import com.belrebex.qoffice.biz.ysx.model.request.OrderMeetingRequest;
import com.belrebex.stub.server.YsxMeetingModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Against the stand-in's meeting API: participants get their YSX ids (one without a
 * YSX account none), a meeting scheduled through MeetingRemoteSource shows in the list of not-started meetings, an update changes what get returns. The app's client
 * reaches the stand-in's HTTPS server as api.125339.com.cn (the name resolved to loopback, the
 * stand-in's throwaway certificate trusted), as the hosts file and trust store do for the app.
 */
@RunWith(RobolectricTestRunner.class)
public class YsxMeetingApiTest {
    /**
     * Created with each test instance and stopped in tearDown together with the stand.
     */
    private final YsxMeetingModule module = new YsxMeetingModule();
    private ServicesStand stand;

    @After
    public void tearDown() {
        module.stop();
        stand.stop();
    }

    @Test
    public void scheduledMeetingIsListedAndUpdated() throws Exception {
        File trust = new File("target/ysx-tls/test-trust.p12");
        // Port 0 lets the system choose a free port, which is why the interceptor below reads
        // module.port() instead of using a fixed number.
        System.setProperty("stub.ysx.port", "0");
        System.setProperty("stub.ysx.trust", trust.getPath());
        stand = new ServicesStand(module);
        System.clearProperty("stub.ysx.port");
        System.clearProperty("stub.ysx.trust");
        // Loads the PKCS12 store named in the trust property into the trust manager that the
        // client below uses.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(trust)) {
            ks.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        // The DNS override sends every host to loopback. The interceptor keeps the scheme, host
        // and path and swaps only the port, so the URLs that MeetingRemoteSource builds reach the
        // local module.
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(ssl.getSocketFactory(), (X509TrustManager) tmf.getTrustManagers()[0])
                .dns(host -> Collections.singletonList(InetAddress.getLoopbackAddress()))
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().port(module.port()).build()).build()))
                .build();
        // Replaces the private httpClient of the singleton. This must happen before the first
        // request, and the replacement stays on that same instance for the rest of the JVM.
        Field field = MeetingRemoteSource.class.getDeclaredField("httpClient");
        field.setAccessible(true);
        field.set(MeetingRemoteSource.getInstance(), client);

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long start = System.currentTimeMillis() + 24 * 3600 * 1000L;
        MeetingInfo info = new MeetingInfo();
        info.setTopic("周会");
        // Start and end are formatted to the minute, one hour apart, which matches the duration of
        // 60.
        info.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(start));
        info.setEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(start + 3600 * 1000L));
        info.setDuration(60);
        // participants get their YSX ids; one without a YSX account keeps none (the screen lists it)
        ParticipantInfo participantInfo = new ParticipantInfo();
        participantInfo.setUid("30002");
        ParticipantInfo none = new ParticipantInfo();
        none.setUid("30004");
        info.setParticipants(new ArrayList<>(Arrays.asList(participantInfo, none)));
        // bindParticipantIds sets each participant's id in place, and 30004 is left with a null
        // id.
        MeetingServiceImpl.getInstance().bindParticipantIds(info.getParticipants()).blockingAwait();
        assertNull(none.getId());
        // Removes the participant at index 1, the one without an id, before the meeting is sent.
        info.getParticipants().remove(1);
        MeetingRemoteSource api = MeetingRemoteSource.getInstance();
        api.createScheduledMeeting(new OrderMeetingRequest(info, "t1")).blockingAwait();

        // Lists from today to the start day, so the meeting one day ahead falls inside. The same
        // "t1" value goes into every request in this test.
        GetListRequest list = new GetListRequest(day.format(System.currentTimeMillis()), day.format(start), 1, 1, 500, "t1");
        List<MeetingInfo> meetings = api.getMeetingList(list).blockingFirst();
        assertEquals(1, meetings.size());
        MeetingInfo listed = meetings.get(0);
        assertEquals("周会", listed.getTopic());
        // The same value that yidsAreLookedUpForAnyList expects for uid 30002, the only
        // participant left.
        assertEquals("9100010002", listed.getParticipantsIdString());
        assertEquals(MeetingInfo.STATUS_NOT_START, listed.getStatus());

        // The listed object carries the server's meeting id. It is edited and sent back, then read
        // again by that id.
        listed.setTopic("改期周会");
        api.updateMeeting(new OrderMeetingRequest(listed, "t1")).blockingAwait();
        assertEquals("改期周会", api.getMeetingDetail(new GetDetailRequest(listed.getId(), "t1")).blockingFirst().getTopic());
    }

    @Test
    public void yidsAreLookedUpForAnyList() throws Exception {
        // Only the stand is started here. The map returned by getYidsByUids is checked directly,
        // keyed by uid.
        System.setProperty("stub.ysx.port", "0");
        System.setProperty("stub.ysx.trust", "target/ysx-tls/test-trust.p12");
        stand = new ServicesStand(module);
        System.clearProperty("stub.ysx.port");
        System.clearProperty("stub.ysx.trust");
        // the interface takes any List, such as a fixed-size one
        assertEquals("9100010002", MeetingServiceImpl.getInstance().getYidsByUids(Arrays.asList("30002")).blockingFirst().get("30002"));
    }
}
