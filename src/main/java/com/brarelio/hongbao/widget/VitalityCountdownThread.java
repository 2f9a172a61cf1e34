/*
 * A Runnable rather than a thread: each run forwards to the listener set at that moment and does
 * nothing while none is set.
 */
package com.brarelio.hongbao.widget;

/**
 * 活力值计时的一次 tick，由 Handler 反复 post
 */
public class VitalityCountdownThread implements Runnable {

    private IVitalityCountdownListener listener;

    public void setListener(IVitalityCountdownListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.run();
        }
    }

    public interface IVitalityCountdownListener {
        void run();
    }
}
