package com.obvifen.commonsdk.log;

/**
 * Contract for a worker that runs appended Runnables on its own thread.
 */
public interface IQdLoop {

    /**
     * Begin Loop
     * If Loop has Started, Do nothing
     */
    void loop();

    /**
     * Put a runnable into blockqueue
     * @param newRun Later will run in thread
     */
    void appendInLoop(Runnable newRun);

    /**
     * Stop loop once the queued tasks have run
     */
    void stopLoop();
}
