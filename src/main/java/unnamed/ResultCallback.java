/*
 * Callback interface that receives a WorkSchedule together with its WorkResult.
 */
package unnamed;

public interface ResultCallback {

   void onResult(WorkSchedule workSchedule, WorkResult workResult);
}
