/*
 * Tests LogDataManager directly: how insertOrUpdate merges a repeat of a stored md5 and picks its
 * new upload status, how queries order and limit rows, and which rows the cleanup deletes. Rows
 * are built with bean, which copies the md5 into content and uses one time for both start and end.
 */
package com.rendario.galabasesdk.galalog.log.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogDataManagerTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private final LogDataManager table = new LogDataManager(RuntimeEnvironment.getApplication());

    @Test
    public void insertOrUpdateSetsWaitingOnlyPastItsThresholds() {
        long now = System.currentTimeMillis();
        // md5, stored amount, last upload, stored status -> status after one more occurrence
        Object[][] cases = {
                {"20 past an hour", 20, now - 2 * HOUR, 1, 0},
                {"20 within an hour", 20, now - 30 * MINUTE, 1, -1},
                {"21 past an hour", 21, now - 2 * HOUR, 1, -1},
                {"21 past a day", 21, now - 25 * HOUR, -1, 0},
                {"waiting stays waiting", 21, now - 30 * MINUTE, 0, 0},
        };
        // Each row is stored as first seen 30 hours ago, then seen once more now with amount 1 and
        // status 0. Going from 20 to 21 two hours after the last upload turns an uploaded row back
        // to waiting, but within half an hour it goes to -1. Going from 21 to 22 also gives -1,
        // even two hours on. A -1 row last uploaded 25 hours ago returns to waiting, and a waiting
        // row stays waiting.
        for (Object[] c : cases) {
            table.insertOrUpdate(bean((String) c[0], (Integer) c[1], now - 30 * HOUR, (Long) c[2], (Integer) c[3]));
            table.insertOrUpdate(bean((String) c[0], 1, now, 0, 0));
        }
        for (Object[] c : cases) {
            LogBean row = find((String) c[0]);
            assertEquals(c[0] + " status", c[4], row.uploadStatus);
            // Amounts add up, and the first-seen time stays that of the stored row rather than the
            // new one.
            assertEquals(c[0] + " amount", (Integer) c[1] + 1, row.amount);
            assertEquals(c[0] + " first seen", now - 30 * HOUR, row.startTime);
        }
    }

    @Test
    public void limitsFollowTheOldestAndCleanupTakesOnlyUploadedRows() {
        table.insertOrUpdate(bean("c", 1, 300, 0, 0));
        table.insertOrUpdate(bean("a", 1, 100, 0, 0));
        table.insertOrUpdate(bean("b", 1, 200, 0, 0));
        // Rows come back oldest start time first, whatever the insert order. A positive limit
        // keeps that many rows, and 0 returns all of them.
        List<LogBean> oldest = table.queryAllByUploadStatus(0, 2);
        assertEquals("a", oldest.get(0).md5);
        assertEquals("b", oldest.get(1).md5);
        assertEquals(2, oldest.size());
        assertEquals(3, table.queryAllByUploadStatus(0, 0).size());

        // Moves the two oldest waiting rows, a and b, to uploaded and returns how many rows
        // changed.
        assertEquals(2, table.updateUploadStatus(0, 1, 2));
        assertEquals("c", table.queryAllByUploadStatus(0, 0).get(0).md5);

        // A -1 row as old as a. Cleanup at 150 deletes only uploaded rows older than that time, so
        // a is removed while b (200) stays, and this row and waiting c both survive.
        table.insertOrUpdate(bean("old seen again", 1, 100, 0, -1));
        table.deleteUploadedRecordBeforeDate(150);
        assertEquals("b", table.queryAllByUploadStatus(1, 0).get(0).md5);
        assertEquals(1, table.queryAllByUploadStatus(1, 0).size());
        assertEquals(1, table.queryAllByUploadStatus(0, 0).size());
        assertEquals(1, table.queryAllByUploadStatus(-1, 0).size());
    }

    private LogBean find(String md5) {
        // Searches every status from -1 to 1, since a row's status is what is under test.
        for (int status = -1; status <= 1; status++) {
            for (LogBean bean : table.queryAllByUploadStatus(status, 0)) {
                if (bean.md5.equals(md5)) {
                    return bean;
                }
            }
        }
        throw new AssertionError(md5);
    }

    private static LogBean bean(String md5, int amount, long time, long uploadTime, int status) {
        LogBean bean = new LogBean();
        bean.md5 = md5;
        bean.content = md5;
        bean.amount = amount;
        bean.startTime = time;
        bean.endTime = time;
        bean.uploadTime = uploadTime;
        bean.uploadStatus = status;
        return bean;
    }
}
