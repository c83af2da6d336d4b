package com.valtavel.basura;

/**
 * Callback that receives the finished controller and its result.
 */
public interface CompleteListener<T, U> {
    /**
     * Called when a task is completed
     */
    void onTaskComplete(T controller, U data);
}
