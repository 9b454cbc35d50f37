/*
 * Runs a task five minutes after the latest battery broadcast that reports no external power, and
 * cancels it when power returns. start registers for battery broadcasts, the receiver posts each
 * plug state to a Handler, and the handler schedules or cancels the delayed task. stop clears
 * pending work and unregisters the receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class PowerConnectionMonitor {
    public final Context context;
    public boolean registered = false;
    public final BroadcastReceiver receiver = new BatteryReceiver();
    public boolean unplugged;
    public Runnable task;
    public Handler handler;

    public PowerConnectionMonitor(Context context2, Runnable task2) {
        context = context2;
        task = task2;
        // new Handler() binds to the Looper of the constructing thread, so that thread must have
        // one, and all scheduling runs there.
        handler = new Handler();
    }

    public void start() {
        // The battery broadcast is sticky, so the current plug state arrives as soon as this
        // registers.
        context.registerReceiver(receiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        registered = true;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public final class BatteryReceiver extends BroadcastReceiver {
        private BatteryReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                // A plugged value of 0 means the device is on battery, and a missing extra gives
                // -1; both count as unplugged.
                int pluggedState = intent.getIntExtra("plugged", -1);
                final boolean unplugged = pluggedState <= 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PowerConnectionMonitor.this.unplugged = unplugged;
                        // Checking registered keeps an update that runs after stop from scheduling
                        // the task again.
                        if (registered) {
                            // Every update cancels the pending task first. As a result, each
                            // unplugged broadcast restarts the 5 * 60000 = 300000 ms delay, and a
                            // plugged one leaves nothing scheduled.
                            handler.removeCallbacksAndMessages(null);
                            if (PowerConnectionMonitor.this.unplugged) {
                                handler.postDelayed(task, 5 * 60000);
                            }
                        }
                    }
                });
            }
        }
    }
}
