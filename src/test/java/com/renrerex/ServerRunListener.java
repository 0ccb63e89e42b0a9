package com.renrerex;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import tripserver.TripServer;

/**
 * Starts the stand-in trip server (stubs/tripserver) before the tests run and stops it after;
 * surefire registers this class as its listener.
 */
public class ServerRunListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        TripServer.start();
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        TripServer.stop();
    }
}
