package com.belrebex.component.aace;

import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.protocol.accountleft.AccountLeftClient;
import com.belrebex.stub.server.Body;
import com.belrebex.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The error codes the generated code documents: -90006 for a success reply whose body does not
 * decode, -90001 for a reply that never comes, -90003/-90004 for a service or method the server
 * does not know.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AaceErrorTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(StubServer.loadSeed("stubs/server/seed.properties"), "localhost").start(0);
        AceManager.getInstance().setAllotAddress("localhost", server.port(), -1);
        AaceManager.getInstance().init();
    }

    @After
    public void tearDown() {
        AceManager.getInstance().disconnect();
        server.stop();
    }

    @Test
    public void malformedReplyGivesUnpackError() {
        // code 0, then a string where the client reads an int
        server.register("AccountLeft", "getUserLeftCount", call -> new Body().str("x").i32(7).build(0));
        assertEquals(-90006, AccountLeftClient.get().getUserLeftCount(new IntRef(), new IntRef(), 10000, false));

        // code 0 and too few fields
        server.register("AccountLeft", "getUserLeftCount", call -> new Body().i32(3).build(0));
        assertEquals(-90006, AccountLeftClient.get().getUserLeftCount(new IntRef(), new IntRef(), 10000, false));

        // a server error code is passed on as it is, even with a broken body
        server.register("AccountLeft", "getUserLeftCount", call -> new Body().str("x").build(310));
        assertEquals(310, AccountLeftClient.get().getUserLeftCount(new IntRef(), new IntRef(), 10000, false));
    }

    @Test
    public void missingReplyTimesOut() {
        server.register("AccountLeft", "getUserLeftCount", call -> null);
        long start = System.currentTimeMillis();
        assertEquals(-90001, AccountLeftClient.get().getUserLeftCount(new IntRef(), new IntRef(), 1500, false));
        long took = System.currentTimeMillis() - start;
        assertTrue("took " + took, took >= 1400 && took < 6000);

        // the channel still works after a timeout
        server.register("AccountLeft", "getUserLeftCount", call -> new Body().i32(5).i32(6).build(0));
        IntRef sms = new IntRef();
        assertEquals(0, AccountLeftClient.get().getUserLeftCount(sms, new IntRef(), 10000, false));
        assertEquals(5, sms.get());
    }

    @Test
    public void unknownServiceOrMethod() {
        assertEquals(-90003, AccountLeftClient.get().getUserLeftCount(new IntRef(), new IntRef(), 10000, false));
        server.register("AccountLeft", "getSmsLeftCount", call -> Body.code(0));
        assertEquals(-90004, AccountLeftClient.get().getUserLeftCount(new IntRef(), new IntRef(), 10000, false));
    }
}
