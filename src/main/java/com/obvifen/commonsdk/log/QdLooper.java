/*
 * Runs submitted tasks one at a time, in order, on a worker thread owned by each instance.
 * appendInLoop puts a task on the queue under a lock and notifies the worker. The worker takes
 * tasks under that lock, waits when the queue is empty, and runs each task outside the lock.
 * loop() starts the thread at most once. stopLoop clears the running flag and queues a no-op to
 * wake the worker, which exits once the queue is drained.
 */
package com.obvifen.commonsdk.log;

import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class QdLooper implements IQdLoop  {
    private static final String TAG = QdLooper.class.getName();

    /**
     * Every constructed looper is added here and never removed, so stopAllLooper reaches each one.
     */
    private static BlockingQueue<QdLooper> looperList = new LinkedBlockingQueue<>();
    /**
     * volatile so the worker sees stopLoop's write without holding the lock.
     */
    private volatile boolean isRunning;
    private BlockingQueue<Runnable> taskQueue;
    private Object lock;
    private boolean hasStartLoop;

    Thread thread;

    public QdLooper() {

        isRunning = true;
        hasStartLoop = false;
        taskQueue = new LinkedBlockingQueue<>();
        lock = new Object();

        looperList.add(this);

        // new Thread
        thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Continues after a stop until the queue is empty, so tasks queued before stopLoop
                // still run.
                while(isRunning || taskQueue.size() != 0){
                    try{
                        Runnable takeRun = null;
                        synchronized (lock){
                            try{
                                // remove() throws on an empty queue. The worker then waits on the
                                // lock for appendInLoop's notify, and the null check restarts the
                                // loop so both conditions are tested again.
                                takeRun = taskQueue.remove();
                            }catch (NoSuchElementException e){

                                try {
                                    lock.wait();
                                } catch (InterruptedException interruptedException) {
                                    Log.e(TAG, "lock wait got interruptedException");
                                    interruptedException.printStackTrace();
                                }
                            }
                            if(null == takeRun){
                                continue;
                            }
                        }

                        Log.v(TAG, "Loop Thread Get Task , Run it");
                        // Runs outside the lock so producers can enqueue while a task runs. A
                        // task's exception is caught below and does not end the thread.
                        takeRun.run();
                        Log.v(TAG, "Loop Thread Task Finish , Will Go In Next Loop");

                    }catch (Exception e){
                        Log.e(TAG, String.format("Looper get Exception : \n %s", e.toString()));
                        e.printStackTrace();
                    }
                }
                Log.i(TAG, "Looper Exit!");
            }
        });
    }


    public static void stopAllLooper(){
        for(QdLooper looper:
                looperList){
            looper.stopLoop();
        }
    }

    @Override
    public void loop() {
        if(!hasStartLoop){
            startLoop();
        }
    }

    synchronized private void startLoop(){
        // Checked again under synchronization so concurrent loop() calls start the thread only
        // once; a Thread may not be started twice.
        if(!hasStartLoop){
            this.hasStartLoop = true;
            Log.d(TAG, "Begin loop");
            thread.start();
        }
    }

    @Override
    public void appendInLoop(Runnable newRun) {

        try {

            synchronized (lock){
                // Putting and notifying under the same lock means the worker cannot miss the
                // wake-up between finding the queue empty and starting to wait.
                taskQueue.put(newRun);
                Log.v(TAG, "appendInLoop finish , queue size is " + taskQueue.size());
                lock.notify();
            }

        } catch (InterruptedException e) {
            Log.e(TAG, String.format("QdLooper appendInLoop Exception : \n%s", e.toString()));
            e.printStackTrace();
        }

    }

    @Override
    public void stopLoop() {
        this.isRunning = false;
        // The no-op wakes a worker blocked in lock.wait so it can see isRunning is false and exit.
        appendInLoop(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "Looper Wake Up Mission!");
            }
        });
    }
}
