/*
 * Hands work items to execution targets. Inside one database transaction, three queries are run
 * and two of their lists are stamped with the current time as last scheduled. After the
 * transaction ends, targets whose isEnabled is true get the stamped lists, and the others get the
 * second query's list.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class SchedulerDispatch {
    public static final String TAG = LogUtils.createTag("Schedulers");

    /**
     * Every item in one call gets the same wall-clock stamp; an empty list writes nothing.
     */
    public static void markScheduled(WorkItemStore dao, ScheduleClock clock, List<WorkItem> list) {
        if (list.size() > 0) {
            long currentTimeMillis = System.currentTimeMillis();
            for (WorkItem workItem : list) {
                dao.setLastScheduledTime(workItem.id, currentTimeMillis);
            }
        }
    }

    public static void notifySchedulers(List<WorkItem> list, List<ExecutionTarget> list2, boolean z) {
        if (!list.isEmpty()) {
            WorkItem[] items = list.toArray(new WorkItem[list.size()]);
            for (ExecutionTarget target : list2) {
                // A target receives the items only when its isEnabled matches z; an empty list
                // reaches no target.
                if (target.isEnabled() == z) {
                    target.schedule(items);
                }
            }
        }
    }

    public static void scheduleWork(WorkerConfig config, WorkDatabase workDatabase, List<ExecutionTarget> list) {
        // With no targets there is nothing to notify, so the database is not touched.
        if (list == null || list.isEmpty()) {
            return;
        }
        WorkItemStore dao = workDatabase.w();
        List<WorkItem> arrayList = new ArrayList<>();
        List<WorkItem> allEligible;
        workDatabase.b();
        try {
            DatabaseHandle database = dao.database;
            List<WorkItem> eligible = (List<WorkItem>) ObjectUtil.performBlocking(database, true, false, new DaoQuery((byte) 11));
            markScheduled(dao, (ScheduleClock) config.scheduler, eligible);
            List<WorkItem> running = (List<WorkItem>) ObjectUtil.performBlocking(database, true, false, new DaoQuery((byte) 14));
            allEligible = (List<WorkItem>) ObjectUtil.performBlocking(database, true, false, new DaoQuery((byte) 16));
            markScheduled(dao, (ScheduleClock) config.scheduler, allEligible);
            // The first query's items are appended to the third's, so enabled targets see both
            // lists.
            allEligible.addAll(eligible);
            arrayList = running;
            workDatabase.p();
        } finally {
            workDatabase.l();
        }
        // Targets are notified only after the finally block, outside the transaction.
        notifySchedulers(allEligible, list, true);
        notifySchedulers(arrayList, list, false);
    }
}
