/*
 * Coroutine body that runs a Callable and hands the outcome to a waiting CancellableContinuation.
 * A returned value resumes it normally, and any thrown Throwable resumes it with a failure result.
 * invoke builds a fresh copy bound to the given completion and runs it at once, so each call
 * executes the Callable again.
 */
package unnamed;

import android.os.CancellationSignal;

import java.util.concurrent.Callable;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

@DebugMetadata(c = "androidx.room.CoroutinesRoom$Companion$execute$4$job$1", f = "CoroutinesRoom.kt", l = {}, m = "invokeSuspend")
public final class CallableJobContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CancellableContinuation $continuation;
   public final CoroutineContext $context;
   public final Callable $callable;
   public final CancellationSignal $cancellationSignal;

   @Override
   public final Object invokeSuspend(Object $result) {
      // A failed incoming result is rethrown here, before the Callable runs.
      ResultKt.throwOnFailure($result);
      try {
         Object result = this.$callable.call();
         this.$continuation.resumeWith(result);
      } catch (Throwable error) {
         // Catching Throwable means errors as well as exceptions reach the waiting continuation
         // instead of escaping this body.
         this.$continuation.resumeWith(ResultKt.createFailure(error));
      }
      return Unit.INSTANCE;
   }

   public CallableJobContinuation(CancellableContinuation continuation, Continuation completion, CoroutineContext context, Callable callable, CancellationSignal cancellationSignal) {
      super(2, completion);
      this.$continuation = continuation;
      this.$context = context;
      this.$callable = callable;
      this.$cancellationSignal = cancellationSignal;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The copy from create runs straight away with Unit as its incoming result.
      return ((CallableJobContinuation)(Continuation)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      // Copies every captured field into the new instance and changes only the completion.
      return (Continuation<Unit>) (Continuation) new CallableJobContinuation(this.$continuation, completion, this.$context, this.$callable, this.$cancellationSignal);
   }
}
