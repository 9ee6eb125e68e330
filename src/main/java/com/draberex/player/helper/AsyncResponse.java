/*
 * Callback that receives a finished task's result as text or boolean.
 */
package com.draberex.player.helper;

public interface AsyncResponse {
    void processFinish(String output);
    void processFinish(Boolean output);
}
