/*
 * Exercises three separate parts of the task component under Robolectric: how BackgroundExecutor
 * orders queued tasks by priority, how AfterCallListener hands progress from a worker thread to
 * the main looper, and how CommonUtils reads the remembered-account JSON from PreferenceManager.
 * The tests share no fields. The priority test relies on the executor running two workers, as its
 * own comments say. The other two tests only see their results after the main looper has been
 * idled by hand.
 */
package com.belrebex.component.task;

import android.os.Looper;

import com.belrebex.component.ContextHolder;
import com.belrebex.component.task.callback.AfterCallListener;
import com.belrebex.component.task.executor.BackgroundExecutor;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.core.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background tasks, progress hand-off to the main thread, and the remembered-account store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskRulesTest {

    @Test
    public void higherPriorityTasksRunFirst() throws Exception {
        // gate holds the two blocking tasks until it opens. done needs four counts: the three
        // recording tasks plus the priority -1 task.
        final CountDownLatch gate = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(4);
        // Workers append to this list from their own threads, so it must be synchronized.
        final List<String> order = Collections.synchronizedList(new ArrayList<String>());
        // Two tasks occupy both workers until the gate opens, so the next three queue up.
        for (int i = 0; i < 2; i++) {
            BackgroundExecutor.newTask(() -> {
                try {
                    gate.await();
                } catch (InterruptedException ignored) {
                }
            }).withName("block").start();
        }
        // The pause gives both blocking tasks time to be taken by the workers before the ranked
        // tasks are queued. Without it a ranked task could start early and upset the recorded
        // order.
        Thread.sleep(100);
        // each task records itself, then waits until the first pair has recorded: a worker takes its next task
        // only after that, so the order recorded is the order the tasks were taken
        final CountDownLatch pair = new CountDownLatch(2);
        BackgroundExecutor.newTask(taken("low", order, pair, done)).withPriority(0).withTag("t").withName("low").start();
        BackgroundExecutor.newTask(taken("high", order, pair, done)).withPriority(5).withName("high").start();
        BackgroundExecutor.newTask(taken("low2", order, pair, done)).withPriority(0).withName("low2").start();
        // This task records nothing and only counts done down. With priority -1 it should be taken
        // last.
        BackgroundExecutor.newTask(() -> done.countDown()).withPriority(-1).start();
        gate.countDown();
        // The five-second limit turns a stalled queue into a failed assertion instead of a hung
        // test.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // with two workers, "high" is taken in the first pair, ahead of both low tasks
        assertTrue(order.toString(), order.indexOf("high") < 2);
    }

    /**
     * Each returned task records its name and then waits on pair until two tasks have recorded.
     * This keeps both workers busy, so the third task cannot be taken before the first pair is
     * settled. A third task counting pair past zero changes nothing, and its await returns at
     * once.
     */
    private static Runnable taken(String name, List<String> order, CountDownLatch pair, CountDownLatch done) {
        return () -> {
            order.add(name);
            pair.countDown();
            try {
                pair.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            done.countDown();
        };
    }

    @Test
    public void progressIsDeliveredOnTheMainThread() throws Exception {
        final long[] seen = new long[2];
        final Thread[] thread = new Thread[1];
        AfterCallListener<Void> listener = new AfterCallListener<Void>() {
            @Override
            public void onProgress(long bytesRead, long bytesTotal, Object... values) {
                seen[0] = bytesRead;
                seen[1] = bytesTotal;
                thread[0] = Thread.currentThread();
            }
        };
        // progress is called from a plain thread, so the assertion on thread[0] shows that the
        // callback was moved elsewhere.
        Thread worker = new Thread(() -> listener.progress(30, 100));
        worker.start();
        worker.join();
        // The callback is posted to the main looper and runs only when the looper is idled. Before
        // this point seen stays zero and thread[0] stays null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, seen[0]);
        assertEquals(100, seen[1]);
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
    }

    @Test
    public void rememberedAccountsKeepTheirOrder() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        PreferenceManager.getInstance().putString("rememberedAccountInfo",
                "{\"13800000002\":\"p2\",\"13800000001\":\"\"}");
        // The stored JSON lists the higher number first and gives the other account an empty
        // value. The keys must come back in stored order rather than sorted order, and an empty
        // value must not drop its entry.
        Map<String, String> accounts = CommonUtils.getRememberedAccounts();
        assertEquals(new ArrayList<>(java.util.Arrays.asList("13800000002", "13800000001")),
                new ArrayList<>(accounts.keySet()));
        assertEquals("p2", accounts.get("13800000002"));
    }
}
