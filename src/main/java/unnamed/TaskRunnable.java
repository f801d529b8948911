/*
 * One Runnable whose kind byte selects among unrelated jobs, with first and second reinterpreted
 * per case: opening an overflow popup, activity-recreation steps, font and work-scheduling
 * callbacks, resuming, draining a dispatcher queue, serial queue steps, and starting constraint
 * tracking for a work spec. Kind values outside 0 to 10 all reach the default case. second is the
 * only mutable field because the queue-draining case stores the current task in it before
 * re-dispatching itself.
 */
package unnamed;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

public final class TaskRunnable implements Runnable {
    public final byte kind;
    public Object second;
    public final Object first;

    public TaskRunnable(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                OverflowPopup popupHelper = (OverflowPopup) this.second;
                OverflowMenuPresenter panel = (OverflowMenuPresenter) this.first;
                ActionMenu menu = panel.menu;
                if (menu != null) {
                    MenuCallback callback = menu.callback;
                    if (callback != null) {
                        callback.invalidateMenu(menu);
                    }
                }
                // The popup is shown only once the menu view is attached to a window;
                // postedOpenRunnable is cleared in every path, so a later open can post again.
                View anchor = (View) panel.menuView;
                if (anchor != null && anchor.getWindowToken() != null) {
                    if (!popupHelper.isShowing()) {
                        // A popup that is not showing and has no anchor view is neither shown nor
                        // recorded as the overflow popup.
                        if (popupHelper.anchorView != null) {
                            popupHelper.showPopup(0, 0, false, false);
                            panel.overflowPopup = popupHelper;
                        }
                    } else {
                        panel.overflowPopup = popupHelper;
                    }
                }
                panel.postedOpenRunnable = null;
                break;
            }
            case 1: {
                RecreationWatcher componentActiveChecker1 = (RecreationWatcher) this.second;
                componentActiveChecker1.recreatingActivity = this.first;
                break;
            }
            case 2: {
                RecreationWatcher componentActiveChecker2 = (RecreationWatcher) this.first;
                Application application = (Application) this.second;
                application.unregisterActivityLifecycleCallbacks(componentActiveChecker2);
                break;
            }
            case 3: {
                Object token = this.first;
                Object target = this.second;
                try {
                    // Uses the stop method that also takes a reason string when it is non-null,
                    // and otherwise the one without.
                    Method requestStop = RecreateHelper.performStopWithReason;
                    if (requestStop != null) {
                        requestStop.invoke(target, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreateHelper.performStop.invoke(target, token, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // 如果消息是“Unable to stop”，则重新抛出
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    // 否则忽略该RuntimeException
                } catch (Throwable t) {
                    // 捕获所有其他异常并记录错误
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                break;
            }
            case 4: {
                Typeface typeface = (Typeface) this.first;

                FontCallbackHolder holder = (FontCallbackHolder) this.second;

                TypefaceCallback callback = (TypefaceCallback) holder.callback;
                if (callback != null) {
                    callback.onTypefaceReady(typeface);
                }
                break;
            }
            case 5: {
                WorkSpecRecord spec = (WorkSpecRecord) second;
                WorkLogger.get().debug(DelayedScheduler.TAG, "Scheduling work " + spec.id);
                ((DelayedScheduler) first).scheduler.schedule(spec);
                break;
            }
            case 6: {
                ResumeTask functionWrapper = (ResumeTask) first;
                ((Resumer) second).resume(functionWrapper);
                break;
            }
            case 7: {
                BoundedDispatcher impl = (BoundedDispatcher) first;
                TaskDispatcher dispatcher = impl.dispatcher;
                int count = 0;
                // Runs until the queue is empty, passing each task's failure to handleUncaught so
                // one throwing task does not end the loop.
                do {
                    try {
                        ((Runnable) second).run();
                    } catch (Throwable e) {
                        CoroutineErrors.handleUncaught(EmptyContext.INSTANCE, e);
                    }

                    Runnable next = impl.nextTask();
                    if (next == null) {
                        return;
                    }
                    second = next;
                    count++;
                } while (count < 16 || !dispatcher.isDispatchNeeded(impl));
                dispatcher.dispatch(impl, this);
                break;
            }
            case 8:
                ((ValueConsumer) second).accept(first);
                break;
            case 9:
                ((Resumer) first).resume((ResumeSignal) second);
                break;
            case 10:
                try {
                    ((Runnable) first).run();
                } finally {
                    SerialTaskQueue queue = (SerialTaskQueue) second;
                    synchronized (queue.lock) {
                        queue.scheduleNext();
                    }
                }
                break;
            default: {
                WorkConstraintTracker owner = (WorkConstraintTracker) first;
                WorkSpecStore store = owner.runtime.workSpecs;
                String workSpecId = (String) second;
                // Copies the spec out under the store lock and releases it before taking
                // owner.lock, so the two locks are never held together here.
                WorkSpecRecord specSnapshot = null;
                Object lock = store.lock;
                synchronized (lock) {
                    WorkSpecEntry workSpec = store.find(workSpecId);
                    if (workSpec != null) {
                        specSnapshot = workSpec.spec;
                    }
                }
                // Specs whose constraints equal WorkConstraints.NONE get no tracker; otherwise the
                // spec and its tracking job are stored under the same work key.
                if (specSnapshot != null && !Strings.areEqual(WorkConstraints.NONE, specSnapshot.constraints)) {
                    synchronized (owner.lock) {
                        owner.trackedSpecs.put(WorkKeys.keyOf(specSnapshot), specSnapshot);
                        TrackingJob tracker = ConstraintWatcher.listen(owner.constraintsTracker,
                                specSnapshot,
                                (TaskDispatcher) owner.taskExecutor.executor,
                                owner);
                        owner.trackingJobs.put(WorkKeys.keyOf(specSnapshot), tracker);
                    }
                }
                break;
            }
        }
    }

    /**
     * Takes second before first; the boolean is unused and only tells this constructor apart from
     * the other.
     */
    public TaskRunnable(Object second, Object first, byte kind, boolean swapped) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
