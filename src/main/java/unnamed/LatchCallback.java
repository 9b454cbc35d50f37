/*
 * Callback whose single-count latch is released by success, failure or cancellation alike. A
 * thread awaiting the latch therefore resumes once any outcome arrives; the result and the
 * exception are not inspected.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class LatchCallback implements ResultCallback2 {
  public final CountDownLatch latch = new CountDownLatch(1);

  public LatchCallback(LatchOwner owner) {}

  @Override
  public final void onSuccess(Object result) {
    this.latch.countDown();
  }

  @Override
  public final void onFailure(Exception exc) {
    this.latch.countDown();
  }

  @Override
  public final void onCancelled() {
    this.latch.countDown();
  }
}
